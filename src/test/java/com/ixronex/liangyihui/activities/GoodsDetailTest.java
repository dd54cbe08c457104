/*
 * Robolectric tests of the goods detail screen. open and buy record the toast count before acting,
 * and waitDone then polls until the goods load, a new toast appears or, for a buy, a screen is
 * started. The tests cover buying before and after login, a goods with ori 0 showing no saving,
 * and the links to the seller, the notes, support, WeChat share and the image viewer. They also
 * cover goods that are missing, held by another buyer, sold or the user's own.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.provider.CartGoodsProvider;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "闲置" goods detail: buying creates an order; the links to the seller's goods,
 * the image viewer, the buying notes, support and share.
 */
public class GoodsDetailTest extends GoodsTestBase {

    static GoodsDetailActivity open(int goodsId) throws Exception {
        // The count taken before starting lets waitDone notice a toast the load raises, such as
        // the one for missing goods.
        int toasts = ShadowToast.shownToastCount();
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                IntentFactory.createGoodsDetailIntent(RuntimeEnvironment.getApplication(), goodsId, null));
        waitDone(detail, false, toasts);
        return detail;
    }

    /** Taps buy; the toast it leaves. */
    static String buy(GoodsDetailActivity detail) throws Exception {
        // A toast or a started screen counts as done, so buying either way is waited on the same.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.add_to_cart).performClick();
        waitDone(detail, true, toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the detail's goods, a new toast, or (from a buy) a started screen. */
    static void waitDone(final GoodsDetailActivity detail, final boolean buying, final int toasts) throws Exception {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new toast ends the wait in either mode. When buying, peekNextStartedActivity
                // only looks at the queue, so started() can still take the intent later. Otherwise
                // a non-empty goods name means the detail has loaded. The poll gives up after 5000
                // ms.
                return ShadowToast.shownToastCount() > toasts || (buying ? shadowOf(detail).peekNextStartedActivity() != null
                        : ((TextView) detail.findViewById(R.id.goods_name)).length() > 0);
            }
        }, 5000));
    }

    static String text(Activity activity, int id) {
        // Returns the TextView's text as a String, empty when nothing is set.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingAfterLoginCreatesTheOrderAndBagsTheGoods() throws Exception {
        GoodsDetailActivity detail = open(2);
        assertEquals("【95成新】马车标手提包", text(detail, R.id.goods_name));
        // Signed out, buying only toasts a login prompt and starts LoginActivity.
        assertEquals("请先登录", buy(detail));
        started(detail, LoginActivity.class);

        signIn("13800138000");
        // After signIn the same detail screen, not reopened, creates the order.
        buy(detail);
        Intent order = started(detail, OrderDetailActivity.class);
        Map made = server.user("13800138000").sellOrders.get(0);
        assertEquals(2L, made.get("goods_id"));
        // The OrderConfirm in the started intent carries the order id the server just made.
        assertEquals(made.get("order_id"), ((OrderConfirm) order.getSerializableExtra("order_entry")).order.orderId);
        // Buying also stores the goods through CartGoodsProvider, so the bag holds one row.
        Cursor bag = detail.getContentResolver().query(CartGoodsProvider.contentUri, null, null, null, null);
        assertEquals(1, bag.getCount());
        bag.close();
    }

    @Test
    public void goodsWithoutARetailPriceShowsNoSaving() throws Exception {
        // ori is set to 0 on the server before the screen opens, so both the price subject and the
        // discount text stay empty.
        server.goods(8).put("ori", 0L);
        GoodsDetailActivity detail = open(8);
        assertEquals("", text(detail, R.id.price_subject_text));
        assertEquals("", text(detail, R.id.discount_value));
    }

    @Test
    public void linksToSellerImagesNotesSupportAndShare() throws Exception {
        GoodsDetailActivity detail = open(2);
        detail.findViewById(R.id.fromuser_layout).performClick();
        // The seller row opens that seller's goods, user 2.
        assertEquals(2, started(detail, UserGoodsGridActivity.class).getIntExtra("user_id", 0));
        detail.findViewById(R.id.buy_remind).performClick();
        assertEquals(server.url() + "article/remind", started(detail, WebViewAcitivity.class).getStringExtra("url"));
        detail.findViewById(R.id.contact_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Support copies the service id to the clipboard.
        assertEquals("liangyihui_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share renders the goods card and hands it to WeChat, whose answer (a sent message, 2)
        // the app's WeChat entry takes.
        detail.findViewById(R.id.share_icon).performClick();
        // Polls the WeChat SDK log for cmd 2 for up to 5000 ms.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("handleIntent, cmd = 2");
            }
        }, 5000));
        // Once the share is done, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The image viewer pages through the goods' two pictures and closes.
        ((ViewPager) detail.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.thumb_view).performClick();
        // The first page's thumbnail starts the image viewer, which the test then starts from that
        // intent.
        ImageDetailActivity viewer = start(ImageDetailActivity.class, started(detail, ImageDetailActivity.class));
        assertEquals("1/2", text(viewer, R.id.pic_pos_text));
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The position text is one-based: page index 1 shows 2/2.
        assertEquals("2/2", text(viewer, R.id.pic_pos_text));
        viewer.findViewById(R.id.close_button).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void missingHeldSoldOrOwnGoodsCannotBeBought() throws Exception {
        open(99);
        // Goods 99 does not exist, and the toast says so.
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        signIn("13800138000");
        // 13800138000 orders goods 7, which leaves it held for other buyers.
        GoodsDetailActivity detail = open(7);
        buy(detail);
        started(detail, OrderDetailActivity.class);

        // Another buyer sees goods 7 taken but may still wait for it.
        signIn("13700137000");
        // As 13700137000, the held goods shows the taken label. Buying still gets an answer, as a
        // toast, and starts nothing.
        detail = open(7);
        assertEquals("已被他人下单", text(detail, R.id.add_button));
        assertEquals("该宝贝已被他人下单，对方未付款时您仍有机会购买", buy(detail));
        assertNull(nextStarted(detail));

        detail = open(6);
        assertEquals("已售出", text(detail, R.id.add_button));
        // Sold goods 6 shows 已售出 and its buy button is disabled.
        assertFalse(detail.findViewById(R.id.add_to_cart).isEnabled());

        // The seller's own goods: the server refuses and the detail stays.
        signIn("13900139000");
        // 13900139000 is the seller of goods 1.
        detail = open(1);
        assertEquals("不能购买自己寄卖的商品", buy(detail));
        assertNull(nextStarted(detail));
    }
}
