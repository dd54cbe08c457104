/*
 * Callback interface with one method for confirming and one for cancelling.
 */
package com.ixronex.liangyihui.activities.a;

public interface DialogListener {
    void onConfirm();

    void onCancel();
}
