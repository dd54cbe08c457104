/*
 * Select-all control that flips the fragment's check box and then applies the box's new state to
 * the cart through selectAll.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class CartSelectAllClickListener implements View.OnClickListener {
	final HtCartFragment fragment;
	
	CartSelectAllClickListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Ignored until cart data has loaded; because the box is toggled by hand first, selectAll
		// receives the state after the flip.
		if (fragment.cartData == null) {
			return;
		}
		if (fragment.checkBox.isChecked()) {
			fragment.checkBox.setChecked(false);
		} else {
			fragment.checkBox.setChecked(true);
		}
		fragment.selectAll(fragment.checkBox.isChecked());
	}
}
