/*
 * End listener for the fade helper's enter animation. It removes the hardware layer from the
 * shadow view only, because the fade variant never changes the container's layer, and then sets
 * ENTER_ANIMATION_DONE.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeEnterListener extends AnimatorListenerAdapter {
    final FadePopoverAnimationHelper helper;

    FadeEnterListener(FadePopoverAnimationHelper fadePopoverAnimationHelper) {
        super();
        helper = fadePopoverAnimationHelper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.mPopoverShadow.setLayerType(View.LAYER_TYPE_NONE, null);
        helper.setAnimationState(PopoverState.ENTER_ANIMATION_DONE);
    }
}
