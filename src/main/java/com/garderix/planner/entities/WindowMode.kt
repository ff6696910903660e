package com.garderix.planner.entities

/**
 * @property COLLAPSED if the window is minimized to the side of the screen
 * @property MINIMIZED if the window is collapsed on itself (the smallest size when user can't do anything)
 * @property MAXIMIZED if the window is normal size (when user may interact with it)
 */
enum class WindowMode {
    /**
     * Reordering these constants changes their ordinal values and compareTo results.
     */
    COLLAPSED,
    MINIMIZED,
    MAXIMIZED
}
