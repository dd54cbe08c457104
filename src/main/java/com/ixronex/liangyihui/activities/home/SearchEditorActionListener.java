/*
 * Turns the keyboard's search action on the keyword box into a call to SearchHelper.search with
 * the box's text.
 */
package com.ixronex.liangyihui.activities.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key searches the typed keyword.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchHelper helper;

    SearchEditorActionListener(SearchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Soft keyboard actions arrive with a null event, so a hardware enter press is matched by
        // key code, and only on key down so that one press searches once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            helper.search(view.getText().toString());
            // Consumed even when the keyword is empty and search does nothing.
            return true;
        }
        return false;
    }
}
