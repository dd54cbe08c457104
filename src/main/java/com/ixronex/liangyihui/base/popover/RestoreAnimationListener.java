/*
 * Cleans up after a bounce: it restores the shadow and container layer types, clears the helper's
 * animating flag and marks the popover ANIMATION_DONE.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RestoreAnimationListener extends AnimatorListenerAdapter {
    final PopoverAnimationHelper helper;

    RestoreAnimationListener(PopoverAnimationHelper popoverAnimationHelper) {
        super();
        helper = popoverAnimationHelper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.mPopoverShadow.setLayerType(View.LAYER_TYPE_NONE, null);
        helper.mPopoverContainer.setLayerType(helper.finalLayerType, null);
        helper.isAnimating = false;

        helper.setAnimationState(PopoverState.ANIMATION_DONE);
    }
}
