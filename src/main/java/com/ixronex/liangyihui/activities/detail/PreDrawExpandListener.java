/*
 * Measures the mall-info sub view just before its first draw after being shown, stores that
 * expanded height and starts the expand scroll.
 */
package com.ixronex.liangyihui.activities.detail;

import android.view.ViewTreeObserver;

class PreDrawExpandListener implements ViewTreeObserver.OnPreDrawListener {
    final MallInfoExpandListener expandListener;

    PreDrawExpandListener(MallInfoExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    public boolean onPreDraw() {
        // measure the expanded height once laid out, then animate to it
        expandListener.detail.mallInfoSubView.getViewTreeObserver().removeOnPreDrawListener(this);
        expandListener.detail.mallInfoExpandedHeight = expandListener.detail.mallInfoSubView.getHeight();
        expandListener.detail.mallInfoCollapser.startScroll(expandListener.detail.mallInfoHeight, expandListener.detail.mallInfoExpandedHeight, 300);
        expandListener.detail.mallInfoCollapser.start();
        // Returning false cancels the current draw pass; the listener was already removed, so this
        // runs only once per registration.
        return false;
    }
    
}
