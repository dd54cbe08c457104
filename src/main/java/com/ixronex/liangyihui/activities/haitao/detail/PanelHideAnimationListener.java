/*
 * Waits for the content slide-out to finish and then sets the content layout to GONE; the start
 * and repeat callbacks have nothing to do.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;
import android.view.animation.Animation;

class PanelHideAnimationListener implements Animation.AnimationListener {

    final PriceFilterPanel owner;

    PanelHideAnimationListener(PriceFilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // pass
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // pass
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hide this view
        this.owner.contentLayout.setVisibility(View.GONE);
    }
}
