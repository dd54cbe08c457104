/*
 * Applies the select page when its confirm button is tapped. After closing the open dropdown, it
 * copies the checked sort box's tag into sortKey and the switch states into the applied flags, and
 * calls back only if at least one of the three values changed.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final FilterPanel panel;

    ApplyClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.activeButton != null) {
            panel.activeButton.setChecked(false);
            panel.activeButton = null;
        }
        boolean changed = false;
        // For example, sortKey "new" with the price-ascending box checked becomes "price_asc" and
        // marks a change.
        if (!panel.sortBox.getTag().equals(panel.sortKey)) {
            panel.sortKey = (String) panel.sortBox.getTag();
            changed = true;
        }
        final boolean onSale = panel.onsaleSwitch.isChecked();
        if (panel.onsaleOnly != onSale) {
            panel.onsaleOnly = onSale;
            changed = true;
        }
        final boolean officialOnly = panel.officialSwitch.isChecked();
        if (panel.officialOnly != officialOnly) {
            panel.officialOnly = officialOnly;
            changed = true;
        }
        if (changed) {
            panel.callback.onSortFilterConfirmed(panel.sortKey, panel.officialOnly, panel.onsaleOnly);
        }
    }

}
