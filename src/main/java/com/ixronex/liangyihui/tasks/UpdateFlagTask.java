/*
 * Sends updateWxBinding with a code and a bind flag in the background, stores the returned binding
 * state in Settings, and tells the activity, along with the code, whether the call went through.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.settings.Settings;

/**
 * Asks the server to send a login code to the phone and stores the returned WeChat binding state
 * in Settings.
 */
public class UpdateFlagTask extends BaseTask<Void, Void, Boolean> {

	public interface ResultListener {
		public void onResult(String code, boolean result);
	}

	private String code;
	private boolean bind;

	public UpdateFlagTask(Activity activity, String message, String code,
			boolean bind) {
		super(activity, message);
		this.code = code;
		this.bind = bind;

	}

	@Override
	protected Boolean doInBackground(Activity context, Void... args) {
		boolean result;
		try {
			boolean bindresult = ApiManager.getInstance().client.updateWxBinding(code, bind);
			// Settings is written only after the call succeeds; on ApiException the stored binding
			// state is left as it was.
			Settings.getInstance().setWxBinded(bindresult);
			// true means the call completed, not that the account is now bound; the bound state is
			// the value saved to Settings.
			result = true;
		} catch (ApiException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, Boolean result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(code, result);
		}
	}
}
