/*
 * Defines what a map window's view and its state holder agree on. LiveData values and one
 * FlowableWrapper carry map, dialog and tool state out to the view, plain getters return one-off
 * snapshots, and on-prefixed methods carry user actions back in. Overlay drawing is split across
 * per-kind handlers that the interface only hands out through getters. The clear, filter and
 * show-inspected controls have nested state types, and each dialog's checkbox changes come back
 * through a changed call before the user confirms or dismisses it.
 */
package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.MapOrientation
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.maps.MapDetalization
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapProvider
import com.garderix.maps.MapType
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.OpenLocationRequest
import com.garderix.planner.screens.windows.nested.map.RotateToAzimuthRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.CompositeAssetHandlers
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandler
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.screens.windows.nested.map.handler.navigation.NavigationHandler
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import kotlinx.serialization.Serializable

interface MapHandler {

    fun getUnits(): Units
    /**
     * The bounds are nullable, so callers must handle having none at all.
     */
    fun getCurrentStateGeoBounds(): GeoBounds?
    fun getCurrentMeasurementSystem(): MeasurementSystem
    /**
     * Mode is offered both as an observable stream for binding and as a synchronous read for code
     * that needs the value at once.
     */
    fun getMapMode(): LiveData<MapMode>
    fun getCurrentMapMode(): MapMode
    /**
     * Despite the get-current name this returns observable LiveData, unlike
     * getCurrentDetalization, which returns a plain value.
     */
    fun getCurrentMapType(): LiveData<MapType>
    fun getCurrentDetalization(): MapDetalization
    /**
     * This is the only member exposed through FlowableWrapper rather than LiveData, and its
     * emitted orientation may be null.
     */
    fun getMapOrientation(): FlowableWrapper<MapOrientation?>
    /**
     * Camera moves reach the view as request types wrapping bounds, a location or an azimuth, not
     * as bare coordinates.
     */
    fun getGeoBoundsToOpen(): LiveData<OpenBoundsRequest>
    fun getLocationToOpen(): LiveData<OpenLocationRequest>
    fun getAzimuthToRotateTo(): LiveData<RotateToAzimuthRequest>
    /**
     * The point type is nullable, so null is a legal emission on this stream.
     */
    fun getDirectionPoint(): LiveData<Point2d?>
    fun getTargetToShow(): LiveData<Point3d>
    fun isUpdateHomePositionDialogVisible(): LiveData<Boolean>
    fun isDroneLiftoffDialogVisible(): LiveData<Boolean>
    fun isDroneLandingDialogVisible(): LiveData<Boolean>
    fun isRecordFromDroneDialogVisible(): LiveData<Boolean>
    fun isWatermarkVisible(): LiveData<Boolean>
    fun isChoosingMapTypeOn(): LiveData<Boolean>
    /**
     * This is a property rather than a function like its neighbours, so implementers override it
     * as a val.
     */
    val isWindowAtFront: LiveData<Boolean>
    fun isStateEditingAllowed(): Boolean
    fun isEditToolbarVisible(): LiveData<Boolean>
    /**
     * This getter, along with isStateEditingAllowed and the two that follow, returns a plain
     * Boolean snapshot that notifies no one, so callers must read it again whenever they need a
     * fresh answer.
     */
    fun isEditMapToolsLayoutVisible(): Boolean
    fun isMapNavigationToolsLayoutVisible(): Boolean
    fun isMapTypeChooserVisible(): Boolean
    fun isMapToolsLayoutVisible(): LiveData<Boolean>
    fun isProgressVisible(): LiveData<Boolean>
    fun isMapTargetVisible(): LiveData<Boolean>
    fun shouldStateButtonsBeVisible(): LiveData<Boolean>
    /**
     * The state type is nested in MultiAreaClickHandler, so changes to that class affect this
     * contract.
     */
    fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState>
    fun getFilterDialogState(): LiveData<FilterStateDialogState>
    fun areFilterAndDeleteToolsVisible(): LiveData<Boolean>
    fun isShowInspectedToolVisible(): LiveData<Boolean>
    fun getAssetNoteDialogState(): LiveData<AssetNoteDialogState>
    fun getSearchAreasDialogState(): LiveData<SearchAreasDialogState>
    fun getClearDialogState(): LiveData<ClearStateDialogState>
    fun getShowInspectedButtonState(): LiveData<ShowInspectedButtonState>
    fun getAvailableMaps(): List<MapProvider>
    /**
     * Overlay state comes as two streams, one for the site and one for everything else, and each
     * can be observed separately.
     */
    fun getNonSiteMapOverlayState(): LiveData<MapOverlayState>
    fun getSiteOverlayState(): LiveData<MapOverlayState>
    fun getCellTowerHandler(): CellTowerHandler
    fun getElectricHandler(): ElectricTransmissionLinesHandler
    fun getPoiHandler(): PoiHandler
    fun getLineHandler(): LineHandler
    fun getCircleHandler(): CircleHandler
    fun getOsmHandler(): OsmHandler
    fun getMapMissionOverlayHandler(): MissionHandler
    fun getSimpleAssetHandler(): SimpleAssetHandler
    fun getPolygonHandler(): PolygonHandler
    fun getNavigationHandler(): NavigationHandler
    fun getCompositeAssetHandlers(): CompositeAssetHandlers
    /**
     * These return plain Booleans, unlike the LiveData visibility flags for the same tools.
     */
    fun useShowInspectedTool(): Boolean
    fun useFilterTool(): Boolean
    /**
     * Accepts null as well as a set of area GUIDs.
     */
    fun setAreasWhiteList(selection: AreasGuidSet?)
    fun removeAreaSelection()
    fun onMapTypeClick()
    fun onCloseMapChooserClick()
    /**
     * Online map types are chosen by a string GUID, while offline maps are picked by passing the
     * whole MapProvider.
     */
    fun onMapTypeChosen(typeGuid: String)
    fun onOfflineMapClick(mapProvider: MapProvider)
    fun onClearStateClick()
    /**
     * Each flag is nullable to match the nullable fields of ClearStateDialogState.Visible, and
     * allSelectedCheckState carries the master checkbox as a SelectionState.
     */
    fun onClearStateDialogChanged(
        allSelectedCheckState: SelectionState,
        deleteElectricTowers: Boolean?,
        deleteElectricPoles: Boolean?,
        deleteWindTurbines: Boolean?,
        deleteCellTowers: Boolean?,
        deletePolygons: Boolean?,
        deleteLines: Boolean?,
        deletePois: Boolean?,
        deleteFences: Boolean?,
        deleteMissions: Boolean?,
    )

