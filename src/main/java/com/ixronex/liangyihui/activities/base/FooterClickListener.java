/*
 * Footer click handler: each tap calls the fragment's loadMore(), which applies its own guards
 * against duplicate requests.
 */
package com.ixronex.liangyihui.activities.base;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final ListContractFragment fragment;

    FooterClickListener(ListContractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMore();
    }
}
