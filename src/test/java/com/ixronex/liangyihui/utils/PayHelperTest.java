/*
 * Exercises PayHelper.navigate, which turns a parsed JumpTarget into an activity start. Each
 * action maps to one screen and copies its fields into named extras. Unknown actions or unparsable
 * JSON fall back to the tab screen. Targets that need an account start the login screen, which
 * carries the requested intent under the NEXT extra. The route helper navigates from an activity
 * and checks the screen, the missing push mark and zero flags. Navigating from the application
 * instead adds the push mark and task flags.
 */
package com.ixronex.liangyihui.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.activities.GoodsAlbumActivity;
import com.ixronex.liangyihui.activities.GoodsGridActivity;
import com.ixronex.liangyihui.activities.HotcateGridActivity;
import com.ixronex.liangyihui.activities.LoginActivity;
import com.ixronex.liangyihui.activities.MsGoodsListActivity;
import com.ixronex.liangyihui.activities.OrderDetailActivity;
import com.ixronex.liangyihui.activities.RecoveryDetailActivity;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.UserGoodsGridActivity;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;
import com.ixronex.liangyihui.activities.haitao.HtSpuDetailActivity;
import com.ixronex.liangyihui.model.JumpTarget;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jump router behind the home feed and push messages: each target type to its screen.
 */
public class PayHelperTest extends AppTest {

    /**
     * Extra key under which the login intent carries the intent of the screen the account target
     * asked for. It must match the key PayHelper writes.
     */
    private static final String NEXT = "com.ixronex.liangyihui.activity.extra.NEXT_INTENT";

    /** Routes the JSON target as a home item does (from a screen, not a push). */
    private static Intent route(Activity from, String json, Class<?> screen) {
        // With the third argument false, navigate must leave out key_from_push and set no flags at
        // all, so any added flag, such as new-task, fails every route.
        new PayHelper().navigate(from, JumpTarget.parse(json), false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The JSON is the assertion message, so a failure names the target that went to the wrong
        // screen.
        assertEquals(json, screen.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("key_from_push"));
        assertEquals(0, intent.getFlags());
        return intent;
    }

    @Test
    public void eachTargetOpensItsScreenWithItsKeys() {
        Activity from = start(HotcateGridActivity.class, new Intent());
        // An alias selects the album screen, and has_filter is on when the target doesn't mention
        // it.
        Intent intent = route(from, "{\"action\":\"show_list\",\"alias\":\"bags\",\"title\":\"包袋\"}",
                GoodsAlbumActivity.class);
        assertEquals("bags", intent.getStringExtra("alias"));
        assertTrue(intent.getBooleanExtra("has_filter", false));
        // A cate selects the grid screen instead, and has_filter 0 turns the filter off.
        intent = route(from, "{\"action\":\"show_list\",\"cate\":\"2\",\"brand\":415,\"has_filter\":0}",
                GoodsGridActivity.class);
        assertEquals("2", intent.getStringExtra("cate"));
        // brand arrives as a JSON number and must be put as an int extra. A long or string extra
        // would read back as the default 0.
        assertEquals(415, intent.getIntExtra("brand", 0));
        assertFalse(intent.getBooleanExtra("has_filter", true));
        intent = route(from, "{\"action\":\"show_detail\",\"goods_id\":3}", GoodsDetailActivity.class);
        // Each detail screen reads its id under its own key: key_goods_id, sid, user_id or
        // goods_id, taken from the target's goods_id or user_id.
        assertEquals(3, intent.getIntExtra("key_goods_id", 0));
        intent = route(from, "{\"action\":\"show_ht_detail\",\"goods_id\":101}", HtSpuDetailActivity.class);
        assertEquals(101, intent.getIntExtra("sid", 0));
        intent = route(from, "{\"action\":\"show_sp_list\",\"user_id\":2}", UserGoodsGridActivity.class);
        assertEquals(2, intent.getIntExtra("user_id", 0));
        intent = route(from, "{\"action\":\"show_rcdetail\",\"goods_id\":3}", RecoveryDetailActivity.class);
        assertEquals(3, intent.getIntExtra("goods_id", 0));
        intent = route(from, "{\"action\":\"show_web\",\"url\":\"http://a.example/\"}", WebViewAcitivity.class);
        assertEquals("http://a.example/", intent.getStringExtra("url"));
        // An unknown action or an unreadable target opens the tab screen.
        route(from, "{\"action\":\"show_nothing\"}", TabMainActivity.class);
        // Input that isn't JSON must not throw from parse or navigate; it routes like an unknown
        // action.
        route(from, "not json", TabMainActivity.class);
    }

    @Test
    public void accountTargetsAskForLoginFirstAndKeepThePushMark() {
        Activity from = start(HotcateGridActivity.class, new Intent());
        // The order target becomes a web page intent, with order_no appended as a query parameter,
        // nested inside the login intent.
        Intent login = route(from, "{\"action\":\"show_order\",\"order_no\":\"A1\"}", LoginActivity.class);
        Intent next = login.getParcelableExtra(NEXT);
        assertEquals(WebViewAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://shop.example/order/my_goods/?order_no=A1", next.getStringExtra("url"));
        // The sell-order target nests an OrderDetailActivity intent whose key_order_id is the
        // target's order_id, kept as a string.
        login = route(from, "{\"action\":\"show_sellorder\",\"order_id\":\"9\"}", LoginActivity.class);
        next = login.getParcelableExtra(NEXT);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("key_order_id"));

        // A push starts from the application: a new task, and the mark on both intents.
        Application app = RuntimeEnvironment.getApplication();
        // Called with the application, navigate must set exactly FLAG_ACTIVITY_NEW_TASK and
        // FLAG_ACTIVITY_CLEAR_TOP, and put the push mark on both the login intent and the nested
        // one.
        new PayHelper().navigate(app, JumpTarget.parse("{\"action\":\"show_goods_ms\"}"));
        login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
        assertTrue(login.getBooleanExtra("key_from_push", false));
        next = login.getParcelableExtra(NEXT);
        assertTrue(next.getBooleanExtra("key_from_push", false));

        // Once signed in, the same target skips login and starts its screen directly, so the login
        // check reads the session each time navigate is called.
        signIn("13800138000");
        new PayHelper().navigate(app, JumpTarget.parse("{\"action\":\"show_goods_ms\"}"));
        assertEquals(MsGoodsListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
