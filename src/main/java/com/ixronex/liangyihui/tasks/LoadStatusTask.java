/*
 * Fetches version info from UpdateDataManager in the background and reports it, together with a
 * failure flag, to the activity when it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.model.UpdateInfo;

public class LoadStatusTask extends BaseTask<Void, Void, UpdateInfo> {

	public interface ResultListener {
		public void onResult(boolean failed, UpdateInfo result);
	}

	/**
	 * Set only when fetchVersionInfo throws; it is written in doInBackground and read in
	 * onPostExecute. A null info with failed still false means the call returned null without an
	 * error.
	 */
	private boolean failed = false;

	public LoadStatusTask(Activity activity, String loadingMsg) {
		super(activity, loadingMsg);
	}

	@Override
	protected UpdateInfo doInBackground(Activity context, Void... params) {
		UpdateInfo info = null;
		try {
			info = UpdateDataManager.getInstance().fetchVersionInfo();
		} catch (ApiException e) {
			failed = true;
			e.printStackTrace();
		}
		return info;
	}

	@Override
	protected void onPostExecute(Activity activity, UpdateInfo result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(failed, result);
		}
	}
}
