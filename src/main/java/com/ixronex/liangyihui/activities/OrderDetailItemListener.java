/*
 * Row callbacks from the order detail list that open a return request page, the goods detail, a
 * fixed freight explanation page, the coupon list or the order remark screen. The return, coupon
 * and title actions read orderConfirm.order for the order id, price or remark. The coupon and
 * remark screens are opened for results with request codes 2 and 3, alongside 1 and 4 used by the
 * address and card rows.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.adapters.OrderListAdapter.OrderItemListener;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.model.GoodsItem;

/**
 * Item actions on the order detail list; each needs orderConfirm to be loaded.
 */
class OrderDetailItemListener implements OrderItemListener {
	final OrderDetailActivity activity;
	
	OrderDetailItemListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReturnClick(View v, int pos, long id) {
		// The cast expects the tapped row to hold a GoodsItem, whereas onGoodsItemClick checks the
		// type first.
		GoodsItem item = (GoodsItem) activity.adapter.getItem(pos);
		// The URL carries the order id and the goods id as query values; for example, order 12 and
		// goods 7 give order_id=12&goods_id=7.
		String url = "http://store.example/wxmall/return_apply/?order_id=" + activity.orderConfirm.order.orderId
				+ "&goods_id=" + item.id;
		Intent intent = IntentFactory.createWebViewIntent(activity, url, null);
		activity.startActivity(intent);
	}

	@Override
	public void onGoodsItemClick(View v, int pos, long id) {
		Object obj = activity.adapter.getItem(pos);
		if (obj instanceof GoodsItem) {
			GoodsItem item = (GoodsItem) obj;
			Intent intent = IntentFactory.createGoodsDetailIntent(activity, item.id, null);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onRemarkClick(View v, int pos, long id) {
		// The page is the same for every row, so pos and id are not read.
		String url = "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=YOUR_ARTICLE_ID&idx=1&sn=YOUR_SIGNATURE#rd";
		Intent intent = IntentFactory.createWebViewIntent(activity, url, "快递费说明");
		activity.startActivity(intent);
	}

	@Override
	public void onCouponUsableClick(View v, int pos, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, CouponListActivity.class);
		intent.putExtra("key_order_id", activity.orderConfirm.order.orderId);
		// The price sent is the order's totalFeeN, under key_order_price.
		intent.putExtra("key_order_price", activity.orderConfirm.order.totalFeeN);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * Taps on the unused-coupon row do nothing.
	 */
	@Override
	public void onCouponUnusedClick(View v, int pos, long id) {
		
	}

	@Override
	public void onTitleClick(View v, int pos, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, OrderRemindActivity.class);
		intent.putExtra("key_order_id", activity.orderConfirm.order.orderId);
		// The order's current remark goes along under key_remind.
		intent.putExtra("key_remind", activity.orderConfirm.order.remark);
		activity.startActivityForResult(intent, 3);
	}
}
