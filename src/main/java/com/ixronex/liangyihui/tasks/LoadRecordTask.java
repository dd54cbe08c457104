/*
 * Loads an OrderConfirm for one order id in the background through one of two calls, chosen by a
 * boolean fixed at construction, and returns it to the activity together with the order id.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.OrderConfirm;

public class LoadRecordTask extends BaseTask<Void, Void, OrderConfirm> {

	public interface ResultListener {
		/**
		 * The order id comes back with the result, so it is still known when confirm is null after
		 * a failed call.
		 */
		public void onResult(String orderId, OrderConfirm confirm);
	}

	private String orderId;
	private boolean flag;

	public LoadRecordTask(Activity activity, String loadingMsg,
			String orderId, boolean flag) {
		super(activity, loadingMsg);
		this.orderId = orderId;
		this.flag = flag;
	}

	@Override
	protected OrderConfirm doInBackground(Activity context, Void... params) {
		OrderConfirm orderConfirm = null;
		try {
			// When true, checkoutOrder is called with a fixed goods id 0 (the order id is sent);
			// otherwise getSellOrderDetail with only the id.
			if (flag) {
			orderConfirm = ApiManager.getInstance().client.checkoutOrder(orderId, 0);
			} else {
				orderConfirm = ApiManager.getInstance().client.getSellOrderDetail(orderId);
			}
		} catch (ApiException e) {
			// A failure from either call is only printed, and orderConfirm stays null.
			e.printStackTrace();
		}
		return orderConfirm;
	}

	@Override
	protected void onPostExecute(Activity activity, OrderConfirm result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(orderId, result);
		}
	}
}
