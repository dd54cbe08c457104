/*
 * Base for timed callbacks: subclasses implement onTick and may override the default tick interval
 * of 500.
 */
package com.ixronex.liangyihui.timer;

public abstract class TickTimer {

  /**
   * 定时器回调函数
   */
  public abstract void onTick(long tick, long total);

  /**
   * 返回定时器回调间隔
   *
   * 默认为 500
   *
   * @return 回调间隔
   */
  public long getTickInterval() {
    return 500;
  }
}
