/*
 * Popover animation variant that replaces the slide-and-rotate motion with a fade of the shadow
 * view combined with the window dim, both running for 300 ms. Only the shadow view is promoted to
 * a hardware layer, and the fade listeners restore just that view when the animators end.
 */
package com.ixronex.liangyihui.base.popover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class FadePopoverAnimationHelper extends PopoverAnimationHelper {

    public FadePopoverAnimationHelper(PopoverBehavior customBehavior) {
        super(customBehavior);
    }

    @Override
    protected void animateEnter() {

        mPopoverShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        AnimatorSet set = new AnimatorSet();
        // The entry fade starts from 30% alpha rather than 0, so the card is partly visible from
        // the first frame.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "alpha", .3f, 1.0f);
        // Animates this helper's dimAmount property, which ObjectAnimator drives through
        // setDimAmount to update the window background.
        ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(this, "dimAmount", 0, 1.0F);

        set.playTogether(fadeAnimator, dimAnimator);
        set.setDuration(300);

        set.addListener(new FadeEnterListener(this));

        set.start();
    }

    @Override
    protected void animateExit(float xspeed, final ExitCallback runnable) {
        // The state is set before the context check, so with no context the state stays
        // ANIMATING_EXIT and no exit listener runs.
        setAnimationState(PopoverState.ANIMATING_EXIT);

        Context c = mPopoverCustomBehavior.getSafeContext();
        if (c == null) {
            return;
        }

        mPopoverShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mPopoverShadow, "alpha", 1.0f, 0.0f);
        ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(this, "dimAmount", 0);

        set.playTogether(fadeAnimator, dimAnimator);
        set.setDuration(300);
        set.start();

        set.addListener(new FadeExitListener(this, runnable));

        set.start();
    }

}
