package com.garderix.planner.entities

/**
 * @property SLOT_1 if the window is minimized to one of the slots at the left of the screen
 * @property SLOT_2 if the window is minimized to one of the slots at the left of the screen
 * @property FRONT if the window is in front, on the foreground
 */
enum class WindowPosition {
    SLOT_1,
    SLOT_2,
    FRONT;

    val isAtFront: Boolean
        get() = this == FRONT

    /**
     * With three constants isBehind matches isMinimized; a new slot must be added to isMinimized.
     */
    val isBehind: Boolean
        get() = !isAtFront

    val isMinimized: Boolean
        get() = this == SLOT_1 || this == SLOT_2
}
