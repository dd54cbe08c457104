package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Sets the address of an order and reports the server's message (null on success).
 */
public class SetDefaultAddressTask extends BaseTask<Void, Void, String> {
	public interface MessageListener {
		public void onMessage(String message);
	}

	private String orderId;
	private int addrId;

	public SetDefaultAddressTask(Activity activity, String loadingMsg,
			String orderId, int addrId) {
		super(activity, loadingMsg);
		this.orderId = orderId;
		this.addrId = addrId;
	}

	@Override
	protected String doInBackground(Activity context, Void... args) {
		// Shown when the call throws; a successful call gives null.
		String message = "地址设置失败，请重试!";
		try {
			message = ApiManager.getInstance().client.setAddress(orderId, addrId);
		} catch (ApiException e) {
		}
		return message;
	}

	@Override
	protected void onPostExecute(Activity activity, String result) {
		// Only activities implementing MessageListener are notified.
		if (activity instanceof MessageListener) {
			((MessageListener) activity).onMessage(result);
		}
	}
}
