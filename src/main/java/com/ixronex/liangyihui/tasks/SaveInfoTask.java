/*
 * Sends a card's name, number, front and back values and an extra string to updateCard in the
 * background, then reports the IdCardResponse to the activity when it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.IdCardResponse;

public class SaveInfoTask extends BaseTask<Void, Void, IdCardResponse> {

	public interface ResultListener {
		public void onResult(IdCardResponse respone);
	}

	private String cardName;
	private String cardNo;
	private String extra;
	private String cardBack;
	private String cardFront;

	/**
	 * The parameter order is cardFront, then cardBack, then extra, and updateCard receives them in
	 * the same order. All values are stored as given, with no checks.
	 */
	public SaveInfoTask(Activity activity, String message, String name,
			String cardNo, String cardFront, String cardBack, String extra) {
		super(activity, message);
		this.cardName = name;
		this.cardNo = cardNo;
		this.cardFront = cardFront;
		this.cardBack = cardBack;
		this.extra = extra;
	}

	@Override
	protected IdCardResponse doInBackground(Activity context, Void... args) {
		// Remains null if updateCard throws; the exception is dropped silently.
		IdCardResponse respone = null;
		try {
			respone = ApiManager.getInstance().client.updateCard(cardName, cardNo,
					cardFront, cardBack, extra);
		} catch (ApiException e) {
		}
		return respone;
	}

	@Override
	protected void onPostExecute(Activity activity, IdCardResponse result) {
		// Null from a failed updateCard reaches the listener unchanged.
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
