/*
 * Declares what the manual waypoint editing screen binds to. Editing of the X, Y and Z position
 * and of camera pitch is handed to four handler objects. Camera lens choices, shot type, zoom and
 * zoom input visibility are exposed as LiveData, and a few of them also come as plain values. User
 * actions reach the model through the update and on...Click methods.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.planner.entities.MultiSelectionListItem
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.camerapitch.CameraPitchHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.xposition.XAxisPositionHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.yposition.YAxisPositionHandler
import com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.handlers.zposition.ZAxisPositionHandler

interface ManageManualWaypointViewModel {
    val xAxisPositionHandler: XAxisPositionHandler
    val yAxisPositionHandler: YAxisPositionHandler
    val zAxisPositionHandler: ZAxisPositionHandler
    val pitchHandler: CameraPitchHandler
    val selectedFpvWindowCameraOption: LiveData<MissionCameraLensType>
    val selectedImageShotCameraOption: LiveData<MissionCameraLensType>
    val selectedShotsOption: LiveData<ManualWaypointState.ShotsType>
    val minZoom: Double
    val maxZoom: Double
    val zoom: LiveData<Double>
    val zoomValue: Double?
    val zoomStep: Double
    val isFpvWindowCameraTypeVisible: Boolean
    val isZoomInputVisible: LiveData<Boolean>
    val isZoomInputVisibleValue: Boolean
    val choiceDialogData: LiveData<ChoiceDialogData>
    fun updateZoom(zoom: Double?)
    fun onSaveClick()
    fun onCloseClick()
    fun onImageShotCameraOptionsClick()
    fun onFpvWindowCameraOptionsClick()
    fun onShotsOptionsClick()

    /**
     * Drives the choice dialog. None means no dialog is shown. Visible carries the title, the
     * selectable items and the callbacks for apply and cancel.
     */
    sealed class ChoiceDialogData {
        object None: ChoiceDialogData()
        data class Visible(val title: String, val items: List<MultiSelectionListItem>, val onApplyClick: () -> Unit, val onCancelClick: () -> Unit): ChoiceDialogData()
    }
}
