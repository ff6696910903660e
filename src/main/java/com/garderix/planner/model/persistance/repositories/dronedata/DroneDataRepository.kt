/*
 * Defines the planner's drone data storage contract on top of the core repository it extends.
 * Profile lists and the bulk profile save are reactive Rx types, so they take effect only when
 * subscribed. Chosen and default profile IDs, the last position and the shift vector are plain
 * synchronous calls that store and read back single values.
 */
package com.garderix.planner.model.persistance.repositories.dronedata

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.utils.CoreDroneDataRepository
import com.garderix.planner.entities.DroneData
import com.garderix.planner.entities.EntityCameraProfile
import com.garderix.planner.entities.EntityDroneProfile
import com.garderix.planner.entities.EntityLensProfile
import com.garderix.shared.entities.PointWithOrientation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface DroneDataRepository : CoreDroneDataRepository {
    fun getAllDrones(): Single<List<DroneData>>

    //Drones setup repository
    fun saveDroneProfiles(
        drones: List<EntityDroneProfile>,
        cameras: List<EntityCameraProfile>,
        lenses: List<EntityLensProfile>
    ): Completable

    fun saveChosenProfiles(
        chosenDroneProfileId: String,
        chosenCameraProfile: String,
        chosenLensProfile: String
    )

    /**
     * Ordered drone, camera, lens as passed to saveChosenProfiles; null means no complete choice
     * is stored.
     */
    fun getChosenDroneCameraLensProfiles(): Triple<String, String, String>?
    val allDroneProfiles: Single<List<EntityDroneProfile>>

    val allCameraProfiles: Single<List<EntityCameraProfile>>

    fun getAllLensProfiles(): Single<List<EntityLensProfile>>

    fun saveLastPosition(position: PointWithOrientation)

    /**
     * Returns null when no position has been saved.
     */
    fun getLastPosition(): PointWithOrientation?

    fun saveDefaultDroneProfile(droneId: String, cameraId: String, lensId: String)

    /**
     * Ordered drone, camera, lens, and kept apart from the chosen profiles.
     */
    fun getDefaultDroneProfile(): Triple<String, String, String>?

    fun saveShiftVector(calibrationData: CalibrationData?)

    /**
     * After saveShiftVector(null), this returns null.
     */
    fun getShiftVector(): CalibrationData?
}
