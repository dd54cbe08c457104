/*
 * Cart button that opens GoodsGridActivity from the fragment's host activity; it needs no cart
 * data and keeps no state.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

class CartGoodsGridClickListener implements View.OnClickListener {
	final HtCartFragment fragment;
	
	CartGoodsGridClickListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), GoodsGridActivity.class);
		fragment.startActivity(intent);
	}
}
