/*
 * Wraps an optional animator listener for the fade-out: every callback is forwarded when a
 * delegate exists, and at the end the view first gets its target visibility and its saved alpha
 * back, so the delegate's onAnimationEnd sees the view already hidden.
 */
package com.ixronex.liangyihui.utils;

import android.animation.Animator;
import android.view.View;

final class FadeOutListener implements Animator.AnimatorListener {
final Animator.AnimatorListener delegate;
final View view;
final int visibility;
final float alpha;

FadeOutListener(Animator.AnimatorListener delegate, View view, int visibility, float alpha) {
    super();
    this.delegate = delegate;
    this.view = view;
    this.visibility = visibility;
    this.alpha = alpha;
}

public void onAnimationCancel(Animator animator) {
    if (this.delegate != null) {
        this.delegate.onAnimationCancel(animator);
    }
}

public void onAnimationEnd(Animator animator) {
    // Restoring the alpha keeps a later show from starting fully transparent.
    this.view.setVisibility(this.visibility);
    this.view.setAlpha(this.alpha);
    if (this.delegate != null) {
        this.delegate.onAnimationEnd(animator);
    }
}

public void onAnimationRepeat(Animator animator) {
    if (this.delegate != null) {
        this.delegate.onAnimationRepeat(animator);
    }
}

public void onAnimationStart(Animator animator) {
    if (this.delegate != null) {
        this.delegate.onAnimationStart(animator);
    }
}
}