    /**
     * This and onClearStateDialogDismissed are the two ways a clear-dialog session opened by
     * onClearStateClick ends.
     */
    fun onClearStateDialogDeleteConfirmed()
    fun onClearStateDialogDismissed()
    fun onFilterStateClick()
    /**
     * This takes the same shape as the clear dialog's call but has no missions flag, so missions
     * cannot be toggled through this filter call.
     */
    fun onFilterStateDialogChanged(
        allSelectedCheckState: SelectionState,
        showElectricTowers: Boolean?,
        showElectricPoles: Boolean?,
        showWindTurbines: Boolean?,
        showCellTowers: Boolean?,
        showPolygons: Boolean?,
        showLines: Boolean?,
        showPois: Boolean?,
        showFences: Boolean?,
    )

    fun onFilterStateDialogConfirmed()
    fun onFilterStateDialogDismissed()
    fun onShowInspectedClicked()
    fun onSearchAreasInStateClick()
    fun onSearchAreasDismissed()
    fun onDrawWindTurbineClick()
    fun onDrawElectricTowerClick()
    fun onDrawElectricPoleClick()
    fun onDrawNoFlyZoneClick()
    fun onDrawCircleClick()
    fun onDrawPoiClick()
    fun onDrawLineClick()
    fun onDrawPolygonClick()
    fun onDrawCellTowerClick()
    fun onDrawGeofenceClick()
    fun onSearchClick()
    fun updateSearchAreasInput(input: String)
    fun onSearchPlaceWithGoogleClick()
    /**
     * A plain map tap carries only a position, while onMultiAreaClick also receives the overlay
     * components under it.
     */
    fun onMapClick(position2d: Point2d)
    fun onMapLocationUpdated(mapOrientation: MapOrientation)
    fun onExitEditingClick()
    fun onRecordFromDroneClick(type: RecordFromFlightType)
    fun onRecordFromDroneDialogDismissed()
    fun onOSMImportClick()
    fun onProceedToUpdateHomeLocationPage()
    fun onDismissUpdateHomeLocationDialog()
    fun onProceedToDroneLiftoff()
    fun onDismissDroneLiftoffDialog()
    fun onProceedToDroneLanding()
    fun onDismissDroneLandingDialog()
    fun onAfterWindowsStateChange()
    /**
     * The click variant receives the components and the tap position, while the long-click variant
     * receives only the components.
     */
    fun onMultiAreaClick(overlayComponents: List<OverlayComponent>, position2d: Point2d)
    fun onMultiAreaLongClick(overlayComponents: List<OverlayComponent>)
    fun onDismissMultiAreaDialog()
    /**
     * The validity flag travels with the vertices, so the receiver need not recheck the line
     * itself.
     */
    fun updateRecordedLine(vertices: List<Point2d>, isValid: Boolean)
    fun updateRecordedWaypoints(waypoints: List<Waypoint>)
    /**
     * This is paired with hideRecordingAnchor. The anchor carries orientation as well as position.
     */
    fun showRecordingAnchor(position: PointWithOrientation)
    fun hideRecordingAnchor()
    fun allPermissionsGranted(): Boolean

    /**
     * NotVisible carries nothing. Visible carries the master check state, defaulting to NONE, plus
     * one nullable flag per deletable kind, ten fields in all.
     */
    sealed class ClearStateDialogState {
        data class Visible(
            val allSelectedCheckState: SelectionState = SelectionState.NONE,
            val deleteElectricTowers: Boolean?,
            val deleteElectricPoles: Boolean?,
            val deleteWindTurbines: Boolean?,
            val deleteCellTowers: Boolean?,
            val deletePolygons: Boolean?,
            val deleteLines: Boolean?,
            val deletePois: Boolean?,
            val deleteFences: Boolean?,
            val deleteMissions: Boolean?,
        ) : ClearStateDialogState()

        /**
         * As a data object it has a single instance, so equality checks against it are stable.
         */
        data object NotVisible : ClearStateDialogState()
    }

    /**
     * Unlike the clear dialog, visibility is a Boolean field rather than a sealed case, so the
     * filters remain held while the dialog is hidden. The master state defaults to ALL here,
     * whereas the clear dialog defaults to NONE, and the class can be encoded with
     * kotlinx.serialization.
     */
    @Serializable
    data class FilterStateDialogState(
        val isVisible: Boolean,
        val allSelectedCheckState: SelectionState = SelectionState.ALL,
        val filters: MapAreasFilters,
    )

    /**
     * ShowAll holds no data, while Hide may name one whitelisted area by id, which defaults to
     * null. Every case is marked Serializable so the sealed hierarchy can be encoded.
     */
    @Serializable
    sealed class ShowInspectedButtonState {
        @Serializable
        data object ShowAll : ShowInspectedButtonState()

        @Serializable
        data class Hide(
            val whiteListAreaId: String? = null,
        ) : ShowInspectedButtonState()
    }
}
