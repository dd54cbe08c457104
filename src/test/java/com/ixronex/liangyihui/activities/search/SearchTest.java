/*
 * Tests the home search panel of the main screen and the result screen it opens. search opens the
 * panel, types a keyword, fires the keyboard's search action and returns the intent the main
 * screen asked for, if any. history reads the panel list's texts minus the header and clear
 * labels. The results screen is started from the returned intent, and the history tests cover
 * trimming, blank input, the cap of seven keywords and clearing.
 */
package com.ixronex.liangyihui.activities.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Keyword search from the home search box: the results, their pages and the search history.
 */
public class SearchTest extends AppTest {

    @Test
    public void searchBoxOpensPagedResultsAndRemembersTheKeyword() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        // The keyword is padded with spaces, which are trimmed, so the extra is c.
        Intent search = search(main, " c ");
        assertEquals("c", search.getStringExtra("search_title"));
        // A search that starts a screen also closes the panel.
        assertFalse(main.findViewById(R.id.search_layout).isShown());

        final SearchResultActivity results = start(SearchResultActivity.class, search);
        // The first page ends before 蓝气球机械腕表, which appears only after scrolling to the last row
        // loads the next page.
        waitForText(results, "小号斜挎单肩包");
        List<String> shown = texts(results.getWindow().getDecorView());
        assertTrue(shown.contains("\"c\"的搜索结果"));
        assertTrue(shown.containsAll(Arrays.asList("经典菱格链条单肩包", "马车标手提包", "粗花呢短大衣")));
        assertFalse(shown.contains("蓝气球机械腕表"));
        ListView list = (ListView) ((PullToRefreshListView) results.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        waitForText(results, "蓝气球机械腕表");
        // First-page items are still there after the next page arrives, so pages are appended
        // rather than replaced.
        assertTrue(texts(results.getWindow().getDecorView()).contains("经典菱格链条单肩包"));

        // The history shows the keyword; a tap on it searches again; back closes the panel.
        main.findViewById(R.id.search_text_text_container).performClick();
        assertEquals(Arrays.asList("c"), history(main));
        ListView historyList = (ListView) main.findViewById(R.id.search_list);
        // Position 1, because position 0 holds the 搜索历史 header.
        historyList.performItemClick(historyList.getChildAt(1), 1, 0);
        assertEquals("c", nextStarted(main).getStringExtra("search_title"));
        main.findViewById(R.id.search_text_text_container).performClick();
        // Back with the panel open closes the panel instead of finishing the main screen.
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.search_layout).isShown());
        assertFalse(main.isFinishing());
    }

    @Test
    public void blankKeywordIsIgnoredAndNoMatchSaysSo() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        // Three spaces trim to nothing: no screen is asked for, the panel stays open and no
        // history is saved.
        assertNull(search(main, "   "));
        assertTrue(main.findViewById(R.id.search_layout).isShown());
        assertEquals(0, history(main).size());

        SearchResultActivity results = start(SearchResultActivity.class, search(main, "zzz"));
        // zzz matches nothing on the server, so the result screen shows its empty text.
        waitForText(results, "搜索结果为空");
    }

    @Test
    public void historyKeepsTheSevenLatestKeywordsOnceEachAndClears() throws Exception {
        TabMainActivity main = start(TabMainActivity.class, new Intent());
        // Nine keywords, k1 to k9, against a cap of seven: k1 and k2 drop out.
        for (int i = 1; i <= 9; i++) {
            search(main, "k" + i);
        }
        // Searching k5 again keeps it once, so the count stays at seven and no other keyword is
        // dropped.
        search(main, "k5");
        main.findViewById(R.id.search_text_text_container).performClick();
        List<String> kept = history(main);
        assertEquals(7, kept.size());
        assertTrue(kept.containsAll(Arrays.asList("k3", "k4", "k5", "k6", "k7", "k8", "k9")));

        // btn is the clear control; after clearing, the list is empty and btn itself is no longer
        // shown.
        main.findViewById(R.id.btn).performClick();
        settle(100);
        assertEquals(0, history(main).size());
        assertFalse(main.findViewById(R.id.btn).isShown());
    }

    /**
     * Opens the search panel, types the keyword and presses the keyboard's search key; the
     * screen this asks for, or null.
     */
    private static Intent search(TabMainActivity main, String keyword) throws Exception {
        main.findViewById(R.id.search_text_text_container).performClick();
        EditText edit = (EditText) main.findViewById(R.id.search_edit_text);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(50);
        // Null when the keyword was refused, as it is for a blank one.
        return nextStarted(main);
    }

    /** The keywords the open search panel lists. */
    private static List<String> history(TabMainActivity main) throws Exception {
        settle(50);
        List<String> shown = texts(main.findViewById(R.id.search_list));
        // removeAll drops the header and clear labels wherever they occur, leaving only the
        // keywords.
        shown.removeAll(Arrays.asList("搜索历史", "清除搜索历史"));
        return shown;
    }

    private static void waitForText(final SearchResultActivity screen, final String text) throws Exception {
        assertTrue(text, waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(screen.getWindow().getDecorView()).contains(text);
            }
        }, 3000));
    }
}
