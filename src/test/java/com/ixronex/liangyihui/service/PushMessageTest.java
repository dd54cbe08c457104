/*
 * Checks the push path against the MiPush client and server used here. At start, the application
 * registers, subscribes to one topic and sets no alias. After a sign-in, registering again sets
 * both the alias and the user account. A server message with a show_list target must then start
 * the goods grid in a new task. The grid must list only the pushed category, and back must lead to
 * the tab screen. Each step depends on state left by the one before it (the registration, then the
 * signed-in user), so the steps can't be reordered.
 */
package com.ixronex.liangyihui.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.activities.GoodsGridActivity;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 51: the app registers for push at start; a pushed message opens its screen.
 */
public class PushMessageTest extends AppTest {

    @Test
    public void registeredAppOpensThePushedList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        settle(100);
        // LYApplication registered: the topic is the version name; no phone yet, so no alias.
        assertNotNull(MiPushClient.getRegId(app));
        assertEquals(Collections.singletonList("1.0"), MiPushClient.getAllTopic(app));
        assertTrue(MiPushClient.getAllAlias(app).isEmpty());

        // After a login, the next start sets the alias and account to the phone.
        signIn("13800138000");
        // Registering again is what picks up the signed-in phone. The empty app id and key are
        // enough for the client used in these tests.
        MiPushClient.registerPush(app, "", "");
        settle(100);
        assertEquals(Arrays.asList("13800138000"), MiPushClient.getAllAlias(app));
        assertEquals(Arrays.asList("13800138000"), MiPushClient.getAllUserAccount(app));

        // The payload is a jump target in the same JSON form the router parses: action show_list
        // with a category and a title.
        assertTrue(MiPushServer.sendMessage(app, "{\"action\":\"show_list\",\"cate\":\"2001\",\"title\":\"单肩包\"}"));
        settle(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsGridActivity.class.getName(), next.getComponent().getClassName());
        // The start comes from outside an activity, so the new-task bit must be set. Only that bit
        // is tested, so other flags may be present too.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final Activity grid = start(GoodsGridActivity.class, next);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(grid.getWindow().getDecorView()).contains("小号斜挎单肩包");
            }
        }, 5000));
        // Only the pushed category is listed.
        assertFalse(texts(grid.getWindow().getDecorView()).contains("马车标手提包"));

        // Opened from a push, back leads to the tab screen.
        grid.onBackPressed();
        // nextStarted reads the intent the grid itself started. Back must both start the tab
        // screen and finish the grid.
        assertEquals(TabMainActivity.class.getName(), nextStarted(grid).getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }
}
