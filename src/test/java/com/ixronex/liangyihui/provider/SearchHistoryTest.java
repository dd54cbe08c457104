/*
 * Works the home search panel through the main screen held in the main field, which each test sets
 * by starting TabMainActivity before it calls any helper. openSearch taps the search box and
 * returns the panel list's texts. search types a keyword, fires the search action and returns the
 * next started intent. history strips the header and clear label and sorts what remains.
 */
package com.ixronex.liangyihui.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.search.SearchResultActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 56: the search history of the home search panel.
 */
public class SearchHistoryTest extends AppTest {

    /**
     * Set at the start of each test; the helpers read it, so they need a started screen.
     */
    private Activity main;

    /** Taps the home search box and returns the history entries shown. */
    private List<String> openSearch() throws Exception {
        main.findViewById(R.id.search_text_text_container).performClick();
        settle(100);
        return texts(main.findViewById(R.id.search_list));
    }

    private Intent search(String keyword) throws Exception {
        EditText box = (EditText) main.findViewById(R.id.search_edit_text);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(50);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void searchesAreKeptAndCanBeRepeatedOrCleared() throws Exception {
        main = start(TabMainActivity.class, new Intent());
        settle(500);
        // With no history the list shows nothing at all, not even its header or clear label.
        assertEquals(Arrays.asList(), openSearch());
        Intent result = search("  香奈儿 ");
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("香奈儿", result.getStringExtra("search_title"));

        // Once a keyword exists, the list reads header, keywords, then the clear label.
        assertEquals(Arrays.asList("搜索历史", "香奈儿", "清除搜索历史"), openSearch());
        ListView list = (ListView) main.findViewById(R.id.search_list);
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("香奈儿", shadowOf(main).getNextStartedActivity().getStringExtra("search_title"));

        openSearch();
        main.findViewById(R.id.btn).performClick();
        settle(50);
        // After clearing, the list is empty again, as it was at the start.
        assertEquals(Arrays.asList(), texts(list));
    }

    /** The keywords the search panel lists, in alphabetical order. */
    private List<String> history() throws Exception {
        List<String> shown = openSearch();
        // Drops the first and last entries, the header and the clear label, and sorts the rest so
        // the check ignores order; the sort compares strings, so k10 comes before k3.
        List<String> keywords = new ArrayList<String>(shown.subList(1, shown.size() - 1));
        Collections.sort(keywords);
        return keywords;
    }

    @Test
    public void historyKeepsTheSevenLatestKeywords() throws Exception {
        main = start(TabMainActivity.class, new Intent());
        // openSearch runs before each search, since search only types in the box and does not open
        // the panel.
        for (int i = 1; i <= 9; i++) {
            openSearch();
            search("k" + i);
        }
        assertEquals(Arrays.asList("k3", "k4", "k5", "k6", "k7", "k8", "k9"), history());
        // Searched again, k3 is kept once and becomes the latest: k4 goes next.
        search("k3");
        openSearch();
        search("k10");
        // Worked: after k3 is searched again it is the newest, so k10 pushes out k4, now the
        // oldest; sorted as strings, the list starts with k10.
        assertEquals(Arrays.asList("k10", "k3", "k5", "k6", "k7", "k8", "k9"), history());
    }
}
