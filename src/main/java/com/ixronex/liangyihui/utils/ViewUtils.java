/*
 * Sets a view's background drawable through one static helper.
 */
package com.ixronex.liangyihui.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
