/*
 * Defines the contract between the mission preview screen and its state holder, covering map and
 * 3D views, the history bar, sharing, launch settings, mission cropping and the launch button. The
 * screen observes the LiveData getters and properties to draw itself, and reports user actions
 * back through the on-click callbacks. Some values, such as the units, the current profile and
 * share visibility, are plain values that are read when needed rather than observed.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.drone.DroneState
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.HistoryListItem
import com.garderix.planner.entities.MissionPartListItem
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest

interface MissionPreviewViewModel {

    fun getMapTileLoader(): MapTileLoader
    /**
     * Emits a nullable AlertData, so observers must handle a null emission as well as a real
     * alert.
     */
    fun getNoSdCardAlertMessage(): LiveData<AlertData?>
    val intention: MissionSetupIntention

    fun isLoadingOn(): LiveData<Boolean>
    fun isOffTheLimitsDialogVisible(): LiveData<Boolean>
    fun onDismissOffTheLimitsDialog()

    /**
     * Values emitted by currentMode, which switches the right toolbar between the map view and the
     * 3D view.
     */
    enum class Mode {
        MAP, THREE_D
    }

    /**
     * Values emitted by getLaunchButtonState: the button is hidden, offers a launch, or asks for
     * confirmation of a launch.
     */
    enum class LaunchButtonState {
        INVISIBLE, LAUNCH, CONFIRM_LAUNCH
    }

    enum class ShareButtonState {
        INVISIBLE, VISIBLE
    }

    //right toolbar mode of map/3d buttons or button to confirm launch
    val currentMode: LiveData<Mode>

    val chosenMapType: LiveData<MapType>

    /*map screen region */
    val sliderValueAndIsSystem: LiveData<Pair<Float, Boolean>>

    fun getSliderSize(): LiveData<Int>
    fun getMissionsToShow(): LiveData<List<MissionPartListItem>>
    val historyItemsToShow: LiveData<List<HistoryListItem>>

    /**
     * May emit null, so the screen must handle the case where no part is selected; parts are
     * picked by guid through onMissionClick.
     */
    fun getSelectedMissionPart(): LiveData<String?>
    val geoBounds: LiveData<OpenBoundsRequest>

    fun getUnits(): Units
    val progressFraction: LiveData<Float>

    fun getSiteOverlayState(): LiveData<MapOverlayState>
    fun getNonSiteOverlayState(): LiveData<MapOverlayState>
    //threedScreenRegion
    fun getThreeDState(): LiveData<ThreeDDrawerState>
    //launch screen region
    fun getAllLaunchProfileSettingsNames(): LiveData<List<String>>
    /**
     * Read once as a plain String rather than observed; the selectable names come from
     * getAllLaunchProfileSettingsNames.
     */
    val currentProfileSettings: String

    fun getInspectionLaunchPrevStepBindButtonId(): String?
    fun getInspectionLaunchNextStepBindButtonId(): String?
    //mission toolbar
    val isHistoryButtonVisible: LiveData<Boolean>

    fun isHistoryBarVisible(): LiveData<Boolean>
    /**
     * Plain Boolean read directly, separate from the observable share state returned by
     * getShareButtonState.
     */
    val isShareButtonVisible: Boolean

    fun getShareButtonState(): LiveData<ShareButtonState>
    //history toolbar
    val isShareAndDownloadToolbarVisible: Boolean

    //launch button
    fun getLaunchButtonState(): LiveData<LaunchButtonState>
    //launch params summary on left
    fun getLaunchParamsText(): LiveData<String>
    //On clicks

    fun getTooCloseToFirstWaypointAlertMessage(): LiveData<AlertData?>
    fun onBackClick()

    fun onMapClick()

    fun onEditLaunchParamsClick()

    //right toolbar
    fun onThreeDClick()

    fun onFpvClick()

    //history on left
    fun onHistoryClick()

    fun closeHistoryClick()

    fun provideFpvHandler(): FpvHandler

    fun onChangeLimitsClick()

    /**
     * Takes one of the names emitted by getAllLaunchProfileSettingsNames.
     */
    fun onChangeLaunchDataClick(profileName: String)

    fun onDownloadMissionClick()

    //sharing
    // Mission preview
    fun isShareInformationDialogVisible(): LiveData<Boolean>
    fun onShareMissionClick()

    fun onShareMissionConfirmClick()

    fun onDismissShareMissionClick()

    // Common
    fun getDroneStateToShow(): LiveData<DroneState?>
    //mission cropping
    fun getMissionCroppingState(): LiveData<MissionCroppingState>
    /**
     * Four states, of which exactly two count as cropping in progress.
     */
    enum class MissionCroppingState {
        CROPPING_UNAVAILABLE,
        CROPPING_AVAILABLE,
        CROPPING_FROM_CUSTOM_POSITION_ON,
        CROPPING_FROM_HISTORY_ON;

        // True only for the two ON values; for example, CROPPING_AVAILABLE and
        // CROPPING_UNAVAILABLE both give false.
        val isCroppingOn: Boolean get() = this == CROPPING_FROM_CUSTOM_POSITION_ON || this == CROPPING_FROM_HISTORY_ON
    }

    fun onCropMissionButtonClick()

    fun onLaunchMissionClick()

    fun onLaunchParamsSummaryClick()

    fun onCancelLaunchClick()

    fun onConfirmLaunchClick()

    /**
     * Receives the same ThreeDDrawerState type that getThreeDState emits.
     */
    fun onStateChanged(state: ThreeDDrawerState)

    fun onMissionClick(guid: String)

    /**
     * Write side of the slider; the observed side is sliderValueAndIsSystem, which pairs the value
     * with a Boolean flag.
     */
    fun postSliderValue(value: Float)
}
