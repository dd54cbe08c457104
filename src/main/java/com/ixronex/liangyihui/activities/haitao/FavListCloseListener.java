package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

/**
 * Closes the activity that hosts the favourites list fragment.
 */
class FavListCloseListener implements View.OnClickListener {
    final HtSpuFavListFragment fragment;

    FavListCloseListener(HtSpuFavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
       // m() is used as the host activity here; finish() ends the whole screen.
       fragment.getActivity().finish();
    }
}
