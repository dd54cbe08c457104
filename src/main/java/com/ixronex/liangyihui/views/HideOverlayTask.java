/*
 * Removes the index view's overlay through its window manager when it is shown and clears the
 * flag, so a second run does nothing.
 */
package com.ixronex.liangyihui.views;

/**
 * Takes the index view's letter overlay off the screen.
 */
class HideOverlayTask implements Runnable {
    final PinyinIndexView view;

    HideOverlayTask(PinyinIndexView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.overlayShown) {
            view.windowManager.removeView(view.overlayView);
            view.overlayShown = false;
        }
    }
}
