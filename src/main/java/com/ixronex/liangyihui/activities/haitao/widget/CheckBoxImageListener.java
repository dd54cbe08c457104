package com.ixronex.liangyihui.activities.haitao.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.a.a.b.a.f;
import com.a.a.b.f.c;

/**
 * Replaces the checkbox icon once the image loader delivers a bitmap.
 */
class CheckBoxImageListener extends c {
	final CheckBoxView checkBox;

	CheckBoxImageListener(CheckBoxView checkBox) {
		super();
		this.checkBox = checkBox;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage, f loadInfo) {
		super.a(imageUri, view, loadedImage, loadInfo);
		System.out.println("setBitmapUrl*******************" + checkBox.getTitle() + ", " + (loadedImage == null));
		if (loadedImage != null) {
			// Sets the icon field directly, bypassing measure, so the view is not re-laid out for
			// the new icon.
			checkBox.icon = new BitmapDrawable(loadedImage);
			checkBox.invalidate();
		}
	}
}
