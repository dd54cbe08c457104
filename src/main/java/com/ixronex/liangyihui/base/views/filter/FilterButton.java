/*
 * A checkable filter tab that draws itself. onDraw centers a short text label, colored by the
 * checked state, then draws an optional icon offset from the label's center. Styling comes from
 * the FilterButton styleable, and the size is simply the measure spec sizes. A click goes through
 * performClick to toggle, which flips the checked state. Adding state_checked to the drawable
 * state lets the icon show a checked look, and the checked-change listener is notified. The key
 * string is stored for callers and is not used in drawing.
 */
package com.ixronex.liangyihui.base.views.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixronex.liangyihui.R;

public class FilterButton extends View implements View.OnClickListener {

	public static interface OnTapListener {
		public void onTap(FilterButton v);
	}

	public static interface OnCheckedChangeListener {
		public void onCheckedChanged(FilterButton btn, boolean checked);
	}

	private Paint textPaint;
	private String text;
	private int textSize;
	private Drawable icon;
	private int iconSpacing;
	private int textColor;
	private int checkedTextColor;
	private float textWidth;
	private OnTapListener tapListener;
	private boolean checked;
	private String key;
	/**
	 * Set by setChecked so that drawableStateChanged pushes the new state to the icon only after a
	 * checked change.
	 */
	private boolean needsStateUpdate = false;
	/**
	 * Merged into the drawable state in onCreateDrawableState while the button is checked.
	 */
	private int[] checkedStateSet = { android.R.attr.state_checked };
	private OnCheckedChangeListener checkedListener;

	public FilterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.setStyle(Paint.Style.FILL);
		// With null attrs each value falls back to its default, so the text becomes an empty
		// string and the text size is 0.
		TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.FilterButton);
		if (tta != null) {
			textSize = tta.getDimensionPixelSize(0, 0);
			iconSpacing = tta.getDimensionPixelSize(1, 0);

			String title = tta.getString(2);
			textColor = tta.getColor(3,
					getResources().getColor(R.color.title_color));
			checkedTextColor = tta.getColor(4,
					getResources().getColor(R.color.red_color));
			icon = tta.getDrawable(5);

			textPaint.setTextSize(textSize);
			// setText needs a non-null string because it reads its length.
			setText(title != null ? title : "");
			tta.recycle();
		}
		// The click listener is this view and its onClick is empty; the toggle happens in
		// performClick.
		setOnClickListener(this);
	}

	public FilterButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FilterButton(Context context) {
		this(context, null, 0);
	}

	private void drawText(Canvas canvas) {
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(textSize);
		if (this.isChecked()) {
			textPaint.setColor(checkedTextColor);
		} else {
			textPaint.setColor(textColor);
		}
		// textWidth is stored for drawIcon, so drawText must run first in onDraw.
		textWidth = textPaint.measureText(getText(), 0, getText().length());
		// Ascent is negative, so this is descent minus the ascent's size; e.g. ascent -20 and
		// descent 5 in a 100px view give baseline y = 57.5, which centers the glyphs vertically.
		float textHeight = textPaint.getFontMetrics().descent + textPaint.getFontMetrics().ascent;
		float x = (getWidth() - textWidth) / 2f;
		float y = (getHeight() - textHeight) / 2f;
		canvas.drawText(getText(), x, y, textPaint);
	}

	private void drawIcon(Canvas canvas) {
		if (icon != null) {

			int height = icon.getIntrinsicHeight();
			int width = icon.getIntrinsicWidth();
			// Icon sits right of the centered text
			int left = (getWidth() - width) / 2 + (int) (textWidth / 2f) + iconSpacing;
			int top = (getHeight() - height) / 2;
			icon.setState(getDrawableState());
			icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + height);
			icon.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec sizes are used as given, so the button fills whatever space the parent offers and
		// never sizes to its text.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// Labels longer than 7 characters are cut to their first 7, e.g. "Everything" becomes
		// "Everyth".
		if (text.length() > 7) {
			this.text = text.substring(0, 7);
		} else {
			this.text = text;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawText(canvas);
		drawIcon(canvas);
	}

	private void toggle() {
		if (!checked) {
			setChecked(true);
		} else {
			setChecked(false);
			if (tapListener != null) {
				tapListener.onTap(this);
			}
		}
	}

	public boolean isChecked() {
		return this.checked;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (icon == null) {
			return;
		}
		if (needsStateUpdate) {
			needsStateUpdate = false;
			int[] myDrawableState = getDrawableState();
			icon.setState(myDrawableState);
			invalidate();
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so state_checked can be merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	public void setChecked(boolean checked) {
		// Only a real change does anything; needsStateUpdate is set before refreshDrawableState so
		// the drawableStateChanged call that follows applies the new state to the icon.
		if (this.checked != checked) {
			needsStateUpdate = true;
			this.checked = checked;
			refreshDrawableState();
			if (checkedListener != null) {
				// The listener runs after the field and drawable state are already updated.
				checkedListener.onCheckedChanged(this, this.checked);
			}
			if (icon != null) {
				scheduleDrawable(icon, null, 0);
			}
		}
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

	@Override
	public int getPaddingBottom() {
		// Both paddings come from dimension resources and replace any padding set on the view.
		return getResources().getDimensionPixelSize(R.dimen.bottom_tab_padding_down);
	}

	@Override
	public int getPaddingTop() {
		return getResources().getDimensionPixelSize(R.dimen.bottom_tab_padding_up);
	}

	@Override
	public boolean performClick() {
		// The checked state changes before the registered click listener runs.
		toggle();
		return super.performClick();
	}

	@Override
	public void onClick(View view) {

	}
}
