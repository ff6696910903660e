package com.garderix.djiv5.ui.widgets.views.wheelview;

/**
 * Hears the wheel's current item change, from a drag or from setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
