/*
 * Clips the normal ImageView drawing to a path rebuilt on every draw from the view's current size.
 * The path is an oval when riv_oval is set, and otherwise a rectangle with riv_corner_radius
 * corners.
 */
package com.ixronex.liangyihui.views.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixronex.liangyihui.R;

/**
 * An ImageView clipped to rounded corners (riv_corner_radius) or to an oval (riv_oval).
 */
public class RoundedImageView extends ImageView {

    private final float cornerRadius;
    private final boolean oval;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The defaults, a radius of 0 and no oval, give a square-cornered rectangle.
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset on each frame, since the size may have changed. The path and rect are reused
        // fields, so drawing allocates no new objects.
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restore bracket the clip, so it does not reach anything drawn after this view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
