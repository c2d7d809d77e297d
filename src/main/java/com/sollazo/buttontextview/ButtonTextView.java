/*
 * A TextView that tints one of its compound drawables with a color read from XML attributes. Each
 * constructor calls applyAttributes only after super has run, so drawables declared in XML already
 * exist when the tint is applied.
 */
package com.sollazo.buttontextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ButtonTextView extends TextView {

    public ButtonTextView(Context context) {
        super(context);
        // With no attribute set, applyAttributes returns at once and the drawables keep their own
        // colors.
        applyAttributes(null);
    }

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ButtonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Does nothing without attributes. icon_position indexes getCompoundDrawables(), which is
     * ordered left, top, right, bottom, so 0 to 3 is valid and the default 0 is the left drawable.
     * A missing filter_color gives opaque white.
     */
    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.ButtonTextView, 0, 0);
            int color = a.getColor(R.styleable.ButtonTextView_filter_color, Color.WHITE);
            int position = a.getInteger(R.styleable.ButtonTextView_icon_position, 0);

            // The entry is null when no drawable is set on that side, and then nothing is tinted.
            Drawable dr = getCompoundDrawables()[position];
            if (dr != null) {
                // Before Lollipop, SRC_IN keeps the drawable's shape but fills its pixels with the
                // color. Later versions tint through DrawableCompat instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    dr.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    DrawableCompat.setTint(dr, color);
                }
            }
            // Recycled only after both values have been read, since the TypedArray cannot be used
            // after recycle.
            a.recycle();
        }
    }
}
