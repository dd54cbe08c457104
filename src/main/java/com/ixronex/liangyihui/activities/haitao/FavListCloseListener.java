/*
 * Closes the screen that hosts a favourites list fragment by finishing the fragment's activity
 * when the view is clicked.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class FavListCloseListener implements View.OnClickListener {
    final HtSpuFavListFragment fragment;

    FavListCloseListener(HtSpuFavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
       // finish() ends the whole host screen.
       fragment.getActivity().finish();
    }
}
