/*
 * On click, opens the fragment's charityInfo web page in a web view screen titled with its
 * webTitle.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

class ListLinkClickListener implements View.OnClickListener {
    final HtSpuListFragment fragment;

    ListLinkClickListener(HtSpuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing URL makes the
        // click do nothing.
        if (!TextUtils.isEmpty(fragment.charityInfo.webUrl)) {
            Intent intent = IntentFactory.createWebViewIntent(fragment.getActivity(), fragment.charityInfo.webUrl, fragment.charityInfo.webTitle);
            fragment.startActivity(intent);
        }
    }
}
