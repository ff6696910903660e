/*
 * Declares the connection widget's contract: LiveData streams for widget visibility, RC, aircraft,
 * camera, gimbal and drone-readiness status, the connected drone profile name, and two click
 * handlers.
 */
package com.garderix.planner.screens.main.nested.connection.viewmodel

import androidx.lifecycle.LiveData

interface ConnectionViewModel {

    /**
     * Camera status for display, where Connected carries the text shown for the camera instead of
     * a plain flag.
     */
    sealed class CameraConnectionState {
        object Disconnected : CameraConnectionState()

        data class Connected(
            val name: String,
        ) : CameraConnectionState()
    }

    fun onCloseConnectionWidgetClick()

    fun onRestartButtonClick()

    fun isFragmentVisible(): LiveData<Boolean>

    fun isRestartButtonVisible(): Boolean

    fun isRcConnected(): LiveData<Boolean>

    fun isAircraftConnected(): LiveData<Boolean>

    fun getCameraConnectionState(): LiveData<CameraConnectionState>

    fun isGimbalConnected(): LiveData<Boolean>

    fun isDroneReady(): LiveData<Boolean>

    fun shouldShowDroneReadyProgressBar(): LiveData<Boolean>

    fun getDroneProfile(): LiveData<String?>
}
