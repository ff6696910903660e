/*
 * Defines what the system-status preview screen asks of its logic. The screen passes in a
 * mission-setup intention and user clicks, and observes one LiveData stream per checked property
 * plus two visibility flags. Each property stream carries a SystemPropertyStatus value whose
 * PropertyStatus tells the screen whether that property permits launch.
 */
package com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.CompassStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.DistanceToFirstWaypointStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.FlightModeStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.RTHStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesFixQuality
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.SatellitesStatus
import com.garderix.planner.screens.missionsetup.preview.systemstatus.viewmodel.systemproperties.StorageStatus

interface SystemStatusViewModel {
    /**
     * Hands the mission-setup intention to the view model; the interface itself imposes no call
     * order relative to the other methods.
     */
    fun onIntentionGot(intention: MissionSetupIntention)
    fun onCloseClick()
    fun onFormatStorageClick()
    fun onCalibrateCompassClick()
    /**
     * Exposed as LiveData so observers are notified on each change.
     */
    fun isFormatStorageDialogVisible(): LiveData<Boolean>
    fun isFragmentVisible(): LiveData<Boolean>
    /**
     * The method name is used as it stands; its stream pairs a PropertyStatus with distance text.
     */
    fun getDistanceToFirstWaypointStatusPositionStatus(): LiveData<DistanceToFirstWaypointStatus>
    fun getStorageStatus(): LiveData<StorageStatus>
    fun getSatellitesStatus(): LiveData<SatellitesStatus>
    fun getCompassStatus(): LiveData<CompassStatus>
    fun getSatellitesFixQuality(): LiveData<SatellitesFixQuality>
    fun getFlightModeStatus(): LiveData<FlightModeStatus>
    fun getRTHStatus(): LiveData<RTHStatus>
}
