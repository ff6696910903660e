package com.garderix.core.common.entities.flight

/**
 * Ordinals follow declaration order, so UNKNOWN's ordinal is above LEVEL_2.
 */
enum class WindWarning {

    LEVEL_0,

    LEVEL_1,

    LEVEL_2,

    /**
     * The actual warning is unknown.
     */
    UNKNOWN

}
