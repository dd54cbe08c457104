/*
 * Tests WxBindActivity opened after login with a follow-up intent. Tapping bind, answered with
 * WeChat's code, marks the server's user as bound, sets the WeChat nickname, stores the binding in
 * Settings and then starts the follow-up screen.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: binding WeChat after login; WeChat answers the sign-in with its code. */
public class WxBindTest extends SellMeScreens {

    static final String PHONE = "13900139000";

    @Test
    public void bindWechatWithTheCodeWechatSendsBack() throws Exception {
        signIn(PHONE);
        // The screen to open once binding succeeds, wrapped into the bind intent by IntentFactory.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MsGoodsListActivity.class);
        final WxBindActivity bind = start(WxBindActivity.class,
                IntentFactory.createWxBindIntent(RuntimeEnvironment.getApplication(), next));
        assertTrue(texts(bind.getWindow().getDecorView()).contains("绑定微信"));
        bind.findViewById(R.id.bind_btn).performClick();
        assertTrue(toast("微信绑定成功"));
        assertTrue(bind.isFinishing());
        assertTrue(server.user(PHONE).wxBinded);
        assertEquals("微信用户", server.user(PHONE).nickname);
        assertTrue(Settings.getInstance().isWxBinded());
        // The follow-up intent is started as the bind screen finishes.
        assertEquals(MsGoodsListActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
    }
}
