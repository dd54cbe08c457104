// Stand-in for the Xiaomi push SDK's receiver base class (the SDK is not served by any registry):
// it turns the broadcasts of MiPushServer into the two callbacks the app overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Only these two callbacks are reached here; the real receiver also calls others, such as
     * onReceivePassThroughMessage and onReceiveRegisterResult.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command =
                (MiPushCommandMessage) intent.getSerializableExtra(MiPushServer.EXTRA_COMMAND);
        if (command != null) {
            onCommandResult(context, command);
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MiPushServer.EXTRA_MESSAGE);
        if (message != null) {
            onReceiveMessage(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }
}
