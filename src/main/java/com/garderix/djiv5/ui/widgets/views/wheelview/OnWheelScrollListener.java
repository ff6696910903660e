package com.garderix.djiv5.ui.widgets.views.wheelview;

/**
 * Hears the start and the end of a drag on the wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
