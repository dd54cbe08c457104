/*
 * Checks every entry of the Me tab. A logged-out click is first shown to go through login. Then
 * each entry is clicked in turn, and the started intent's class, plus its url extra when there is
 * one, is compared. After that the update-check and logout dialogs are driven. A second test
 * covers the copy, call and weibo actions of the feedback and about screens. opened takes the one
 * intent each click started from the queue, so the entries are checked one at a time.
 */
package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: every entry of the Me tab; jobs 49 and 50: feedback and about. */
public class MeTest extends SellMeScreens {

    /**
     * Reduces the started intent to its simple class name by dropping everything up to the last
     * dot. When a url extra is present, a space and the url are appended. Throws
     * NullPointerException if the click started nothing.
     */
    static String opened(TabMainActivity main, int entry) {
        main.findViewById(entry).performClick();
        Intent next = nextStarted(main);
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("url") ? " " + next.getStringExtra("url") : "");
    }

    @Test
    public void everyEntryOpensItsScreenAndAskedForLoginFirst() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        main.findViewById(R.id.tab_selfinfo).performClick();
        settle(300);
        // Logged out, an account entry goes to login with the entry's screen to follow.
        main.findViewById(R.id.coupon_layout).performClick();
        // The entry's own intent is read back from the login intent under the NEXT_INTENT key, so
        // this key must match the one the tab writes.
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent then = login.getParcelableExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT");
        assertEquals(CouponListActivity.class.getName(), then.getComponent().getClassName());

        // After signIn the same main activity treats later clicks as logged in, so each entry
        // below opens its own screen directly.
        signIn("13800138000");
        assertEquals("HtOrderTabActivity", opened(main, R.id.ht_buy_order_layout));
        assertEquals("HtSpuFavListActivity", opened(main, R.id.ht_fav_layout));
        assertEquals("UserGoodsGridActivity", opened(main, R.id.view_layout));
        assertEquals("BuyOrderListActivity", opened(main, R.id.buy_order_layout));
        assertEquals("WebViewAcitivity http://shop.example/order/my_order/", opened(main, R.id.sell_order_layout));
        assertEquals("MsGoodsListActivity", opened(main, R.id.ms_order_layout));
        assertEquals("WebViewAcitivity http://store.example/order/self_publish/", opened(main, R.id.public_layout));
        assertEquals("GoodsHistoryActivity", opened(main, R.id.history_layout));
        assertEquals("BalanceActivity", opened(main, R.id.balance_layout));
        assertEquals("CouponListActivity", opened(main, R.id.coupon_layout));
        assertEquals("AddressListActivity", opened(main, R.id.address_layout));
        assertEquals("CardEditActivity", opened(main, R.id.card_layout));
        assertEquals("FeedbackActivity", opened(main, R.id.feedback_layout));
        assertEquals("AboutActivity", opened(main, R.id.about_layout));

        // The update check finishes after the click returns, so the dialog is polled for; its
        // message is read through the shadow, because AlertDialog has no getter for it.
        main.findViewById(R.id.checkupdate_layout).performClick();
        // The stand-in server offers a newer version.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && "有新版本，是否立刻更新？".equals(String.valueOf(shadowOf(d).getMessage()));
            }
        }, 3000));
        // The negative button declines the update and closes the dialog before the logout step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        main.findViewById(R.id.logout_button).performClick();
        // Logout asks for confirmation first. The positive button confirms it, and the logged-out
        // state arrives asynchronously, so it is polled for.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ApiManager.getInstance().isLoggedIn();
            }
        }, 3000));
        // settle gives the Me tab time to redraw. List.contains matches whole texts, so the login
        // label is not matched by the logout label.
        settle(300);
        assertTrue(texts(main.getWindow().getDecorView()).contains("登录"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("退出登录"));
    }

    @Test
    public void feedbackAndAboutCopyTheWechatIdCallAndOpenWeibo() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        feedback.findViewById(R.id.copy_button).performClick();
        ClipboardManager clip = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back as the first item of the clipboard's primary clip, and a
        // dialog is expected to be showing after the copy.
        assertEquals("sample_account", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AboutActivity about = start(AboutActivity.class, new Intent());
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0"));
        about.findViewById(R.id.tel_layout).performClick();
        // The call action is checked by the intent's tel: data string, not by a component class.
        assertEquals("tel:4000000000", nextStarted(about).getDataString());
        about.findViewById(R.id.weibo_layout).performClick();
        assertEquals("http://weibo.example/", nextStarted(about).getStringExtra("url"));
    }
}
