/*
 * Opens the card editor from the order-price screen for result with request code 2, which keeps it
 * apart from the code 1 the address listener uses, and flags it with from_new_order.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.CardEditActivity;

class CardEditClickListener implements View.OnClickListener {
	final HtPriceActivity activity;

	CardEditClickListener(HtPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CardEditActivity.class);
        intent.putExtra("from_new_order", true);
        activity.startActivityForResult(intent, 2);
	}
}
