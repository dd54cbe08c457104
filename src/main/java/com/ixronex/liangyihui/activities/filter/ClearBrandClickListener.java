/*
 * Taps on the filter overlay close the open dropdown: the active button is unchecked while still
 * recorded, then forgotten.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;

class ClearBrandClickListener implements View.OnClickListener {
    final FilterPanel panel;

    ClearBrandClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.activeButton != null) {
            panel.activeButton.setChecked(false);
            panel.activeButton = null;
        }
    }

}
