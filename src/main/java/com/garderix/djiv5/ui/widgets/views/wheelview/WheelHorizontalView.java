/*
 * Makes the wheel horizontal: touch positions are x coordinates, and one item spans the view's
 * width divided by visibleItems, so dragging one child's width moves one item.
 */
package com.garderix.djiv5.ui.widgets.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The wheel laid out left to right; dragging left moves to the following items.
 */
public class WheelHorizontalView extends AbstractWheel {

    public WheelHorizontalView(Context context) {
        this(context, null);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected float getTouchPosition(MotionEvent event) {
        return event.getX();
    }

    @Override
    protected int getItemSize() {
        // Zero or fewer visible items falls back to the full width, which avoids dividing by zero.
        // For example, a width of 500 with 5 visible gives 100.
        return getVisibleItems() > 0 ? getWidth() / getVisibleItems() : getWidth();
    }
}
