/*
 * Fades a view to transparent over 250 ms, then applies the requested visibility and restores its
 * prior alpha through FadeOutListener; a null view or one already at that visibility is left
 * alone.
 */
package com.ixronex.liangyihui.utils;

import android.animation.Animator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtil {

  public static void hideWithFade(View view, int visibility, Animator.AnimatorListener listener) {
    if (view != null && view.getVisibility() != visibility) {
      float alpha = view.getAlpha();
      view.animate().alpha(0f).setDuration(250).setInterpolator(new LinearInterpolator())
          .setListener(new FadeOutListener(listener, view, visibility, alpha));
    }
  }
}
