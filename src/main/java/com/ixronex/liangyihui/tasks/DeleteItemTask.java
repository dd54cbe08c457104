package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Deletes one address by id and hands the server's reply text to the activity: null on success,
 * the server's message on refusal, and a default message when the call fails.
 */
public class DeleteItemTask extends BaseTask<Void, Void, String> {

	public interface ResultListener {
		public void onResult(int goodsId, String respone);
	}

	private int itemId;

	public DeleteItemTask(Activity activity, String message, int id) {
		super(activity, message);
		this.itemId = id;
	}

	@Override
	protected String doInBackground(Activity context, Void... args) {
		// Default text shown when the call throws, so the listener always gets something
		// displayable.
		String respone = "删除失败，请重试!";
		try {
			respone = ApiManager.getInstance().client.deleteAddress(itemId);
		} catch (ApiException e) {
		}
		return respone;
	}

	@Override
	protected void onPostExecute(Activity activity, String result) {
		// Only activities implementing ResultListener are notified; any other activity gets no
		// callback.
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(itemId, result);
		}
	}
}
