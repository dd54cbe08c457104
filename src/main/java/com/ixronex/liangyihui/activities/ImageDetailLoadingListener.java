package com.ixronex.liangyihui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.a.a.b.a.f;
import com.a.a.b.c.b_2;
import com.a.a.b.f.c;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows a progress bar while an image loads and hides it once a bitmap arrives.
 */
class ImageDetailLoadingListener extends c {
	final PhotoView imageView;
	final ProgressBar progressBar;
	final ImageDetailActivity.ImagePagerAdapter adapter;
	ImageDetailLoadingListener(ImageDetailActivity.ImagePagerAdapter adapter, PhotoView imageView, ProgressBar progressBar) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public void a(String imageUri, View view) {
		// An image already on screen is hidden so the old picture does not show during the new
		// load.
		if (imageView.getDrawable() != null) {
			imageView.setVisibility(View.INVISIBLE);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage, f loadedFrom) {
		super.a(imageUri, view, loadedImage, loadedFrom);
		// A null bitmap leaves the progress bar visible.
		if (loadedImage != null) {
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			// Images from the memory cache appear at once; the others get the 300 ms effect from
			// b_2.a.
			if (loadedFrom != f.MEMORY_CACHE) {
				b_2.a(view, 300);
			}
		}
	}
}
