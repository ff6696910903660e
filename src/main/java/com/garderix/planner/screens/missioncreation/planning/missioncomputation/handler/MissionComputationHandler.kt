package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.MultiSelectionListItem
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.shared.entities.Point2d

/**
 * The interface gathers every input and output of the screen, so the function-count rule is
 * suppressed.
 */
@Suppress("TooManyFunctions")
interface MissionComputationHandler {

    val title: String

    val responseInitPlugin: LiveData<ResponseInitPlugin?>

    val currentModeLiveData: LiveData<Mode>

    /**
     * Gives a direct read of the mode, for callers that need it without observing
     * currentModeLiveData.
     */
    val currentMode: Mode

    val distanceText: LiveData<String>

    val waypointsCountText: LiveData<String?>

    val computedMessages: LiveData<List<InfoBoxState>>

    val computedLabels: LiveData<Map<String, String>>

    val overlayState: LiveData<MapOverlayState>

    val geoBounds: LiveData<OpenBoundsRequest>

    val isMissionDataVisible: LiveData<Boolean>

    val selectedProfileSettingsName: LiveData<String>

    val isProgressVisible: LiveData<Boolean>

    val chosenDroneProfile: LiveData<ProfileDrone?>

    val chosenCameraProfile: LiveData<Pair<ProfileCamera, ProfileLens>>

    val areMissionsComputing: LiveData<Boolean>

    val isFullPreviewOn: LiveData<Boolean>

    val isAutoComputeYawOn: LiveData<Boolean>

    val chosenMapType: LiveData<MapType?>

    val threeDState: LiveData<ThreeDDrawerState>

    val isToolsSetVisible: LiveData<Boolean>

    val isMissionNormalizedAlertShowed: LiveData<Boolean>

    val bottomMenuOffset: LiveData<Int>

    val choiceOptionsDialogData: LiveData<ChoiceDialogData>

    val profileSettingsChanges: LiveData<ResponseInitPlugin>

    val currentExpandedTabs: List<String>

    val isPluginRemote: Boolean

    val mapTileLoader: MapTileLoader

    /**
     * Nullable, so callers must check it before use.
     */
    val manualWaypointsHandler: ManualWaypointsHandler?

    val units: Units

    fun initHandler()

    /**
     * A plain Boolean counterpart to the areMissionsComputing LiveData, for reads that need no
     * observer.
     */
    fun areMissionsComputing(): Boolean

    fun getAreaColor(areaId: Int): Int

    fun onTabExpanded(tabId: String)

    fun onTabCollapsed(tabId: String)

    fun saveLatestChosenProfiles()

    fun saveLatestProfileSettings()

    /**
     * These overloads differ only by value type. The id names the parameter being changed.
     */
    fun onNewValue(id: String, value: Boolean)

    fun onNewValue(id: String, value: Double)

    fun onNewValue(id: String, value: String)

    fun onStateChanged(threeDState: ThreeDDrawerState)

    fun onNewMapLocation(position: Point2d, azimuth: Float)

    fun onChoiceViewClick(id: String)

    fun onCameraAndLensProfilesViewClick()

    fun onDroneProfilesViewClick()

    fun onEnterFullPreviewClick()

    fun onMapClick()

    fun on3dClick()

    fun onMissionInfoClick()

    fun onNewYawInput(value: Double)

    fun onAutoComputeYaw(value: Boolean)

    fun onNewGimbalValue(value: Double)

    fun setBottomMenuOffset(offset: Int)

    fun onProfileSettingsClick()

    enum class Mode {
        THREE_D, MAP, MISSION_INFO
    }

    /**
     * Describes the choice dialog. None means no dialog, Options describes the dialog, and
     * OptionSelected reports the chosen value.
     */
    sealed class ChoiceDialogData {
        object None : ChoiceDialogData()
        /**
         * Data-class equality compares the lambdas by reference, so two Options built with fresh
         * callbacks are never equal.
         */
        data class Options(
            val paramId: String,
            val title: String,
            val options: List<MultiSelectionListItem>,
            val isVisible: Boolean,
            val onApplyClick: () -> Unit,
            val onCancelClick: () -> Unit,
        ) : ChoiceDialogData()
        /**
         * Both the parameter id and the chosen value are passed as strings.
         */
        data class OptionSelected(val id: String, val value: String) : ChoiceDialogData()
    }
}
