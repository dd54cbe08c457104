/*
 * Forwards the activity delegate's resume and pause events to a BaseTask, enabling its result
 * delivery on resume and disabling it on pause.
 */
package com.ixronex.liangyihui.base.task;

import com.ixronex.liangyihui.base.common.ActivityDelegate;

class ActivityLifecycleListener extends ActivityDelegate.ListenerAdapter {

  final BaseTask owner;

  ActivityLifecycleListener(BaseTask owner) {
    this.owner = owner;
  }

  @Override
  public void onResume() {
    owner.enableResult();
  }

  @Override
  public void onPause() {
    owner.disableResult();
  }
}
