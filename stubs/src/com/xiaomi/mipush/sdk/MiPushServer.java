// Stand-in for the Xiaomi push service side (the SDK is not served by any registry): it hands
// command results and pushed messages to the app's PushMessageReceiver subclasses named in the
// manifest, as broadcasts, the way the push service does on a phone. A test or the start calls
// sendMessage to push a message to the app.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.Arrays;

public final class MiPushServer {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_MESSAGE = "mipush_message";

    private MiPushServer() {
    }

    /**
     * Pushes a pass-through message with the given content to the app. Only a registered app
     * gets it; returns whether it was sent.
     */
    public static boolean sendMessage(Context context, String content) {
        if (MiPushClient.getRegId(context) == null) {
            return false;
        }
        deliver(context, EXTRA_MESSAGE, new MiPushMessage(content));
        return true;
    }

    static void sendCommandResult(Context context, String command, String argument) {
        deliver(context, EXTRA_COMMAND, new MiPushCommandMessage(command, Arrays.asList(argument), 0L));
    }

    private static void deliver(Context context, String key, Serializable value) {
        Context app = context.getApplicationContext();
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.receivers == null) {
            return;
        }
        for (ActivityInfo receiver : info.receivers) {
            if (isPushReceiver(app, receiver.name)) {
                Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
                intent.setClassName(app, receiver.name);
                intent.putExtra(key, value);
                app.sendBroadcast(intent);
            }
        }
    }

    private static boolean isPushReceiver(Context context, String className) {
        try {
            return PushMessageReceiver.class.isAssignableFrom(
                    Class.forName(className, false, context.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
