/*
 * Integer readings for four stick axes.
 */
package com.garderix.core.common.entities.hardware.rc

data class SticksState(
    val leftHorizontal: Int,
    val leftVertical: Int,
    val rightHorizontal: Int,
    val rightVertical: Int,
) {

    companion object {

        /**
         * One shared instance, and any SticksState with all four axes at zero equals it.
         */
        val DEFAULT = SticksState(
            leftHorizontal = 0,
            leftVertical = 0,
            rightHorizontal = 0,
            rightVertical = 0,
        )
    }
}
