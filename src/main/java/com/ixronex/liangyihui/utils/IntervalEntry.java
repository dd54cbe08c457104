/*
 * Fixes the tick interval at 50 ms for subclasses of TickTimer.
 */
package com.ixronex.liangyihui.utils;

import com.ixronex.liangyihui.timer.TickTimer;

public abstract class IntervalEntry extends TickTimer {
  @Override
  public long getTickInterval() {
    return 50L;
  }
}
