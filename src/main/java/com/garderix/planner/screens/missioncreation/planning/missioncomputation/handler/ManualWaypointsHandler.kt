/*
 * Declares the state and actions behind the manual waypoints screen. Observable LiveData covers
 * the waypoint list, the area type picker and the delete confirmation dialog, and the remaining
 * methods are the calls the UI makes on user actions. Implementations extend RootHandler and pass
 * the event bus to it.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.manualwaypoints.ManualWaypointListItem
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.AreaType

abstract class ManualWaypointsHandler(eventBus: DhEventBus) : RootHandler(eventBus) {

    abstract fun getManualWaypointItems(): LiveData<List<ManualWaypointListItem>>
    abstract fun getIsAreaTypeChoiceVisible(): LiveData<Boolean>
    abstract fun getSelectedAreaTypesChoiceInputDescription(): LiveData<String>
    abstract fun getAreaTypeSelectionDialogData(): LiveData<Set<AreaType>>

    /**
     * The drone profile parameter is nullable, so implementations must accept a missing profile.
     */
    abstract fun init(droneProfile: ProfileDrone?)

    abstract fun onAddNewManualWaypointClick()

    abstract fun updateAllowedAreaTypes(areaTypes: Set<AreaType>)

    abstract fun showAreaTypeSelection()

    abstract fun dismissAreaTypeSelection()

    abstract fun onAreaTypesChanged(selectedAreaTypes: Set<AreaType>)

    abstract fun submitAreaTypeSelection()

    /**
     * Delete confirmation visibility is exposed as LiveData, and onDeleteItemCancelled and
     * onDeleteItemConfirmed are the dialog's two answers.
     */
    abstract fun isDeleteWaypointConfirmationDialogVisible(): LiveData<Boolean>

    abstract fun onDeleteItemCancelled()

    abstract fun onDeleteItemConfirmed()
}
