/*
 * Builds an intent for HtSpuFavListActivity and hands it to the fragment's unlinkCallback instead
 * of starting it here, so onUnlinkResult decides how the favourites open.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.haitao.HtSpuFavListActivity;

/**
 * "海淘收藏" on the Me tab: the favourite haitao products, after login if needed.
 */
class HtFavClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    HtFavClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), HtSpuFavListActivity.class));
    }
}
