/*
 * Delivers one delayed network-state notice: when its timer fires, each captured listener gets the
 * same state snapshot in list order, and the task then cancels its timer.
 */
package com.ixronex.liangyihui.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

class NetworkCheckTask extends TimerTask {
final NetworkManager owner;
final ArrayList listeners;
final NetworkManager.NetworkState state;
final Timer timer;

NetworkCheckTask(NetworkManager owner, ArrayList listeners, NetworkManager.NetworkState state, Timer timer) {
    super();
    this.owner = owner;
    this.listeners = listeners;
    this.state = state;
    this.timer = timer;
}

@Override
public void run() {
    Iterator j = this.listeners.iterator();
    while (j.hasNext()) {
        NetworkManager.NetworkListener l = (NetworkManager.NetworkListener)j.next();
        l.onNetworkChanged(this.state);
    }
    // The Timer carries only this task, so cancelling it here ends the timer's thread.
    this.timer.cancel();
}
}
