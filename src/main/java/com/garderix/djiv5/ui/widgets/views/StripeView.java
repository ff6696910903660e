/*
 * Computes the stripe layout fresh in every onDraw from the view's size, padding and the two
 * positions. There are 2 * zeroPosition + 1 stripes, with zero in the middle. Both setters store
 * their value and call invalidate, so the next frame picks up the change. One paint is shared by
 * all stripes and recoloured for each line. Nothing clamps selectedPosition. If it lies outside
 * the stripes, the highlight runs to the row's end and no stripe is drawn at full height.
 */
package com.garderix.djiv5.ui.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stripes around a zero stripe (zeroPosition stripes on each side, e.g. the EV steps
 * around 0): the zero stripe is drawn taller, the stripes from zero to the selected one are
 * highlighted and the selected one is drawn tallest.
 */
public class StripeView extends View {
    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int zeroPosition;
    private int selectedPosition;

    public StripeView(Context context) {
        this(context, null);
    }

    public StripeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StripeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is 2 dp converted to pixels, so the stripes keep the same thickness at
        // any screen density.
        stripePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getZeroPosition() {
        return zeroPosition;
    }

    public void setZeroPosition(int zeroPosition) {
        this.zeroPosition = zeroPosition;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, zeroPosition 3 gives 7 stripes with indexes 0 to 6, and zero at index 3.
        int count = 2 * zeroPosition + 1;
        // Each stripe gets an equal slot of the content width. For example, 140 px across 7
        // stripes gives a step of 20.
        float step = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float bottom = getHeight() - getPaddingBottom();
        float fullHeight = bottom - getPaddingTop();
        // Ordering the ends lets the highlight work on either side of zero. For example, zero 3
        // with selected 1 highlights stripes 1 to 3.
        int from = Math.min(zeroPosition, selectedPosition);
        int to = Math.max(zeroPosition, selectedPosition);
        for (int i = 0; i < count; i++) {
            // Each line is centred in its slot. With a step of 20, the first line sits at
            // paddingLeft + 10.
            float x = getPaddingLeft() + step * (i + 0.5f);
            // The selected test comes first, so a selected zero stripe is drawn at full height
            // rather than 0.75.
            float height = i == selectedPosition ? fullHeight : i == zeroPosition ? fullHeight * 0.75f : fullHeight * 0.4f;
            stripePaint.setColor(i >= from && i <= to ? Color.WHITE : Color.GRAY);
            canvas.drawLine(x, bottom, x, bottom - height, stripePaint);
        }
    }
}
