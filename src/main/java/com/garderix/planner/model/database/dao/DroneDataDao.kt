/*
 * Declares two DroneData operations: saving one record, and fetching all records as a Single.
 */
package com.garderix.planner.model.database.dao

import com.garderix.planner.entities.DroneData

import io.reactivex.rxjava3.core.Single

interface DroneDataDao {
    fun saveDroneData(droneData: DroneData)

    fun getAllDroneData(): Single<List<DroneData>>
}
