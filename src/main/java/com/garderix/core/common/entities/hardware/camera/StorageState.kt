/*
 * Holds one storage's capacity in megabytes and derives the used space and percentage.
 */
package com.garderix.core.common.entities.hardware.camera

import kotlin.math.floor

data class StorageState(
    val id: Int,
    val isAvailableForWriting: Boolean,
    val totalSpaceMb: Float,
    val remainingSpaceMb: Float
) {

    /**
     * Rounds down: 64 total and 16 remaining gives 48 / 64 * 100 = 75.
     */
    fun getPercentUsed(): Int {
        return floor((this.totalSpaceMb - this.remainingSpaceMb) / this.totalSpaceMb * 100).toInt()
    }

    fun getSpaceUsed(): Float {
        return totalSpaceMb - remainingSpaceMb
    }
}
