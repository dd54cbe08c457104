package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.CouponListResult;

/**
 * Activates the coupons of a code (deal order) and reports the result with their list.
 */
public class LoadInfoTask extends BaseTask<Void, Void, CouponListResult> {

	public interface ResultListener {
		public void onResult(CouponListResult result);
	}

	private final String id;

	public LoadInfoTask(Activity activity, String loadingMsg, String id) {
		super(activity, loadingMsg);
		this.id = id;
	}

	@Override
	protected CouponListResult doInBackground(Activity context, Void... params) {
		// Stays null if activateDealCoupon throws; listeners must handle null.
		CouponListResult result = null;
		try {
			result = ApiManager.getInstance().client.activateDealCoupon(id);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, CouponListResult result) {
		// Only activities implementing ResultListener are notified.
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}

}
