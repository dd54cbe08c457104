/*
 * Lays out a centred column with a spinner above a line of text. Every state goes through show,
 * which toggles the spinner and sets the text. The empty and failed texts start from string
 * resources and can be replaced before the matching show call. The loading text always comes from
 * resources, and a new view starts in the loading state.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;

/**
 * The status a list shows while it has no rows: loading, empty or error. A click listener set
 * by the screen retries.
 */
public class EmptyStateView2 extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    private String emptyText;
    private String failedText;

    public EmptyStateView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16dp of padding on every side; half of it, 8dp, spaces the text below the spinner.
        int padding = DisplayUtils.dpToPx(context, 16);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.title_color));
        textView.setPadding(0, padding / 2, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Defaults that setEmptyText and setFailedText can replace.
        emptyText = context.getString(R.string.list_empty_none);
        failedText = context.getString(R.string.list_empty_failed);
        showLoading();
    }

    /**
     * Takes effect at the next showEmpty; text already on screen does not change.
     */
    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setFailedText(String text) {
        failedText = text;
    }

    /**
     * Back to the state a new view starts in, for a list that loads again.
     */
    public void reset() {
        showLoading();
    }

    public void showLoading() {
        show(true, getContext().getString(R.string.list_empty_loading));
    }

    public void showEmpty() {
        show(false, emptyText);
    }

    public void showError() {
        show(false, failedText);
    }

    protected void show(boolean loading, String text) {
        // GONE rather than INVISIBLE, so the text moves up into the spinner's space when nothing
        // is loading.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }
}
