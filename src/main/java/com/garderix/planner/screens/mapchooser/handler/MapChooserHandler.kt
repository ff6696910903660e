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

/**
 * A handler is also a MapChooserListener, so it receives the area, facade, liftoff and landing
 * selection callbacks.
 */
interface MapChooserHandler : MapChooserListener {
    /**
     * Lets callers obtain a handler without depending on a concrete implementation.
     */
    interface Provider {
        fun provide(): MapChooserHandler
    }

    /**
     * Each state carries the string resource for its title.
     */
    enum class ChooserState(@StringRes val titleResId: Int) {
        AREA_CHOOSER(R.string.choose_areas) ,
        FACADE_CHOOSER(R.string.choose_facade) ,
        LIFTOFF_CHOOSER(R.string.set_liftoff) ,
        LANDING_CHOOSER(R.string.set_landing)
    }

    val units: Units

    val chosenMapType: LiveData<MapType>
    val siteOverlayState: LiveData<MapOverlayState>
    val nonSiteOverlayState: LiveData<MapOverlayState>
    val warningData: LiveData<AlertData?>
    val geoBounds: LiveData<OpenBoundsRequest?>

    val isAreasListVisible: LiveData<Boolean>
    val areasToShow: LiveData<List<ChooseAreaListItem>>
    val chosenAreasCount: LiveData<Int>
    val allAreasCount: LiveData<Int>
    val multiAreaDialogState: LiveData<MultiAreaClickHandler.MultiAreaDialogState?>

    val isChooseOnTheMapMode: LiveData<Boolean>
    val bottomMenuOffset: LiveData<Int>
    /**
     * These plain properties allow synchronous reads without observing the LiveData streams above.
     */
    val currentChooserState: ChooserState
    val chooserState: LiveData<ChooserState>
    val isSingleSelection: Boolean
    val isCurrentChooseOnTheMapMode: Boolean
    val currentSiteOverlayState: MapOverlayState?

    fun init()
    fun onChooseFromTheListModeClick()
    fun onChooseOnTheMapModeClick()
    fun onMultiAreaClick(clickedComponents: List<OverlayComponent>, selectedLocation: Point2d)
    fun onMultiAreaLongClick(clickedComponents: List<OverlayComponent>)
    fun onMapClick(selectedLocation: Point2d)
    fun onDismissMultiAreaDialog()
    fun useLiftoff(activeArea: SelectionInfo)
    fun setBottomMenuOffset(offset: Int)

    /**
     * selectionInfo may be null.
     */
    fun setCurrentChooserState(chooserState: ChooserState, selectionInfo: SelectionInfo, zoomOut: Boolean)
    fun updateZoomLevel(zoom: Double)

    companion object {
        // Declared in the companion so implementations and callers share one value as
        // MapChooserHandler.POSITION_SELECTION_MINIMUM_ZOOM_LEVEL.
        const val POSITION_SELECTION_MINIMUM_ZOOM_LEVEL = 14.0
    }
}
