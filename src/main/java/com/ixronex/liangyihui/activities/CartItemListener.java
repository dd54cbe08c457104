/*
 * Receives row callbacks from the cart adapter and turns them into changes to the fragment's
 * selection sets or into navigation. Group check changes edit selectedGroupIds and then call
 * toggleGroup. Entry check changes go through setItemsSelected followed by updateGroupState, so
 * the group can follow its entries. Row taps open the item detail screen unless the adapter is in
 * edit mode. Both check handlers do nothing until cart data is loaded.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.haitao.CartAdapter2.CartListener;
import com.ixronex.liangyihui.activities.haitao.HtSpuDetailActivity;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Mall;

class CartItemListener implements CartListener {
	final HtCartFragment fragment;
	
	CartItemListener(HtCartFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Taps on a mall header are ignored.
	 */
	@Override
	public void onMallClick(View v, int pos, long id) {
	}

	@Override
	public void onMallCheckChange(View v, int pos, long id, boolean isChecked) {
		if (fragment.cartData == null) {
			return;
		}
		Mall mall = (Mall) fragment.adapter.getItem(pos);
		// The handler acts only when the set would really change, so a repeated callback with the
		// same state leaves both the set and toggleGroup untouched.
		if (isChecked && !fragment.selectedGroupIds.contains(mall.id)) {
			fragment.selectedGroupIds.add(mall.id);
			fragment.toggleGroup(mall.id);
		} else if(!isChecked && fragment.selectedGroupIds.contains(mall.id)) {
			fragment.selectedGroupIds.remove(mall.id);
			fragment.toggleGroup(mall.id);
		}
	}

	@Override
	public void onItemClick(View v, int pos, long id) {
		// In edit mode a row tap is left to the check boxes and opens nothing.
		if (fragment.adapter.isEditing()) {
			return;
		}
		Cart.CartEntry entry = (Cart.CartEntry) fragment.adapter.getItem(pos);
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), HtSpuDetailActivity.class);
		// The item's sid and image size go under the "sid" and "image_size" keys the detail
		// screen reads.
		intent.putExtra("sid", entry.item.sid);
		intent.putExtra("image_size", entry.item.imgSize);
		fragment.startActivity(intent);
	}

	@Override
	public void onItemCheckChange(View v, int pos, long id, boolean isChecked) {
		if (fragment.cartData == null) {
			return;
		}
		Cart.CartEntry entry = (Cart.CartEntry) fragment.adapter.getItem(pos);
		// The guard reads selectedIds while setItemsSelected makes the change; updateGroupState
		// runs after it so the group reflects the entry's new state.
		if (isChecked && !fragment.selectedIds.contains(entry.id)) {
			fragment.setItemsSelected(true, entry);
			fragment.updateGroupState(entry);
		} else if(!isChecked && fragment.selectedIds.contains(entry.id)) {
			fragment.setItemsSelected(false, entry);
			fragment.updateGroupState(entry);
		}
	}
}
