/*
 * Closes the screen that hosts a list fragment by finishing the fragment's activity when the view
 * is clicked.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class ListCloseListener implements View.OnClickListener {
    final HtSpuListFragment fragment;

    ListCloseListener(HtSpuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      // finish() ends the whole host screen.
      fragment.getActivity().finish();
    }
}
