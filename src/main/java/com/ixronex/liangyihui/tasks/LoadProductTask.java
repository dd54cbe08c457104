/*
 * Calls payOrder for one order id and a boolean flag in the background and reports the
 * PayOrderResponse to the activity when it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.PayOrderResponse;

public class LoadProductTask extends BaseTask<Void, Void, PayOrderResponse> {

	public interface ResultListener {
		public void onResult(PayOrderResponse respone);
	}

	private String orderId;
	/**
	 * This task only forwards the flag, unchanged, as payOrder's second argument.
	 */
	private boolean flag;

	public LoadProductTask(Activity activity, String message, String orderId,
			boolean flag) {
		super(activity, message);
		this.orderId = orderId;
		this.flag = flag;
	}

	@Override
	protected PayOrderResponse doInBackground(Activity context, Void... args) {
		// Null when payOrder throws, so the listener must treat null as failure.
		PayOrderResponse respone = null;
		try {
			respone = ApiManager.getInstance().client.payOrder(orderId, flag);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return respone;
	}

	@Override
	protected void onPostExecute(Activity activity, PayOrderResponse result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
