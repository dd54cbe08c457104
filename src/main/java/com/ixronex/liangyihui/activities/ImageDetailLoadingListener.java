/*
 * Loading callbacks for one page of the image detail pager. While an image loads, the photo view
 * is hidden if it still shows an old picture and the progress bar appears. On success the bar goes
 * away, the view is shown again and, unless the bitmap came from memory, it fades in.
 */
package com.ixronex.liangyihui.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

import uk.co.senab.photoview.PhotoView;

class ImageDetailLoadingListener extends ImageLoaderManager.LoadedFromListener {
	final PhotoView imageView;
	final ProgressBar progressBar;
	final ImageDetailActivity.ImagePagerAdapter adapter;
	ImageDetailLoadingListener(ImageDetailActivity.ImagePagerAdapter adapter, PhotoView imageView, ProgressBar progressBar) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// A view with no drawable stays visible, since there is nothing stale to hide.
		if (imageView.getDrawable() != null) {
			imageView.setVisibility(View.INVISIBLE);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadedFrom) {
		// The base class gets the result first, so whatever LoadedFromListener does with it runs
		// before the views change here.
		super.onLoadingComplete(imageUri, view, loadedImage, loadedFrom);
		// A null bitmap leaves the progress bar showing and the view as loading left it.
		if (loadedImage != null) {
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			imageView.setVisibility(View.VISIBLE);
			// Images from the memory cache appear at once; the others get the 300 ms effect from
			// FadeInBitmapDisplayer.
			if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
				FadeInBitmapDisplayer.animate(view, 300);
			}
		}
	}
}
