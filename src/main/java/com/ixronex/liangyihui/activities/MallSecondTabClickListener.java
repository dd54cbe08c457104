/*
 * Selects the second mall tab by switching the tab host to "tab2" and moving the pager to page 1,
 * keeping the two in step.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

class MallSecondTabClickListener implements View.OnClickListener {
	final MallTabFragment fragment;

	MallSecondTabClickListener(MallTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.tabHost.setCurrentTabByTag("tab2");
		fragment.viewPager.setCurrentItem(1);
	}
}
