/*
 * Callback a WheelView calls with the index it comes to rest on.
 */
package com.ixronex.liangyihui.views.wheel;

/**
 * Told the index a WheelView comes to rest on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
