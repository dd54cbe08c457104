/*
 * Draws a bottom tab as a TextView with a top compound drawable and its own checked state. The
 * constructor reads the TabView attributes, builds a two-state text colour and, when no drawable
 * is given, two coloured dots. setChecked feeds the state into onCreateDrawableState, so both the
 * colour and the icon switch. onDraw paints the badge after the text and icon: either a circle
 * with the count or, while the count is 0 or less, an optional plain dot.
 */
package com.ixronex.liangyihui.base.views.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;

/**
 * A bottom tab: icon above text, checked when tapped, with a red badge for a new message count.
 * Without a tabDrawable the icon is a dot in the tab's text colour.
 */
public class TabView extends TextView implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabView tabView, boolean isChecked);
    }

    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };

    private boolean checked;
    private int newMessageCount;
    private OnCheckedChangeListener listener;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float badgeTextSize;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int normalColor = getResources().getColor(R.color.title_color);
        int selectedColor = getResources().getColor(R.color.ly_red);
        // Default badge text size of 10 dp, used when toastTextSize is not set.
        float defaultBadgeSize = DisplayUtils.dpToPx(context, 10);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        CharSequence text = a.getText(R.styleable.TabView_text);
        if (text != null) {
            setText(text);
        }
        if (a.hasValue(R.styleable.TabView_textSize)) {
            // getDimensionPixelSize already gives pixels, so the size is set in px and not scaled
            // again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimensionPixelSize(R.styleable.TabView_textSize, 0));
        }
        normalColor = a.getColor(R.styleable.TabView_textColor, normalColor);
        selectedColor = a.getColor(R.styleable.TabView_selectedTextColor, selectedColor);
        badgeTextSize = a.getDimension(R.styleable.TabView_toastTextSize, defaultBadgeSize);
        Drawable icon = a.getDrawable(R.styleable.TabView_tabDrawable);
        // Gap between icon and text: 2 dp unless drawablePadding is set.
        setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.TabView_drawablePadding,
                DisplayUtils.dpToPx(context, 2)));
        // Recycled only after every needed value has been copied into a local.
        a.recycle();

        setGravity(Gravity.CENTER);
        setClickable(true);
        // The first matching state set wins, so the checked colour must come before the empty
        // catch-all set.
        setTextColor(new ColorStateList(new int[][] { CHECKED_STATE, new int[0] },
                new int[] { selectedColor, normalColor }));
        if (icon == null) {
            // Dots of 22 dp: the checked one in the selected colour, the other in the normal
            // colour.
            int size = DisplayUtils.dpToPx(context, 22);
            StateListDrawable dots = new StateListDrawable();
            dots.addState(CHECKED_STATE, dot(selectedColor, size));
            dots.addState(new int[0], dot(normalColor, size));
            icon = dots;
        }
        // Intrinsic bounds give the icon the size that onDraw reads back to place the badge.
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setTextSize(badgeTextSize);
    }

    /**
     * A solid oval of the given colour and intrinsic size, used as the fallback icon.
     */
    private static Drawable dot(int color, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setSize(size, size);
        return d;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener only when the state really changes.
     */
    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Rebuilds the drawable state so the text colour and icon switch before the listener
            // is told.
            refreshDrawableState();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * A tap checks the tab; tapping a checked tab leaves it checked.
     */
    @Override
    public boolean performClick() {
        setChecked(true);
        // The tab is checked first, so click listeners already see the new state.
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    /**
     * Whether the plain dot badge is wanted; it is drawn only while newMessageCount is 0 or less.
     */
    private boolean tipShown;

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int count) {
        newMessageCount = count;
        // Redraws so the badge follows the count; a count of 0 or less hides it.
        invalidate();
    }

    /**
     * A dot without a number at the badge's place, shown while there is no count.
     */
    public void setNewTipMsg(boolean show) {
        tipShown = show;
        invalidate();
    }

    /**
     * The badge sits at the icon's top right; counts above 99 show "99+".
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (newMessageCount <= 0) {
            if (tipShown) {
                Drawable icon = getCompoundDrawables()[1];
                float dot = badgeTextSize / 3;
                badgePaint.setColor(getResources().getColor(R.color.ly_red));
                // x is the icon's right edge; y puts a dot of radius badgeTextSize/3 with its top
                // on the top padding. Example: a text size of 30 px gives a 10 px dot.
                canvas.drawCircle(getWidth() / 2f + (icon != null ? icon.getBounds().width() / 2 : 0),
                        getPaddingTop() + dot, dot, badgePaint);
            }
            return;
        }
        String label = newMessageCount > 99 ? "99+" : String.valueOf(newMessageCount);
        // Round for short labels and wider for long ones. Example: a text size of 20 px and "99+"
        // measuring 30 px give max(20, 15 + 6.7) = 21.7.
        float radius = Math.max(badgeTextSize, badgePaint.measureText(label) / 2 + badgeTextSize / 3);
        Drawable icon = getCompoundDrawables()[1];
        int iconHalf = icon != null ? icon.getBounds().width() / 2 : 0;
        // The badge centre sits over the icon's right edge, and its top touches the top padding.
        float cx = getWidth() / 2f + iconHalf;
        float cy = getPaddingTop() + radius;
        // One Paint serves both the circle and the text, so its colour is set before each.
        badgePaint.setColor(getResources().getColor(R.color.ly_red));
        canvas.drawCircle(cx, cy, radius, badgePaint);
        badgePaint.setColor(getResources().getColor(R.color.white));
        // Ascent is negative, so subtracting half of ascent plus descent centres the text
        // vertically; with ascent -15 and descent 4 the baseline is cy + 5.5.
        canvas.drawText(label, cx, cy - (badgePaint.descent() + badgePaint.ascent()) / 2, badgePaint);
    }
}
