package com.garderix.planner.customui.telemetry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that can tell the width its widest expected content needs, so that a row layout can
 * decide how many such views fit side by side.
 */
public abstract class MaxWidthView extends FrameLayout {

    public MaxWidthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getMaximizedWidth();
}
