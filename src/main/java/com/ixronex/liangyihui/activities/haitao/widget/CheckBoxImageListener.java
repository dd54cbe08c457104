/*
 * Callback for a CheckBoxView's image load. When the image loader delivers a non-null bitmap, it
 * wraps the bitmap as the view's icon, replacing any icon set from attributes, and asks for a new
 * layout and a redraw.
 */
package com.ixronex.liangyihui.activities.haitao.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

class CheckBoxImageListener extends ImageLoaderManager.LoadedFromListener {
	final CheckBoxView checkBox;

	CheckBoxImageListener(CheckBoxView checkBox) {
		super();
		this.checkBox = checkBox;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadInfo) {
		super.onLoadingComplete(imageUri, view, loadedImage, loadInfo);
		// A null bitmap leaves the current icon untouched.
		System.out.println("setBitmapUrl*******************" + checkBox.getTitle() + ", " + (loadedImage == null));
		if (loadedImage != null) {
			// The new icon may change the measured size, so the view is laid out again.
			checkBox.icon = new BitmapDrawable(loadedImage);
			checkBox.requestLayout();
			checkBox.invalidate();
		}
	}
}
