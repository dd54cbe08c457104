/*
 * Handles a tap on a coupon in one of two ways chosen by the activity's fromNewOrder flag, reading
 * the coupon from the activity's adapter at the tapped position.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.Coupon;
import com.ixronex.liangyihui.tasks.BindAccountTask;

/**
 * A tap on a usable coupon (the adapter only forwards those). For a new haitao checkout the coupon
 * goes back as the "coupon" result; for an existing order it is applied on the server when the
 * order price reaches the coupon's limit, and onResult(SimpleResult) closes the screen.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListActivity activity;

    CouponItemClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Coupon coupon = (Coupon) activity.adapter.getItem(position);
        if (activity.fromNewOrder) {
            Intent data = new Intent();
            // The whole Coupon goes in as an extra, so it must be Serializable or Parcelable for
            // putExtra to accept it.
            data.putExtra("coupon", coupon);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        // Outside a new checkout, a missing order id leaves nothing to apply the coupon to, so the
        // tap is ignored without a message.
        if (activity.orderId == null) {
            return;
        }
        // The check is strict: with orderPrice 80 and a priceLimit of 100 the toast reads
        // 订单满100元才可使用该优惠券 and nothing is sent, while at exactly 100 the coupon is applied.
        if (activity.orderPrice < coupon.priceLimit) {
            ToastHelper.getInstance().showToast("订单满" + coupon.priceLimit + "元才可使用该优惠券");
            return;
        }
        // The coupon is sent by its userCoupon id (coupon_id of api/use_coupon/).
        new BindAccountTask(activity, "使用中...", activity.orderId,
                String.valueOf(coupon.userCouponId)).execute();
    }
}
