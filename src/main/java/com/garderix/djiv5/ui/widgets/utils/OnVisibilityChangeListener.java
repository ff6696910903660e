package com.garderix.djiv5.ui.widgets.utils;

/**
 * Interface to notify a callable entity, that his visibility status has been changed
 */
public interface OnVisibilityChangeListener {
    /**
     * Fired when the visibility of the entity changes
     * @param isVisible true, if the entity is now visible; false otherwise
     */
    void onVisibilityChange(boolean isVisible);
}
