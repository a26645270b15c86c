/*
 * At construction, replaces a plain colour background with a GradientDrawable of the same colour.
 * On every size change it sets that drawable's corner radius to half the height, giving a pill
 * shape; any other background is left as it is.
 */
package com.github.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose solid background gets round corners (a button): the layout's background
 * colour, half the height as the corner radius.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        // Only a ColorDrawable is replaced; a null background or a drawable of another kind skips
        // this step and is never rounded.
        if (background instanceof ColorDrawable) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(ColorStateList.valueOf(((ColorDrawable) background).getColor()));
            setBackground(round);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height of 96 px gives a radius of 48, so both ends are half-circles.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(h / 2f);
        }
    }
}
