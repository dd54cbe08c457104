/*
 * Keeps the page counter of the image pager in step with the selected page; scrolling and scroll
 * state changes are ignored.
 */
package com.ixronex.liangyihui.activities;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class ImageDetailPageListener implements ViewPager.OnPageChangeListener {
	final ImageDetailActivity activity;
	final TextView pageText;
	final String[] urls;

	ImageDetailPageListener(ImageDetailActivity activity, TextView pageText, String[] urls) {
		this.activity = activity;
		this.pageText = pageText;
		this.urls = urls;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so position 0 with 5 URLs reads "1/5"; the total comes from
		// the array passed in.
		pageText.setText(position + 1 + "/" + urls.length);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
