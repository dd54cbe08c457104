/*
 * Close button of the goods list; a click finishes the activity that hosts the fragment.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class MsGoodsListCloseListener implements View.OnClickListener {
	final MsGoodsListFragment fragment;

	MsGoodsListCloseListener(MsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
