/*
 * Loads the home blocks data in the background and returns it to a listener passed to the
 * constructor rather than to the activity, so any object that implements ResultListener can
 * receive it.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.HomeData;

import java.lang.ref.WeakReference;

public class LoadProfileTask extends BaseTask<Void, Void, HomeData> {

	public interface ResultListener {
		public void onResult(HomeData result);
	}

	/**
	 * Held weakly, so this task does not keep the listener reachable; if the listener has been
	 * collected by the time onPostExecute runs, the result is dropped.
	 */
	protected WeakReference<ResultListener> listener;

	public LoadProfileTask(Activity activity, ResultListener listener) {
		super(activity);
		this.listener = new WeakReference<LoadProfileTask.ResultListener>(
				listener);
	}

	@Override
	protected HomeData doInBackground(Activity context, Void... params) {
		// Null when getHomeBlocks throws; the listener receives that null.
		HomeData result = null;
		try {
			result = ApiManager.getInstance().client.getHomeBlocks();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, HomeData result) {
		ResultListener listener = this.listener.get();
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
