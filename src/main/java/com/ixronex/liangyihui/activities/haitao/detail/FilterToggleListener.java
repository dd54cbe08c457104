/*
 * Clicks on the panel's background layer only ever collapse the price panel, never expand it.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class FilterToggleListener implements View.OnClickListener {

    final PriceFilterPanel owner;

    FilterToggleListener(PriceFilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.collapse();
    }
}
