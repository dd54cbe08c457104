/*
 * Builds a button's background and text colors from a few color fields. The background is a pair
 * of rounded-rectangle GradientDrawables combined in a StateListDrawable, and the text uses a
 * matching ColorStateList. Constructors fill the color, radius, alpha and stroke fields from
 * resource defaults or from the BasicButton styleable, then refreshAppearance turns those fields
 * into drawables. Disabled and pressed states share the "pressed" colors, which default to the
 * normal colors with alpha scaled by disabledAlpha. Subclasses can change the radius through
 * getButtonRadiusResource, getRadius and updateCornerRadius.
 */
package com.ixronex.liangyihui.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.utils.ViewUtils;

public class BasicButton extends Button {

	private float cornerRadius;
	private float disabledAlpha;
	private GradientDrawable pressedBackground;
	private GradientDrawable normalBackground;
	private int normalTextColor;
	private int normalBackgroundColor;
	private int pressedTextColor;
	private int pressedBackgroundColor;
	private int strokeWidth;

	public BasicButton(Context context) {
		super(context);

		// -1 means no radius was read; this constructor leaves it at -1 and passes it to
		// updateCornerRadius unchanged.
		cornerRadius = -1;
		disabledAlpha = 0.4f;
		normalTextColor = getResources().getColor(R.color.basic_button_default_text_normal);
		normalBackgroundColor = getResources().getColor(R.color.basic_button_default_bg_normal);
		ColorDrawable tc = new ColorDrawable(normalTextColor);
		// Scales the text color's alpha by disabledAlpha and leaves RGB unchanged.
		tc.setAlpha((int) (disabledAlpha * 255 * tc.getAlpha() / 255));
		pressedTextColor = tc.getColor();
		// The same drawable is reused, so the second dimming is applied to the background color.
		tc.setColor(normalBackgroundColor);
		tc.setAlpha((int) (disabledAlpha * 255 * tc.getAlpha() / 255));
		pressedBackgroundColor = tc.getColor();
		strokeWidth = 0;
		refreshAppearance();
	}

	public BasicButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = -1;
		disabledAlpha = 0.4f;

		loadAttributes(attrs);
	}

	public BasicButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cornerRadius = -1;
		disabledAlpha = 0.4f;

		loadAttributes(attrs);
	}

	protected int getButtonRadiusResource() {
		return R.dimen.basic_button_radius;
	}

	protected float getRadius() {
		return cornerRadius;
	}

	/**
	 * Only the alpha channel is scaled, to about disabledAlpha of its value; RGB stays the same.
	 */
	private int dimmedColor(int source) {
		ColorDrawable tc = new ColorDrawable(source);
		tc.setAlpha((int) (tc.getAlpha() * disabledAlpha));
		return tc.getColor();
	}

	private void readTypedArray(TypedArray styleAttributes) {
		// The numeric indexes are positions in the BasicButton styleable array and must match its
		// attribute order.
		disabledAlpha = styleAttributes.getFloat(7, 0.4f);

		normalBackgroundColor = styleAttributes.getColor(1,
				getResources().getColor(R.color.basic_button_default_bg_normal));
		if (styleAttributes.hasValue(2)) {
			pressedBackgroundColor = styleAttributes.getColor(2, 0);
		} else {
			pressedBackgroundColor = dimmedColor(normalBackgroundColor);
		}

		// The normal text color comes from the text colors the superclass set up from XML, not
		// from a BasicButton attribute.
		normalTextColor = getTextColors().getDefaultColor();
		if (styleAttributes.hasValue(3)) {
			pressedTextColor = styleAttributes.getColor(3, 0);
		} else {
			pressedTextColor = dimmedColor(normalTextColor);
		}

		strokeWidth = styleAttributes.getDimensionPixelSize(6, 0);
	}

	private void loadAttributes(AttributeSet attrs) {
		if (attrs != null) {
			// With null attrs nothing is read, so the color and stroke fields keep their Java
			// default of 0 when refreshAppearance runs.
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BasicButton);
			if (ta != null) {
				try {
					// The fallback radius comes from getButtonRadiusResource, which subclasses may
					// override.
					cornerRadius = ta.getDimension(0, getResources().getDimension(
							getButtonRadiusResource()));
					readTypedArray(ta);
				} finally {
					// Recycling in finally returns the TypedArray even if reading an attribute
					// throws.
					ta.recycle();
				}
			}
		}

		refreshAppearance();
	}

	/**
	 * Each call creates new drawables and a new text color list, replacing the current background
	 * and text colors.
	 */
	public void refreshAppearance() {
		pressedBackground = new GradientDrawable();
		pressedBackground.setShape(GradientDrawable.RECTANGLE);
		pressedBackground.setColor(pressedBackgroundColor);

		normalBackground = new GradientDrawable();
		normalBackground.setShape(GradientDrawable.RECTANGLE);
		normalBackground.setColor(normalBackgroundColor);

		updateCornerRadius();

		// The border uses the text colors, so it dims along with the text when pressed or
		// disabled.
		if (strokeWidth > 0) {
			normalBackground.setStroke(strokeWidth, normalTextColor);
			pressedBackground.setStroke(strokeWidth, pressedTextColor);
		}

		// A StateListDrawable uses the first entry that matches, so disabled is checked before
		// pressed and the empty set must come last as the fallback.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { -android.R.attr.state_enabled }, pressedBackground);
		background.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
		background.addState(new int[] {}, normalBackground);
		ViewUtils.setBackground(this, background);

		// Same order as the background: disabled, then pressed, then default.
		int[][] states = new int[3][];
		states[0] = new int[] { -android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_pressed };
		states[2] = new int[] {};
		int[] colors = new int[3];
		colors[0] = pressedTextColor;
		colors[1] = pressedTextColor;
		colors[2] = normalTextColor;
		ColorStateList tcs = new ColorStateList(states, colors);
		setTextColor(tcs);
	}

	protected void updateCornerRadius() {
		float radius = getRadius();
		pressedBackground.setCornerRadius(radius);
		normalBackground.setCornerRadius(radius);
	}
}
