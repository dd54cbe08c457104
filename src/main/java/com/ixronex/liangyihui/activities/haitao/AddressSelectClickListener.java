/*
 * Routes the address tap on the order-price screen. When the price info has no address yet it
 * opens the address editor, otherwise it opens the address list. Both are flagged with
 * from_new_order and started for result with request code 1.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.AddressEditActivity;
import com.ixronex.liangyihui.activities.AddressListActivity;

class AddressSelectClickListener implements View.OnClickListener {
	final HtPriceActivity activity;

	AddressSelectClickListener(HtPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 选择或新建地址
        if (activity.priceInfo != null) {
            if (activity.priceInfo.address == null) {
                Intent intent = new Intent();
                intent.setClass(activity,	AddressEditActivity.class);
                intent.putExtra("from_new_order", true);
                activity.startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, AddressListActivity.class);
                intent.putExtra("from_new_order", true);
                activity.startActivityForResult(intent, 1);
            }
        }
	}
}
