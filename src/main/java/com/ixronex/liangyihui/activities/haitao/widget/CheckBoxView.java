/*
 * A checkable view that draws an optional background drawable, an optional icon and a title to the
 * right of the icon. The icon comes either from attributes or from a URL passed to setBitmapUrl,
 * which CheckBoxImageListener fills in later. A click goes through performClick to toggle, whose
 * behaviour depends on the toggleable flag, and then on to setChecked. setChecked pushes the
 * checked state into the drawable state so the background drawable can reflect it. onMeasure and
 * onDraw size the icon by the same rule, so the measured size matches what is drawn.
 */
package com.ixronex.liangyihui.activities.haitao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ImageLoaderManager;

/**
 * 自定义CheckBox控件
 */
public class CheckBoxView extends View implements View.OnClickListener {
	private boolean checked;
	/**
	 * When false, a click can only check the view; unchecking has to come from setChecked.
	 */
	private boolean toggleable;

	// 背景
	private Drawable backgroundDrawable;
	/**
	 * Used only for the corners of the white ring drawn around the icon.
	 */
	private int cornerRadius;

	// 图标
	Drawable icon;
	/**
	 * Gap added on every side of the icon, inside the view's own padding.
	 */
	private int iconPadding;
	/**
	 * Zero means the icon's intrinsic size is used; otherwise the icon is drawn as an iconSize
	 * square.
	 */
	private int iconSize;
	/**
	 * Zero (transparent) means no fill is drawn behind the icon.
	 */
	private int backgroundColor;
	/**
	 * A non-null URL makes measure and draw reserve icon space before the bitmap has arrived.
	 */
	private String bitmapUrl;

	// 间距
	private int ringWidth;

	// 标题
	private String title;
	private int textSize;
	private int textColor;
	private int checkedTextColor;
	private int disabledTextColor;

	private CheckedChangeListener checkedChangeListener;
	private CheckedClickListener checkedClickListener;

	/**
	 * Merged into the drawable state by onCreateDrawableState while the view is checked.
	 */
	private int[] checkedStateSet = new int[] { android.R.attr.state_checked };
	private int[] enabledStateSet = new int[] { android.R.attr.state_enabled };

	/**
	 * Set by setChecked so that drawableStateChanged pushes the new state to the background
	 * drawable once.
	 */
	private boolean drawableStateDirty = false;
	/**
	 * Copy of the enabled flag returned by isEnabled, which toggle and the text colour read.
	 */
	private boolean enabled = true;

	private final Paint fillPaint = new Paint();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;

	/*
	 * interfaces
	 */
	public interface CheckedChangeListener {
		public void onCheckedChanged(CheckBoxView view, boolean isCheck);
	}

	public interface CheckedClickListener {
		public void onCheckedClick(CheckBoxView view);
	}

	public CheckBoxView(Context context) {
		this(context, null);
	}

