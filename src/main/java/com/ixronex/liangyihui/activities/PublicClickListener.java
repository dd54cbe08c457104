/*
 * Builds a web screen intent for a fixed page titled 发布闲置, with no goods id, and hands it to the
 * fragment's unlinkCallback rather than starting it here, so onUnlinkResult opens it.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

/**
 * "发布闲置" on the Me tab: the self-publish web page with no goods yet (editing a goods
 * opens the same page with its goods_id), after login if needed.
 */
class PublicClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    PublicClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(IntentFactory.createWebViewIntent(fragment.getActivity(),
                "http://store.example/order/self_publish/", "发布闲置"));
    }
}
