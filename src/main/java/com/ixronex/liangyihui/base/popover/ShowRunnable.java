/*
 * Delayed start of the enter animation. It clears its own pending posts and then, if the behavior
 * exists and is not dismissing, makes the shadow visible and calls animateEnter.
 */
package com.ixronex.liangyihui.base.popover;

import android.view.View;

class ShowRunnable implements Runnable {
    final PopoverAnimationHelper helper;

    ShowRunnable(PopoverAnimationHelper popoverAnimationHelper) {
        helper = popoverAnimationHelper;
    }

    @Override
    public void run() {
        helper.mHandler.removeCallbacks(this);
        if (helper.mPopoverCustomBehavior != null) {
            if (helper.mPopoverCustomBehavior.isDismissing() == false) {
                helper.mPopoverShadow.setVisibility(View.VISIBLE);
                helper.animateEnter();
            }
        }
    }
}
