/*
 * Shows full-screen, zoomable images in a pager. The launching intent supplies an array of URLs
 * under "url_arrays" and a start index under "url_current_pos". Each page inflates a PhotoView and
 * loads its URL through the shared image loader, and a text view shows the position as
 * current/total.
 */
package com.ixronex.liangyihui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.views.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends BaseActivity {
	private ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);

		ImageView closeBtn = (ImageView) findViewById(R.id.close_button);
		closeBtn.setOnClickListener(new ImageDetailCloseListener(
				this));

		viewPager = (HackyViewPager) findViewById(R.id.view_pager);

		// Get intent data
		Intent intent = getIntent();
		// arrays must be present, since its length is read for the position text below.
		String[] arrays = intent.getStringArrayExtra("url_arrays");
		int pos = intent.getIntExtra("url_current_pos", 0);

		// Adapter
		viewPager.setAdapter(new ImagePagerAdapter(this, arrays));
		viewPager.setCurrentItem(pos);

		final TextView posText = (TextView) findViewById(R.id.pic_pos_text);
		// 1-based display, for example index 0 of three URLs shows "1/3".
		posText.setText(pos + 1 + "/" + arrays.length);

		viewPager.setOnPageChangeListener(new ImageDetailPageListener(this,
				posText, arrays));
	}

	/**
	 * Keeps no page cache: each instantiateItem inflates a fresh page and destroyItem removes it,
	 * and isViewFromObject works because the page view itself is the key object.
	 */
	static class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

		private final Context                 context;
		private final String[]                urls;
		private final ImageLoaderManager      imageLoader = ImageLoaderManager
				.getInstance();

		private LayoutInflater inflater;

		public ImagePagerAdapter(Context context, String[] arrays) {
			this.context = context;
			this.urls = arrays;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// A missing URL array gives an empty pager instead of a crash.
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public View createItemView(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(R.layout.image_detail_item,
					container, false);

			PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.image_thumbnail);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading_bar);

			// The spinner and the image view go to the loading listener, which receives load
			// events for this page.
			imageLoader.displayLargeImage(urls[position], imageView,
					new ImageDetailLoadingListener(this, imageView,
							spinner));

			// PagerAdapter requires instantiateItem to add the page to the container itself; the
			// same view is returned as the key object.
			container.addView(imageLayout);
			return imageLayout;
		}
	}
}
