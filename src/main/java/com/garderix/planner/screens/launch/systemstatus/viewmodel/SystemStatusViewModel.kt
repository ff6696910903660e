/*
 * Declares the state and actions of the system status screen. There is one LiveData for each
 * checked property: satellite fix quality, satellites, compass, distance to the first waypoint,
 * flight mode and storage. There are also flags for the continue button and the format-storage
 * dialog. The callbacks cover closing, compass calibration, storage formatting and continuing.
 */
package com.garderix.planner.screens.launch.systemstatus.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.CompassStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.FlightModeStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.SatellitesFixQuality
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.SatellitesStatus
import com.garderix.planner.screens.launch.systemstatus.viewmodel.systemproperties.StorageStatus

interface SystemStatusViewModel {

    val satellitesFixQuality: LiveData<SatellitesFixQuality>
    val satellitesStatus: LiveData<SatellitesStatus>
    val compassStatus: LiveData<CompassStatus>
    val distanceToFirstWaypointStatusPositionStatus: LiveData<DistanceToFirstWaypointStatus>
    val flightModeStatus: LiveData<FlightModeStatus>
    val storageStatus: LiveData<StorageStatus>
    val isContinueButtonActive: LiveData<Boolean>
    val isFormatStorageDialogVisible: LiveData<Boolean>

    fun onCloseClick()
    fun onCalibrateCompassClick()
    fun onFormatStorageClick()
    fun onContinueClick()
    /**
     * SystemStatusFragment calls this from onViewCreated with the raw string from its arguments.
     * It does not call it when that argument is absent.
     */
    fun onJsonMissionGot(jsonMission: String)
}
