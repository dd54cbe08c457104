/*
 * Builds the address list's long-press context menu with a single "删除" entry. Its group, item id
 * and order are all 0, so item id 0 identifies the entry when a selection is handled.
 */
package com.ixronex.liangyihui.activities;

import android.view.ContextMenu;
import android.view.View;

class AddressListContextMenuListener implements View.OnCreateContextMenuListener {
    final AddressListActivity activity;

    AddressListContextMenuListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu,
            View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "删除");
    }
}
