/*
 * Exposes camera actions for a DJI aircraft as RxJava 3 Completables. init must run before
 * formatStorage, because formatStorage reads the lateinit aircraft and drone profile. The photo
 * and video methods build command objects with only the logger and convert them with
 * asCompletable. formatStorage picks internal storage or the SD card from the profile and turns a
 * DJI callback error into onError; dispose does nothing.
 */
package com.garderix.dji.droneapi.camera

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.root.Disposable
import com.garderix.dji.droneapi.camera.commands.StartRecordingVideo
import com.garderix.dji.droneapi.camera.commands.StartTakePhoto
import com.garderix.dji.droneapi.camera.commands.StopRecordingVideo
import com.garderix.dji.droneapi.camera.commands.StopTakingPhoto

import dji.common.camera.SettingsDefinitions
import dji.sdk.products.Aircraft

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * DJI camera drone API
 */
object CameraDroneActionApi : Disposable {
    /**
     * Reading either field before init throws UninitializedPropertyAccessException; within this
     * object, only formatStorage reads them.
     */
    private lateinit var aircraft: Aircraft
    private lateinit var droneProfile: ProfileDrone
    private var logger: Logger? = null

    /**
     * Init
     */
    fun init(
        aircraft: Aircraft,
        droneProfile: ProfileDrone,
        logger: Logger?,
    ) {
        this.droneProfile = droneProfile
        this.aircraft = aircraft
        this.logger = logger
    }

    /**
     * Start taking photo
     */
    fun startTakingPhoto(): Completable = StartTakePhoto(logger).asCompletable()

    /**
     * Stop taking photo
     */
    fun stopTakingPhoto(): Completable = StopTakingPhoto(logger).asCompletable()

    /**
     * Start video
     */
    fun startVideo(): Completable = StartRecordingVideo(logger).asCompletable()

    /**
     * Stop video
     */
    fun stopVideo(): Completable = StopRecordingVideo(logger).asCompletable()

    /**
     * The format request is issued on the io scheduler each time the Completable is subscribed, so
     * two subscriptions start two formats.
     */
    fun formatStorage(): Completable = Completable.create { ce ->
        aircraft.camera?.let { camera ->
            val location = if (droneProfile.withInternalStorage)
                SettingsDefinitions.StorageLocation.INTERNAL_STORAGE
            else
                SettingsDefinitions.StorageLocation.SDCARD

            // Internal storage goes through formatStorage with that location, while the SD card
            // uses formatSDCard. A null DJI error means success, and any other error becomes a
            // RuntimeException carrying its description.
            if (location == SettingsDefinitions.StorageLocation.INTERNAL_STORAGE) {
                camera.formatStorage(location) { djiError ->
                    if (djiError == null) {
                        ce.onComplete()
                    } else {
                        ce.onError(RuntimeException(djiError.description))
                    }
                }
            } else {
                camera.formatSDCard { djiError ->
                    if (djiError == null) {
                        ce.onComplete()
                    } else {
                        ce.onError(RuntimeException(djiError.description))
                    }
                }
            }
        } ?: run {
            // When the aircraft has no camera, the same message is both logged and used for the
            // error.
            logger?.logError("Could not get camera")
            ce.onError(RuntimeException("Could not get camera"))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Dispose
     */
    override fun dispose() {
    }
}
