/*
 * Single-method callback that receives a boolean side flag on each switch event.
 */
package com.ixronex.liangyihui.activities.a;

public interface SwitchListener {
    void onSwitched(boolean isRight);
}
