/*
 * Moves the brand list to the first row of the letter chosen on the pinyin index bar. Starting a
 * touch needs no action.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.views.PinyinIndexView;

class BrandListSideBarListener implements PinyinIndexView.OnLetterSelectedListener {
    final BrandListActivity activity;

    BrandListSideBarListener(BrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    public void onLetterChanged(int index, String letter) {
        // Only the first char of the letter is used as the section. A result of -1 means no brand
        // falls under it, and the list stays where it is.
        int position = this.activity.brandAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1)
            activity.listView.setSelection(position);
    }
}
