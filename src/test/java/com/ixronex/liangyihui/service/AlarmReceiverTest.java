/*
 * Drives the alarm path end to end under Robolectric. A broadcast with the alarm action carries a
 * JSON jump target, a title and a message, and it must post a notification with that title and
 * text. Firing the notification's content intent must then start the screen the target names. The
 * alarm helper sends the broadcast, checks the notification and taps it. The test then reads the
 * started intent from the application's shadow, starts that screen itself and polls its view text.
 */
package com.ixronex.liangyihui.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.haitao.HtSpuDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 52: a fired alarm posts a local notification; tapping it opens the alarm's target.
 */
public class AlarmReceiverTest extends AppTest {

    /**
     * Returns the notification after it has been tapped. The action extra holds the jump target as
     * a JSON string, or an empty string for no target; title and message are copied onto the
     * notification.
     */
    private static Notification alarm(Application app, String action, String title) throws Exception {
        Intent intent = new Intent("com.ixronex.liangyihui.action.EVENT_ALARM");
        intent.putExtra("action", action);
        intent.putExtra("title", title);
        intent.putExtra("message", "今晚八点开抢");
        app.sendBroadcast(intent);
        settle(100);
        ShadowNotificationManager manager = shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = manager.getAllNotifications().get(0);
        // Title and text are compared with the extras that were sent, so the receiver must put
        // them on the notification unchanged.
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals("今晚八点开抢", shadowOf(notification).getContentText().toString());
        // The user taps it.
        notification.contentIntent.send();
        // Settles again so the pending intent's activity start has been recorded before the caller
        // reads the next started activity.
        settle(100);
        return notification;
    }

    @Test
    public void tappedAlarmNotificationOpensItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        alarm(app, "{\"action\":\"show_ht_detail\",\"goods_id\":101}", "开衫特卖");
        // getNextStartedActivity removes the intent it returns, so the later tab-screen check sees
        // only the intent from the second alarm.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HtSpuDetailActivity.class.getName(), next.getComponent().getClassName());
        // key_from_push marks a start that came from a notification. The detail screen is started
        // with this same intent, so it runs as it would after a real tap.
        assertTrue(next.getBooleanExtra("key_from_push", false));
        final Activity detail = start(HtSpuDetailActivity.class, next);
        // Polls for up to 5000 ms, because the goods name appears only once the detail screen has
        // filled its views.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("羊绒针织开衫");
            }
        }, 5000));

        // An alarm without a target opens the tab screen.
        alarm(app, "", "上新提醒");
        // An empty action still starts a screen: the tab screen, not nothing.
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
