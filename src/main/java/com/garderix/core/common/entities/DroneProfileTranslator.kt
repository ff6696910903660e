package com.garderix.core.common.entities

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

import kotlin.Triple

interface DroneProfileTranslator {
    fun getDroneProfileByAndroidId(androidId: String): ProfileDrone
    /**
     * Unlike the other lookups, this one also takes the drone id and returns null, so callers must
     * handle a camera with no profile.
     */
    fun getCameraProfileByAndroidId(androidId: String, droneId: String): ProfileCamera?
    fun getLensProfileByAndroidId(androidId: String): ProfileLens

    fun getDroneProfileById(id: String): ProfileDrone
    fun getCameraProfileById(id: String): ProfileCamera
    fun getLensProfileById(id: String): ProfileLens

    fun updateConnectedDroneByAndroidId(id: String)
    fun updateConnectedCameraByAndroidId(id: String)

    val connectedDroneProfile: ProfileDrone
    val connectedDroneProfileFlow: Flowable<SingleValue<ProfileDrone>>
    val isDroneConnected: Boolean
    val connectedCameraProfile: ProfileCamera
    val connectedCameraProfileFlow: Flowable<SingleValue<ProfileCamera>>
    val connectedLensProfile: ProfileLens

    fun waitToBecomeReady(): Completable
    fun getSize(): Int

    /**
     * The drone, camera and lens entries, in that order; only the lens entry is never null.
     */
    val chosenDroneCameraLensProfiles: Triple<String?, String?, String>
}
