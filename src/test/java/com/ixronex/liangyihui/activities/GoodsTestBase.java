/*
 * Helpers for goods-screen tests built on AppTest. route starts the main screen, feeds a parsed
 * jump target to PayHelper and starts whatever activity that asked for. started checks the class
 * of that next started intent. waitText and assertIds poll the view tree or a grid's adapter for
 * up to five seconds. clickCell finds a goods cell in a list laid out two cells per row. All of
 * them lean on AppTest's start, nextStarted, waitFor and texts.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.model.JumpTarget;
import com.ixronex.liangyihui.utils.PayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the tests of the goods screens share: the jump router, the goods grids and clicks.
 */
public abstract class GoodsTestBase extends AppTest {

    /** Starts the screen the jump router opens for a target (JSON, ' for "), from the main screen. */
    static <T extends Activity> T route(Class<T> type, String target) {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        // Single quotes let a target be written inside a Java string literal; for example
        // {'action':'x'} becomes {"action":"x"} before it is parsed.
        new PayHelper().navigate(main, JumpTarget.parse(target.replace('\'', '"')), false);
        return start(type, started(main, type));
    }

    /** The activity the given one asked to start, which must be of the given type. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = nextStarted(from);
        // When nothing was started, the expected name is compared with null, so the failure
        // message shows the wanted class instead of a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Waits until the text is shown under the view. */
    static void waitText(final View root, final String text) throws Exception {
        assertTrue(text, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        }, 5000));
    }

    /** Waits until the grid holds the goods of the given ids, in that order. */
    static void assertIds(final SimpleGoodsGridFragment grid, Integer... expected) throws Exception {
        final List<Integer> want = Arrays.asList(expected);
        final List<Integer> ids = new ArrayList<Integer>();
        // The result of waitFor is not checked here; the assertEquals after it reports the last
        // ids read, so a timeout shows what the grid actually held.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ids.clear();
                // A null item list counts as empty, so polling goes on instead of throwing while
                // the adapter has no data yet.
                for (GoodsPage.GoodsBrief goods : grid.adapter.getItems() == null
                        ? new ArrayList<GoodsPage.GoodsBrief>() : grid.adapter.getItems()) {
                    ids.add(goods.id);
                }
                return ids.equals(want);
            }
        }, 5000);
        assertEquals(want, ids);
    }

    /** Clicks the goods cell at the given index among the laid-out rows of two. */
    static void clickCell(ListView list, int index) {
        int row = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only children holding a sell price view count as goods rows, so headers and footers
            // are skipped, and row++ advances only on those rows. Index 3 wants the second goods
            // row (3 / 2 = 1) and clicks child 3 % 2 * 2 = 2 of it; index 2 clicks child 0. Child
            // 1 is never clicked.
            if (child.findViewById(R.id.sell_price_text) != null && row++ == index / 2) {
                ((ViewGroup) child).getChildAt(index % 2 * 2).performClick();
                return;
            }
        }
        // Reached when fewer goods rows are laid out than the index needs, for example when the
        // cell lies beyond the rows currently attached to the list.
        throw new AssertionError("no cell " + index);
    }
}
