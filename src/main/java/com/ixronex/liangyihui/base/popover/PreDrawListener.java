/*
 * One-shot pre-draw hook. It unregisters itself, replaces any pending show runnable with one
 * delayed by 150 ms, and returns false so the current drawing pass is cancelled.
 */
package com.ixronex.liangyihui.base.popover;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ScreenChangeHandler listener;

    PreDrawListener(ScreenChangeHandler screenChangeHandler) {
        listener = screenChangeHandler;
    }

    @Override
    public boolean onPreDraw() {
        listener.helper.mPopoverContainer.getViewTreeObserver()
                .removeOnPreDrawListener(this);

        listener.helper.mHandler.removeCallbacks(listener.helper.mRunnable);
        listener.helper.mHandler.postDelayed(listener.helper.mRunnable, 150);
        return false;
    }
}
