/*
 * Mirrors tab host changes onto the two tab views: "tab1" marks womanTab selected, "tab2" marks
 * childTab selected, and any other tag changes nothing.
 */
package com.ixronex.liangyihui.activities;

import android.widget.TabHost;

class MallTabChangeListener implements TabHost.OnTabChangeListener {
	final MallTabFragment fragment;
	
	MallTabChangeListener(MallTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		if ("tab1".equals(tabId)) {
			// The other view is cleared first, so only one tab view stays selected.
			fragment.childTab.setSelected(false);
			fragment.womanTab.setSelected(true);
		} else if ("tab2".equals(tabId)) {
			fragment.womanTab.setSelected(false);
			fragment.childTab.setSelected(true);
		}
	}
}
