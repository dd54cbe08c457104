/*
 * Tests TabMainActivity's tab host: tab switching with the cart badge, routing of the pay_result
 * extra to result screens, log out from the me tab, and the update flow from the check through the
 * APK download, the notification and the install intent. The badge, log out, update check and
 * download finish asynchronously, so they are polled through waitFor; the helpers below read the
 * latest alert dialog and notification 0. The failing-case test points the API server system
 * property at a missing path and restores it in a finally block, so later tests still reach the
 * working server.
 */
package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.HtOrderTabActivity;
import com.ixronex.liangyihui.activities.haitao.HtPaySuccessActivity;
import com.ixronex.liangyihui.base.views.tab.TabView;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.model.UpdateInfo;
import com.ixronex.liangyihui.provider.CartGoodsProvider;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main tab host, log out, the manual update check and the APK download.
 */
public class TabMainTest extends AppTest {

    /**
     * Message of the update prompt, used both for the manual check and for the prompt shown at
     * start for a stored update.
     */
    private static final String UPDATE_PROMPT = "有新版本，是否立刻更新？";

    @Test
    public void tabsSwitchBagCountsOnBadgeAndPayResultsAreRouted() throws Exception {
        signIn("13800138000");
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class, new Intent()).setup();
        final TabMainActivity main = controller.get();
        settle(300);
        assertTrue(texts(main.getWindow().getDecorView()).contains("搜索商品、品牌"));
        // Saves goods 1 and 2 into the local cart provider, so the search tab's badge should then
        // count 2.
        for (int id = 1; id <= 2; id++) {
            ProductDetailResponse.ProductDetail goods = new ProductDetailResponse.ProductDetail();
            goods.id = id;
            goods.name = "goods " + id;
            goods.pics = new String[]{"cover"};
            CartGoodsProvider.saveGoods(main, goods);
        }
        main.findViewById(R.id.tab_search).performClick();
        // Polled for up to 3000 ms rather than read once, so a count that is refreshed after the
        // click still passes.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TabView) main.findViewById(R.id.tab_search)).getNewMessageCount() == 2;
            }
        }, 3000));
        assertTrue(texts(main.getWindow().getDecorView()).contains("goods 1"));
        main.findViewById(R.id.tab_selfinfo).performClick();
        settle(100);
        assertTrue(texts(main.getWindow().getDecorView()).contains("13800138000"));
        assertFalse(((TabView) main.findViewById(R.id.tab_home)).isChecked());

        // pay_result 1, 2 and 3 must open PaySuccessActivity, HtPaySuccessActivity and
        // HtOrderTabActivity in turn; HtPayTest sends 2 after a paid Alipay order and 3 when an
        // unpaid checkout is left.
        int[] results = {1, 2, 3};
        Class<?>[] screens = {PaySuccessActivity.class, HtPaySuccessActivity.class, HtOrderTabActivity.class};
        for (int i = 0; i < results.length; i++) {
            controller.newIntent(new Intent(main, TabMainActivity.class).putExtra("pay_result", results[i]));
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        // Without the extra, a new intent starts nothing.
        controller.newIntent(new Intent(main, TabMainActivity.class));
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void logoutAsksFirstThenClearsTheAccountAndTheMeTab() throws Exception {
        signIn("13800138000");
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        main.findViewById(R.id.tab_selfinfo).performClick();
        settle(100);
        main.findViewById(R.id.logout_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage());
        // The negative button keeps the session, so the same question is asked again below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(ApiManager.getInstance().isLoggedIn());

        main.findViewById(R.id.logout_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout completes asynchronously, so the login state is polled before the me tab is
        // checked for the sign-in text, the missing number and the missing logout button.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ApiManager.getInstance().isLoggedIn();
            }
        }, 3000));
        settle(100);
        assertTrue(texts(main.getWindow().getDecorView()).contains("登录"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("13800138000"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("退出登录"));
    }

    @Test
    public void checkForUpdateOffersTheNewVersionAndDownloadsAndInstallsIt() throws Exception {
        final TabMainActivity main = start(TabMainActivity.class, new Intent());
        main.findViewById(R.id.tab_selfinfo).performClick();
        settle(100);
        main.findViewById(R.id.checkupdate_layout).performClick();
        // The check has already stored the offered update in Settings by the time the prompt
        // shows, so its version can be read here.
        AlertDialog prompt = promptShown(UPDATE_PROMPT);
        assertEquals("1.1.0", Settings.getInstance().getAppUpdate().version);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // One-element array so the anonymous Callable can hand the started intent out of the
        // polling loop.
        final Intent[] install = new Intent[1];
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                install[0] = nextStarted(main);
                return install[0] != null;
            }
        }, 5000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's data is a file path; the saved APK is named after the version and
        // must hold the full 64 × 1024 = 65536 bytes.
        File apk = new File(install[0].getData().getPath());
        assertEquals("liangyihui-1.1.0.apk", apk.getName());
        assertEquals(64 * 1024, apk.length());
        // A finished download leaves its completion text on notification 0 and clears the
        // downloading flag.
        assertEquals("下载完成", notificationText());
        assertFalse(UpdateDataManager.getInstance().isDownloading());
    }

    @Test
    public void failedCheckAndFailedDownloadAreReported() throws Exception {
        // A stored update whose file is gone: the prompt comes at start, the download fails.
        UpdateInfo gone = new UpdateInfo();
        gone.version = "1.1.0";
        gone.url = server.url() + "gone/liangyihui-1.1.0.apk";
        // Stored before the activity starts, so TabMainActivity prompts at launch without any
        // check being tapped.
        Settings.getInstance().setAppUpdate(gone);
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        promptShown(UPDATE_PROMPT).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "下载失败".equals(notificationText());
            }
        }, 5000));
        assertFalse(UpdateDataManager.getInstance().isDownloading());
        // A failed download must not start the installer.
        assertEquals(null, nextStarted(main));

        // The API base comes from this system property; appending gone/ makes the check request
        // fail, and the finally block restores it for the tests that follow.
        String api = System.getProperty("liangyihui.api.server");
        System.setProperty("liangyihui.api.server", api + "gone/");
        try {
            main.findViewById(R.id.tab_selfinfo).performClick();
            settle(100);
            main.findViewById(R.id.checkupdate_layout).performClick();
            assertTrue(waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "检查失败，请重试".equals(ShadowToast.getTextOfLatestToast());
                }
            }, 3000));
        } finally {
            System.setProperty("liangyihui.api.server", api);
        }
    }

    /**
     * Polls until the latest alert dialog is showing with the given message, then returns it; the
     * test fails after 3000 ms.
     */
    private static AlertDialog promptShown(final String message) throws Exception {
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage());
            }
        }, 3000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is where the download's progress and result text is expected; the result is null
        // when nothing has been posted.
        Notification notification = shadowOf(manager).getNotification(0);
        // String.valueOf takes the CharSequence as an Object, so a notification without EXTRA_TEXT
        // gives the string "null".
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
