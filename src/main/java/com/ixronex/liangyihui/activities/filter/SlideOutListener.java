/*
 * Ends the slide-out started by hideFilterPanel by setting the list container GONE, since the view
 * animation only moves its drawing and leaves visibility unchanged.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;
import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener {
    final FilterPanel panel;

    SlideOutListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.listContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
