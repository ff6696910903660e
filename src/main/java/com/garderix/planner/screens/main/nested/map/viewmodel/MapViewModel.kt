/*
 * Defines the contract between the map screen's view and its view model: LiveData streams the view
 * observes for dialogs, toggles and visibility flags, and callbacks the view invokes on clicks and
 * dialog edits. Work specific to each overlay kind, navigation and OSM import sits behind handler
 * objects exposed as properties, so the view binds to those handlers directly. Some state comes in
 * two forms, a plain property for a synchronous read and a LiveData for observation. The
 * clear-state dialog is a sealed type, either hidden or visible with six checkbox values.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.maps.MapLine
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.planner.entities.MapDrawMode
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.line.LineHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.mission.MapMissionOverlayHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.osm.OsmHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.navigation.NavigationHandler

interface MapViewModel {
    /**
     * Holds NotVisible while the dialog is closed and Visible, carrying the six checkbox values,
     * while it is open.
     */
    val clearDialogState: LiveData<ClearStateDialogState>
    /**
     * A plain property, so callers read the overlay state at once, while mapOverlayState below
     * delivers the same type as a stream.
     */
    val currentMapOverlayState: MapOverlayState
    val currentMapType: LiveData<MapType>
    val chosenMapDrawMode: MapDrawMode
    val trajectoryToShow: LiveData<List<MapLine>>
    /**
     * The handlers are exposed so the view can observe each one's own LiveData and call its
     * callbacks without going through this interface.
     */
    val lineHandler: LineHandler
    val polygonHandler: PolygonHandler
    val poiHandler: PoiHandler
    val navigationHandler: NavigationHandler
    val osmHandler: OsmHandler
    val mapMissionOverlayHandler: MapMissionOverlayHandler

    val mapMode: LiveData<MapMode>
    val mapOverlayState: LiveData<MapOverlayState>
    val isChoosingMapTypeOn: LiveData<Boolean>
    val isSubmitButtonActive: LiveData<Boolean>
    val isLoadingChoosePointDialog: LiveData<Boolean>
    val isInvalidPositionErrorMessageVisible: LiveData<Boolean>
    val isEditToolbarVisible: LiveData<Boolean>
    val isMapToolsLayoutVisible: LiveData<Boolean>
    val isWatermarkVisible: LiveData<Boolean>
    val isProgressVisible: LiveData<Boolean>
    val units: Units

    fun allPermissionsGranted(): Boolean
    fun onMapClick(position2d: Position2d)
    fun onDrawGeofenceClick()
    fun onDrawNoFlyZoneClick()
    fun onDrawLineClick()
    fun onDrawPolygonClick()
    fun onDrawPoiClick()
    fun onMapTypeClick()
    fun onMapTypeChosen(typeGuid: String)
    fun onCloseMapChooserClick()
    fun onCancelChoosingMapPoint()
    fun onClearStateClick()
    fun onClearStateDialogDeleteConfirmed()
    fun onClearStateDialogDismissed()
    /**
     * The six nullable parameters line up in order with the six nullable fields of
     * ClearStateDialogState.Visible.
     */
    fun onClearStateDialogChanged(
        deletePolygons: Boolean?,
        deleteLines: Boolean?,
        deletePois: Boolean?,
        deleteMissions: Boolean?,
        deleteFences: Boolean?,
        deleteTowers: Boolean?
    )
    fun onOSMImportClick()
    fun onSearchClick()
    fun onExitEditingClick()
    fun selectLocationOnContinueClick()
    fun selectLocationOnSubmitClick()
    fun selectLocationOnAsLiftoffClick()

    /**
     * Being sealed, a when over this type needs only these two branches to be exhaustive.
     */
    sealed class ClearStateDialogState {
        object NotVisible : ClearStateDialogState()
        // Each field defaults to null, so Visible() with no arguments is valid, and as a data
        // class it supports copy() for changing one checkbox at a time.
        data class Visible(
            val deletePolygonsChecked: Boolean? = null,
            val deleteLinesChecked: Boolean? = null,
            val deletePoisChecked: Boolean? = null,
            val deleteMissionsChecked: Boolean? = null,
            val deleteFencesChecked: Boolean? = null,
            val deleteTowersChecked: Boolean? = null
        ) : ClearStateDialogState()
    }
}
