/*
 * Declares the contract for placing, selecting and inspecting simple assets, such as electric
 * poles and wind turbines, on the map overlay. The name dialog, typed name, validity flag, color
 * dialog and map mode are exposed as LiveData. The add and select methods that take a
 * MapOverlayState return the state to use next. Step methods move between initial editing and
 * inspection, and query methods report the current step.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AssetMetadataSelection
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.AssetHandler
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.orbits.OrbitInspectionType

interface SimpleAssetHandler : AssetHandler {

    /**
     * NotVisible sets title and hint to empty strings, so an observer can read both without first
     * checking which subtype it holds.
     */
    sealed class NameDialogState {
        abstract val title: String
        abstract val hint: String

        data object NotVisible : NameDialogState() {
            override val title: String = ""
            override val hint: String = ""
        }

        /**
         * Visible carries the map position and asset type that the dialog is shown for, along with
         * its title and hint.
         */
        data class Visible(
            val position: Point2d,
            val type: SimpleAssetType,
            override val title: String,
            override val hint: String
        ) : NameDialogState()
    }

    /**
     * Returns custom model name dialog state.
     */
    fun getNameDialogState(): LiveData<NameDialogState>
    /**
     * Returns user's typed custom model name.
     */
    fun getTypedName(): MutableLiveData<String>
    /**
     * This value is exposed read-only, unlike the typed name, which is returned as MutableLiveData
     * that callers can write to.
     */
    fun getIsTypedNameInvalid(): LiveData<Boolean>
    /**
     * Returns info about color picker dialog state.
     */
    fun isColorDialogVisible(): LiveData<ColorDialogState>

    fun getMapMode(): LiveData<MapMode>
    fun onCancelCreateAsset()
    fun onConfirmSaveAsset()

    /**
     * This overload works on a given state and returns the resulting MapOverlayState, while the
     * next takes a map from String to Int and returns nothing.
     */
    fun setAssetsSelected(selectedAssets: Set<SelectedArea>, state: MapOverlayState): MapOverlayState
    fun setAssetsSelected(selectedTurbines: Map<String, Int>)

    fun addElectricPolesToState(poles: List<AreaElectricPole>, state: MapOverlayState): MapOverlayState
    fun addWindTurbinesToState(windTurbines: List<AreaWindTurbine>, state: MapOverlayState): MapOverlayState

    /**
     * The metadata argument is nullable, so an asset can be added without a metadata selection.
     */
    fun addElectricPoleToState(pole: AreaElectricPole, state: MapOverlayState, metadata: AssetMetadataSelection?): MapOverlayState
    fun addWindTurbineToState(windTurbine: AreaWindTurbine, state: MapOverlayState, metadata: AssetMetadataSelection?): MapOverlayState

    fun onColorChosen(color: Int)

    fun handleMapClick(position: Point2d)

    /**
     * The flag defaults to false, so a call with no argument is valid, and unlike
     * processGoToInitEditingStep this method returns a Boolean.
     */
    fun processGoToInspectionStep(isWithPhotosTakenWithoutInspection: Boolean = false): Boolean
    fun processGoToInitEditingStep()

    fun canGoToInspectionStep(): Boolean

    fun isInInspectionStep(): Boolean

    fun isInInitEditingStep(): Boolean

    fun startOrbitInspection(orbitType: OrbitInspectionType)

    fun startManualInspection()

    fun startManualInspectionWithGuidance(guidanceId: String)

    fun onExitEditingClick()

    fun onShowInspectionLogClick()

    fun reset()

    fun addAssetAtPosition(type: SimpleAssetType, position: Point2d)
}
