/*
 * Contract between the map screen and its navigation logic: LiveData for each button's visibility
 * or state, callbacks through which the map reports its new center, rotation and drag start, and
 * click handlers for each button.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.drone.DroneState
import com.garderix.core.common.entities.geo.Position2d

interface NavigationHandler {

    fun getRecenterDroneOptionState(): LiveData<OptionState>

    fun isRecenterDeviceOptionVisible(): LiveData<Boolean>

    fun onRecenterDeviceMapClick()

    fun isZoomOutOptionVisible(): LiveData<Boolean>

    fun getCurrentCompassAzimuth(): LiveData<Float?>

    fun onDirectionNorthClick()

    val locationToFollow: MutableLiveData<Position2d?>

    fun onStartFollowingDroneClick(): Boolean

    fun onRecenterDroneClick()

    fun isRotateOptionVisible(): LiveData<Boolean>

    fun getLastLocation(): LiveData<Position2d?>

    fun onNewMapLocation(position: Position2d)

    fun stopFollowingDeviceLocation()

    fun onMapDragStarted()

    fun onZoomOutClick()

    fun getHomePositionToShow(): LiveData<Position2d?>

    val deviceLocation: MutableLiveData<Position2d?>

    val droneStateToShow: MutableLiveData<DroneState?>

    fun onMapRotated(azimuth: Float)

    /**
     * Recenter-drone button state: GONE hides it, SELECTED marks following the drone, NOT_SELECTED
     * offers it without following.
     */
    enum class OptionState {

        GONE,

        SELECTED,

        NOT_SELECTED,
    }
}
