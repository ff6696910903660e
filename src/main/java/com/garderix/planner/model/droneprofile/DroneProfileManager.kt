/*
 * Declares a catalogue of drone, camera and lens profiles on top of DroneProfileTranslator. It
 * covers lookups from a drone to its cameras and from a camera to its lenses, choosing and saving
 * default profiles, and syncing through a CoreApi. The last sync time is exposed both as a value
 * and as a stream.
 */
package com.garderix.planner.model.droneprofile

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.PayloadSetup

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

import kotlin.Pair
import kotlin.Triple

interface DroneProfileManager: DroneProfileTranslator {

    val supportedDroneProfiles: List<ProfileDrone>
    val droneProfiles: List<ProfileDrone>

    /**
     * Returns camera and lens pairs for one drone profile id, with one list entry per pair.
     */
    fun getFlatCameraProfileForDrone(droneProfileId: String): List<Pair<ProfileCamera, ProfileLens>>
    fun getFlatCameraProfileNamesForDrone(droneProfileId: String): List<Pair<Pair<String, String>, String>>
    fun getDroneProfileNames(): List<Pair<String, String>>
    fun getCameraProfilesForDrone(droneProfileId: String): List<ProfileCamera>
    fun getLensProfilesForCamera(cameraProfileId: String): List<ProfileLens>

    fun getDefaultProfiles(): Triple<ProfileDrone?, ProfileCamera?, ProfileLens?>
    fun updateConnectedPayloadIds(payloadSetup: PayloadSetup?)
    /**
     * Each element of the triple is nullable, so callers must handle ids that resolve to nothing.
     */
    fun getDroneCameraLens(droneId: String, cameraId: String, lensId: String): Triple<ProfileDrone?, ProfileCamera?, ProfileLens?>

    fun saveDefaultProfiles(droneProfileId: String, cameraProfileId: String, lensProfileId: String)

    /**
     * SingleValue wraps the nullable Long because an RxJava 3 Flowable cannot emit null, so an
     * absent sync time still reaches subscribers.
     */
    fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>>
    fun getLastSyncTime(): Long?

    fun sync(coreApi: CoreApi): Completable
    /**
     * Takes the CoreApi explicitly, as sync does, instead of holding one from construction.
     */
    fun init(coreApi: CoreApi)
}
