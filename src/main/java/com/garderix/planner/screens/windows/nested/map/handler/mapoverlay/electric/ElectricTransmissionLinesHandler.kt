/*
 * Declares the contract for the electric transmission line overlay: placing and naming towers
 * (poles), drawing lines, selecting both, and moving between editing and inspection steps. Most
 * drawing and selection methods take a MapOverlayState and return a MapOverlayState, so callers
 * pass one state value through successive calls and keep the one returned. UI-facing state is
 * exposed as LiveData for views to observe: the map mode, the pole name and color dialogs, and
 * whether the typed name is valid. The on-prefixed methods carry user actions back in.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.AssetHandler
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.orbits.OrbitInspectionType

interface ElectricTransmissionLinesHandler : AssetHandler {
    fun handleMapClick(position: Point2d)

    fun addElectricTowerToState(pole: AreaElectricPole, state: MapOverlayState, metadata: AssetMetadataSelection?): MapOverlayState
    fun addElectricTowerMarkersToState(poles: List<AreaElectricPole>, state: MapOverlayState): MapOverlayState
    fun addElectricLineToState(composite: AreaElectricLine, state: MapOverlayState): MapOverlayState
    fun addElectricLineMarkersToState(composites: List<AreaElectricLine>, state: MapOverlayState): MapOverlayState
    fun setElectricPoleAddingOn(state: MapOverlayState): MapOverlayState
    fun addElectricLinesToState(composites: List<AreaElectricLine>, state: MapOverlayState): MapOverlayState
    fun setElectricLinesSelected(selectedLines: Set<SelectedArea>, state: MapOverlayState): MapOverlayState
    fun setElectricTowersSelected(selectedTowers: Set<SelectedArea>, state: MapOverlayState): MapOverlayState
    /**
     * Unlike the Set-based selection setters, this takes a map keyed by string, receives no state
     * and returns nothing.
     */
    fun setTowersAndLinesSelected(selectedTowersAndLines: Map<String, SelectedArea>)
    fun unselectAllTowers(state: MapOverlayState): MapOverlayState
    fun unselectAllLines(state: MapOverlayState): MapOverlayState
    fun addTowerAtPosition(position: Point2d)
    fun isInInspectionStep(): Boolean
    fun isInInitEditingStep(): Boolean
    fun canGoToInspectionStep(): Boolean
    fun processGoToInitEditingStep()
    /**
     * Returns a Boolean outcome; callers may omit the flag, which defaults to false.
     */
    fun processGoToInspectionStep(isWithPhotosTakenWithoutInspection: Boolean = false): Boolean
    fun startManualInspectionWithGuidance(guidanceId: String)
    fun startManualInspection()
    fun startOrbitInspection(orbitType: OrbitInspectionType)
    fun reset()
    fun getMapMode(): LiveData<MapMode>
    /**
     * Returned as MutableLiveData, so callers can write the typed pole name as well as observe it.
     */
    fun getTypedPoleName(): MutableLiveData<String>
    fun getPoleNameDialogState(): LiveData<ElectricTransmissionLinesHandler.PoleNameDialogState>
    fun getPoleColorDialogVisible(): LiveData<ColorDialogState>
    fun getIsTypedPoleNameInvalid(): LiveData<Boolean>
    fun onCancelCreateTower()
    fun onShowInspectionLogClick()
    fun onConfirmSaveTower()
    fun onColorChosen(color: Int)
    fun onExitEditingClick()

    /**
     * Visible carries the map position the dialog applies to; NotVisible carries no data.
     */
    sealed class PoleNameDialogState {
        data object NotVisible : PoleNameDialogState()
        data class Visible(val position: Point2d) : PoleNameDialogState()
    }
}
