/*
 * Arrow click handler that toggles the price panel, collapsing it when its expanded flag is set
 * and expanding it otherwise.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class FilterArrowClickListener implements View.OnClickListener {

    final PriceFilterPanel owner;

    FilterArrowClickListener(PriceFilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.expanded) {
            this.owner.collapse();
        } else {
            this.owner.expand();
        }
    }
}
