/*
 * Fetches the product detail for one goods id in the background and delivers it to the activity
 * through ResultListener, using BaseTask's constructor without a message argument.
 */
package com.ixronex.liangyihui.tasks;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.ProductDetailResponse;

public class LoadDetailTask extends BaseTask<Void, Void, ProductDetailResponse> {

	public interface ResultListener {
		public void onResult(ProductDetailResponse respone);
	}

	private final int goodsId;

	public LoadDetailTask(Activity activity, int goodsId) {
		super(activity);
		this.goodsId = goodsId;
	}

	@Override
	protected ProductDetailResponse doInBackground(Activity context, Void... params) {
		// Stays null when getGoodsDetail throws; the trace is printed and onResult is still
		// called, with null.
		ProductDetailResponse respone = null;
		try {
			respone = ApiManager.getInstance().client.getGoodsDetail(goodsId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return respone;
	}

	@Override
	protected void onPostExecute(Activity activity, ProductDetailResponse result) {
		if (activity instanceof ResultListener) {
			((ResultListener) activity).onResult(result);
		}
	}
}
