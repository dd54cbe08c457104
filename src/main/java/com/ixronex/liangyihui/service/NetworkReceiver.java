package com.ixronex.liangyihui.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Tells NetworkManager when connectivity changes. Its manifest entry is switched on and off as a
 * component, so the app is only woken while it wants to hear of changes.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public static void setEnabled(Context context, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, NetworkReceiver.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkManager.getInstance().updateNetworkState();
    }
}
