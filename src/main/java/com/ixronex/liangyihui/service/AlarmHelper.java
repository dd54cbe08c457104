package com.ixronex.liangyihui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.JumpTarget;

/**
 * Posts the local notification of a fired alarm. Its "action" is the JSON of a jump target, like a
 * push message's content; tapping the notification sends NOTIFICATION_CLICK back to AlarmReceiver
 * with that target as "action_data".
 */
class AlarmHelper {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "alarm";

    private static AlarmHelper instance;

    /** Set when an alarm fires, cleared on boot (the system drops alarms on reboot). */
    private boolean enabled;

    static synchronized AlarmHelper getInstance() {
        if (instance == null) {
            instance = new AlarmHelper();
        }
        return instance;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An empty or unparsable action gives a null target, which opens the tab screen on a tap.
     */
    void showNotification(Context context, String action, String title, String message) {
        JumpTarget target = TextUtils.isEmpty(action) ? null : JumpTarget.parse(action);
        Intent click = new Intent(context, AlarmReceiver.class);
        click.setAction("com.ixronex.liangyihui.action.NOTIFICATION_CLICK");
        click.putExtra("action_data", target);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
