package com.garderix.djiv5.utils;

/**
     * Interface to report changes in visibility.
     */
    public interface OnVisibilityChangeListener {
        /**
         * Called when an element changes visibility.
         *
         * @param isVisible The new visibility state. True for visible, false for invisible.
         */
        void onVisibilityChanged(boolean isVisible);
    }
