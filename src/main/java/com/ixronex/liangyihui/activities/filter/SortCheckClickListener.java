/*
 * Makes the three sort check boxes behave as one radio group: the tapped box becomes panel.sortBox
 * and is checked, and the previous one is unchecked. The choice stays staged until the apply
 * button copies its tag into sortKey.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;
import android.widget.CheckBox;

class SortCheckClickListener implements View.OnClickListener {
    final FilterPanel panel;

    SortCheckClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.sortBox == v) return;
        if (!(v instanceof CheckBox)) return;
        CheckBox box = (CheckBox) v;
        if (panel.sortBox == box) return;
        CheckBox preBox = null;
        if (panel.sortBox != null) preBox = panel.sortBox;
        panel.sortBox = (CheckBox) v;
        panel.sortBox.setChecked(true);
        if (preBox != null) preBox.setChecked(false);
    }

}
