/*
 * Declares the contract between the inspection options menu and its logic. The LiveData getters
 * expose state for a view to observe, and the click methods and hideMenu report user actions back.
 * The interface extends CatalogHandlerProvider, so any implementation must also meet that
 * contract. The nested types give the values these streams carry: a menu mode with its offered
 * actions, three availability enums, and string constants for inspection skins.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.screens.catalog.CatalogHandlerProvider
import com.garderix.planner.screens.main.nested.menu.SelectionState

interface InspectionOptionsHandler : CatalogHandlerProvider {

    fun getMenuMode(): LiveData<MenuMode>
    fun isAreaFenceMissionBlockDialogVisible(): LiveData<Boolean>
    fun getLaunchOptionState(): LiveData<LaunchAvailabilityState>
    fun getShareMissionState(): LiveData<ShareAvailabilityState>
    fun getNewMissionForInspectionOptionState(): LiveData<NewMissionForInspectionState>
    fun isDeleteOptionAvailable(): LiveData<Boolean>
    fun getCurrentSelectionState(): LiveData<SelectionState>
    fun getFileUploadInProgressConfirmationState(): LiveData<FileUploadInProgressConfirmationState>
    /**
     * Unlike the other getters, this returns many LiveData streams keyed by string rather than one
     * stream.
     */
    fun getSimpleBottomBarStartAvailability(): Map<String, LiveData<Boolean>>

    fun missionButtonVisible(): LiveData<Boolean>
    fun onCreateNewMissionClick()
    fun onShowMenuClick()
    fun onCloseMenuClick()
    fun onLaunchMissionClick()
    fun onLaunchInspectionClick(skin: String)
    fun onShareMissionClick()
    fun onDeleteClick()
    fun onCancelUploadsClick()
    fun onChangeSelectionClick()
    fun onProceedMissionDismissedClick()
    fun onProceedMissionClick()
    fun hideMenu()
    fun onProceedToMissionCancelled()

    sealed class MenuMode {
        data object Invisible : MenuMode()
        // The Set holds each action at most once, and a Visible menu may still have an empty set.
        data class Visible(val availableActions: Set<AvailableAction>) : MenuMode()

        enum class AvailableAction { CREATE_NEW, DELETE, SHARE, LAUNCH }
    }

    enum class LaunchAvailabilityState {
        AVAILABLE_FOR_LAUNCH,
        SELECT_ONE_FOR_LAUNCH,
        SELECT_AT_LEAST_ONE_FOR_LAUNCH,
        DRONE_NOT_READY, EXECUTING_MISSION
    }

    enum class ShareAvailabilityState {
        AVAILABLE_FOR_SHARE,
        SELECT_ONE_FOR_SHARE,
        SELECT_AT_LEAST_ONE_FOR_SHARE,
    }

    enum class NewMissionForInspectionState {
        AVAILABLE_FOR_CREATING_NEW_MISSION, DRONE_NOT_READY
    }
    object InspectionSkins{
        const val ORBITING = "orbiting"
        const val MANUAL = "manual"
        const val MISSIONS = "missions"
    }

}
