/*
 * Calls activateCoupon with the string given at construction in the background, then hands the
 * CouponListResult to the activity if it implements ResultListener.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.CouponListResult;

/**
 * Activates a coupon code and reports the result with the activated coupons.
 */
public class LoadItemTask extends BaseTask<Void, Void, CouponListResult> {

	public interface ResultListener {
		public void onResult(CouponListResult result);
	}

	/**
	 * The only argument sent to activateCoupon; it is stored as given and never changes, since the
	 * field is final.
	 */
	private final String status;

	public LoadItemTask(Activity activity, String loadingMsg, String status) {
		super(activity, loadingMsg);
		this.status = status;
	}

	@Override
	protected CouponListResult doInBackground(Activity context, Void... params) {
		// Null when activateCoupon throws; listeners must handle null.
		CouponListResult result = null;
		try {
			result = ApiManager.getInstance().client.activateCoupon(status);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Activity activity, CouponListResult result) {
		// Checked on each call, so an activity that does not implement ResultListener gets no
		// result and no error.
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
