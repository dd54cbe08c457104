/*
 * Switches the visible tab in HtOrderStateSuccFragment. The clicked view becomes selectedTab, its
 * Integer tag indexes tabKeys, and the matching group in stateData.groups is flattened into rows
 * for fragment.adapter.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

import java.util.List;

class OrderTabClickListener implements View.OnClickListener {
    final List tabKeys;
    final HtOrderStateSuccFragment fragment;
    OrderTabClickListener(HtOrderStateSuccFragment htOrderStateSuccFragment, List tabkeys) {
        fragment = htOrderStateSuccFragment;
        tabKeys = tabkeys;
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected does nothing. Each tab's tag must be an
        // Integer index into tabKeys, and fragment.selectedTab must already be non-null.
        if (view != fragment.selectedTab) {
            fragment.selectedTab.setSelected(false);
            fragment.selectedTab = view;
            fragment.selectedTab.setSelected(true);
            int index = (Integer) view.getTag();
            Object key = tabKeys.get(index);
            List<Object> present = fragment.stateData.groups.get(key).flatten();
            fragment.adapter.setItems(present);
        }
    }
}
