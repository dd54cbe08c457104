/*
 * Drives the home tab of the main screen against the test server: the feed's blocks and their
 * texts, the popup fragment tagged home_popup, where block and row clicks lead, and pull to
 * refresh. A failed load is simulated by pointing the liangyihui.api.server system property at a
 * path under it, and a feed with no banners by clearing the server's tabs. Both changes are undone
 * in finally blocks so later tests see the normal server. pullDown feeds raw touch events to the
 * pull-to-refresh view, and waitForText polls the decor view's texts for up to 3000 ms.
 */
package com.ixronex.liangyihui.activities.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.GoodsAlbumActivity;
import com.ixronex.liangyihui.activities.HotcateGridActivity;
import com.ixronex.liangyihui.activities.RecoveryListActivity;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home feed: its blocks from the server, where their items lead, and the one-off popup.
 */
public class HomeFeedTest extends AppTest {

    @Test
    public void feedShowsItsBlocksItemsOpenTheirScreensAndThePopupShowsOnce() throws Exception {
        final TabMainActivity main = start(TabMainActivity.class, new Intent());
        // 热门分类 is taken as the sign that the feed has loaded before the other texts are checked.
        waitForText(main, "热门分类");
        List<String> shown = texts(main.getWindow().getDecorView());
        for (String text : new String[]{"包袋专场", "回收估价", "为你推荐", "羊绒针织开衫", "￥2980", "限时特卖", "苹果设备", "热门品牌"}) {
            // The text itself is the failure message, so a failure names the missing block.
            assertTrue(text, shown.contains(text));
        }

        // The popup is looked up by its tag; if it is absent, the next line throws and the test
        // fails.
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("home_popup");
        popup.getView().findViewById(R.id.thumb).performClick();
        Intent album = nextStarted(main);
        assertEquals(GoodsAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The popup's image asks for the album screen with alias autumn.
        assertEquals("autumn", album.getStringExtra("alias"));
        settle(100);
        // After the tap and a 100 ms settle, the popup fragment is gone.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("home_popup"));

        // Block entries are clicked by their layout ids rather than by their text.
        main.findViewById(R.id.layout_3).performClick();
        assertEquals(RecoveryListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.hot_layout_5).performClick();
        assertEquals(HotcateGridActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The pull-to-refresh wrapper holds the real ListView, and the selection is set on that
        // inner list.
        ListView list = (ListView) ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
        list.setSelection(1);
        settle(100);
        // After scrolling to position 1 the 羊绒与大衣 block is laid out; the second child of the first
        // row of its inner list asks for goods detail 4.
        assertTrue(texts(list).contains("羊绒与大衣"));
        ViewGroup row = (ViewGroup) ((ViewGroup) list.findViewById(R.id.inner_list)).getChildAt(0);
        row.getChildAt(1).performClick();
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("key_goods_id", 0));

        // A pull loads the feed again; the popup stays closed within this start of the app.
        list.setSelection(0);
        settle(100);
        pullDown(main.findViewById(R.id.list));
        // Checked right after the release: the header reads 正在刷新... while the reload runs and must
        // return to 下拉刷新 within 3000 ms once it ends.
        assertTrue(texts(main.findViewById(R.id.list)).contains("正在刷新..."));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(main.findViewById(R.id.list)).contains("下拉刷新");
            }
        }, 3000));
        settle(200);
        // Still absent after the reload, so the popup shows at most once per start of the app.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("home_popup"));
    }

    @Test
    public void failedLoadIsToldAndAPullLoadsTheFeed() throws Exception {
        // Keeps the server base so it can be restored; appending gone/ makes every request during
        // this start miss.
        String api = System.getProperty("liangyihui.api.server");
        System.setProperty("liangyihui.api.server", api + "gone/");
        TabMainActivity main;
        try {
            main = start(TabMainActivity.class, new Intent());
            waitForText(main, "加载失败，点击重试");
            assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("liangyihui.api.server", api);
        }
        // The screen was started under the broken address; the pull loads the feed from the
        // restored one.
        pullDown(main.findViewById(R.id.list));
        waitForText(main, "热门分类");
        // The popup appears after the first successful load, even when an earlier load in this
        // start failed.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("home_popup"));
    }

    @Test
    public void feedWithoutBannersShowsTheRest() throws Exception {
        // The server's home map is changed in place, so a copy of its tabs is kept to put back
        // afterwards.
        List tabs = (List) server.home().get("tabs");
        List kept = new ArrayList(tabs);
        tabs.clear();
        try {
            TabMainActivity main = start(TabMainActivity.class, new Intent());
            waitForText(main, "热门分类");
            // With no tabs, the banner page indicator is GONE while the rest of the feed still
            // loads.
            assertEquals(View.GONE, main.findViewById(R.id.pager_indicate).getVisibility());
        } finally {
            tabs.addAll(kept);
        }
    }

    private static void waitForText(final TabMainActivity main, final String text) throws Exception {
        assertTrue(text, waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(main.getWindow().getDecorView()).contains(text);
            }
        }, 3000));
    }

    /**
     * A finger drags the list down from its top and lets go.
     */
    private static void pullDown(View view) {
        // One timestamp serves for the down, the moves and the up events.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Moves in 60 px steps from 60 to 900, fifteen events, so the drag passes through the
        // positions in between instead of jumping.
        for (int y = 60; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 900, 0));
    }
}
