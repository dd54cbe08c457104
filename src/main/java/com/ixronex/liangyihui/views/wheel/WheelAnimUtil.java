/*
 * Maps a picker's gravity to the animation resource used for showing or dismissing it.
 */
package com.ixronex.liangyihui.views.wheel;

import android.view.Gravity;

import com.ixronex.liangyihui.R;

/**
 * 获取picker的动画
 */
public class WheelAnimUtil {

  /**
   * Get the fitting show/hide animation resource
   *
   * @param gravity   the gravity of the picker
   * @param isShowing show or dismiss
   * @return an animation res, or -1 if none fits
   */
  public static int getPickerAnimation(int gravity, boolean isShowing) {
    // Only an exact Gravity.BOTTOM has animations. Any other value, including combined flags such
    // as BOTTOM|CENTER_HORIZONTAL, falls through and returns -1.
    int res = -1;
    switch (gravity) {
      case Gravity.BOTTOM:
        res = isShowing ? R.anim.picker_slide_in_bottom : R.anim.picker_slide_out_bottom;
        break;
    }
    return res;
  }
}
