/*
 * Ends the enter animation of a PopoverAnimationHelper. When the animator finishes, it drops the
 * hardware layer from the shadow view, returns the container to the helper's finalLayerType, and
 * reports ENTER_ANIMATION_DONE through the helper so the behavior is notified.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EnterAnimationListener extends AnimatorListenerAdapter {
    final PopoverAnimationHelper helper;

    EnterAnimationListener(PopoverAnimationHelper popoverAnimationHelper) {
        super();
        helper = popoverAnimationHelper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.mPopoverShadow.setLayerType(View.LAYER_TYPE_NONE, null);
        helper.mPopoverContainer.setLayerType(helper.finalLayerType, null);

        helper.setAnimationState(PopoverState.ENTER_ANIMATION_DONE);
    }
}
