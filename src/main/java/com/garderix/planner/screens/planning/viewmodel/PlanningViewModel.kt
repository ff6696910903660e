/*
 * Declares the contract between the mission planning screen and its view model. State flows out as
 * LiveData: screen mode, panel visibility, map and 3D data, chosen hardware profiles and choice
 * dialog state. User actions flow in as plain method calls. onDataGot delivers the mission plugin
 * descriptor together with the terrain id, the selected geometry ids and the optional liftoff and
 * landing points. Parameter edits come back through the onNewValue overloads, keyed by parameter
 * id. A few values, such as currentExpandedTabs, isPluginRemote and units, are plain properties
 * read directly rather than observed.
 */
package com.garderix.planner.screens.planning.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.core.planner.parametric.planning.ResultActionOption
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.MultiSelectionListItem

interface PlanningViewModel {

    /**
     * currentMode holds one of these at a time, so the screen's main views are mutually exclusive.
     */
    enum class Mode {
        TERRAIN,
        THREE_D,
        MAP,
        MISSION_INFO
    }

    /**
     * State of the options dialog for the parameter paramId. The dialog carries its own apply and
     * cancel callbacks, so the view invokes them directly.
     */
    data class ChoiceDialogData(
        val paramId: String,
        val title: String,
        val options: List<MultiSelectionListItem>,
        val isVisible: Boolean,
        val onApplyClick: () -> Unit,
        val onCancelClick: () -> Unit
    ) {
        companion object {
            /**
             * A hidden dialog with no options and no-op callbacks, giving choiceOptionsDialogData
             * a non-null value when no dialog is shown.
             */
            val NONE = ChoiceDialogData(
                paramId = "",
                title = "",
                options = emptyList(),
                isVisible = false,
                onApplyClick = {},
                onCancelClick = {}
            )
        }
    }

    val responseInitPlugin: LiveData<ResponseInitPlugin?>
    val resultActionOption: LiveData<ResultActionOption?>

    val title: LiveData<String>
    val currentMode: LiveData<Mode>

    val choiceOptionsDialogData: LiveData<ChoiceDialogData>

    /**
     * Not LiveData, so it gives the expanded tab ids as of the moment it is read. Changes are
     * reported through onTabExpanded and onTabCollapsed.
     */
    val currentExpandedTabs: List<String>

    val isToolsSetVisible: LiveData<Boolean>
    val isMissionDataVisible: LiveData<Boolean>
    val isTerrainButtonVisible: LiveData<Boolean>

    val isPluginRemote: Boolean

    // Map data
    val geoBounds: LiveData<GeoBounds?>
    val waypointsCountText: LiveData<String>
    val distanceText: LiveData<String>
    val overlayState: LiveData<MapOverlayState>
    val chosenMapType: LiveData<MapType>

    /**
     * The lens is nullable, so a camera profile can be chosen without a lens.
     */
    val chosenCameraProfile: LiveData<Pair<ProfileCamera, ProfileLens?>>
    val chosenDroneProfile: LiveData<ProfileDrone>

    fun onFinishClick()

    fun onLaunchClick()

    fun onTabExpanded(tabId: String)

    fun onTabCollapsed(tabId: String)

    fun onChoiceViewClick(id: String)

    val threeDState: LiveData<ThreeDDrawerState>

    fun on3dClick()

    fun onMissionInfoClick()

    fun onMapClick()

    fun onCloseClick()

    fun onTerrainClick()

    /**
     * Liftoff and landing are null when not selected. The other selections are lists of integer
     * ids.
     */
    fun onDataGot(
        missionPluginDescriptor: MissionPluginDescriptor,
        terrainId: Int,
        selectedPolygons: List<Int>,
        selectedLines: List<Int>,
        selectedPois: List<Int>,
        selectedComposites: List<Int>,
        selectedLiftoff: Position2d?,
        selectedLanding: Position2d?
    )

    fun onNewGimbalValue(value: Double)

    /**
     * The three overloads differ only by value type, so a parameter id can carry a number, text or
     * flag.
     */
    fun onNewValue(id: String, value: Double)

    fun onNewValue(id: String, value: String)

    fun onNewValue(id: String, value: Boolean)

    val isAutoComputeYawOn: LiveData<Boolean>

    fun onAutoComputeYaw(value: Boolean)

    fun onNewYawInput(value: Double)

    fun onCameraAndLensProfilesViewClick()

    fun onDroneProfilesViewClick()

    val units: Units

    fun getAreaColor(areaId: Int): Int

    /**
     * The inbound counterpart of threeDState: the view reports the 3D drawer state it now has.
     */
    fun onStateChanged(state: ThreeDDrawerState)
}
