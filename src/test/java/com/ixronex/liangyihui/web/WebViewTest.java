/*
 * Starts the web view screen from the app's own intent and from deep links, checking the loaded
 * address, title, share and back. It then feeds raw messages to the page's JS bridge.
 */
package com.ixronex.liangyihui.web;

import android.content.Intent;
import android.net.Uri;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.web.goods.GoodsBottomAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page with its share and the deep link into it, and the page's JS bridge.
 */
public class WebViewTest extends AppTest {

    @Test
    public void loadsThePageSharesItAndClosesOnBack() throws Exception {
        WebViewAcitivity web = start(WebViewAcitivity.class,
                IntentFactory.createWebViewIntent(RuntimeEnvironment.getApplication(), "www.shop.example/help", "帮助"));
        assertEquals("http://www.shop.example/help", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("帮助"));
        // The bridge object is registered under the name stub.
        assertTrue(shadowOf(web.webView).getJavascriptInterface("stub") instanceof LYActionJs);
        web.findViewById(R.id.title_right_layout).performClick();
        assertEquals("帮助", web.shareBean.title);
        // The share takes the page's title and its full, scheme-prefixed address.
        assertEquals("http://www.shop.example/help", web.shareBean.url);
        web.onBackPressed();
        // Back on the page finishes the screen.
        assertTrue(web.isFinishing());

        web = start(WebViewAcitivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("com.ixronex.xiandan://message_private_url?uid=" + Uri.encode(server.url() + "msg"))));
        // The uid parameter is URL-encoded in the link and loaded decoded, because it points at
        // the test server.
        assertEquals(server.url() + "msg", shadowOf(web.webView).getLastLoadedUrl());
        // A link from outside to another site opens nothing.
        web = start(WebViewAcitivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("com.ixronex.xiandan://message_private_url?uid=www.other.example/msg")));
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void bridgePassesOnlyGoodsBottomMessages() throws Exception {
        final List<GoodsBottomAction> got = new ArrayList<GoodsBottomAction>();
        // The callback collects every action the bridge passes on.
        LYActionJs js = new LYActionJs(new LYActionJs.Callback() {
            @Override
            public void onMessage(GoodsBottomAction action) {
                got.add(action);
            }
        });
        // A goods_bottom message carrying prices and a sub status.
        js.jsCallMethod("{\"action\":\"goods_bottom\",\"onsale_status\":1,\"original_price\":3200,\"sell_price\":1280,"
                + "\"sub_status\":2,\"sub_status_dis\":\"已预订\"}");
        // A share action, broken JSON and an empty string: none of these reaches the callback.
        js.jsCallMethod("{\"action\":\"share\"}");
        js.jsCallMethod("{goods_bottom");
        js.jsCallMethod("");
        settle(50);
        // Only the first of the four messages arrives, counted after settling.
        assertEquals(1, got.size());
        // sell_price, original_price and sub_status_dis map to sellPrice, originalPrice and
        // subStatusDisplay.
        assertEquals(1280, got.get(0).sellPrice);
        assertEquals(3200, got.get(0).originalPrice);
        assertEquals("已预订", got.get(0).subStatusDisplay);
    }
}
