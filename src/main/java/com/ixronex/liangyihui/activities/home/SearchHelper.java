/*
 * Binds the search panel's views once, in the constructor, so the activity's content must already
 * hold them. Opening the panel re-queries the history content provider into a SimpleCursorAdapter.
 * Typing a keyword, tapping a history row or pressing the keyboard's search key all end in search,
 * which saves the keyword, hides the panel and starts the result screen. The listener classes
 * beside it only forward to its package-private methods.
 */
package com.ixronex.liangyihui.activities.home;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.search.SearchResultActivity;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.provider.SearchHistoryColumns;
import com.ixronex.liangyihui.provider.SearchHistoryProvider;

/**
 * The search panel over the main screen (search_layout in tab_main_screen): a keyword box and the
 * search history. A search is saved to the history and opens SearchResultActivity.
 */
public class SearchHelper {

    final BaseActivity activity;
    private final View searchLayout;
    private final EditText editText;
    private final View historyTitle;
    private final View clearButton;
    private final SimpleCursorAdapter adapter;

    public SearchHelper(BaseActivity activity) {
        this.activity = activity;
        searchLayout = activity.findViewById(R.id.search_layout);
        editText = (EditText) activity.findViewById(R.id.search_edit_text);
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        activity.findViewById(R.id.right_text).setOnClickListener(new SearchCancelClickListener(this));

        ListView listView = (ListView) activity.findViewById(R.id.search_list);
        View header = View.inflate(activity, R.layout.home_list_search_header, null);
        historyTitle = header.findViewById(R.id.title);
        // Added with isSelectable false so taps on the title row are not item clicks; the list
        // position still counts this row, and SearchHistoryItemClickListener subtracts it.
        listView.addHeaderView(header, null, false);
        View footer = View.inflate(activity, R.layout.home_list_search_footer, null);
        clearButton = footer.findViewById(R.id.btn);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        listView.addFooterView(footer, null, false);

        // Starts with no cursor, which refreshHistory supplies. Flags 0 means the adapter does not
        // watch the cursor for changes, so the list updates only through refreshHistory.
        adapter = new SimpleCursorAdapter(activity, R.layout.search_history_list_item, null,
                new String[]{SearchHistoryColumns.titleColumn.name}, new int[]{R.id.title}, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    }

    public void showSearch() {
        // Re-read first so the list matches the stored history before the panel appears.
        refreshHistory();
        searchLayout.setVisibility(View.VISIBLE);
        editText.requestFocus();
        activity.showSoftKeyboard(editText);
    }

    /**
     * Closes the panel when it is open; true when the back press was used for that.
     */
    public boolean handleBack() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
            return true;
        }
        return false;
    }

    void hideSearch() {
        activity.hideSoftKeyboard();
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * An empty keyword does nothing; any other is trimmed, saved and searched.
     */
    void search(String keyword) {
        // For example "  tea " becomes "tea", while "   " trims to nothing and is ignored.
        keyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Saved before the panel closes and the result screen opens, so the keyword is in the
        // history the next time the panel is shown.
        SearchHistoryProvider.saveSearch(activity, keyword);
        hideSearch();
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("search_title", keyword);
        activity.startActivity(intent);
    }

    void searchHistoryAt(int position) {
        Cursor cursor = adapter.getCursor();
        // moveToPosition is false for an index outside the cursor, so a stray position does
        // nothing.
        if (cursor != null && cursor.moveToPosition(position)) {
            String title = cursor.getString(cursor.getColumnIndex(SearchHistoryColumns.titleColumn.name));
            // The box then shows the chosen keyword; search trims it and saves it again.
            editText.setText(title);
            search(title);
        }
    }

    void clearHistory() {
        SearchHistoryProvider.clearHistory(activity);
        refreshHistory();
    }

    /**
     * Reads the history again; its title and the clear button only show when there is some.
     */
    private void refreshHistory() {
        Cursor cursor = activity.getContentResolver().query(SearchHistoryProvider.contentUri,
                null, null, null, null);
        // changeCursor closes the previous cursor, so each refresh leaves only the newest one
        // open.
        adapter.changeCursor(cursor);
        // A null cursor from the query is treated like an empty history.
        int visibility = cursor != null && cursor.getCount() > 0 ? View.VISIBLE : View.GONE;
        historyTitle.setVisibility(visibility);
        clearButton.setVisibility(visibility);
    }
}
