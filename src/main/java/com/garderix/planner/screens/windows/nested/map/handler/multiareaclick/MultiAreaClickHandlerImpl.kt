/*
 * Turns map taps and long presses that hit several overlay components, and events asking to pick
 * an area below the drone, into either a direct action or a selection list. The only state the
 * class owns is the dialog-state LiveData: it starts as NotVisible, is posted as Visible with a
 * title string resource and list items, and is reset by dismissMultiAreaDialog. Taps and long
 * presses share one private path: no hit gives a plain map click (taps only), one hit calls that
 * component's own listener, and several hits build list items whose click runs the component's
 * listener and then dismisses the dialog. Below-drone events look areas up in the latest area
 * state, sort them by distance, and either select the only match or list them; selecting posts a
 * new MapMode and dismisses the dialog.
 */
package com.garderix.planner.screens.windows.nested.map.handler.multiareaclick

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapLine
import com.garderix.maps.MapMarker
import com.garderix.maps.MapPolygon
import com.garderix.planner.R
import com.garderix.planner.entities.AreaListItem
import com.garderix.planner.entities.AreaToSelect
import com.garderix.planner.entities.eventbus.SelectAreaBelowDrone
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.AndroidUtils.getBitmapFromResource
import com.garderix.planner.utils.AreaListItemUtils
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType

/**
 * mapMode is read with requireValue at the start of both click handling and below-drone
 * processing, so it must already hold a value when either runs; onMapClick receives taps that do
 * not resolve to a component, or all taps while editing is not allowed.
 */
