package com.ixronex.liangyihui.utils;

import android.content.Context;

import com.ixronex.liangyihui.model.JumpTarget;

/**
 * Opens the screen of a tapped local notification through PayHelper; a null target opens the tab
 * screen.
 */
public class NotificationClickHandler {

    public void handle(Context context, JumpTarget target) {
        // Started from a receiver, so it goes the push way: a new task, and the tab screen under
        // the target when it closes.
        new PayHelper().navigate(context, target, true);
    }
}
