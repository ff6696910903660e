/*
 * Contract for storing and reading back the drone's liftoff position, which may be null.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.DroneLiftoffPosition

interface CoreDroneDataRepository {
    fun saveDroneLiftoffPosition(droneLiftoffPosition: DroneLiftoffPosition?)
    val droneLiftoffPosition: DroneLiftoffPosition?
}
