/*
 * A FrameLayout with no added behavior; each constructor just passes its arguments to the matching
 * FrameLayout constructor.
 */
package com.ixronex.liangyihui.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PopoverContainer extends FrameLayout {
	public PopoverContainer(Context context) {
		super(context);
	}

	public PopoverContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopoverContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
