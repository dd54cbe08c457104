/*
 * Pay button of the order detail. It checks that the order has a delivery address and, when
 * cardRequired is set, an ID card, and shows a toast naming the missing piece. Otherwise it opens
 * PayChooseCardFragment with the order's total pay and the balance.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.fragment.PayChooseCardFragment;

class OrderDetailPayClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailPayClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.fromOrderEntry && activity.orderConfirm == null) {
			return;
		}
		// 未填写收货信息
		if (activity.orderConfirm.order.addr == null) {
			// The address check comes before the card check, so an order lacking both shows only
			// the address message.
			ToastHelper.getInstance().showToast("请填写收货地址");
			return;
		}
		// 需要身份证但未填写
		if (activity.orderConfirm.order.cardRequired && activity.orderConfirm.order.card == null) {
			ToastHelper.getInstance().showToast("订单中包含海淘商品，需提供相关身份信息");
			return;
		}
		// Reached only after both checks pass; the arguments come from totalPay and the balance on
		// orderConfirm, and the tag is empty.
		BaseCardFragment.showFragment(activity, PayChooseCardFragment.class, "",
				PayChooseCardFragment.createBalanceArgs(activity.orderConfirm.order.totalPay, activity.orderConfirm.balance));
	}
}