class MultiAreaClickHandlerImpl(
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val coreApi: CoreApi,
    private val mapMode: VolatileMutableLiveData<MapMode>,
    private val onMapClick: (coordinates: Point2d) -> Unit,
    withBelowDroneSelection: Boolean = true
) : RootHandler(eventBus), MultiAreaClickHandler {


    /**
     * Written only with postValue, so updates reach observers on the main thread, and several
     * posts made before it runs collapse into the last one.
     */
    private val mutableMultiAreaDialogState =
        MutableLiveData<MultiAreaClickHandler.MultiAreaDialogState>(MultiAreaClickHandler.MultiAreaDialogState.NotVisible)

    /**
     * Read-only view of the same object, so outside code can observe the dialog state but only
     * this handler changes it.
     */
    override val multiAreaDialogState: LiveData<MultiAreaClickHandler.MultiAreaDialogState> = mutableMultiAreaDialogState


    /**
     * The flag is only read here: when it is false no subscription is made and
     * SelectAreaBelowDrone events are never processed by this instance.
     */
    init {
        if (withBelowDroneSelection)
            startListeningToSelectAreaBelowDroneEvents()
    }

    /**
     * A tap always carries its map position, which listeners and onMapClick may need.
     */
    override fun onMultiAreaClick(overlayComponents: List<OverlayComponent>, position2d: Point2d) {
        onMultiAreaClick(overlayComponents, position2d, false)
    }

    /**
     * Executes when multiple areas are detected after long click on map.
     * @param overlayComponents list of overlay components from which we will decide whether to show context menu.
     */
    override fun onMultiAreaLongClick(overlayComponents: List<OverlayComponent>) {
        // Long presses pass no position because long-press listeners receive only the component
        // and a long press on empty map does nothing.
        onMultiAreaClick(overlayComponents, null, true)
    }


    /**
     * Also used as the last step of every list item click, so picking an entry hides the list.
     */
    override fun dismissMultiAreaDialog() {
        mutableMultiAreaDialogState.postValue(MultiAreaClickHandler.MultiAreaDialogState.NotVisible)
    }

    /**
     * Starts listening to [SelectAreaBelowDrone] events.
     */
    private fun startListeningToSelectAreaBelowDroneEvents() {
        // The subscription is handed to addDisposable inherited from RootHandler; each event
        // forwards its area set and inspection flag to the processing method.
        addDisposable(
            eventBus
                .getEvents(SelectAreaBelowDrone::class)
                .subscribe(
                    { areaBelowDroneEvent: SelectAreaBelowDrone ->
                        processNewSelectAreaBelowDroneEvent(
                            areaBelowDroneEvent.areasToSelect, areaBelowDroneEvent.openInspectionTabOnAreaEditing
                        )
                    },
                    { }
                )
        )
    }

    /**
     * Sets mapMode to detected mode and dismisses modal.
     * @param modeToSet [MapMode] that we are going to set
     */
    private fun selectArea(modeToSet: MapMode) {
        // The new mode is posted before the dialog is hidden; this is the click action of every
        // item built for below-drone selection.
        mapMode.postValue(modeToSet)
        dismissMultiAreaDialog()
    }

    /**
     * Processes return value of [SelectAreaBelowDrone] event.
     * @param areasToSelect list of areas (guids) that can be selected and will be shown in multi area dialog - sorted by distance
     * @param openInspectionTabOnAreaEditing flag if to open inspection tab on area editing
     */
    private fun processNewSelectAreaBelowDroneEvent(
        areasToSelect: Set<AreaToSelect>,
        openInspectionTabOnAreaEditing: Boolean
    ) {
        // The whole event is ignored unless the current mode allows switching to editing; no list
        // or selection happens in that case.
        if (mapMode.requireValue().switchingToEditingAllowed()) {
            // Sorting ascending by distance puts the nearest area first in the list; mapNotNull
            // drops every entry for which no item was built, such as an unlisted area type or a
            // flat polygon guid found neither as a polygon nor as a fence.
            val listOfAreas = areasToSelect
                .sortedBy { it.distance }
                .mapNotNull { areaToSelect ->
                    var areaListItem: AreaListItem? = null

                    // Each branch builds an item whose click listener enters the editing mode that
                    // matches the area type, using the same guid the item was built from.
                    when (areaToSelect.type) {
                        AreaType.FLAT_POLYGON -> {
                            // The latest state snapshot is read when the item is built; the
                            // polygon or fence captured here is used later when the item is
                            // clicked.
                            val areaState = stateManager.lastState.areaState
                            val polygon = areaState.getAreaPolygonByGuid(areaToSelect.id)
                            val fence = areaState.getAreaFenceByGuid(areaToSelect.id)
                            // The polygon lookup wins over the fence lookup, so a guid found in
                            // both is treated as a polygon.
                            if (polygon != null) {
                                areaListItem = AreaListItemUtils.getPolygonAsAreaListItem(
                                    id = areaToSelect.id,
                                    areaState = areaState,
                                    false
                                ) {
                                    // The polygon's colorId is carried into the editing polygon
                                    // type so editing keeps its colour.
                                    selectArea(
                                        MapMode.PolygonEditing(
                                            areaToSelect.id,
                                            PolygonType.Area.Polygon(
                                                polygon.colorId,
                                                InteractionState.EDITING
                                            )
                                        )
                                    )
                                }
                            } else if (fence != null) {
                                areaListItem = AreaListItemUtils.getFenceAsAreaListItem(
                                    id = areaToSelect.id,
                                    areaState = areaState,
                                    false
                                ) {
                                    // isGeoFence decides between geo-fence and no-fly-zone editing
                                    // for the same fence guid.
                                    selectArea(
                                        MapMode.PolygonEditing(
                                            areaToSelect.id,
                                            if (fence.isGeoFence)
                                                PolygonType.Area.GeoFence(
                                                    InteractionState.EDITING
                                                )
                                            else
                                                PolygonType.Area.NoFlyZone(
                                                    InteractionState.EDITING
                                                )
                                        )
                                    )
                                }
                            }
                        }

                        // Lines enter line editing by guid; the item builder gets false as its
                        // third argument, like the polygon and fence builders.
                        AreaType.LINE -> {
                            areaListItem = AreaListItemUtils.getLineAsAreaListItem(
                                id = areaToSelect.id,
                                areaState = stateManager.lastState.areaState,
                                false
                            ) {
                                selectArea(MapMode.LineEditing(areaToSelect.id))
                            }
                        }

                        AreaType.POI -> {
                            areaListItem = AreaListItemUtils.getPoiAsAreaListItem(
                                id = areaToSelect.id,
                                areaState = stateManager.lastState.areaState
                            ) {
                                // Unlike towers, poles and turbines, POI editing does not receive
                                // the inspection flag.
                                selectArea(MapMode.Poi.Editing(areaToSelect.id))
                            }
                        }

                        AreaType.ELECTRIC_TOWER -> {
                            areaListItem = AreaListItemUtils.getElectricTowerAsAreaListItem(
                                id = areaToSelect.id,
                                areaState = stateManager.lastState.areaState
                            ) {
                                // openInspectionTabOnAreaEditing from the event is passed on as
                                // isInPhotoTakenWithoutInspectionMode.
                                selectArea(
                                    MapMode.ElectricTower.Editing(
                                        id = areaToSelect.id,
                                        isInPhotoTakenWithoutInspectionMode = openInspectionTabOnAreaEditing
                                    )
                                )

                            }
                        }

                        AreaType.ELECTRIC_POLE -> {
                            // The list item comes from the electric tower builder, but clicking it
                            // enters simple-asset editing typed as ASSET_ELECTRIC_POLE.
                            areaListItem = AreaListItemUtils.getElectricTowerAsAreaListItem(
                                id = areaToSelect.id,
                                areaState = stateManager.lastState.areaState
                            ) {
                                selectArea(
                                    MapMode.SimpleAsset.Editing(
                                        id = areaToSelect.id,
                                        type = SimpleAssetType.ASSET_ELECTRIC_POLE,
                                        isInPhotoTakenWithoutInspectionMode = openInspectionTabOnAreaEditing
                                    )
                                )

                            }
                        }

                        // Wind turbines also use simple-asset editing, typed ASSET_WIND_TURBINE,
                        // with the same inspection flag.
                        AreaType.WIND_TURBINE -> {
                            areaListItem = AreaListItemUtils.getWindTurbineAsAreaListItem(
                                id = areaToSelect.id,
                                areaState = stateManager.lastState.areaState
                            ) {
                                selectArea(
                                    MapMode.SimpleAsset.Editing(
                                        id = areaToSelect.id,
                                        type = SimpleAssetType.ASSET_WIND_TURBINE,
                                        isInPhotoTakenWithoutInspectionMode = openInspectionTabOnAreaEditing
                                    )
                                )
                            }
                        }

                        // Cell tower editing takes only the id; the inspection flag is not used
                        // here.
                        AreaType.CELL_TOWER -> {
                            areaListItem = AreaListItemUtils.getCellTowerAsAreaListItem(
                                id = areaToSelect.id,
                                areaState = stateManager.lastState.areaState
                            ) {
                                selectArea(
                                    MapMode.CellTower.Editing(
                                        id = areaToSelect.id
                                    )
                                )
                            }
                        }

                        else -> { }

                    }
                    // The lambda's result is null when no branch assigned an item, which
                    // mapNotNull then removes.
                    areaListItem
                }

            // Select immediately if there is only one area
            if (listOfAreas.size == 1) {
                // Example: one matching area is selected at once with no dialog; three matches
                // post Visible with the select title; zero matches post nothing, so the dialog
                // state stays as it was.
                listOfAreas.first().onClickListener.invoke()
            } else if (listOfAreas.size > 1) {
                mutableMultiAreaDialogState.postValue(
                    MultiAreaClickHandler.MultiAreaDialogState.Visible(
                        R.string.select_colon,
                        listOfAreas
                    )
                )
            }
        }
    }

    /**
     * Executes when multiple areas are detected after Single Tap or Long Press on map.
     * @param overlayComponents list of overlay components from which we will decide whether to show context menu.
     * @param position2d position of long click -> not needed for long click, is needed for tap / click event
     * @param isLongClick is it a long click? if not then consider it a single tap
     */
    private fun onMultiAreaClick(overlayComponents: List<OverlayComponent>, position2d: Point2d?, isLongClick: Boolean) {
        // A tap without a position is ignored, which is what keeps every later position2d!! on a
        // tap path from throwing.
        if (!isLongClick && position2d == null)
            return

        val currentMode = mapMode.requireValue()
        // AreaSelection mode still lets clicks resolve to components even when the mode does not
        // allow switching to editing.
        val isAreaSelection = currentMode is MapMode.AreaSelection
        if (currentMode.switchingToEditingAllowed() || isAreaSelection) {
            if(overlayComponents.isEmpty()) {
                // A long press on empty map does nothing; a tap on empty map goes to onMapClick
                // with its position.
                if(isLongClick)
                    return
                else
                    onMapClick(position2d!!)
            } else if(overlayComponents.size == 1) {
                // A single hit skips the dialog: the component's own listener runs directly,
                // chosen by its concrete type; listeners are nullable, so a component without one
                // does nothing, as does a component of any other type.
                val firstItem = overlayComponents[0]
                // in case of single item -> call its onClick or onLongPress listener
                if (firstItem is MapMarker) {
                    if (!isLongClick)
                        firstItem.onClickListener?.invoke(firstItem, position2d!!)
                    else
                        firstItem.onLongPressListener?.invoke(firstItem)
                } else if (firstItem is MapLine) {
                    if (!isLongClick)
                        firstItem.onClickListener?.invoke(firstItem, position2d!!)
                    else
                        firstItem.onLongPressListener?.invoke(firstItem)
                } else if (firstItem is MapPolygon) {
                    if (!isLongClick)
                        firstItem.onClickListener?.invoke(firstItem, position2d!!)
                    else
                        firstItem.onLongPressListener?.invoke(firstItem)
                }
            } else {
                // in case of more items, offer the list of item with ability to call onClick listener from list items
                val listOfAreas = createMultiAreaList(
                    overlayComponents = overlayComponents,
                    position2d = position2d,
                    isLongClick = isLongClick
                )
                // Posted even when createMultiAreaList returns an empty list, for example when
                // every component falls into an else branch that yields null.
                mutableMultiAreaDialogState.postValue(
                    MultiAreaClickHandler.MultiAreaDialogState.Visible(
                        R.string.proceed_with,
                        listOfAreas
                    )
                )
            }
        } else if (!isLongClick) {
            // editing not allowed -> treat a tap as a plain map click
            onMapClick(position2d!!)
        }
    }

    /**
     * Creates list of [AreaListItem] from list of [OverlayComponent].
     * @param overlayComponents list of overlay components from which we will decide whether to show context menu.
     * @param position2d position of click
     * @param isLongClick is it a long click?
     */
    private fun createMultiAreaList(
        overlayComponents: List<OverlayComponent>,
        position2d: Point2d?, isLongClick: Boolean
    ): List<AreaListItem> {
        // Same guard as the caller, returning no items so the tap-path position2d!! inside the
        // item actions cannot throw.
        if (!isLongClick && position2d == null)
            return  emptyList()
        // Items keep the order of overlayComponents, with no distance sorting as in the
        // below-drone path; for each component a click action is built first and then an item that
        // runs it.
        return overlayComponents
            .mapNotNull { overlayComponent: OverlayComponent ->
                val dismissDialogAndPropagateClick: () -> Unit = {
                    when (overlayComponent) {
                        is MapMarker ->
                            if (isLongClick)
                                // A long press forwards only the component, while a tap also
                                // forwards the stored click position; in both cases the dialog is
                                // dismissed afterwards, even if the listener is null.
                                overlayComponent.onLongPressListener?.invoke(overlayComponent)
                            else
                                overlayComponent.onClickListener?.invoke(overlayComponent, position2d!!)
                        is MapLine ->
                            if (isLongClick)
                                overlayComponent.onLongPressListener?.invoke(overlayComponent)
                            else
                                overlayComponent.onClickListener?.invoke(overlayComponent, position2d!!)
                        is MapPolygon ->
                            if (isLongClick)
                                overlayComponent.onLongPressListener?.invoke(overlayComponent)
                            else
                                overlayComponent.onClickListener?.invoke(overlayComponent, position2d!!)
                    }
                    dismissMultiAreaDialog()
                }

                // The item builder depends on the component class and then on the type stored in
                // its data; returning null drops the component from the list.
                when (overlayComponent) {
                    is MapMarker -> {
                        // markerType is bound here so the SimpleAsset branch can read its asset
                        // type after the smart cast.
                        when (val markerType = overlayComponent.markerData.type) {
                            is MarkerType.Area.Poi ->
                                AreaListItemUtils.getPoiAsAreaListItem(
                                    id = overlayComponent.guid,
                                    areaState = stateManager.lastState.areaState
                                ) {
                                    dismissDialogAndPropagateClick()
                                }

                            is MarkerType.Area.ElectricTower ->
                                AreaListItemUtils.getElectricTowerAsAreaListItem(
                                    id = overlayComponent.guid,
                                    areaState = stateManager.lastState.areaState
                                ) {
                                    dismissDialogAndPropagateClick()
                                }

                            is MarkerType.Area.SimpleAsset ->
                                when (markerType.type) {
                                    // Electric poles are shown with the electric tower builder,
                                    // wind turbines with their own builder; both run the
                                    // component's listener when clicked.
                                    SimpleAssetType.ASSET_ELECTRIC_POLE -> AreaListItemUtils.getElectricTowerAsAreaListItem(
                                        id = overlayComponent.guid,
                                        areaState = stateManager.lastState.areaState
                                    ) {
                                        dismissDialogAndPropagateClick()
                                    }
                                    SimpleAssetType.ASSET_WIND_TURBINE -> AreaListItemUtils.getWindTurbineAsAreaListItem(
                                        id = overlayComponent.guid,
                                        areaState = stateManager.lastState.areaState
                                    ) {
                                        dismissDialogAndPropagateClick()
                                    }
                                }

                            is MarkerType.Area.ElectricLine ->
                                AreaListItemUtils.getElectricLineAsAreaListItem(
                                    id = overlayComponent.guid,
                                    isNameInDescription = false,
                                    areaState = stateManager.lastState.areaState
                                ) {
                                    // Electric line markers pass isNameInDescription = false to
                                    // their builder.
                                    dismissDialogAndPropagateClick()
                                }

                            is MarkerType.Area.CellTower ->
                                AreaListItemUtils.getCellTowerAsAreaListItem(
                                    id = overlayComponent.guid,
                                    areaState = stateManager.lastState.areaState
                                ) {
                                    // Cell tower markers build their item from the latest area
                                    // state and run the component's listener when clicked.
                                    dismissDialogAndPropagateClick()
                                }

                            is MarkerType.SelectedDronePosition.HomePosition ->
                                AreaListItem(
                                    title = formatString(R.string.home_location),
                                    description = formatString(R.string.update_home_location_low),
                                    image = getBitmapFromResource(R.drawable.ic_home_position)!!,
                                ) { dismissDialogAndPropagateClick() }

                            is MarkerType.SelectedDronePosition.DroneLocation -> {
                                // The drone-position entry depends on the connected aircraft: with
                                // none it is dropped, with isFlying true it offers landing, and
                                // with isFlying false or null it offers lift-off; both only run
                                // the component's listener, which decides what actually happens.
                                val aircraftApi = coreApi.connectedAircraftApi
                                if (aircraftApi == null) {
                                    null
                                } else if (aircraftApi.dataApi.isFlying.value == true) {
                                    AreaListItem(
                                        title = formatString(R.string.drone_landing),
                                        description = formatString(R.string.start_automatic_landing),
                                        image = getBitmapFromResource(R.drawable.ic_start_simulation)!!,
                                    ) { dismissDialogAndPropagateClick() }

                                } else {
                                    AreaListItem(
                                        title = formatString(R.string.drone_lift_off),
                                        description = formatString(R.string.start_automatic_lift_off),
                                        image = getBitmapFromResource(R.drawable.ic_start_simulation)!!,
                                    ) { dismissDialogAndPropagateClick() }
                                }
                            }

                            else -> null
                        }
                    }

                    is MapLine -> {
                        // Area lines are looked up in the area state and missions in the mission
                        // state; other line types are left out.
                        when (overlayComponent.lineData.type) {
                            is LineType.Area.Line ->
                                AreaListItemUtils.getLineAsAreaListItem(
                                    id = overlayComponent.guid,
                                    areaState = stateManager.lastState.areaState,
                                    false
                                ) { dismissDialogAndPropagateClick() }

                            is LineType.Mission ->
                                AreaListItemUtils.getMissionAsAreaListItem(
                                    id = overlayComponent.guid,
                                    missionState = stateManager.lastState.missionState
                                ) { dismissDialogAndPropagateClick() }

                            else -> null
                        }
                    }

                    is MapPolygon -> {
                        // Circles are listed with the area polygon builder, and no-fly zones and
                        // geo-fences share the fence builder; other polygon types are left out.
                        when (overlayComponent.polygonData.type) {
                            is PolygonType.Area.Polygon, is PolygonType.Circle ->
                                AreaListItemUtils.getPolygonAsAreaListItem(
                                    id = overlayComponent.guid,
                                    areaState = stateManager.lastState.areaState,
                                    false
                                ) { dismissDialogAndPropagateClick() }

                            is PolygonType.Area.NoFlyZone, is PolygonType.Area.GeoFence ->
                                AreaListItemUtils.getFenceAsAreaListItem(
                                    id = overlayComponent.guid,
                                    areaState = stateManager.lastState.areaState,
                                    false
                                ) { dismissDialogAndPropagateClick() }

                            else -> null
                        }
                    }
                    else -> {
                        // A component of any other overlay class yields no item.
                        null
                    }
                }
            }
    }

}
