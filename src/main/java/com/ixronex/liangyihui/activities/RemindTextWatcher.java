/*
 * Text watcher on the remark box. Only afterTextChanged does any work: it rewrites the counter
 * after every edit.
 */
package com.ixronex.liangyihui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the character counter under the remark box in step with the text, as "typed/limit".
 */
class RemindTextWatcher implements TextWatcher {
    /**
     * Same as android:maxLength of remind_text in order_remind_screen.
     */
    static final int MAX_LENGTH = 100;

    final OrderRemindActivity activity;

    RemindTextWatcher(OrderRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * s.length() counts UTF-16 chars, so 12 typed characters show as 12/100. The other two
     * callbacks stay empty because only the final text is needed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.remindCountText.setText(s.length() + "/" + MAX_LENGTH);
    }
}
