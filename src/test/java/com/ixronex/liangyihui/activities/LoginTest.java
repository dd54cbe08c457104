/*
 * Drives the Me tab and LoginActivity against the test's server. One test logs in with the SMS
 * code the server recorded and checks that the Me tab then shows the account. The other checks
 * which phone and code inputs enable the buttons, a rejected code, and the resend countdown. The
 * code that gets typed is always read from server.lastCode after the send button was clicked, so
 * that click must come first.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the Me tab before and after logging in with phone and SMS code. */
public class LoginTest extends SellMeScreens {

    /**
     * Used by the first test only; the second uses its own numbers.
     */
    static final String PHONE = "13800138000";

    @Test
    public void logInFromMeTabShowsPhoneBalanceAndCoupons() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        View me = main.getWindow().getDecorView();
        main.findViewById(R.id.tab_selfinfo).performClick();
        // Lets the tab switch finish before the Me tab's texts are read.
        settle(300);
        assertFalse(texts(me).contains("退出登录"));
        assertTrue(clickText(me, "登录"));
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = start(LoginActivity.class, next);
        ((EditText) login.findViewById(R.id.login_username)).setText(PHONE);
        assertTrue(login.findViewById(R.id.resend_code_button).isEnabled());
        login.findViewById(R.id.resend_code_button).performClick();
        assertTrue(toast("验证码发送成功"));
        assertFalse(login.findViewById(R.id.resend_code_button).isEnabled());
        ((EditText) login.findViewById(R.id.login_code)).setText(server.lastCode(PHONE));
        login.findViewById(R.id.login_btn).performClick();
        // Login completes asynchronously, so whether the activity is finishing is polled for up to
        // three seconds.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(ApiManager.getInstance().isLoggedIn());
        // Not yet bound to WeChat: binding comes next.
        assertEquals(WxBindActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // The same decor view captured before login is read again, so the Me tab must refresh in
        // place after login without being restarted.
        assertTrue(shows(me, PHONE));
        assertTrue(texts(me).contains("￥500"));
        assertTrue(texts(me).contains("1张"));
        assertTrue(texts(me).contains("退出登录"));
    }

    @Test
    public void phoneAndCodeRulesWrongCodeAndResendAfterCountdown() throws Exception {
        final LoginActivity login = start(LoginActivity.class, new Intent());
        EditText phone = (EditText) login.findViewById(R.id.login_username);
        EditText code = (EditText) login.findViewById(R.id.login_code);
        final View resend = login.findViewById(R.id.resend_code_button);
        // Ten digits keep the send button disabled, and so do eleven digits that do not start with
        // 1; only the third number enables it.
        phone.setText("1390013900");
        assertFalse(resend.isEnabled());
        phone.setText("23900139000");
        assertFalse(resend.isEnabled());
        phone.setText("13900139000");
        assertTrue(resend.isEnabled());
        resend.performClick();
        assertTrue(toast("验证码发送成功"));
        assertFalse(resend.isEnabled());
        String sent = server.lastCode("13900139000");

        // Two digits keep the login button disabled; the four-digit code set next enables it.
        code.setText("12");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        // Picks a code sure to differ from the one sent: 0000, or 1111 when the sent code happens
        // to be 0000.
        code.setText("0000".equals(sent) ? "1111" : "0000");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(toast("登录失败，请重试"));
        assertFalse(login.isFinishing());
        assertFalse(ApiManager.getInstance().isLoggedIn());

        // The code can be sent again once the minute is over.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        // The main looper's clock is moved by hand. After 59 seconds the countdown is still
        // running; two more, 61 in all, end it and restore the resend label.
        assertFalse(resend.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", ((TextView) resend).getText().toString());
        resend.performClick();
        // The second send disables the button again, which shows that a new countdown has begun.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !resend.isEnabled();
            }
        }, 3000));
    }
}
