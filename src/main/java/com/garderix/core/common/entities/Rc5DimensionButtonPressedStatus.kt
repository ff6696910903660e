package com.garderix.core.common.entities

/**
 * Enum that is used to express whether and where the Rc5 button (with 5 dimensions) is pressed.
 */
enum class Rc5DimensionButtonPressedStatus {
    /**
     * NOT_PRESSED is declared first, so its ordinal is zero.
     */
    NOT_PRESSED,
    CENTER,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
}
