/*
 * Ends the background fade-out by setting the filter layout to GONE, so the fully transparent
 * layer no longer takes clicks.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelFadeOutListener extends AnimatorListenerAdapter {

    final PriceFilterPanel owner;

    PanelFadeOutListener(PriceFilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.filterLayout.setVisibility(View.GONE);
    }
}
