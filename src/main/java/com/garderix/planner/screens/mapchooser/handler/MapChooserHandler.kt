/*
 * Declares what a handler for the map chooser screen must provide. It offers LiveData getters for
 * a view to observe, plain getters for current values, and commands for map clicks, mode switches,
 * zoom and menu offset. It extends MapChooserListener, so the same handler also receives the
 * selected areas, facade, liftoff and landing results. ChooserState pairs each chooser step with
 * its title string, and Provider lets callers obtain a handler without naming an implementation.
 */
package com.garderix.planner.screens.mapchooser.handler

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.R
import com.garderix.planner.entities.ChooseAreaListItem
import com.garderix.planner.entities.SelectionInfo
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.shared.entities.Point2d

interface MapChooserHandler : MapChooserListener {
    interface Provider {
        fun provide(): MapChooserHandler
    }

    /**
     * Each constant carries a fixed title string resource, so a view can show the title straight
     * from the state it observes.
     */
    enum class ChooserState(@StringRes val titleResId: Int) {
        AREA_CHOOSER(R.string.choose_areas) ,
        FACADE_CHOOSER(R.string.choose_facade) ,
        LIFTOFF_CHOOSER(R.string.set_liftoff) ,
        LANDING_CHOOSER(R.string.set_landing)
    }

    fun getUnits(): Units
    fun getChosenMapType(): LiveData<MapType>
    fun getSiteOverlayState(): LiveData<MapOverlayState>
    fun getNonSiteOverlayState(): LiveData<MapOverlayState>
    fun getWarningData(): LiveData<AlertData?>
    fun getGeoBounds(): LiveData<OpenBoundsRequest>
    fun isAreasListVisible(): LiveData<Boolean>
    fun getAreasToShow(): LiveData<List<ChooseAreaListItem>?>
    fun getChosenAreasCount(): LiveData<Int>
    fun getAllAreasCount(): LiveData<Int>
    fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState>
    fun isChooseOnTheMapMode(): LiveData<Boolean>
    fun getBottomMenuOffset(): LiveData<Int>
    /**
     * Unlike getChooserState, this returns the current value directly and can be null, so callers
     * must handle that case.
     */
    fun getCurrentChooserState(): MapChooserHandler.ChooserState?
    fun getChooserState(): LiveData<ChooserState>
    fun isSingleSelection(): Boolean
    fun isCurrentChooseOnTheMapMode(): Boolean
    fun getCurrentSiteOverlayState(): MapOverlayState
    fun init()
    fun onChooseFromTheListModeClick()
    fun onChooseOnTheMapModeClick()
    /**
     * Receives the list of overlay components under the click together with the clicked point,
     * while the long-click variant gets only the components.
     */
    fun onMultiAreaClick(clickedComponents: List<OverlayComponent>, selectedLocation: Point2d)
    fun onMultiAreaLongClick(clickedComponents: List<OverlayComponent>)
    fun onMapClick(selectedLocation: Point2d)
    fun onDismissMultiAreaDialog()
    fun useLiftoff(selectionInfo: SelectionInfo)
    fun setBottomMenuOffset(offset: Int)

    /**
     * Takes the new step together with its SelectionInfo and a flag named updateBounds, so a step
     * is always set along with its selection data.
     */
    fun setCurrentChooserState(chooserState: ChooserState, selectionInfo: SelectionInfo, updateBounds: Boolean)
    fun updateZoomLevel(zoom: Double)

    companion object {
        // A Double, so it compares directly with the zoom values passed to updateZoomLevel.
        const val POSITION_SELECTION_MINIMUM_ZOOM_LEVEL = 14.0
    }
}
