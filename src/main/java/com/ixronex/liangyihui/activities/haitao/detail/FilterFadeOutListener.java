/*
 * Finishes the filter layer's fade-out started by hidePanel. When the alpha animation ends, it
 * sets filterLayout to GONE so the transparent layer leaves the layout and stops receiving
 * touches.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FilterFadeOutListener extends AnimatorListenerAdapter {
	private final SpecChooser host;

	FilterFadeOutListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		host.filterLayout.setVisibility(View.GONE);
	}
}
