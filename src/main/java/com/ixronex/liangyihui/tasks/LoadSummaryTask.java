/*
 * Fetches the coupon list in the background, with no arguments, and passes it to the activity if
 * it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.CouponList;

public class LoadSummaryTask extends BaseTask<Void, Void, CouponList> {
	public interface ResultListener {
		public void onResult(CouponList result);
	}

	public LoadSummaryTask(Activity activity) {
		super(activity);
	}

	@Override
	protected CouponList doInBackground(Activity context, Void... params) {
		// Null when getCouponList throws; onResult is still called, so listeners must check for
		// null.
		CouponList result = null;
		try {
			result = ApiManager.getInstance().client.getCouponList();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, CouponList result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
