/*
 * Fetches the token from getQiniuToken in the background and passes the string to the activity
 * through MessageListener.onMessage.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Fetches the upload token and hands it to the activity as a message.
 */
public class FetchTextTask extends BaseTask<Void, Void, String> {
	public interface MessageListener {
		public void onMessage(String message);
	}

	public FetchTextTask(Activity activity) {
		super(activity);
	}

	@Override
	protected String doInBackground(Activity context, Void... args) {
		// Left null when getQiniuToken throws, so onMessage receives null on failure as well as
		// the server's string on success.
		String result = null;
		try {
			result = ApiManager.getInstance().client.getQiniuToken();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, String result) {
		if (activity instanceof MessageListener) {
			((MessageListener) activity).onMessage(result);
		}
	}
}
