/*
 * Starts SellActivity from the goods grid fragment on a tap, with no extras and not for a result,
 * so every tap opens the same screen.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The header picture of the goods tab invites the user to consign goods: it opens the sell intro.
 */
class HeaderClickListener implements View.OnClickListener {
    final GoodsGridFragment fragment;

    HeaderClickListener(GoodsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SellActivity.class));
    }
}
