/*
 * End listener for the fade helper's exit animation, following the same order as
 * ExitAnimationListener but restoring only the shadow layer. It runs the optional callback, clears
 * the shadow's hardware layer, sets ANIMATION_EXIT_DONE and then tells the behavior that the exit
 * finished.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeExitListener extends AnimatorListenerAdapter {
    final FadePopoverAnimationHelper helper;
    final PopoverAnimationHelper.ExitCallback exitCallback;

    FadeExitListener(FadePopoverAnimationHelper fadePopoverAnimationHelper, PopoverAnimationHelper.ExitCallback runnable) {
        super();
        helper = fadePopoverAnimationHelper;
        exitCallback = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (exitCallback != null) {
            exitCallback.onComplete();
        }

        helper.mPopoverShadow.setLayerType(View.LAYER_TYPE_NONE, null);

        helper.setAnimationState(PopoverState.ANIMATION_EXIT_DONE);

        helper.mPopoverCustomBehavior.onExitComplete();
    }
}
