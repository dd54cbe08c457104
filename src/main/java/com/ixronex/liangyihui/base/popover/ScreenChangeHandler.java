/*
 * Keyboard listener that handles the first showing and later keyboard changes for the helper.
 * While the state is still NONE, it hides the shadow and, for dialogs or once the keyboard is
 * hidden, schedules the enter animation through a pre-draw hook; in non-dialog mode it also stops
 * listening. After the popover has started, dialogs are prepared again and bounced back into
 * place, non-dialogs stop listening, and the behavior is told the keyboard's visibility.
 */
package com.ixronex.liangyihui.base.popover;

import android.view.View;

import com.ixronex.liangyihui.base.views.keyboard.KeyboardListener;

class ScreenChangeHandler implements KeyboardListener {
    final PopoverAnimationHelper helper;

    ScreenChangeHandler(PopoverAnimationHelper popoverAnimationHelper) {
        helper = popoverAnimationHelper;
    }

    @Override
    public void onKeyboardChanged(boolean isKeyboardVisible, boolean wasKeyboardVisible, int width) {
        if (helper.mState == PopoverState.NONE) {
            helper.mPopoverShadow.setVisibility(View.INVISIBLE);

            // A non-dialog popover waits while the keyboard is visible, so it enters only once the
            // keyboard is hidden.
            if (helper.mPopoverCustomBehavior.isDialog() || !isKeyboardVisible) {
                if (!helper.mPopoverCustomBehavior.isDialog()) {
                    helper.mScreenChangedHelper.clearListener();
                } else {
                    helper.mPopoverCustomBehavior.prepareDialog();
                }

                helper.mPopoverContainer.getViewTreeObserver()
                        .addOnPreDrawListener(new PreDrawListener(this));
            }
        } else {
            if (helper.mPopoverCustomBehavior.isDialog()) {
                helper.mPopoverCustomBehavior.prepareDialog();
                // Zero speed gives the full 300 ms bounce.
                helper.animateBounce(0);
            } else {
                helper.mScreenChangedHelper.clearListener();
            }
            helper.mPopoverCustomBehavior.onKeyboardVisibilityChanged(isKeyboardVisible);
        }
    }
}
