/*
 * Collapses the expanded mall info: the mall arrow turns back, and the holder's scroller runs from
 * fullHeight down to expandedHeight with 300 as its duration argument.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

    final ProductDetailHolder owner;

    CollapseClickListener(ProductDetailHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.mallArrow.startAnimation(ProductDetailHolder.collapseAnimation);
        this.owner.expandHelper.startScroll(owner.fullHeight, owner.expandedHeight, 300);
        this.owner.expandHelper.start();
    }
}
