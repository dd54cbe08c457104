/*
 * Draws a pill-shaped track inside the padding and a thumb circle at its left or right end, chosen
 * only by isChecked and with no animation. CompoundButton's click handling toggles the checked
 * state. The colours and thumb margin come from layout attributes, with fixed resource defaults.
 */
package com.ixronex.liangyihui.views.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap toggles it. The track takes
 * onColor when checked and offColor otherwise.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final int offColor;
    private final int thumbColor;
    private final int thumbMargin;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        // Each colour can be overridden by an attribute; the defaults are ly_red when on,
        // grey_light when off and white for the thumb.
        onColor = a.getColor(R.styleable.SwitchButton_onColor, getResources().getColor(R.color.ly_red));
        offColor = a.getColor(R.styleable.SwitchButton_offColor,
                getResources().getColor(R.color.grey_light));
        thumbColor = a.getColor(R.styleable.SwitchButton_thumbColor,
                getResources().getColor(R.color.white));
        // Gap in pixels between the thumb and the track edge, 2dp by default.
        thumbMargin = a.getDimensionPixelSize(R.styleable.SwitchButton_thumb_margin,
                DisplayUtils.dpToPx(context, 2));
        a.recycle();
        // Makes taps reach CompoundButton's click handling.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 by 28 dp plus padding; resolveSize lets an exact or smaller limit from the
        // parent win.
        int width = DisplayUtils.dpToPx(getContext(), 48) + getPaddingLeft() + getPaddingRight();
        int height = DisplayUtils.dpToPx(getContext(), 28) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Half the track height makes the ends fully round. A 28px track gives a radius of 14, and
        // a 2px margin then gives a 12px thumb.
        float radius = track.height() / 2;
        paint.setColor(isChecked() ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        float thumbRadius = radius - thumbMargin;
        // The thumb centre sits one radius in from the end, so the thumb shares its centre with
        // the track's rounded end.
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }
}
