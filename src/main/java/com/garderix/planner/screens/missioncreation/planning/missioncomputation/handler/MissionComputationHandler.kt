/*
 * Declares the contract between the mission computation screen and the logic behind it. Most
 * members are LiveData streams that the UI observes, and the rest are callbacks the UI invokes for
 * clicks, value edits, tab expansion and map movement. A few plain properties and getters give
 * synchronous values, a map tile loader and a manual waypoints handler. The nested Mode and
 * ChoiceDialogData types describe which view is shown and what the choice dialog should display.
 */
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
 * Needed because the interface declares more functions than the detekt TooManyFunctions rule
 * allows.
 */
@Suppress("TooManyFunctions")
interface MissionComputationHandler {

    val title: String

    val responseInitPlugin: LiveData<ResponseInitPlugin?>

    /**
     * The current mode is declared both as a LiveData stream to observe and as a synchronous Mode
     * getter.
     */
    fun getCurrentModeLiveData(): LiveData<Mode>
    fun getCurrentMode(): Mode
    fun getDistanceText(): LiveData<String>
    fun getWaypointsCountText(): LiveData<String>
    fun getComputedMessages(): LiveData<List<InfoBoxState>>
    fun getComputedLabels(): LiveData<Map<String, String?>>
    fun getOverlayState(): LiveData<MapOverlayState>
    fun getGeoBounds(): LiveData<OpenBoundsRequest>
    val isMissionDataVisible: LiveData<Boolean>

    fun getSelectedProfileSettingsName(): LiveData<String?>
    fun isProgressVisible(): LiveData<Boolean>
    fun getChosenDroneProfile(): LiveData<ProfileDrone?>
    fun getChosenCameraProfile(): LiveData<Pair<ProfileCamera?, ProfileLens?>>
    /**
     * Like the mode, the computing flag is declared both as a stream here and as a plain Boolean
     * through areMissionsComputing.
     */
    fun getAreMissionsComputing(): LiveData<Boolean>
    fun isFullPreviewOn(): LiveData<Boolean>
    fun isAutoComputeYawOn(): LiveData<Boolean>
    val chosenMapType: LiveData<MapType>

    fun getThreeDState(): LiveData<ThreeDDrawerState>
    val isToolsSetVisible: LiveData<Boolean>

    fun isMissionNormalizedAlertShowed(): LiveData<Boolean>
    fun getBottomMenuOffset(): LiveData<Int>
    /**
     * The declared type is nullable, so observers must handle null as well as the None case.
     */
    fun getChoiceOptionsDialogData(): LiveData<ChoiceDialogData?>
    fun getProfileSettingsChanges(): LiveData<ResponseInitPlugin?>
    /**
     * A plain snapshot list of tab ids; onTabExpanded and onTabCollapsed take ids of the same
     * String form.
     */
    val currentExpandedTabs: List<String>

    val isPluginRemote: Boolean

    fun getMapTileLoader(): MapTileLoader
    fun getManualWaypointsHandler(): ManualWaypointsHandler
    val units: Units

    fun initHandler()

    fun areMissionsComputing(): Boolean

    fun getAreaColor(areaId: Int): Int

    fun onTabExpanded(tabId: String)

    fun onTabCollapsed(tabId: String)

    fun saveLatestChosenProfiles()

    fun saveLatestProfileSettings()

    /**
     * The onNewValue overloads share a String parameter id and differ by value type, and Kotlin
     * picks the overload from the static type of the argument.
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

    /**
     * The three views the screen can show: the 3D scene, the map, or mission info.
     */
    enum class Mode {
        THREE_D, MAP, MISSION_INFO
    }

    /**
     * Sealed, so a when over ChoiceDialogData can cover None, Options and OptionSelected without
     * an else branch.
     */
    sealed class ChoiceDialogData {
        object None : ChoiceDialogData()
        /**
         * Kotlin lambdas compare by identity, so two Options with equal fields but newly created
         * callbacks are not equal under the generated equals.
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
         * Pairs the id of a choice parameter with the value chosen for it.
         */
        data class OptionSelected(val id: String, val value: String) : ChoiceDialogData()
    }
}
