/*
 * Completes the choose panel's slide-out from hidePanel by setting chooseLayout to GONE once the
 * animation ends; start and repeat events need no action.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.view.View;
import android.view.animation.Animation;

class PanelHideAnimationListener2 implements Animation.AnimationListener {
	private final SpecChooser host;

	PanelHideAnimationListener2(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		host.chooseLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