	public CheckBoxView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		textPaint.setStyle(Paint.Style.FILL);
		// Attributes are read by raw index into the styleable, so the order of its declared
		// attributes must stay matched to these indexes.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CheckBoxView);
		if (ta != null) {
			icon = ta.getDrawable(0);
			iconSize = ta.getDimensionPixelSize(1, 0);
			backgroundColor = ta.getColor(2, 0);
			iconPadding = ta.getDimensionPixelOffset(3, 0);
			ringWidth = ta.getDimensionPixelOffset(4, 0);
			cornerRadius = ta.getDimensionPixelSize(5, 0);

			title = ta.getString(6);
			textSize = ta.getDimensionPixelSize(7, 0);
			textColor = ta.getColor(8,
					getResources().getColor(R.color.title_color));
			checkedTextColor = ta.getColor(9,
					getResources().getColor(R.color.red_color));

			toggleable = ta.getBoolean(11, false);
			backgroundDrawable = ta.getDrawable(10);

			disabledTextColor = ta.getColor(12, getResources()
					.getColor(R.color.ht_detail_choose_dis_title));
			textPaint.setTextSize(textSize);
			ta.recycle();
		}
		// Registering a listener makes the view clickable, so a tap reaches performClick and
		// therefore toggle.
		setOnClickListener(this);
	}

	/**
	 * A disabled view ignores clicks. A toggleable view flips its state and then notifies the
	 * click listener. Otherwise an unchecked view becomes checked without the click listener, and
	 * only a click on an already-checked view reaches the click listener.
	 */
	private void toggle() {
		if (!isEnabled())
			return;
		if (toggleable) {
			setChecked(!checked);
			if (checkedClickListener != null) {
				checkedClickListener.onCheckedClick(this);
			}
		} else {
			if (!checked) {
				setChecked(true);
			} else if (checkedClickListener != null) {
				checkedClickListener.onCheckedClick(this);
			}
		}
	}

	public boolean isChecked() {
		return this.checked;
	}

	/**
	 * @see android.view.View#drawableStateChanged()
	 */
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (backgroundDrawable != null && drawableStateDirty) {
			drawableStateDirty = false;
			backgroundDrawable.setState(getDrawableState());
			invalidate();
		}
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
	}

	/**
	 * @see android.view.View#onCreateDrawableState(int)
	 */
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot so that state_checked can be merged in without growing the
		// array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	/**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	protected void onDraw(Canvas canvas) {
		if (backgroundDrawable != null) {
			backgroundDrawable.setState(getDrawableState());
			backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
			backgroundDrawable.draw(canvas);
		}
		// Drawing starts inside the view's own padding.
		int offsetX = getPaddingLeft(), offsetY = getPaddingTop();
		if (icon != null || bitmapUrl != null) {
			int left = offsetX + iconPadding;
			int top = offsetY + iconPadding;
			int width = 0;
			int height = 0;
			if (iconSize == 0) {
				if (icon != null) {
					width = icon.getIntrinsicWidth();
					height = icon.getIntrinsicHeight();
				}
			} else {
				width = iconSize;
				height = iconSize;
			}

			// Draws a white rounded rectangle that extends ringWidth beyond the iconPadding inset;
			// for example, iconPadding 6, ringWidth 2 and a 24 px icon give the rectangle (4, 4,
			// 32, 32).
			if (ringWidth > 0) {
				int withRing = iconPadding - ringWidth;
				fillPaint.setColor(0xffffffff);
				RectF rect = new RectF(withRing, withRing, width + iconPadding
						* 2 - withRing, height + iconPadding * 2 - withRing);
				canvas.drawRoundRect(rect, cornerRadius, cornerRadius,
						fillPaint);
			}
			int right = left + width;
			int bottom = top + height;
			// The fill reaches one pixel past the icon on each side.
			if (backgroundColor != 0) {
				fillPaint.setColor(backgroundColor);
				canvas.drawRect(left - 1, top - 1, right + 1, bottom + 1,
						fillPaint);
			}
			// An icon that is only a URL with no iconSize has zero size, so nothing is drawn but
			// the text still shifts by iconPadding.
			if (width != 0 && height != 0) {
				if (icon != null) {
					icon.setBounds(left, top, right, bottom);
					icon.draw(canvas);
				}
			}
			// With paddingLeft 4, iconPadding 6 and a 24 px icon, left is 10 and the text starts
			// at 6 + 24 + 10 = 40.
			offsetX = iconPadding + width + left;
		}

		if (!TextUtils.isEmpty(title)) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setTextSize(textSize);

			// The checked colour wins over the disabled colour.
			if (isChecked()) {
				textPaint.setColor(checkedTextColor);
			} else {
				if (!isEnabled()) {
					textPaint.setColor(disabledTextColor);

				} else {
					textPaint.setColor(textColor);
				}
			}

			// Places the text roughly at the vertical centre: half the height plus the descent
			// plus 2 px.
			float baseline = textPaint.getFontMetrics().descent;
			canvas.drawText(title, offsetX, getHeight() / 2 + baseline + 2,
					textPaint);
		}
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: with zero padding, iconPadding 6, iconSize 24 and a title 50 px wide, the
		// result is 86 by 36.
		int measuredWidth = getPaddingLeft(), measuredHeight = getPaddingTop();

		// Measure ignores the measure specs; the icon block is sized as onDraw places it, so a
		// URL-only icon takes iconSize until its bitmap arrives.
		if (icon != null || bitmapUrl != null) {
			int width = 0;
			int height = 0;
			if (iconSize == 0) {
				if (icon != null) {
					width = icon.getIntrinsicWidth();
					height = icon.getIntrinsicHeight();
				}
			} else {
				width = iconSize;
				height = iconSize;
			}
			measuredWidth += iconPadding * 2 + width;
			measuredHeight += iconPadding * 2 + height;
		}

		if (!TextUtils.isEmpty(title)) {
			textPaint.setTextSize(textSize);
			// The float text width is truncated when it is added to the int.
			measuredWidth += textPaint.measureText(title, 0, title.length());
			// Once an icon block exists, its height alone sets the height and the text height is
			// ignored.
			if (icon == null && bitmapUrl == null) {
				measuredHeight += (textPaint.getFontMetrics().descent - textPaint
						.getFontMetrics().ascent);
			}
		}

		measuredWidth += getPaddingRight();
		measuredHeight += getPaddingBottom();
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * @see android.view.View#performClick()
	 */
	public boolean performClick() {
		// Toggles before the click listener runs, so that listener sees the new checked state.
		toggle();
		return super.performClick();
	}

	/**
	 * Stores the URL first so that measurement reserves icon space, then starts the load; the icon
	 * itself is set later by the listener callback.
	 */
	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
		ImageLoaderManager
				.getInstance()
				.loadImage(bitmapUrl, new CheckBoxImageListener(this));
	}

	public void setChecked(boolean checked) {
		// Repeating the same value does nothing and fires no listener.
		if (this.checked != checked) {
			// The flag must be set before refreshDrawableState, which calls drawableStateChanged.
			drawableStateDirty = true;
			this.checked = checked;
			refreshDrawableState();
			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(this, this.checked);
			}

			if (backgroundDrawable != null) {
				scheduleDrawable(backgroundDrawable, null, 0L);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		// Keeps the local enabled field in step with the platform flag, because isEnabled is
		// overridden to read the field.
		super.setEnabled(enabled);
		if (enabled != isEnabled())
			this.enabled = enabled;
	}

	public void setOnCheckedChangeListener(CheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	public void setOnCheckedClickListener(CheckedClickListener listener) {
		this.checkedClickListener = listener;
	}

	public void setTitle(String title) {
		// Only stores the title; it shows up at the next measure or draw pass.
		this.title = title;
	}
}
