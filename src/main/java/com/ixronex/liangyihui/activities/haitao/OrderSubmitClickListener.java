/*
 * Validates the order-price screen before submitting. It checks the agreement checkbox, the
 * address and the card info in that order, and each failure shows its own toast. Only then does
 * the price info's own validation run.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import com.ixronex.liangyihui.activities.haitao.task.HtPriceInfoLoader;
import com.ixronex.liangyihui.base.common.ToastHelper;

class OrderSubmitClickListener implements View.OnClickListener {
	final HtPriceActivity activity;
	OrderSubmitClickListener(HtPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        if (!activity.sureCheckBox.isChecked()) {
            ToastHelper.getInstance().showToast("请选接受免遭声明，隐私声明和退货政策");
        } else if (activity.address == null) {
            ToastHelper.getInstance().showToast("请填写地址");
        } else if (activity.idCard == null) {
        	ToastHelper.getInstance().showToast("请补全身份证信息");
        } else {
        	String jsonString = activity.priceInfo.validationError();
        	// A null from validationError means the order is valid; otherwise the returned text is
        	// the toast. A valid order's payload, built from the address id and the coupon, goes
        	// to HtPriceInfoLoader.
        	if (jsonString == null) {
        		jsonString = activity.priceInfo.buildOrderPayload(
        				activity.address.addrId, activity.coupon);
                new HtPriceInfoLoader(activity, jsonString).execute();
        	} else {
        		ToastHelper.getInstance().showToast(jsonString);
            }
        }
	}
}
