/*
 * Loads one IdCard from the server by the string id given at construction, then passes it to the
 * activity if that activity implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.IdCard;

/**
 * Loads the IdCard (of the order, when an order id is given) and passes it to the activity.
 */
public class FetchByIdTask extends BaseTask<Void, Void, IdCard> {

	public interface ResultListener {
		public void onResult(IdCard card);
	}

	private String cardId;

	public FetchByIdTask(Activity activity, String message, String id) {
		super(activity, message);
		this.cardId = id;
	}

	@Override
	protected IdCard doInBackground(Activity context, Void... args) {
		// Stays null if loadCard throws, and the exception is swallowed, so a null sent to
		// onResult is the only sign of failure.
		IdCard idCard = null;
		try {
			idCard = ApiManager.getInstance().client.loadCard(cardId);
		} catch (ApiException e) {
		}
		return idCard;
	}

	@Override
	protected void onPostExecute(Activity activity, IdCard result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
