package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Sets or clears the default address and reports a message for the user.
 */
public class SetDefaultAddressTask extends BaseTask<Void, Void, String> {
	public interface MessageListener {
		public void onMessage(String message);
	}

	/**
	 * The address id here is a String, unlike the int id used by CreateOrderTask.
	 */
	private String addrId;
	private int flag;

	public SetDefaultAddressTask(Activity activity, String loadingMsg,
			String addrId, int flag) {
		super(activity, loadingMsg);
		this.addrId = addrId;
		this.flag = flag;
	}

	@Override
	protected String doInBackground(Activity context, Void... args) {
		// Shown when the call throws, so onMessage always gets text.
		String message = "地址设置失败，请重试!";
		try {
			message = ApiManager.getInstance().client.setDefaultAddress(addrId, flag);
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
