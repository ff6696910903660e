/*
 * Edits points of interest on the map overlay: it adds them on map clicks, selects them, drags
 * them, deletes them and changes their height and colour. Each edit changes two copies of the
 * data. One is the MapOverlayState markers posted for drawing. The other is the AreaState inside
 * StateManager, pushed as a new state with a change descriptor. The selected POI is not stored
 * here: it is found from mapMode, whose Poi.Editing id is used as the marker guid. The move toggle
 * (isMovingOn), the two dialog LiveData and the window-state subscription started in init are
 * state of this class alone.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapMarker
import com.garderix.maps.MapOverlayState
import com.garderix.planner.R
import com.garderix.planner.entities.AreaMenuParam
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.MenuActionItem
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.events.AfterWindowsStateChange
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.map.viewmodel.handlers.mapoverlay.ColorDialogState
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.AreaEditingHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.HeightDialogState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea

class PoiHandlerImpl(
  coreApi: CoreApi,
  navigationManager: NavigationManager,
  droneStateObserver: DroneStateObserver,
  globalSettingsRepository: GlobalSettingsRepository,
  menuState: VolatileMutableLiveData<AreaMenuState>,
  mapOverlayState: VolatileMutableLiveData<MapOverlayState>,
  savedMapOrientation: StateFlowable<SavedMapOrientation>,
  private val eventBus: DhEventBus,
  private val stateManager: StateManager,
  private val stringProvider: StringProvider,
  private val appSetupManager: AppSetupManager,
  private val mapMode: VolatileMutableLiveData<MapMode>,
  private val onPoiClickSkipped: (Point2d) -> Unit,
) :
  AreaEditingHandler(
    eventBus,
    coreApi,
    stringProvider,
    appSetupManager,
    navigationManager,
    droneStateObserver,
    globalSettingsRepository,
    mapMode,
    menuState,
    mapOverlayState,
    savedMapOrientation,
    true,
    setOf(MapMode.Poi::class, MapMode.AreaSelection::class),
  ),
  PoiHandler {

  /**
   * Starts hidden; onSetColorClick shows it with the current colour, and onColorChosen, reset or
   * minimizing the map window hide it again.
   */
  private val poiColorDialogVisible =
    VolatileMutableLiveData<ColorDialogState>(ColorDialogState.NotVisible)
  private val poiHeightDialogVisible =
    VolatileMutableLiveData<HeightDialogState>(HeightDialogState.NotVisible)
  /**
   * Runs on every POI marker click that resolves to a Poi in the last state, before the
   * editing-mode switch is decided; null means no extra action.
   */
  private var directAtPoiAction: ((Poi) -> Unit)? = null

  /**
   * True while the selected POI is drawn in the MOVING state; it drives the Move button's selected
   * look and is cleared by setMovingOff.
   */
  private var isMovingOn: Boolean = false

  /**
   * Subscribes once per instance; the subscription is kept in disposables from the parent handler.
   */
  init {
    startObservingWindowsStateChanges()
  }

  /**
   * Hides the dialog first, so it closes even when no POI is selected and the method returns
   * early.
   */
  override fun onHeightSelectionFinished(height: Double) {
    poiHeightDialogVisible.postValue(HeightDialogState.NotVisible)

    val poi = getSelectedPoi() ?: return

    val newPoi = poi.copy(
      markerData = poi.markerData.copy(
        height = height,
      )
    )
    // The new height goes to the app state by guid, then the overlay marker is replaced, so the
    // drawn marker and the stored Poi agree.
    updatePoiHeightInState(newPoi.guid, height)

    val overlayState = updatePoiInState(newPoi, overlayState)
    postOverlayState(overlayState)

    // Rebuilds the menu's height row from the updated marker so the shown value follows the dialog
    // result.
    updateParams(createPoiParams(newPoi.markerData))
  }

  override fun poiHeightDialogVisible(): LiveData<HeightDialogState> {
    return poiHeightDialogVisible.asLiveData()
  }

  override fun poiColorDialogVisible(): LiveData<ColorDialogState> {
    return poiColorDialogVisible.asLiveData()
  }

  override fun onColorChosen(color: Int) {
    poiColorDialogVisible.postValue(ColorDialogState.NotVisible)

    val poi = getSelectedPoi() ?: return

    // The marker type is cast to MarkerType.Area.Poi and copied with the chosen standardColorId;
    // its id and selection state are kept.
    val newPoi = poi.copy(
      markerData = poi.markerData.copy(
        type = (poi.markerData.type as MarkerType.Area.Poi).copy(standardColorId = color)
      )
    )
    val overlayState = updatePoiInState(newPoi, overlayState)
    updatePoiColorInState(newPoi.guid, color)
    postOverlayState(overlayState)
  }

  /**
   * A click on empty map always adds a new POI; the status text from the private overload is
   * dropped.
   */
  override fun handleMapClick(position2d: Point2d) {
    val overlayState = handleMapClick(position2d, overlayState).first
    postOverlayState(overlayState)
  }

  override fun createParams(): List<AreaMenuParam> {
    val markerData = getSelectedPoi()?.markerData
    return createPoiParams(markerData)
  }

  override fun isEditAllowed(): Boolean {
    return appSetupManager.isEnabled(AppFunctionality.WRITE_POI)
  }

  /**
   * Dialogs use postIfHasChanged so an already hidden dialog is not posted again.
   */
  override fun reset() {
    postMenuState(AreaMenuState.Invisible)
    poiHeightDialogVisible.postIfHasChanged(HeightDialogState.NotVisible)
    poiColorDialogVisible.postIfHasChanged(ColorDialogState.NotVisible)
  }

  override fun exitEditingStates() {
    // Only leaves the MOVING state; selection and mapMode stay as they are.
    if (isMovingOn) {
      setMovingOff(getSelectedPoi())
      isMovingOn = false
    }
  }

  override fun getAreaInEditing(): SelectedArea? {
    val mapMode = mapMode.value
    // A POI counts as in editing only while mapMode is Poi.Editing; its id becomes the
    // SelectedArea id with type POI.
    return if (mapMode is MapMode.Poi.Editing) {
      SelectedArea(mapMode.id, AreaType.POI)
    } else {
      null
    }
  }

  override fun deleteSelectedArea() {
    // Deletes from the app state first, then removes the same guid from the overlay; with no
    // selected POI nothing happens.
    getSelectedPoi()?.guid?.let {
      deletePoiInState(it)
      postOverlayState(deleteSelectedPoi(overlayState))
    }
  }

  override fun getEditActions(): List<MenuActionItem> {
    // Move reflects isMovingOn so the button shows as selected while dragging is active;
    // onMoveClick refreshes the menu after toggling.
    return listOf(
      MenuActionItem.Action.TextButton(stringProvider.getString(R.string.move) ,
        isSelected = isMovingOn,
        onClick = { onMoveClick() }),
      MenuActionItem.Action.TextButton(
        stringProvider.getString(R.string.set_height),
        onClick = { onSetHeightClick() }),
      MenuActionItem.Action.TextButton(stringProvider.getString(R.string.change_color),
        onClick = { onSetColorClick() }),
    )
  }

  override fun setDirectAtPoiAction(action: ((Poi) -> Unit)?) {
    directAtPoiAction = action
  }

  /**
   * Refreshes the height row only in a POI map mode with a selected POI, e.g. after the
   * measurement system changed.
   */
  override fun updateHandler() {
    if (mapMode.value is MapMode.Poi) {
      getSelectedPoi()?.let {
        updateParams(createPoiParams(it.markerData))
      }
    }
  }

  /**
   * Clears every POI marker to UNSELECTED, then marks the POI chosen by mapMode as SELECTED in
   * that result. The selected marker is read from the current overlayState, not from the passed
   * state, and the id argument is not read.
   */
  fun setPoiEditingOn(state: MapOverlayState, id: String): MapOverlayState {
    val unselectedState = unselectMarkers(state)

    val selectedPoi = getSelectedPoi()
    return if (selectedPoi != null) {
      updateParams(createPoiParams(selectedPoi.markerData))
      selectedPoi.let { setSelected(it, unselectedState) }
    } else {
      unselectedState
    }
  }

  /**
   * Builds an UNSELECTED marker from a stored Poi, keyed by its guid, and upgrades it to SELECTED
   * when that guid matches the POI in editing. This keeps the selection when markers are rebuilt
   * from state.
   */
  fun addPoiToState(poi: Poi, state: MapOverlayState, onMapClick: ((Point2d) -> Unit)?): MapOverlayState {
    val poiMarker = createMarker(poi.point3d.point2d, poi.point3d.altitude, MarkerType.Area.Poi(poi.id, poi.colorId, MarkerType.Area.Poi.State.UNSELECTED), poi.guid, onMapClick)
    val overlayState = state.updateMarkerInState(poiMarker)

    val selectedPoi = getSelectedPoi()
    return if (selectedPoi?.guid == poiMarker.guid) {
      setSelected(poiMarker, overlayState)
    } else {
      overlayState
    }
  }

  /**
   * Formats the marker height as a LENGTH value in the global measurement system; with no marker
   * the row shows the literal "0".
   */
  private fun createPoiParams(marker: MarkerData?): List<AreaMenuParam> {
    val height = marker?.let {
      val absoluteMeasurementData = UnitData(
        it.height,
        MeasurementSystemCategory.LENGTH,
        1,
      )
      MeasurementSystemUtils.getConvertedValueAsString(absoluteMeasurementData,
        GlobalSettings.measurementSystem)
    } ?: "0"

    return listOf(
      AreaMenuParam(title = stringProvider.getString(R.string.height), value = height)
    )
  }

  /**
   * Does nothing unless a POI is selected and its marker type is MarkerType.Area.Poi; the dialog
   * opens preset to the current standardColorId.
   */
  private fun onSetColorClick() {
    getSelectedPoi()?.let {
      val type =
        it.markerData?.type ?: return@let
      if (type !is MarkerType.Area.Poi) return@let

      poiColorDialogVisible.postValue(ColorDialogState.Visible(type.standardColorId))
    }
  }

  /**
   * The dialog always opens, preset to 0.0 when no POI is selected.
   */
  private fun onSetHeightClick() {
    val marker = getSelectedPoi()
    poiHeightDialogVisible.postValue(
      HeightDialogState.Visible(marker?.markerData?.height ?: 0.0)
    )
  }

  /**
   * Toggles between MOVING and SELECTED on the selected marker. If the marker type is not a POI
   * type, the toggle and the menu refresh are both skipped.
   */
  private fun onMoveClick() {
    getSelectedPoi()?.let { poi ->
      if (isMovingOn) {
        setMovingOff(poi)
      } else {
        (poi.markerData.type as? MarkerType.Area.Poi)?.let { poiMarkerType ->
          val updatedPoi = poi.updateMarkerType(
            poiMarkerType.copy(state = MarkerType.Area.Poi.State.MOVING)
          )
          postOverlayState(overlayState.updateMarkerInState(updatedPoi))
          isMovingOn = true
        } ?: return
      }
      updateEditingMenu()
    }
  }

  /**
   * Acts only while moving and with a marker given; restores SELECTED and clears the flag. For a
   * non-POI type the flag stays set.
   */
  private fun setMovingOff(poi: MapMarker?) {
    if (isMovingOn && poi != null) {
      (poi.markerData.type as? MarkerType.Area.Poi)?.let { poiMarkerType ->
        val updatedPoi = poi.updateMarkerType(
          poiMarkerType.copy(state = MarkerType.Area.Poi.State.SELECTED)
        )
        postOverlayState(overlayState.updateMarkerInState(updatedPoi))
        isMovingOn = false
      } ?: return
    }
  }

  /**
   * Creates a new POI in both copies: the overlay gets an UNSELECTED marker with colour 0 under a
   * fresh guid, and the app state gets a Poi created with the same guid, id and position. The id
   * comes from areaId or the next AREA id from IdManager. For example, a click with no areaId
   * gives that next id, altitude 0.0 and colour 0.
   */
  private fun addPoiMarker(latLng: Point3d, state: MapOverlayState, areaId: Int? = null): MapOverlayState {
    val markers = state.markers.toMutableMap()
    val id = areaId ?: IdManager.nextId(IdManager.Target.AREA)
    val guid = generateGuid()
    val poiMarker = createMarker(latLng.point2d, latLng.altitude, MarkerType.Area.Poi(id, 0, MarkerType.Area.Poi.State.UNSELECTED), guid, null)
    markers[poiMarker.guid] = poiMarker
    addNewPoiToState(
      guid = guid,
      areaId = id,
      position = latLng,
      color = 0
    )
    return state.copy(markers = markers)
  }

  /**
   * Only the marker type changes (to SELECTED for POI types); the result replaces the entry with
   * the same guid.
   */
  private fun setSelected(poiMarker: MapMarker, state: MapOverlayState): MapOverlayState {
    val markerWithChangedState = poiMarker.copy(
      markerData = poiMarker.markerData.copy(
        type = setPoiSelected(poiMarker.markerData.type),
      )
    )
    return updatePoiInState(markerWithChangedState, state)
  }

  /**
   * Inserts or replaces by guid in a copy of the markers; the passed state is not modified.
   */
  private fun updatePoiInState(poiMarker: MapMarker, state: MapOverlayState): MapOverlayState {
    val mutableMarkers = state.markers.toMutableMap()
    mutableMarkers[poiMarker.guid] = poiMarker
    return state.copy(markers = mutableMarkers)
  }

  /**
   * Non-POI markers pass through unchanged. For example, a SELECTED POI next to any other marker
   * yields an UNSELECTED POI and the other marker as is.
   */
  private fun unselectMarkers(state: MapOverlayState): MapOverlayState {
    val markers = state.markers.map {
      if (it.value.markerData.type is MarkerType.Area.Poi) {
        it.key to it.value.copy(
          markerData = it.value.markerData.copy(
            type = setPoiUnselected(it.value.markerData.type),
          )
        )
      } else {
        it.key to it.value
      }
    }.toMap()
    return state.copy(
      markers = markers,
    )
  }

  private fun setPoiSelected(markerType: MarkerType): MarkerType {
    return (markerType as? MarkerType.Area.Poi)?.let { poiMarker ->
      poiMarker.copy(state = MarkerType.Area.Poi.State.SELECTED)
    } ?: markerType
  }

  private fun setPoiUnselected(markerType: MarkerType): MarkerType {
    return (markerType as? MarkerType.Area.Poi)?.let { poiMarker ->
      poiMarker.copy(state = MarkerType.Area.Poi.State.UNSELECTED)
    } ?: markerType
  }

  /**
   * Only the MAP window's new mode is looked at. Errors from the event stream are ignored by the
   * empty handler.
   */
  private fun startObservingWindowsStateChanges() {
    disposables.add(
      eventBus.getEvents(AfterWindowsStateChange::class)
        .subscribe(
          { event ->
            val mapWindowState = event.newState[WindowType.MAP] as? WindowState
            val mapWindowNewMode = mapWindowState?.mode
            processNewMapWindowMode(mapWindowNewMode)
          },
          {},
        )
    )
  }

  /**
   * For example, with mapMode Poi.Editing("g1") this returns overlayState.markers["g1"]; in any
   * other mode, or when that guid has no marker, it returns null.
   */
  private fun getSelectedPoi(): MapMarker? {
    val mapMode = mapMode.value as? MapMode.Poi.Editing ?: return null
    val selectedPoiGuid = mapMode.id
    return overlayState.markers[selectedPoiGuid]
  }

  /**
   * Minimizing the map window leaves editing by switching to MapViewing and closes both dialogs;
   * other modes are ignored.
   */
  private fun processNewMapWindowMode(mode: WindowMode?) {
    if (mode == WindowMode.MINIMIZED) {
      mapMode.postValue(MapMode.MapViewing())
      if (poiHeightDialogVisible.requireValue() is HeightDialogState.Visible) {
        poiHeightDialogVisible.postValue(HeightDialogState.NotVisible)
      }
      poiColorDialogVisible.postIfHasChanged(ColorDialogState.NotVisible)
    }
  }

  /**
   * New POIs from clicks get altitude 0.0 because a Point2d carries no height.
   */
  private fun handleMapClick(position2d: Point2d, state: MapOverlayState): Pair<MapOverlayState, String> {
    val overlayState = addPoiMarker(position2d.to3Point(0.0), state)
    return Pair(overlayState, "Poi added")
  }

  private fun deleteSelectedPoi(state: MapOverlayState): MapOverlayState {
    val poi = getSelectedPoi() ?: return state
    return state.removeMarker(poi.guid)
  }

  /**
   * The marker's data id is set to the guid, which is why long press can use markerData.id as the
   * editing id. A click on a marker may start editing; otherwise it is forwarded as a map click,
   * both to the optional onMapClick and to onPoiClickSkipped.
   */
  private fun createMarker(position2d: Point2d, altitude: Double, poiMarkerType: MarkerType.Area.Poi, guid: String, onMapClick: ((Point2d) -> Unit)?) =
    MapMarker(
      markerData = MarkerData(
        id = guid,
        position = position2d,
        type = poiMarkerType,
        height = altitude,
      ),
      onClickListener = { marker, position ->
        val poi = stateManager.lastState.areaState.getPoiByGuid(marker.guid)
        poi?.let {
          // Runs before the mode check, so it fires whether or not editing starts.
          this.directAtPoiAction?.invoke(it)
        }
        if (mapMode.requireValue().switchingToEditingAllowed()) {
          mapMode.postValue(MapMode.Poi.Editing(marker.guid))
        } else {
          onMapClick?.invoke(position)
          onPoiClickSkipped(position)
        }
      },
      onDragListener = { _, dragEnd, _, overlayState ->
        onPoiDrag(dragEnd, overlayState)
      },
      onLongPressListener = { marker -> onPoiLongPress(marker) },
      onDragEndListener = { endPosition -> onPoiDragEnd(endPosition) },
    )

  /**
   * Moves the selected POI, not necessarily the dragged marker, to dragEnd. It uses the overlay
   * state passed by the drag callback when given, otherwise the handler's own. Only the overlay
   * changes here; the app state is updated on drag end.
   */
  private fun onPoiDrag(dragEnd: Point2d, overlayState: MapOverlayState?) {
    var state = overlayState?.markers?.toMutableMap() ?: this.overlayState.markers.toMutableMap()
    getSelectedPoi()?.let {
      val poiMarker = it.copy(
        markerData = it.markerData.copy(
          id = it.guid,
          position = dragEnd,
          type = it.markerData.type,
        )
      )
      state[poiMarker.guid] = poiMarker
    }
    postOverlayState(state = (overlayState ?: this.overlayState).copy(markers = state))
  }

  /**
   * Stores the final position in the app state by guid; the marker itself already holds the
   * dragged position from onPoiDrag.
   */
  private fun onPoiDragEnd(position: Point2d) {
    var state = overlayState

    getSelectedPoi()?.let {
      if (state.markers[it.guid] != null) {
        state = updatePoiInState(it, state)
        updatePoiPositionInState(it.guid, position)
      }
    }
    postOverlayState(state)
  }

  /**
   * A long press starts editing only when switching is allowed and no POI is already selected.
   */
  private fun onPoiLongPress(marker: MapMarker) {
    if (mapMode.requireValue().switchingToEditingAllowed() && getSelectedPoi() == null) {
      mapMode.postValue(MapMode.Poi.Editing(marker.markerData.id))
    }
  }

  private fun updatePoiColorInState(id: String, newColor: Int) {
    val areaState = stateManager.lastState.areaState
    val poi = areaState.getPoiByGuid(id) ?: return

    // replaceAreaColor's result is cast to Poi before it is pushed as a COLOR update.
    val newPoi = poi.replaceAreaColor(newColor) as Poi
    pushUpdatedPoi(areaState, newPoi, AreaState.AreaUpdateType.COLOR, "Poi color updated")
  }

  /**
   * Stamps the current update time, applies the change with the given update type and pushes the
   * first element of the result as the new area state. A null poi pushes nothing.
   */
  private fun pushUpdatedPoi(areaState: AreaState, poi: Poi?, updateType: AreaState.AreaUpdateType, whatChanged: String) {
    poi?.let {
      val newAreaState = areaState.updatePoi(updateType, it.setUpdateTimeToCurrent() as Poi, null)

      pushNewAreaState(
        areaState = newAreaState.first,
        stateChangeDescriptor = StateChangeDescriptor(whatChanged, StateChangeOrigin.Edit.Displayed)
      )
    }
  }

  private fun updatePoiPositionInState(id: String, newPosition: Point2d) {
    val areaState = stateManager.lastState.areaState
    val poi = areaState.getPoiByGuid(id) ?: return

    val newPoi = poi.replaceLatLng(newPosition)
    pushUpdatedPoi(areaState, newPoi, AreaState.AreaUpdateType.TRANSLATE, "Poi moved")
  }

  private fun updatePoiHeightInState(id: String, height: Double) {
    val areaState = stateManager.lastState.areaState
    val poi = areaState.getPoiByGuid(id) ?: return

    val newPoi = poi.replaceHeight(height)
    pushUpdatedPoi(areaState, newPoi, AreaState.AreaUpdateType.ALTITUDE, "Poi height updated")
  }

  private fun deletePoiInState(guid: String) {
    pushNewAreaState(
      areaState = stateManager.lastState.areaState.deletePoi(guid),
      stateChangeDescriptor = StateChangeDescriptor("Poi deleted", StateChangeOrigin.Edit.Displayed),
    )
  }

  private fun addNewPoiToState(guid: String, areaId: Int, position: Point3d, color: Int) {
    val poi = Poi(areaId, guid, "Poi", color, position)

    pushUpdatedPoi(
      areaState = stateManager.lastState.areaState,
      poi = poi,
      updateType = AreaState.AreaUpdateType.CREATE,
      whatChanged = "Poi created"
    )
  }

  /**
   * Replaces only the area part of the last state before pushing. If StateManager rejects it as
   * SCENE_TOO_LARGE, a message is shown and editing ends.
   */
  private fun pushNewAreaState(areaState: AreaState, stateChangeDescriptor: StateChangeDescriptor) {
    val newState = stateManager.lastState.replaceAreaState(areaState)
    val result = stateManager.pushState(
      state = newState,
      changeDescriptor = stateChangeDescriptor,
    )
    if (result == StateManager.PushStateResult.SCENE_TOO_LARGE) {
      processSceneTooLarge()
    }
  }

  private fun processSceneTooLarge() {
    sendMessageToShow(R.string.errSceneToolarge)
    mapMode.postValue(MapMode.MapViewing())
  }
}
