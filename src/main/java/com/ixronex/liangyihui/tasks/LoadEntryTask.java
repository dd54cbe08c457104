/*
 * Sends ensureRecharge for a long id and an int payType in the background and reports the
 * PayResult to the activity when it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.PayResult;

public class LoadEntryTask extends BaseTask<Void, Void, PayResult> {

	public interface ResultListener {
		public void onResult(PayResult respone);
	}

	/**
	 * Both values go to ensureRecharge unchanged, id first and then payType; no range check is
	 * made here.
	 */
	private long id;
	private int payType;

	public LoadEntryTask(Activity activity, String message, long id, int payType) {
		super(activity, message);
		this.id = id;
		this.payType = payType;
	}

	@Override
	protected PayResult doInBackground(Activity context, Void... args) {
		// Null when ensureRecharge throws.
		PayResult respone = null;
		try {
			respone = ApiManager.getInstance().client.ensureRecharge(id, payType);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return respone;
	}

	@Override
	protected void onPostExecute(Activity activity, PayResult result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
