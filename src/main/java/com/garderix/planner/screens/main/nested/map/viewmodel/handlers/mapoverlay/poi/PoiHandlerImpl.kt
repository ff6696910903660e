/*
 * Keeps the map's points of interest in step with the UI: it adds, selects, moves, recolours,
 * re-heights and deletes POI markers in a MapOverlayState and feeds LiveData for the POI menu,
 * parameter panel, and height and colour dialogs. Each edit reads the current state from
 * overlayStateProvider, builds a changed copy through updatePoiInState, setSelected or
 * unselectMarkers, and passes it to onNewMapOverlayState with an optional label. selectedPoi is
 * the state shared across all of these, and the dialog callbacks do nothing to the map while it is
 * null, so setPoiEditingOn has to run first. When the map window is minimized, editing is left and
 * all menus and dialogs are reset.
 */
package com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.poi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.area.MarkerData
import com.garderix.core.common.entities.area.MarkerType
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.utils.IdManager
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.PoiParams
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus

/**
 * Changes leave only through the constructor callbacks and the event bus: overlay states go to
 * onNewMapOverlayState, and mode switches are posted as MapMode events.
 */
class PoiHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val onExitEditing: () -> Unit,
    private val onNewMapOverlayState: (MapOverlayState, String?) -> Unit,
    private val mapModeProvider: () -> MapMode,
    private val overlayStateProvider: () -> MapOverlayState,
    private val onPoiClickSkipped: (Position2d?) -> Unit,
    private val onDrawingFinished: () -> Unit,
) : RootHandler(eventBus), PoiHandler {
    /**
     * Holds a copy of the marker being edited, usually in its drag type while selected; null means
     * no POI is in editing.
     */
    private var selectedPoi: MapMarker? = null

    private val poiMenuVisible = VolatileMutableLiveData<Boolean>()
    private val poiParams = MutableLiveData<PoiParams>()
    private val poiHeightDialogVisible = MutableLiveData<Pair<Boolean, Double>>()
    private val poiColorDialogVisible = MutableLiveData<Pair<Boolean, Int>>()

    init {
        poiHeightDialogVisible.postValue(false to 0.0)
        poiColorDialogVisible.postValue(false to 0)
        poiParams.postValue(PoiParams.default)

        // The subscription goes into the inherited disposables, and only the MAP window's mode is
        // passed on, which may be null if the event has no MAP entry.
        disposables.add(eventBus.getEvents(AfterWindowsStateChange::class)
            .subscribe { processNewMapWindowMode(it.newState[WindowType.MAP]?.mode) })
    }

    private fun processNewMapWindowMode(mode: WindowMode?) {
        // Every other mode is ignored, so restoring the window reopens nothing.
        if (mode == WindowMode.MINIMIZED) {
            onExitEditing()

            // Each reset is posted only when the current value shows it open, which avoids
            // redundant LiveData emissions.
            if (poiMenuVisible.value == true)
                poiMenuVisible.postValue(false)

            if (poiParams.value?.isVisible == true)
                poiParams.postValue(PoiParams.default)

            if (poiHeightDialogVisible.value?.first == true)
                poiHeightDialogVisible.postValue(Pair(false, 0.0))

            if (poiColorDialogVisible.value?.first == true)
                poiColorDialogVisible.postValue(Pair(false, 0))
        }
    }

    override fun onHeightSelectionFinished(height: Double) {
        poiHeightDialogVisible.postValue(false to 0.0)

        // The dialog closes even when nothing is selected; the map changes only if a POI is
        // selected.
        val copySelectedPoi = getSelectedPoi() ?: return
        // For example, a height of 12.5 gives a copy whose markerData.height is 12.5; position,
        // type and id are kept.
        selectedPoi = copySelectedPoi.copy(markerData = copySelectedPoi.markerData.copy(height = height))
        val newState =
            updatePoiInState(selectedPoi ?: return, overlayStateProvider())

        onNewMapOverlayState(newState, "Poi height changed")

        val newInfo = poiParams.value ?: PoiParams.default
        // Positional copy keeps the panel's visibility and replaces its height, so the panel shows
        // 12.5 after the example above.
        poiParams.postValue(newInfo.copy(newInfo.isVisible, height))
    }

    override fun onSetColorClick() {
        poiMenuVisible.postValue(false)

        with(getSelectedPoi() ?: return) {
            // Uses initialType, not markerData.type, because a selected marker's type holds its
            // drag variant, while initialType keeps the colour variant.
            poiColorDialogVisible.postValue(true to initialType.toStandardColorId())
        }
    }

    /**
     * Every POI marker, whether new or loaded, is built here so that it carries the same four
     * lambdas.
     */
    private fun createMarker(
        position2d: Position2d,
        altitude: Double,
        markerType: MarkerType,
        id: Int
    ) = MapMarker(
        MarkerData(
            position = position2d,
            type = markerType,
            height = altitude,
            id = id
        ),
        { marker, position ->
            if (mapModeProvider().switchingToEditingAllowed())
                // The first lambda either asks the bus to edit this marker or, when the current
                // mode forbids switching, reports the position to onPoiClickSkipped.
                eventBus.postEvent(MapMode::class, (MapMode.PoiEditing(marker.id)))
            else onPoiClickSkipped(position)
        },
        {
            // Enters editing only when nothing is selected yet, then opens the menu if it is not
            // already shown.
            if (getSelectedPoi() == null)
                eventBus.postEvent(MapMode::class, MapMode.PoiEditing(it.markerData.id))
            if (poiMenuVisible.value != true)
                poiMenuVisible.postValue(true)
        },
        { dragStart, dragEnd, _, state ->
            val newState = state ?: overlayStateProvider()

            // The markers map is keyed by posId, so a moved marker is removed under its old key
            // dragStart and stored again under its new posId. The change is published with a null
            // label, while the fourth lambda posts "Poi dragged".
            val markers = newState.markers.toMutableMap()
            markers[dragStart]?.let {
                val movedMarker = it.copy(
                    markerData = it.markerData.copy(
                        position = dragEnd,
                        type = it.markerData.type,
                        id = it.id
                    )
                )
                markers.remove(dragStart)
                markers[movedMarker.posId] = movedMarker

                // Remembers the moved marker so that the following lambda and later edits act on
                // its new position.
                selectedPoi = movedMarker
            }
            onNewMapOverlayState(newState.copy(markers = markers), null)
        },
        {
            // Rebuilds the state around selectedPoi and reselects it, so its type returns to the
            // drag variant; with nothing selected, the unchanged state is republished.
            var state = overlayStateProvider()
            selectedPoi?.let { selectedPoi ->
                val oldPoi = getPoiFromState(selectedPoi.id, state)

                val mutableMap = state.markers.toMutableMap()
                oldPoi?.let { mutableMap.remove(it.posId) }
                state = updatePoiInState(selectedPoi, state)

                state = setSelected(selectedPoi, state)
            }

            onNewMapOverlayState(state, "Poi dragged")
        }
    )

    /**
     * The two dialog holders are returned as MutableLiveData, so callers can write to them
     * directly.
     */
    override fun poiHeightDialogVisible(): MutableLiveData<Pair<Boolean, Double>> = poiHeightDialogVisible

    override fun poiColorDialogVisible(): MutableLiveData<Pair<Boolean, Int>> = poiColorDialogVisible

    override fun getPoiInfoState(): MutableLiveData<PoiParams> = poiParams

    override fun isPoiMenuVisible(): LiveData<Boolean> = poiMenuVisible.asLiveData()

    override fun onSetHeightClick() {
        poiMenuVisible.postValue(false)

        val height = getSelectedPoi()?.markerData?.height ?: 0.0
        poiHeightDialogVisible.postValue(true to height)
    }

    override fun onColorChosen(color: Int) {
        poiColorDialogVisible.postValue(false to 0)
        selectedPoi ?: return

        // The marker type and initialType both come from the same colour id, differing only in the
        // boolean passed to fromColorId.
        val newSelected = selectedPoi!!.let {
            val markerType = MarkerType.fromColorId(color, false)
            it.copy(markerData = it.markerData.copy(type = MarkerType.fromColorId(color, true)), initialType = markerType)
        }
        selectedPoi = newSelected

        val newState = updatePoiInState(newSelected, overlayStateProvider())

        onNewMapOverlayState(newState, "Poi color changed")
    }

    override fun onCloseMenuClick() = poiMenuVisible.postValue(false)

    /**
     * A null value counts as hidden, so the first call opens the menu. Because postValue is
     * delivered later, two quick calls both read the old value.
     */
    override fun onSettingsClick() = poiMenuVisible.postValue(!(poiMenuVisible.value ?: false))

    override fun onDeletePoiClick() {
        poiMenuVisible.postValue(false)
        poiParams.postValue(PoiParams.default)
        // Panel and menu are reset before the deletion; with nothing selected the state comes back
        // unchanged but is still published.
        val state = deleteSelectedPoi(overlayStateProvider())
        onNewMapOverlayState(state, "Poi deleted")
    }

    override fun onExitEditingClick() = onExitEditing()

    override fun onExitAddingClick() {
        poiMenuVisible.postValue(false)
        eventBus.postEvent(MapMode::class, MapMode.MapViewing)
    }

    override fun handleMapClick(position2d: Position2d) {
        // Each map click adds a new POI, labelled "Poi added".
        val result = handleMapClick(position2d, overlayStateProvider())
        onNewMapOverlayState(result.first, result.second)
    }

    /**
     * Reverse of poiToMarkerData: the 3D position is the marker's 2D position raised to its
     * height, and the colour id comes from the marker type.
     */
    override fun markerToPoi(markerData: MarkerData): Poi = Poi(
        markerData.id,
        null,
        null,
        markerData.type.toStandardColorId(),
        markerData.position.to3d(markerData.height)
    )

    /**
     * Clears every POI highlight, then selects the POI with the given id. If no POI has that id,
     * selectedPoi becomes null and the panel is left as it is.
     */
    fun setPoiEditingOn(state: MapOverlayState, id: Int): MapOverlayState {
        var copyState = unselectMarkers(state)

        val poiToHighlight = getPoiFromState(id, copyState)

        selectedPoi = poiToHighlight
        poiToHighlight?.let { selectedPoi ->
            var params = PoiParams(true, 0.0)
            copyState = setSelected(selectedPoi, copyState)
            // this.selectedPoi is the field that setSelected has just set, not the lambda
            // parameter; its height fills the panel.
            params =
                params.copy(params.isVisible, this.selectedPoi!!.markerData.height)
            poiParams.postValue(params)
        }

        return copyState
    }

    /**
     * Returns the state with all POIs unselected and clears the selection, menu and panel; it does
     * not publish the state itself.
     */
    fun setPoiEditingOff(state: MapOverlayState): MapOverlayState {
        val copyState = unselectMarkers(state)

        poiMenuVisible.postValue(false)
        selectedPoi = null
        poiParams.postValue(PoiParams.default)

        return copyState
    }

    private fun getSelectedPoi(): MapMarker? = selectedPoi

    /**
     * New POIs start at altitude 0.0, so their height is set afterwards through the height dialog.
     */
    private fun handleMapClick(position2d: Position2d, state: MapOverlayState): Pair<MapOverlayState, String?> =
        addPoiMarker(position2d.to3d(0.0), state) to "Poi added"

    private fun deleteSelectedPoi(state: MapOverlayState): MapOverlayState {
        val selected = selectedPoi ?: return state

        // Only the first POI-typed entry with the selected id is removed; the selection is then
        // cleared and onDrawingFinished is called.
        val mutableMap = state.markers.toMutableMap()
        mutableMap
            .toList()
            .filter { it.second.markerData.type.isPoi }
            .firstOrNull { it.second.markerData.id == selected.id }
            ?.let { marker -> mutableMap.remove(marker.first) }

        selectedPoi = null
        onDrawingFinished()
        return state.copy(markers = mutableMap)
    }

    /**
     * Loaded POIs start in their colour type, not the drag type, and keep the stored id rather
     * than taking a new one from IdManager.
     */
    fun poiToMarkerData(poi: Poi): MapMarker {
        return createMarker(
            poi.position3d.position2d,
            poi.position3d.altitude,
            MarkerType.fromColorId(poi.colorId, false),
            poi.id
        )
    }

    private fun addPoiMarker(
        point: Position3d,
        state: MapOverlayState,
        id: Int? = null
    ): MapOverlayState {
        val markers = state.markers.toMutableMap()
        // New markers always start as POI_COLOR_0; a null id draws the next marker id from
        // IdManager.
        val marker = createMarker(
            point.position2d,
            point.altitude,
            MarkerType.POI_COLOR_0,
            id ?: IdManager.nextId(IdManager.Target.MARKER)
        )

        markers[marker.posId] = marker

        return state.copy(markers = markers)
    }

    /**
     * Matches on initialType, so a POI is still found while its type holds a drag variant.
     */
    private fun getPoiFromState(poiId: Int, state: MapOverlayState): MapMarker? {
        return state.markers
            .values
            .filter { it.initialType.isPoi }
            .firstOrNull { it.markerData.id == poiId }
    }

    /**
     * Only the type switches to its drag variant, for example POI_COLOR_3 to POI_DRAG_3; the
     * result is both stored and written into the state.
     */
    private fun setSelected(poiToSelect: MapMarker, state: MapOverlayState): MapOverlayState {
        val selected = poiToSelect.copy(
            markerData = poiToSelect.markerData.copy(
                type = switchToPoiDrag(poiToSelect.markerData.type)
            )
        )
        selectedPoi = selected

        return updatePoiInState(selected, state)
    }

    private fun updatePoiInState(poiToUpdate: MapMarker, state: MapOverlayState): MapOverlayState {
        val mutableMap = state.markers.toMutableMap()

        // Removes the last entry with the same id, whatever its key, so a marker whose posId
        // changed does not stay behind under its old key.
        mutableMap.entries
            .findLast { it.value.markerData.id == poiToUpdate.id }
            ?.key
            ?.let { markerToRemove ->
                mutableMap.remove(markerToRemove)
            }

        // The marker is then stored under its own current posId.
        mutableMap[poiToUpdate.posId] = poiToUpdate

        return state.copy(markers = mutableMap)
    }

    /**
     * Only markers whose initialType is a POI are touched; every other marker is kept unchanged
     * under the same key.
     */
    private fun unselectMarkers(state: MapOverlayState): MapOverlayState {
        val mutableMap = state.markers.toMutableMap()
        val updatedMarkers = mutableMap.entries.map {
            if (it.value.initialType.isPoi)
                it.key to
                        (it.value.copy(markerData = it.value.markerData.copy(type = switchPoiFromDrag(it.value.markerData.type))))
            else it.key to it.value
        }.toMap()

        return state.copy(markers = updatedMarkers)
    }

    /**
     * Types outside the twelve POI colours pass through unchanged, so calling this on a marker
     * that is already dragged is harmless.
     */
    private fun switchToPoiDrag(markerType: MarkerType): MarkerType {
        return when (markerType) {
            MarkerType.POI_COLOR_0 -> MarkerType.POI_DRAG_0
            MarkerType.POI_COLOR_1 -> MarkerType.POI_DRAG_1
            MarkerType.POI_COLOR_2 -> MarkerType.POI_DRAG_2
            MarkerType.POI_COLOR_3 -> MarkerType.POI_DRAG_3
            MarkerType.POI_COLOR_4 -> MarkerType.POI_DRAG_4
            MarkerType.POI_COLOR_5 -> MarkerType.POI_DRAG_5
            MarkerType.POI_COLOR_6 -> MarkerType.POI_DRAG_6
            MarkerType.POI_COLOR_7 -> MarkerType.POI_DRAG_7
            MarkerType.POI_COLOR_8 -> MarkerType.POI_DRAG_8
            MarkerType.POI_COLOR_9 -> MarkerType.POI_DRAG_9
            MarkerType.POI_COLOR_10 -> MarkerType.POI_DRAG_10
            MarkerType.POI_COLOR_11 -> MarkerType.POI_DRAG_11
            else -> markerType
        }
    }

    /**
     * Inverse of switchToPoiDrag, so POI_DRAG_3 becomes POI_COLOR_3 and non-drag types pass
     * through.
     */
    private fun switchPoiFromDrag(markerType: MarkerType): MarkerType {
        return when(markerType) {
            MarkerType.POI_DRAG_0 -> MarkerType.POI_COLOR_0
            MarkerType.POI_DRAG_1 -> MarkerType.POI_COLOR_1
            MarkerType.POI_DRAG_2 -> MarkerType.POI_COLOR_2
            MarkerType.POI_DRAG_3 -> MarkerType.POI_COLOR_3
            MarkerType.POI_DRAG_4 -> MarkerType.POI_COLOR_4
            MarkerType.POI_DRAG_5 -> MarkerType.POI_COLOR_5
            MarkerType.POI_DRAG_6 -> MarkerType.POI_COLOR_6
            MarkerType.POI_DRAG_7 -> MarkerType.POI_COLOR_7
            MarkerType.POI_DRAG_8 -> MarkerType.POI_COLOR_8
            MarkerType.POI_DRAG_9 -> MarkerType.POI_COLOR_9
            MarkerType.POI_DRAG_10 -> MarkerType.POI_COLOR_10
            MarkerType.POI_DRAG_11 -> MarkerType.POI_COLOR_11
            else -> markerType
        }
    }

}
