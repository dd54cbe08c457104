/*
 * Selects the first mall tab by switching the tab host to "tab1" and moving the pager to page 0,
 * keeping the two in step.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class MallFirstTabClickListener implements View.OnClickListener {
	final MallTabFragment fragment;
	
	MallFirstTabClickListener(MallTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.tabHost.setCurrentTabByTag("tab1");
		fragment.viewPager.setCurrentItem(0);
	}
}
