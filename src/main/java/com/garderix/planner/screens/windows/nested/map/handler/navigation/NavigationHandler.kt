package com.garderix.planner.screens.windows.nested.map.handler.navigation

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.shared.entities.Point2d

interface NavigationHandler {
    fun getLastLocation(): LiveData<Point2d?>
    fun getLocationToFollow(): LiveData<Point2d?>
    fun getCurrentCompassAzimuth(): LiveData<Float>
    fun isZoomOutOptionVisible(): LiveData<Boolean>
    fun isRotateOptionVisible(): LiveData<Boolean>
    fun isRecenterDeviceOptionVisible(): LiveData<Boolean>
    /**
     * The only option with a selected state as well as visibility, so GONE stands for hidden.
     */
    fun getRecenterDroneOptionState(): LiveData<OptionState>
    /**
     * Called when the map gets "manually" dragged or pinched by the user.
     */
    fun onMapDragStarted()

    fun stopFollowingDeviceLocation()

    fun onRecenterDroneClick()
    fun onZoomOutClick()
    fun onDirectionNorthClick()
    fun onNewMapLocation(position: Point2d, bounds: GeoBounds)

    /**
     * Called when the map is rotated manually by the user.
     */
    fun onMapRotated(azimuth: Float)

    /**
     * Called when the map is rotated from the code.
     */
    fun rotateMap(azimuth: Float)

    /**
     * Moves map at the specified location.
     */
    fun moveToLocation(location: Point2d, zoomLevel: Float?)

    fun onStartFollowingDroneClick(): Boolean

    fun onRecenterDeviceMapClick()

    /**
     * GONE hides the option. SELECTED and NOT_SELECTED both keep it visible.
     */
    enum class OptionState {
        GONE,
        SELECTED,
        NOT_SELECTED
    }
}
