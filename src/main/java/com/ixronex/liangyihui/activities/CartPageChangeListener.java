/*
 * Page listener for the cart pager that keeps the two title buttons and the pages' edit state in
 * step with paging; scroll progress itself is ignored.
 */
package com.ixronex.liangyihui.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the title switch (闲置 / 海淘) on the page shown, and takes a page out of edit mode when the
 * user starts dragging away from it or another page comes up.
 */
class CartPageChangeListener implements ViewPager.OnPageChangeListener {
    final CartPagerFragment fragment;

    CartPageChangeListener(CartPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 selects xzButton and position 1 selects htButton, so with two pages exactly
        // one button is selected.
        fragment.xzButton.setSelected(position == 0);
        fragment.htButton.setSelected(position == 1);
        fragment.notifyFragmentHidden();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Leaving edit mode when the drag starts, and not only on selection, also covers a drag
        // that settles back on the same page.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.notifyFragmentHidden();
        }
    }
}
