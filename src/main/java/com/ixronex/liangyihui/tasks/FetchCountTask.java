package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;

/**
 * Fetches the account balance from the server and reports it to the activity.
 */
public class FetchCountTask extends BaseTask<Void, Void, Long> {

	public interface ResultListener {
		public void onResult(Long result);
	}

	public FetchCountTask(Activity activity) {
		super(activity);
	}

	@Override
	protected Long doInBackground(Activity context, Void... params) {
		// -1 marks failure: it is returned when getBalance throws, so listeners must check for it
		// before using the value.
		Long result = -1L;
		try {
			result = ApiManager.getInstance().client.getBalance();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, Long result) {
		// Only activities implementing ResultListener are notified.
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
