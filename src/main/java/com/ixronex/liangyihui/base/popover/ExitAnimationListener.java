/*
 * Ends an exit animation. It runs the optional exit callback first, then restores the shadow and
 * container layer types and records ANIMATION_EXIT_DONE. Only after that does it tell the behavior
 * that the exit is complete.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ExitAnimationListener extends AnimatorListenerAdapter {
    final PopoverAnimationHelper helper;
    final PopoverAnimationHelper.ExitCallback exitCallback;

    ExitAnimationListener(PopoverAnimationHelper popoverAnimationHelper, PopoverAnimationHelper.ExitCallback runnable) {
        super();
        helper = popoverAnimationHelper;
        exitCallback = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is optional; the no-argument animateExit() passes null.
        if (exitCallback != null) {
            exitCallback.onComplete();
        }

        helper.mPopoverShadow.setLayerType(View.LAYER_TYPE_NONE, null);
        helper.mPopoverContainer.setLayerType(helper.finalLayerType, null);

        helper.setAnimationState(PopoverState.ANIMATION_EXIT_DONE);

        helper.mPopoverCustomBehavior.onExitComplete();
    }
}
