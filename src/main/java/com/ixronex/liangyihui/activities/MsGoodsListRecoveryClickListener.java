/*
 * Goods list button that opens RecoveryListActivity from the fragment with no extras, using a
 * plain startActivity so no result comes back.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

class MsGoodsListRecoveryClickListener implements View.OnClickListener {
	final MsGoodsListFragment fragment;

	MsGoodsListRecoveryClickListener(MsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RecoveryListActivity.class);
		fragment.startActivity(intent);
	}
}
