package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the Me tab before and after logging in with phone and SMS code. */
public class LoginTest extends AppTest {

    static final String PHONE = "13800138000";

    @Test
    public void logInFromMeTabShowsPhoneBalanceAndCoupons() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        final View me = main.getWindow().getDecorView();
        main.findViewById(R.id.tab_selfinfo).performClick();
        settle(300);
        assertFalse(texts(me).contains("退出登录"));
        assertTrue(clickText(me, "登录"));
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = start(LoginActivity.class, next);
        ((EditText) login.findViewById(R.id.login_username)).setText(PHONE);
        assertTrue(login.findViewById(R.id.resend_code_button).isEnabled());
        login.findViewById(R.id.resend_code_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 3000));
        assertFalse(login.findViewById(R.id.resend_code_button).isEnabled());
        ((EditText) login.findViewById(R.id.login_code)).setText(server.lastCode(PHONE));
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }, 3000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(ApiManager.getInstance().isLoggedIn());
        // Not yet bound to WeChat: binding comes next.
        assertEquals(WxBindActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(me).contains(PHONE);
            }
        }, 3000));
        System.out.println(texts(me));
        assertTrue(texts(me).contains("￥500"));
        assertTrue(texts(me).contains("1张"));
        assertTrue(texts(me).contains("退出登录"));
    }
}
