/*
 * One-shot pre-draw hook for the first expand: it removes itself, records the laid-out sub panel
 * height as fullHeight, then scrolls from expandedHeight up to it.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.ViewTreeObserver;

class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MallInfoClickListener owner;

    ExpandPreDrawListener(MallInfoClickListener ownerListener) {
        this.owner = ownerListener;
    }

    @Override
    public boolean onPreDraw() {
        owner.owner.mallInfoSub.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.owner.fullHeight = owner.owner.mallInfoSub.getHeight();

        owner.owner.expandHelper.startScroll(owner.owner.expandedHeight, owner.owner.fullHeight, 300);
        owner.owner.expandHelper.start();

        // Returning false cancels the current draw pass.
        return false;
    }
}
