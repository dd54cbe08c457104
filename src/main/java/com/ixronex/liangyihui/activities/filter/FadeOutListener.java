/*
 * Once the fade-out started by hideFilterPanel ends, the overlay is set GONE so it stops taking
 * space and receiving touches.
 */
package com.ixronex.liangyihui.activities.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final FilterPanel panel;

    FadeOutListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        panel.filterLayout.setVisibility(View.GONE);
    }

}
