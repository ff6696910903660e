/*
 * Runs a map screen where the user picks planning areas, a building facade, or a liftoff or
 * landing position, and exposes the results to a view as LiveData. setCurrentChooserState is the
 * entry point: it records the chooser state and hands off to one mode method. Each mode method
 * posts a MapMode, rebuilds the site overlay from the state manager's last area state, and
 * restores the earlier choices carried by a SelectionInfo. The child overlay handlers built in the
 * field initialisers share siteOverlayState and mapMode with this class and draw areas and markers
 * into that one overlay. Area selection is held both as the isSelected flags of the list items and
 * as the selectedAreas map of MapMode.AreaSelection; the list-click path and the mapMode observer
 * keep the two in step. Call init once before the first setCurrentChooserState so the handlers are
 * registered and the observers run.
 */
package com.garderix.planner.screens.mapchooser.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.overlaystate.MarkerType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.AlertWarningLevel
import com.garderix.planner.entities.ChooseAreaListItem
import com.garderix.planner.entities.LandingInfo
import com.garderix.planner.entities.LiftoffInfo
import com.garderix.planner.entities.SelectionInfo
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.flight.FlightManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionStandardsManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric.ElectricTransmissionLinesHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.marker.MarkerPositionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandler
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.nonsite.NonSiteHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.simpleasset.SimpleAssetHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandler
import com.garderix.planner.screens.windows.nested.map.handler.multiareaclick.MultiAreaClickHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AreaBitmapUtils
import com.garderix.planner.utils.adjustSelectionIndexes
import com.garderix.planner.utils.getDescriptionForElectricLine
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.planner.utils.getSuitableComposites
import com.garderix.planner.utils.getSuitableLines
import com.garderix.planner.utils.getSuitablePois
import com.garderix.planner.utils.getSuitablePolygons
import com.garderix.planner.utils.ResourceIdForAreaUtils
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea

import kotlinx.serialization.json.Json

/**
 * selectionType decides which area types are offered and whether only one area may be chosen.
 * withStartFromRoof decides what happens to a liftoff or landing inside a building: with true the
 * position is kept and a warning is shown, with false the position is rejected. A non-empty
 * areaWhiteList limits the list items to its guids, and it is also handed to applyWhiteList for
 * the overlay in area and facade modes. Subclasses provide the callbacks that receive the chosen
 * positions, facade and area list.
 */
abstract class MapChooserHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val json: Json,
    private val imageManager: ImageManager,
    private val stateManager: StateManager,
    private val mapsProvider: MapsProvider,
    private val pluginService: PluginService,
    private val flightManager: FlightManager,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val licenceManager: LicenceManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val taskOrderManager: TaskOrderManager,
    private val profileManager: DroneProfileManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val droneLocationManager: DroneLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val bindingsManager: CustomBindingsManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val inspectionRepository: InspectionHistoryRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val selectionType: AreaSelectionType,
    private val withStartFromRoof: Boolean,
    private val areaWhiteList: AreasGuidSet? = null,
) : RootHandler(eventBus), MapChooserHandler {

    // Starts with no value, so the first setCurrentChooserState call never takes the early return,
    // whatever flag it is given.
    private val chooserState = VolatileMutableLiveData<MapChooserHandler.ChooserState>()
    // The shared site overlay. Every child handler gets this same instance as mapOverlayState, and
    // this class replaces the whole state through postNewSiteOverlayState.
    private val siteOverlayState = VolatileMutableLiveData<MapOverlayState>(MapOverlayState.EMPTY)
    // Kept apart from the site overlay so that drone and device location icons are not touched
    // when the areas overlay is rebuilt for a mode.
    private val nonSiteOverlayState = VolatileMutableLiveData<MapOverlayState>(MapOverlayState.EMPTY)
    // Null until initAreasToShow first runs. The click and reconcile paths treat null as an empty
    // list.
    private val areasToShow = VolatileMutableLiveData<List<ChooseAreaListItem>?>()
    // Changed by plus or minus one on list clicks and recounted in full in selectAreas, so it
    // counts only ids present in the list.
    private val chosenAreasCount = VolatileMutableLiveData<Int>()
    // Starts in on-the-map mode, so the areas list stays hidden until the user switches to list
    // mode.
    private val isChooseOnTheMapMode = VolatileMutableLiveData<Boolean>(true)
    // Counts list items only. Electric lines that are skipped from the list are not included.
    private val allAreasCount = MutableLiveData<Int>()
    private val bottomMenuOffset = MutableLiveData<Int>()
    // Null means no warning is showing. hideWarningMessage posts null to clear it.
    private val warningData = MutableLiveData<AlertData?>()
    // Declared before the handler fields because Kotlin runs initialisers in order and the create
    // methods below pass mapMode to the handlers. Moving it lower would hand them null. It has no
    // value until a mode method posts one, and the callers of requireValue here depend on that.
    private val mapMode: VolatileMutableLiveData<MapMode> = initMapMode()

    // Derived from chooserState and isChooseOnTheMapMode in setupAreasListVisibilityMediator.
    private val isAreasListVisible = MediatorLiveData<Boolean>()

    // Created first because the polygon, circle and line handlers read mapDefaultsHandler.mapType
    // to build their map theme.
    private val mapDefaultsHandler = createMapDefaultsHandler()
    private val polygonHandler = createPolygonHandler()
    private val circleHandler = createCircleHandler()
    private val lineHandler = createLineHandler()
    private val poiHandler = createPoiHandler()
    private val cellTowerHandler = createCellTowerHandler()
    private val simpleAssetsHandler = createSimpleAssetsHandler()
    private val electricHandler = createElectricHandler()
    private val multiAreaClickHandler = createMultiAreaClickHandler()
    private val nonSiteHandler = createNonSiteHandler()
    // The two marker handlers come from one factory and differ only by the liftoff flag, which
    // picks the marker type and the height constant.
    private val liftoffPositionHandler = createMarkerPositionHandler(true)
    private val landingPositionHandler = createMarkerPositionHandler(false)
    // Null until the view reports a zoom level. While it is null, isMarkerPositionChangeAllowed
    // refuses marker moves.
    private var zoomLevel: Double? = null

    // Does nothing when the state has not changed and no bounds update is asked for. For example,
    // a second AREA_CHOOSER call with updateBounds false is ignored even if its selectionInfo
    // differs. updateBounds is passed on as initialBuild, which decides whether the map bounds are
    // recomputed.
    override fun setCurrentChooserState(
        state: MapChooserHandler.ChooserState,
        selectionInfo: SelectionInfo,
        updateBounds: Boolean,
    ) {
        if (chooserState.value == state && updateBounds.not()) {
            return
        }
        // The state is posted before the mode work runs, so the list-visibility mediator sees the
        // new state even if the mode method throws, as the facade mode can.
        chooserState.postValue(state)
        when (state) {
            MapChooserHandler.ChooserState.AREA_CHOOSER -> processAreaChooserMode(selectionInfo, updateBounds)
            MapChooserHandler.ChooserState.FACADE_CHOOSER -> processFacadeChooserMode(selectionInfo, updateBounds)
            MapChooserHandler.ChooserState.LIFTOFF_CHOOSER -> processLiftoffChooserMode(selectionInfo, updateBounds)
            MapChooserHandler.ChooserState.LANDING_CHOOSER -> processLandingChooserMode(selectionInfo, updateBounds)
        }
    }

    // Read only by isMarkerPositionChangeAllowed, which compares it with a threshold of 14.
    override fun updateZoomLevel(zoomLevel: Double) {
        this.zoomLevel = zoomLevel
    }

    // Turns editing on for the landing marker at the stored landing position, if there is one. It
    // then repeats the building check for that landing position as a landing, not a liftoff.
    override fun useLiftoff(selectionInfo: SelectionInfo) {
        val withBuildings = withStartFromRoof

        selectionInfo.landingInfo?.also {
            postNewSiteOverlayState(landingPositionHandler.setMarkerPositionEditingOn(getCurrentSiteOverlayState(), it.landingPosition))
        }

        // A null landing position skips the building lookup and just clears any warning.
        showWarningMessageIfNeeded(selectionInfo.landingInfo?.landingPosition, false, withBuildings)
    }

    override fun setBottomMenuOffset(offset: Int) {
        bottomMenuOffset.postValue(offset)
    }

    // Only the two location modes react here. Clicks in area or facade mode are ignored. The child
    // handlers send clicks they skip back to this method through their onClickSkipped callbacks,
    // so a click on an area still moves a marker.
    override fun onMapClick(position: Point2d) {
        when (mapMode.requireValue()) {
            is MapMode.SelectingLocationForLiftoff -> liftoffPositionHandler.handleMapClick(position)
            is MapMode.SelectingLocationForLanding -> landingPositionHandler.handleMapClick(position)
            else -> Unit
        }
    }

    // Hides the map picker in favour of the list. The mediator turns this into list visibility
    // only in AREA_CHOOSER.
    override fun onChooseFromTheListModeClick() {
        isChooseOnTheMapMode.postValue(false)
    }

    override fun onChooseOnTheMapModeClick() {
        isChooseOnTheMapMode.postValue(true)
    }

    // Taps on overlapping components are passed to the multi-area handler, which shares mapMode.
    override fun onMultiAreaClick(overlayComponents: List<OverlayComponent>, position2d: Point2d) {
        multiAreaClickHandler.onMultiAreaClick(overlayComponents, position2d)
    }

    override fun onMultiAreaLongClick(overlayComponents: List<OverlayComponent>) {
        multiAreaClickHandler.onMultiAreaLongClick(overlayComponents)
    }

    override fun onDismissMultiAreaDialog() {
        multiAreaClickHandler.dismissMultiAreaDialog()
    }

    override fun getChooserState(): LiveData<MapChooserHandler.ChooserState> = chooserState.asLiveData()

    override fun getSiteOverlayState(): LiveData<MapOverlayState> = siteOverlayState.asLiveData()

    override fun getNonSiteOverlayState(): LiveData<MapOverlayState> = nonSiteOverlayState.asLiveData()

    override fun getAreasToShow(): LiveData<List<ChooseAreaListItem>?> = areasToShow.asLiveData()

    // Map type and bounds come straight from the map-defaults handler. initSiteOverlayState pushes
    // new bounds into it.
    override fun getChosenMapType(): LiveData<MapType> = mapDefaultsHandler.mapType

    override fun getGeoBounds(): LiveData<OpenBoundsRequest> = mapDefaultsHandler.geoBounds

    override fun isAreasListVisible(): LiveData<Boolean> = isAreasListVisible

    override fun isChooseOnTheMapMode(): LiveData<Boolean> = isChooseOnTheMapMode.asLiveData()

    override fun getAllAreasCount(): LiveData<Int> = allAreasCount

    override fun getChosenAreasCount(): LiveData<Int> = chosenAreasCount.asLiveData()

    override fun getMultiAreaDialogState(): LiveData<MultiAreaClickHandler.MultiAreaDialogState> = multiAreaClickHandler.multiAreaDialogState

    override fun getBottomMenuOffset(): LiveData<Int> = bottomMenuOffset

    override fun getWarningData(): LiveData<AlertData?> = warningData

    // Null before the first setCurrentChooserState.
    override fun getCurrentChooserState(): MapChooserHandler.ChooserState? = chooserState.value

    // Falls back to EMPTY so callers always get an overlay to build on.
    override fun getCurrentSiteOverlayState(): MapOverlayState = siteOverlayState.value ?: MapOverlayState.EMPTY

    // Never null in practice, because the LiveData is created with true and is only ever set to
    // true or false.
    override fun isCurrentChooseOnTheMapMode(): Boolean = isChooseOnTheMapMode.requireValue()

    override fun isSingleSelection(): Boolean = selectionType.isSingleSelection

    override fun getUnits(): Units = userDataRepository.readUnits()


    // super.dispose runs first, then each child handler listed is disposed in turn.
    override fun dispose() {
        super.dispose()
        polygonHandler.dispose()
        circleHandler.dispose()
        lineHandler.dispose()
        poiHandler.dispose()
        cellTowerHandler.dispose()
        electricHandler.dispose()
        multiAreaClickHandler.dispose()
        nonSiteHandler.dispose()
        liftoffPositionHandler.dispose()
        landingPositionHandler.dispose()
    }

    // Registers the child handlers with the base handler, then wires list visibility, the mapMode
    // reconcile observer and the facade event subscription. It must run before
    // setCurrentChooserState, or the first mode changes are not seen by those observers.
    override fun init() {

        setHandlers(
            polygonHandler,
            lineHandler,
            poiHandler,
            cellTowerHandler,
            simpleAssetsHandler,
            electricHandler,
            multiAreaClickHandler,
            nonSiteHandler,
            mapDefaultsHandler,
            liftoffPositionHandler,
            landingPositionHandler
        )
        setupAreasListVisibilityMediator()
        startListeningToAreaSelectionEvent()
        startListeningToBuildingFacadeSelection()

    }

    // Builds a fresh AreaState that holds only the areas that suit selectionType and pass the
    // whitelist, and builds the matching list items in the same pass. The list order is:
    // non-circle polygons by area, largest first; then circles in the same order; lines by length,
    // longest first; POIs by name; and composites by type, then by description. For example,
    // polygons of 120 and 80 m² and a circle of 200 m² are listed as 120, 80, then the circle,
    // because circles come after every plain polygon. Each item is marked selected when its guid
    // is a key of selectedAreas. The returned state feeds the overlay.
    private fun initAreasToShow(selectedAreas: Map<String, SelectedArea>): AreaState {
        var areaState: AreaState
        val oldAreaState = stateManager.lastState.areaState
        // Starts from an empty state so that only the listed areas, plus any skipped electric
        // lines, reach the overlay.
        areaState = AreaStateImpl()
        val newAreaListItems = mutableListOf<ChooseAreaListItem>()

        // A null whitelist becomes an empty set, and each filter below treats an empty set as
        // "keep everything".
        val areaWhiteList = areaWhiteList ?: AreasGuidSet()
        // Show surface areas
        getSuitablePolygons(oldAreaState.areaPolygons, selectionType)
            .filter { areaWhiteList.isEmpty() || areaWhiteList.polygons.contains(it.guid) }
            .sortedByDescending { it.surfaceArea }
            .let { suitablePolygons ->
                suitablePolygons
                    .filter { !it.isCircle }
                    .forEach { polygon ->
                        areaState = areaState.updatePolygon(polygon)

                        // Buildings and flat polygons share the "Polygon" title; only the AreaType
                        // marks the difference.
                        newAreaListItems.add(
                            ChooseAreaListItem(
                                polygon.guid,
                                "Polygon",
                                getDescriptionForPolygonOrCircle(polygon),
                                AreaBitmapUtils.generateAreaPolygonBitmap(
                                    polygon,
                                    IMAGE_SIZE,
                                    IMAGE_SIZE
                                ),
                                if (polygon.isBuilding) AreaType.BUILDING else AreaType.FLAT_POLYGON,
                                selectedAreas.containsKey(polygon.guid),
                                this::onChooseAreaListItemClick
                            )
                        )
                    }

                // The circles come from the same list as the plain polygons, so they are already
                // sorted by area.
                suitablePolygons
                    .filter { it.isCircle }
                    .forEach { polygon ->
                        areaState = areaState.updatePolygon(polygon)

                        newAreaListItems.add(
                            ChooseAreaListItem(
                                polygon.guid,
                                "Circle",
                                getDescriptionForPolygonOrCircle(polygon),
                                AreaBitmapUtils.generateAreaPolygonBitmap(
                                    polygon,
                                    IMAGE_SIZE,
                                    IMAGE_SIZE
                                ),
                                if (polygon.isBuilding) AreaType.BUILDING else AreaType.FLAT_POLYGON,
                                selectedAreas.containsKey(polygon.guid),
                                this::onChooseAreaListItemClick
                            )
                        )
                    }
            }


        // Show lines
        getSuitableLines(oldAreaState.areaLines, selectionType)
            .filter { areaWhiteList.isEmpty() || areaWhiteList.lines.contains(it.guid) }
            .sortedByDescending { it.getLengthMeters() }
            .forEach { line ->
                areaState = areaState.updateLine(line)

                // Lines use the line bitmap and the LINE type whatever their other properties.
                newAreaListItems.add(
                    ChooseAreaListItem(
                        line.guid,
                        "Line",
                        getDescriptionForLine(line),
                        AreaBitmapUtils.generateAreaLineBitmap(
                            line,
                            IMAGE_SIZE,
                            IMAGE_SIZE,
                        ),
                        AreaType.LINE,
                        selectedAreas.containsKey(line.guid),
                        this::onChooseAreaListItemClick
                    )
                )
            }

        // Show Pois
        getSuitablePois(oldAreaState.getPois(), selectionType)
            .filter { areaWhiteList.isEmpty() || areaWhiteList.pois.contains(it.guid) }
            .sortedBy { it.name }
            .forEach { poi ->
                areaState = areaState.updatePoi(null, poi, null).first
                // updatePoi returns a pair, and only the updated state in first is kept.
                newAreaListItems.add(
                    ChooseAreaListItem(
                        poi.guid,
                        "Poi",
                        poi.name,
                        AndroidUtils.getBitmapFromResource(ResourceIdForAreaUtils.getResourceIdForPoi(poi))!!,
                        AreaType.POI,
                        selectedAreas.containsKey(poi.guid),
                        this::onChooseAreaListItemClick
                    )
                )
            }

        // Show composites
        getSuitableComposites(oldAreaState.getComposites(null), selectionType)
            .filter { areaWhiteList.isEmpty() || areaWhiteList.composites.contains(it.guid) }
            .sortedWith { c1, c2 ->
                val x = getChooseAreaListItemTypeForComposite(c1).compareTo(getChooseAreaListItemTypeForComposite(c2))
                if (x == 0) {
                    getDescriptionForComposite(c1).compareTo(getDescriptionForComposite(c2))
                } else {
                    x
                }
            }
            .forEach { composite ->
                areaState = areaState.updateComposite(composite)
                // The electric line is added to areaState before this skip. It stays in the
                // returned state but gets no list item and is not counted in allAreasCount.
                if (composite is AreaElectricLine && !shouldShowElectricLines()) return@forEach
                newAreaListItems.add(
                    ChooseAreaListItem(
                        composite.guid,
                        getTitleForComposite(composite),
                        getDescriptionForComposite(composite),
                        AndroidUtils.getBitmapFromResource(ResourceIdForAreaUtils.getResourceIdForComposite(composite))!!,
                        getChooseAreaListItemTypeForComposite(composite),
                        selectedAreas.containsKey(composite.guid),
                        this::onChooseAreaListItemClick
                    )
                )
            }

        // The three posts give the view the item count, the count of selected ids passed in (which
        // may include areas not in the list), and the items.
        allAreasCount.postValue(newAreaListItems.size)
        chosenAreasCount.postValue(selectedAreas.size)
        areasToShow.postValue(newAreaListItems)

        return areaState
    }

    // Turns an area state into map overlay content through stateToMapOverlayState, using the
    // shared child handlers, and posts it. When initialBuild is true it also recomputes the map
    // bounds. The base is the bounds of the possibly whitelisted state, grown by the liftoff,
    // landing and facade end points. With no selected points, the state bounds are used as they
    // are, and they may be null. With no state bounds, the points alone give the bounds. The
    // result, even when null, goes to mapDefaultsHandler.updateGeoBounds.
    private fun initSiteOverlayState(
        areaState: AreaState,
        itemsFromWhiteList: Boolean,
        selectionInfo: SelectionInfo,
        initialBuild: Boolean,
    ) {
        stateToMapOverlayState(
            areaState = if (itemsFromWhiteList) {
                areaState.applyWhiteList(areaWhiteList)
            } else {
                areaState
            },
            polygonHandler = polygonHandler,
            circleHandler = circleHandler,
            lineHandler = lineHandler,
            poiHandler = poiHandler,
            cellTowerHandler = cellTowerHandler,
            electricHandler = electricHandler,
            simpleAssetsHandler = simpleAssetsHandler,
            showElectricLines = shouldShowElectricLines()
        )
            .also { postNewSiteOverlayState(it) }

        // The whitelist is applied again here so the bounds cover the same areas the overlay
        // shows.
        if (initialBuild) {
            StateImpl(
                areaState = if (itemsFromWhiteList) {
                    areaState.applyWhiteList(areaWhiteList)
                } else {
                    areaState
                }
            ).geoBounds
                .let { geoBounds ->
                    listOfNotNull(
                        selectionInfo.liftoffInfo?.liftoffPosition,
                        selectionInfo.landingInfo?.landingPosition,
                        selectionInfo.facade?.firstPoint,
                        selectionInfo.facade?.secondPoint
                    )
                        .ifEmpty { null }
                        ?.let { selectedPoints ->
                            if (geoBounds == null) {
                                // No area bounds, for example an empty state with only a liftoff
                                // point: the bounds are built from the selected points alone.
                                GeoBounds.fromPoint2d(selectedPoints)
                            } else {
                                // Starts from the area bounds and widens them once for each
                                // selected point. The non-null assertion holds because geoBounds
                                // is non-null on this branch.
                                var updatedGeoBounds = geoBounds
                                selectedPoints.forEach { point ->
                                    updatedGeoBounds = updatedGeoBounds!!.addPoint2d(point)
                                }
                                updatedGeoBounds
                            }
                        } ?: geoBounds
                }
                .also { mapDefaultsHandler.updateGeoBounds(it) }
        }
    }

    // Electric lines appear only when selectionType lists ELECTRIC_LINE as one of its type keys.
    // The same flag controls both the list and the overlay.
    private fun shouldShowElectricLines() = selectionType.types.keys.any { it == AreaType.ELECTRIC_LINE }

    // Toggles one list item. The isSelected value of the passed item is its state when the list
    // was built, and the new state is the opposite. In single selection every item is cleared
    // first, so clicking the selected item leaves nothing selected and a count of 0. In multiple
    // selection the count moves by one, so a click on an unselected item with count 2 gives 3. An
    // id that is not in the current list changes nothing.
    private fun onChooseAreaListItemClick(chooseAreaListItem: ChooseAreaListItem) {
        areasToShow.value?.toMutableList()?.let { newAreasToShow ->
            val chosenItemIndex = newAreasToShow.indexOfFirst { it.id == chooseAreaListItem.id }
            if (selectionType.isSingleSelection) {
                for (i in newAreasToShow.indices) {
                    newAreasToShow[i] = newAreasToShow[i].copy(isSelected = false)
                }
            }
            // The single-selection clearing above only takes effect when the id is found, because
            // the list is posted only inside this branch.
            if (chosenItemIndex != -1) {
                newAreasToShow[chosenItemIndex] =
                    chooseAreaListItem.copy(isSelected = !chooseAreaListItem.isSelected)
                // Keeps mapMode and the map highlights in step with the list change.
                updateAreaSelection(
                    chooseAreaItem = chooseAreaListItem,
                    isSelected = !chooseAreaListItem.isSelected
                )
                chosenAreasCount.postValue(
                    if (selectionType.isSingleSelection) {
                        if (chooseAreaListItem.isSelected) 0 else 1
                    } else {
                        if (!chooseAreaListItem.isSelected) {
                            (chosenAreasCount.value ?: 0) + 1
                        } else {
                            (chosenAreasCount.value ?: 0) - 1
                        }
                    }
                )
                areasToShow.postValue(newAreasToShow)
            }
        }
    }

    // Changes the selectedAreas map of the current AreaSelection mode; any other mode is left as
    // it is. Selecting in SINGLE mode replaces the map with one entry of index 1. In MULTIPLE mode
    // the new entry gets the next index, so with 2 entries it gets 3. Deselecting removes the
    // entry; if it had an index, adjustSelectionIndexes recomputes the others' indexes from it.
    // The new mode is posted, subscribers get the selection ordered by index, and highlights are
    // refreshed for the clicked item's type only.
    private fun updateAreaSelection(chooseAreaItem: ChooseAreaListItem, isSelected: Boolean) {
        val mapMode = mapMode.requireValue()
        if (mapMode is MapMode.AreaSelection) {
            var newSelection = mapMode.selectedAreas
            newSelection = if (isSelected) {
                val newSelectedAreas = newSelection.toMutableMap()
                var index = 1
                if (mapMode.mode == MapMode.AreaSelection.Mode.SINGLE) {
                    newSelectedAreas.clear()
                } else {
                    index += newSelection.entries.size
                }

                newSelectedAreas[chooseAreaItem.id] = SelectedArea(chooseAreaItem.id, chooseAreaItem.type, index)
                newSelectedAreas
            } else {
                val newSelectedAreas = newSelection.toMutableMap()
                val removed = newSelectedAreas.remove(chooseAreaItem.id)
                removed?.selectionIndex?.let { idx ->
                    adjustSelectionIndexes(idx, newSelectedAreas).toMutableMap()
                } ?: newSelectedAreas
            }
            // Posting to mapMode also wakes the reconcile observer. It calls selectAreas only if
            // the list's selected ids differ from the new keys.
            this.mapMode.postIfHasChanged(
                mapMode.copy(
                    selectedAreas = newSelection
                )
            )
            onSelectedAreaListChanged(getSortedAreasBySelectionIndex(newSelection))
            updateAreaSelectionByType(chooseAreaItem.type, newSelection)
        }
    }

    // Refreshes the highlights for every type that selectionType lists, for example after a mode
    // change that brings back an earlier selection.
    private fun updateAreaSelection(selectedAreas: Map<String, SelectedArea>) {
        selectionType.types.keys.forEach { areaType ->
            updateAreaSelectionByType(areaType, selectedAreas)
        }
    }

    // Polygon, building, line and cell-tower highlights take only the id set. Electric towers and
    // lines get the full selection map, and poles and turbines get a map from id to index, with a
    // missing index as 0. POIs get no highlight call here. When selectionType lists both
    // FLAT_POLYGON and BUILDING, the polygon handler is called twice with the same ids.
    private fun updateAreaSelectionByType(areaType: AreaType, selectedAreas: Map<String, SelectedArea>) {
        when (areaType) {
            AreaType.FLAT_POLYGON, AreaType.BUILDING -> polygonHandler.setPolygonsSelected(selectedAreas.keys)
            AreaType.LINE -> lineHandler.setLinesSelected(selectedAreas.keys)
            AreaType.CELL_TOWER -> cellTowerHandler.setCellTowersSelected(selectedAreas.keys)
            AreaType.POI -> Unit
            AreaType.ELECTRIC_TOWER,
            AreaType.ELECTRIC_LINE -> electricHandler.setTowersAndLinesSelected(selectedAreas)

            AreaType.ELECTRIC_POLE,
            AreaType.WIND_TURBINE -> simpleAssetsHandler.setAssetsSelected(
                selectedAreas
                    .mapValues { (_, selection) -> selection.selectionIndex ?: 0 }
            )
        }
    }

    // Formats the polygon's surfaceArea in the current global measurement system, with the
    // matching square-metre or square-foot suffix. The conversion itself is done by
    // MeasurementSystemUtils.
    private fun getDescriptionForPolygonOrCircle(polygonOrCircle: AreaPolygon) =
        MeasurementSystemUtils.getConvertedValueAsString(
            unitData = UnitData(
                data = polygonOrCircle.surfaceArea,
                category = MeasurementSystemCategory.AREA,
                textAfter = hashMapOf(
                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.squared_meters_short_lower),
                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.squared_feet_short_lower),
                )
            ),
            measurementSystem = GlobalSettings.measurementSystem
        )

    // Same as the polygon description but uses the LENGTH category and metre or foot suffixes on
    // the line's length in metres.
    private fun getDescriptionForLine(line: AreaLine) =
        MeasurementSystemUtils.getConvertedValueAsString(
            unitData = UnitData(
                data = line.getLengthMeters(),
                category = MeasurementSystemCategory.LENGTH,
                textAfter = hashMapOf(
                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower),
                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower)
                )
            ),
            measurementSystem = GlobalSettings.measurementSystem
        )

    // Poles and towers are both AreaElectricPole, told apart by isDistributionTower. Any composite
    // type not matched falls back to the generic composite title.
    private fun getTitleForComposite(composite: AreaComposite): String =
        when (composite) {
            is AreaElectricPole -> if (composite.isDistributionTower) {
                AndroidUtils.formatString(R.string.electric_pole)
            } else {
                AndroidUtils.formatString(R.string.electric_tower)
            }

            is AreaWindTurbine -> AndroidUtils.formatString(R.string.wind_turbine)
            is AreaElectricLine -> AndroidUtils.formatString(R.string.electric_line)
            is AreaCommunicationTower -> AndroidUtils.formatString(R.string.cell_tower)
            else -> AndroidUtils.formatString(R.string.composite)
        }

    // Electric line descriptions are built from the state manager's full area state, not the
    // filtered state made in initAreasToShow. Other composites use their name.
    private fun getDescriptionForComposite(composite: AreaComposite): String =
        when (composite) {
            is AreaElectricLine -> {
                val line = composite as AreaElectricLine
                getDescriptionForElectricLine(stateManager.lastState.areaState, line)
            }

            else -> composite.name
        }

    // Must stay in line with getTitleForComposite, because it sets both the list item type and the
    // sort key. Any composite not matched here is typed WIND_TURBINE.
    private fun getChooseAreaListItemTypeForComposite(composite: AreaComposite) =
        if (composite is AreaElectricPole && composite.isDistributionTower) {
            AreaType.ELECTRIC_POLE
        } else if (composite is AreaElectricPole) {
            AreaType.ELECTRIC_TOWER
        } else if (composite is AreaElectricLine) {
            AreaType.ELECTRIC_LINE
        } else if (composite is AreaCommunicationTower) {
            AreaType.CELL_TOWER
        } else {
            AreaType.WIND_TURBINE
        }


    // The list is visible only in AREA_CHOOSER while list mode is on. Each source reads the
    // other's current value, so a change on either side recomputes the result. A missing
    // on-the-map value counts as true, which keeps the list hidden.
    private fun setupAreasListVisibilityMediator() {
        isAreasListVisible.addSource(chooserState.asLiveData()) { chooserState ->
            isAreasListVisible.postValue(
                chooserState == MapChooserHandler.ChooserState.AREA_CHOOSER && !(isChooseOnTheMapMode.value ?: true)
            )
        }
        isAreasListVisible.addSource(isChooseOnTheMapMode.asLiveData()) { isChooseOnTheMapMode ->
            isAreasListVisible.postValue(
                !isChooseOnTheMapMode && chooserState.value == MapChooserHandler.ChooserState.AREA_CHOOSER
            )
        }
    }

    // When mapMode carries an AreaSelection whose keys differ from the ids marked selected in the
    // list, selectAreas rebuilds the list from the mode. For example, if the list has A selected
    // and the mode holds A and B, B is marked too. When the key sets match, nothing is posted,
    // which stops the mode and the list from feeding each other in a loop.
    private fun startListeningToAreaSelectionEvent() {
        observeWhileNotCleared(
            mapMode.asLiveData()
        ) { mode ->

            val items = areasToShow.value ?: emptyList()
            val selectedAreaIds = items.filter { listItem -> listItem.isSelected }.map { it.id }.toSet()

            if (mode is MapMode.AreaSelection) {
                if (mode.selectedAreas.keys != selectedAreaIds) {
                    selectAreas(mode)
                }
            }
        }
    }

    // Only ids present in the list are counted. The posted count can therefore be smaller than
    // selectedAreas when the selection contains areas that are filtered out of the list.
    private fun selectAreas(areaSelection: MapMode.AreaSelection) {
        (areasToShow.value?.toMutableList() ?: mutableListOf()).also { items ->
            var chosenAreasCount = 0
            // Each item's flag is reset from the map keys, so items missing from the map are
            // deselected, not left as they were.
            for (i in items.indices) {
                val item = items[i]
                val isSelected = areaSelection.selectedAreas.containsKey(items[i].id)
                if (isSelected) {
                    chosenAreasCount++
                }
                items[i] = item.copy(isSelected = isSelected)
            }
            this.chosenAreasCount.postValue(chosenAreasCount)
            areasToShow.postValue(items)
            // The selection is posted back to mapMode; postIfHasChanged is what this path relies
            // on to avoid re-posting an unchanged mode.
            mapMode.postIfHasChanged(areaSelection)
            this.onSelectedAreaListChanged(getSortedAreasBySelectionIndex(areaSelection.selectedAreas))

        }

    }

    // Passes the facade of each SelectingBuildingFacade event on the bus to onFacadeSelected.
    // Errors are only printed. The subscription is registered with addDisposable so it is released
    // with the handler.
    private fun startListeningToBuildingFacadeSelection() {
        addDisposable(
            eventBus
                .getEvents(MapMode.SelectingBuildingFacade::class)
                .subscribe(
                    { onFacadeSelected(it.facade) },
                    { it.printStackTrace() }
                )
        )
    }

    // Indexes the stored selection by id, and when ids repeat the last one wins. It posts
    // AreaSelection in SINGLE or MULTIPLE form to match selectionType, then builds the list and
    // the filtered state, draws that state with the whitelist, restores highlights for every
    // offered type and clears any warning left from a location mode.
    private fun processAreaChooserMode(selectionInfo: SelectionInfo, initialBuild: Boolean) {

        val selectedAreas = selectionInfo.selectedAreas.associateBy { it.id }

        mapMode.postIfHasChanged(
            MapMode.AreaSelection(
                selectedAreas = selectedAreas,
                mode = if (selectionType.isSingleSelection) {
                    MapMode.AreaSelection.Mode.SINGLE
                } else {
                    MapMode.AreaSelection.Mode.MULTIPLE
                }
            )
        )

        initAreasToShow(selectedAreas)
            .also { areaState ->
                initSiteOverlayState(
                    areaState = areaState,
                    itemsFromWhiteList = true, // overlay should display only filtered area(guid's set) if white list exist
                    selectionInfo = selectionInfo,
                    initialBuild = initialBuild
                )
            }

        updateAreaSelection(selectedAreas)
        hideWarningMessage()
    }

    // Requires a BUILDING among the selected areas; without one, first throws
    // NoSuchElementException. A stored facade from a different building is reset through
    // onFacadeSelected(null) and left out of the mode. For example, a facade on B1 while B2 is
    // selected is reset, while a null facade stays null. The overlay is drawn from the full last
    // area state, filtered by the whitelist, and then handed to
    // polygonHandler.enterFacadeSelectionMode for the selected building.
    private fun processFacadeChooserMode(selectionInfo: SelectionInfo, initialBuild: Boolean) {

        selectionInfo.selectedAreas.first { it.type == AreaType.BUILDING }.also { selectedArea ->
            val buildingGuid = selectedArea.id
            MapMode.SelectingBuildingFacade(
                facade = if (selectionInfo.facade?.buildingGuid != null &&
                    selectionInfo.facade?.buildingGuid != buildingGuid
                ) {
                    // silent reset of current selected facade.
                    onFacadeSelected(null)
                    null
                } else {
                    selectionInfo.facade
                }
            ).let { mode ->
                mapMode.postIfHasChanged(mode)
                initSiteOverlayState(
                    areaState = stateManager.lastState.areaState,
                    itemsFromWhiteList = true, // overlay should display only filtered area(guid's set) if white list exist
                    selectionInfo = selectionInfo,
                    initialBuild = initialBuild
                )

                polygonHandler.enterFacadeSelectionMode(
                    buildingGuid = buildingGuid,
                    currentFacade = mode.facade,
                    state = getCurrentSiteOverlayState(),
                ).also { postNewSiteOverlayState(it) }

                // Highlights are restored only when there is a stored selection; the first call
                // above has already made sure there is one.
                if (selectionInfo.selectedAreas.isNotEmpty()) {
                    updateAreaSelection(selectionInfo.selectedAreas.associateBy { it.id })
                }
            }

            hideWarningMessage()
        }

    }

    // Posts the liftoff mode and draws every area with no whitelist. The overlay is then built up
    // in a local variable with the selected facade and an editable liftoff marker at the earlier
    // position, and posted once. Earlier highlights are restored, and the earlier liftoff position
    // is checked against buildings again.
    private fun processLiftoffChooserMode(selectionInfo: SelectionInfo, initialBuild: Boolean) {
        val withBuildings = withStartFromRoof
        mapMode.postIfHasChanged(MapMode.SelectingLocationForLiftoff(withBuildings = withBuildings))

        initSiteOverlayState(
            areaState = stateManager.lastState.areaState,
            itemsFromWhiteList = false,
            selectionInfo = selectionInfo,
            initialBuild = initialBuild
        )

        // Starts from the overlay that initSiteOverlayState has just posted. Each step returns a
        // new state, so the extra layers are chained in this variable.
        var overlayState = getCurrentSiteOverlayState()

        selectionInfo.facade?.also {
            overlayState = polygonHandler.drawSelectedFacade(it, overlayState)
        }

        selectionInfo
            .liftoffInfo
            ?.liftoffPosition?.also {
                overlayState = liftoffPositionHandler.setMarkerPositionEditingOn(overlayState, it)
            }
        postNewSiteOverlayState(overlayState)

        if (selectionInfo.selectedAreas.isNotEmpty()) {
            updateAreaSelection(selectionInfo.selectedAreas.associateBy { it.id })
        }

        showWarningMessageIfNeeded(selectionInfo.liftoffInfo?.liftoffPosition, true, withBuildings)
    }

    // Same as liftoff mode, but the mode also carries the liftoff position to show. The liftoff
    // marker is drawn but set inactive, so only the landing marker is editable. The building check
    // runs on the landing position.
    private fun processLandingChooserMode(selectionInfo: SelectionInfo, initialBuild: Boolean) {
        val withBuildings = withStartFromRoof
        mapMode.postIfHasChanged(
            MapMode.SelectingLocationForLanding(
                liftoffToShow = selectionInfo.liftoffInfo?.liftoffPosition,
                withBuildings = withBuildings
            )
        )

        initSiteOverlayState(
            areaState = stateManager.lastState.areaState,
            itemsFromWhiteList = false,
            selectionInfo = selectionInfo,
            initialBuild = initialBuild,
        )

        var overlayState = getCurrentSiteOverlayState()

        selectionInfo.facade?.also {
            overlayState = polygonHandler.drawSelectedFacade(it, overlayState)
        }

        selectionInfo
            .liftoffInfo
            ?.liftoffPosition?.also {
                // The liftoff marker is first put in editing state at its position and then made
                // inactive, so it is shown without being movable.
                overlayState = liftoffPositionHandler
                    .setMarkerPositionEditingOn(overlayState, it).let { state ->
                        liftoffPositionHandler.setMarkerActive(state, false)
                    }
            }

        selectionInfo
            .landingInfo
            ?.landingPosition?.also {
                overlayState = landingPositionHandler.setMarkerPositionEditingOn(overlayState, it)
            }

        postNewSiteOverlayState(overlayState)

        if (selectionInfo.selectedAreas.isNotEmpty()) {
            updateAreaSelection(selectionInfo.selectedAreas.associateBy { it.id })
        }

        showWarningMessageIfNeeded(selectionInfo.landingInfo?.landingPosition, false, withBuildings)
    }

    // Shows a DANGER alert when the position lies in an area polygon with non-zero height. The
    // message is the roof-liftoff warning, the roof-landing warning or a general invalid-location
    // text, depending on withBuildings and isLiftoff. With withBuildings false the position is
    // also cleared through the matching callback. With true it is left as it is. A null position,
    // or no such building, clears the warning. For example, liftoff inside a 10 m building with
    // withBuildings false gives the invalid-location alert and a null liftoff.
    private fun showWarningMessageIfNeeded(position: Point2d?, isLiftoff: Boolean, withBuildings: Boolean) {
        val (_, buildingHeight) = position?.let {
            getHighestBuildingZNormAndHeight(it)
        } ?: Pair(null, null)

        if (buildingHeight != null) {
            warningData.postValue(
                AlertData(
                    id = generateGuid(),
                    message = when {
                        withBuildings && isLiftoff -> AndroidUtils.formatString(R.string.warn_lifoff_on_building)
                        withBuildings -> AndroidUtils.formatString(R.string.warn_landing_on_building)
                        else -> AndroidUtils.formatString(R.string.invalid_location)
                    },
                    warningLevel = AlertWarningLevel.DANGER,
                    type = AlertType.LocationOnBuilding,
                    dismissParam = DismissParam(false),
                )
            )

            // With withBuildings true no callback runs here, so the earlier position is kept along
            // with the warning.
            if (!withBuildings && isLiftoff) {
                onLiftoffPositionSelected(null)
            } else if (!withBuildings) {
                onLandingPositionSelected(null)
            }
        } else {
            hideWarningMessage()
        }
    }

    private fun hideWarningMessage() {
        warningData.postValue(null)
    }

    // Each child handler gets its own new menu state and saved orientation, but shares the site
    // overlay, mapMode and state manager with this class. The theme follows the chosen map type.
    // Clicks the handler skips are sent to onMapClick, so marker placement works over drawn areas.
    // The window request callback does nothing.
    private fun createPolygonHandler(): PolygonHandlerImpl {
        return PolygonHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            savedMapOrientation = StateFlowable(),
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map { it.mapTheme },
            mapMode = mapMode,
            onClickSkipped = { onMapClick(it) },
            onWindowRequested = { },
        )
    }

    // Built like the polygon handler. It is disposed with the others but is not in the list given
    // to setHandlers.
    private fun createCircleHandler(): CircleHandlerImpl {
        return CircleHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            savedMapOrientation = StateFlowable(),
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map { it.mapTheme },
            mapMode = mapMode,
            onClickSkipped = { onMapClick(it) },
        )
    }

    // Built like the polygon handler. Skipped line clicks also go to onMapClick.
    private fun createLineHandler(): LineHandlerImpl {
        return LineHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            savedMapOrientation = StateFlowable(),
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map { it.mapTheme },
            mapMode = mapMode,
            onLineClickSkipped = { onMapClick(it) },
            onWindowRequested = {}
        )
    }

    // Built like the other area handlers but takes no map theme.
    private fun createPoiHandler(): PoiHandlerImpl {
        return PoiHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            savedMapOrientation = StateFlowable(),
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapMode = mapMode,
            onPoiClickSkipped = { onMapClick(it) },
        )
    }

    // Shares the overlay and mapMode like the other handlers. It is given
    // shouldSwitchAreaSelectionAndEditingModes false, an inspection-report supplier that returns
    // an empty list, and no-op window callbacks.
    private fun createElectricHandler(): ElectricTransmissionLinesHandlerImpl {
        return ElectricTransmissionLinesHandlerImpl(
            eventBus = eventBus,
            json = json,
            missionManager = missionManager,
            licenceManager = licenceManager,
            bindingsManager = bindingsManager,
            droneStateObserver = droneStateObserver,
            guidanceManager = guidanceManager,
            globalSettingsRepository = globalSettingsRepository,
            guidanceRepository = guidanceRepository,
            inspectionHistoryRepository = inspectionRepository,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            droneProfileManager = profileManager,
            userDataRepository = userDataRepository,
            coreApi = coreApi,
            stateManager = stateManager,
            findingsManager = inspectionFindingsManager,
            standardsManager = inspectionStandardsManager,
            syncManager = syncManager,
            imageManager = imageManager,
            pluginService = pluginService,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            userDataManager = userDataManager,
            taskOrderManager = taskOrderManager,
            navigationManager = navigationManager,
            metadataManager = assetMetadataManager,
            towerInspectionRepository = towerInspectionRepository,
            inspectionReportRepository = inspectionReportRepository,
            directionPoint = VolatileMutableLiveData(),
            mapMode = mapMode,
            savedMapOrientation = StateFlowable(),
            onClickSkipped = { onMapClick(it) },
            onWindowRequested = {},
            shouldSwitchAreaSelectionAndEditingModes = false,
            requestCurrentInspectionReports = { emptyList() },
        )
    }

    // Draws poles and turbines. It has no images-editing handler and the same empty
    // inspection-report supplier as the electric handler.
    private fun createSimpleAssetsHandler(): SimpleAssetHandlerImpl {
        return SimpleAssetHandlerImpl(
            eventBus = eventBus,
            json = json,
            imageManager = imageManager,
            pluginService = pluginService,
            missionManager = missionManager,
            licenceManager = licenceManager,
            navigationManager = navigationManager,
            bindingsManager = bindingsManager,
            guidanceManager = guidanceManager,
            globalSettingsRepository = globalSettingsRepository,
            guidanceRepository = guidanceRepository,
            inspectionHistoryRepository = inspectionRepository,
            savedMapOrientation = StateFlowable(),
            droneStateObserver = droneStateObserver,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            droneProfileManager = profileManager,
            userDataRepository = userDataRepository,
            coreApi = coreApi,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            userDataManager = userDataManager,
            taskOrderManager = taskOrderManager,
            metadataManager = assetMetadataManager,
            findingsManager = inspectionFindingsManager,
            standardsManager = inspectionStandardsManager,
            syncManager = syncManager,
            towerInspectionRepository = towerInspectionRepository,
            inspectionReportRepository = inspectionReportRepository,
            assetImagesEditingHandler = null,
            mapMode = mapMode,
            directionPoint = VolatileMutableLiveData(),
            onClickSkipped = { onMapClick(it) },
            onWindowRequested = {},
            requestCurrentInspectionReports = { emptyList() }
        )
    }

    // Given an isStateChangeAllowed predicate that always returns false and a center-change
    // callback that does nothing. Skipped clicks still reach onMapClick.
    private fun createCellTowerHandler(): CellTowerHandlerImpl {
        return CellTowerHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            navigationManager = navigationManager,
            mapMode = mapMode,
            menuState = VolatileMutableLiveData(),
            mapOverlayState = siteOverlayState,
            savedMapOrientation = StateFlowable(),
            isStateChangeAllowed = { false },
            onCellTowerCenterLocationChanged = {},
            onCellTowerClickSkipped = { onMapClick(it) },
        )
    }

    // Below-drone selection is off. Plain map clicks are forwarded to onMapClick like the skipped
    // clicks of the other handlers.
    private fun createMultiAreaClickHandler() = MultiAreaClickHandlerImpl(
        eventBus = eventBus,
        stateManager = stateManager,
        coreApi = coreApi,
        mapMode = mapMode,
        onMapClick = { onMapClick(it) },
        withBelowDroneSelection = false
    )


    // Shows drone and device location only. It reads and writes the separate non-site overlay
    // through the two lambdas, so rebuilding the site overlay never replaces these icons.
    private fun createNonSiteHandler(): NonSiteHandlerImpl {
        val components = setOf(NonSiteHandler.Components.DRONE_LOCATION, NonSiteHandler.Components.DEVICE_LOCATION)
        return NonSiteHandlerImpl(
            eventBus,
            components,
            coreApi,
            deviceLocationManager,
            droneLocationManager,
            profileManager,
            flightManager,
            { postNewNonSiteOverlayState(it) },
            { nonSiteOverlayState.value ?: MapOverlayState.EMPTY },
            null,
            null
        )
    }

    // Provides the map type and bounds LiveData used by the getters and the theme mappings.
    private fun createMapDefaultsHandler() = MapDefaultsHandlerImpl(
        eventBus,
        coreApi,
        mapsProvider,
        userDataRepository,
        deviceLocationManager,
        appSetupManager
    )

    // Both markers are editable and read and write the shared site overlay through the lambdas.
    // Each move is gated by isMarkerPositionChangeAllowed and then reported to
    // onMarkerPositionChanged with the same flag, so each handler only ever acts for its own
    // marker.
    private fun createMarkerPositionHandler(isLiftoffMarker: Boolean) =
        MarkerPositionHandlerImpl(
            markerType = if (isLiftoffMarker) {
                MarkerType.SelectedDronePosition.Liftoff(editable = true)
            } else {
                MarkerType.SelectedDronePosition.Landing(editable = true)
            },
            height = if (isLiftoffMarker) {
                LIFTOFF_MARKER_HEIGHT
            } else {
                LANDING_MARKER_HEIGHT
            },
            eventBus = eventBus,
            onExitEditing = {},
            onNewMapOverlayState = { postNewSiteOverlayState(it) },
            overlayStateProvider = { siteOverlayState.value ?: MapOverlayState.EMPTY },
            isStateChangeAllowed = { isMarkerPositionChangeAllowed(isLiftoffMarker) },
            onMarkerPositionChanged = { position -> onMarkerPositionChanged(isLiftoffMarker, position) }
        )

    // Handles only the marker that matches the mode: the liftoff marker in liftoff mode and the
    // landing marker in landing mode; other cases are ignored. On a building, a DANGER alert is
    // posted. With withBuildings the position is passed on with the building's sea-level base and
    // height, and without it null is passed. Off buildings the warning is cleared and the position
    // goes through with a null height. For example, a flat polygon of zero height with a 35 m base
    // gives LiftoffInfo(position, 35.0, null).
    private fun onMarkerPositionChanged(isLiftoffMarker: Boolean, position: Point2d) {
        when (val mode = mapMode.requireValue()) {
            is MapMode.SelectingLocationForLiftoff -> {
                if (isLiftoffMarker) {
                    val (zAs, buildingHeight) = getHighestBuildingZNormAndHeight(position)
                    if (buildingHeight != null) {
                        warningData.postValue(
                            AlertData(
                                id = generateGuid(),
                                message = if (mode.withBuildings) {
                                    AndroidUtils.formatString(R.string.warn_lifoff_on_building)
                                } else {
                                    AndroidUtils.formatString(R.string.invalid_location)
                                },
                                warningLevel = AlertWarningLevel.DANGER,
                                type = AlertType.LocationOnBuilding,
                                dismissParam = DismissParam(false),
                            )
                        )
                        if (mode.withBuildings) {
                            onLiftoffPositionSelected(
                                LiftoffInfo(position, zAs, buildingHeight)
                            )
                        } else {
                            onLiftoffPositionSelected(null)
                        }
                    } else {
                        hideWarningMessage()
                        // zAs can be non-null here, because a zero-height polygon containing the
                        // point still supplies its base.
                        onLiftoffPositionSelected(LiftoffInfo(position, zAs, null))
                    }
                }
            }

            is MapMode.SelectingLocationForLanding -> {
                if (!isLiftoffMarker) {
                    val (zAs, buildingHeight) = getHighestBuildingZNormAndHeight(position)
                    if (buildingHeight != null) {
                        warningData.postValue(
                            AlertData(
                                id = generateGuid(),
                                message = if (mode.withBuildings) {
                                    AndroidUtils.formatString(R.string.warn_landing_on_building)
                                } else {
                                    AndroidUtils.formatString(R.string.invalid_location)
                                },
                                warningLevel = AlertWarningLevel.DANGER,
                                type = AlertType.LocationOnBuilding,
                                dismissParam = DismissParam(false),
                            )
                        )
                        if (mode.withBuildings) {
                            // Unlike showWarningMessageIfNeeded, this path always reports a
                            // result, either the position or null.
                            onLandingPositionSelected(LandingInfo(position, zAs, buildingHeight))
                        } else {
                            onLandingPositionSelected(null)
                        }
                    } else {
                        hideWarningMessage()
                        onLandingPositionSelected(LandingInfo(position, zAs, null))
                    }
                }
            }
            else -> Unit

        }
    }

    // Returns the sea-level base and the height of the tallest polygon containing the point. A
    // height of end minus start that equals zero becomes null, so flat areas do not count as
    // buildings. For example, start 0 and end 12 gives 12.0, while start 5 and end 5 gives null.
    // With no containing polygon, both values are null.
    private fun getHighestBuildingZNormAndHeight(position: Point2d): Pair<Double?, Double?> {
        val highestBuilding = getHighestBuildingContainingSelectedPosition(position)
        val buildingZAs = highestBuilding?.zNormalization?.aslMeters
        val buildingHeight = if (highestBuilding != null) {
            (highestBuilding.endHeightMeters - highestBuilding.startHeightMeters)
                .takeIf { it != 0.0 }
        } else {
            null
        }
        return buildingZAs to buildingHeight
    }

    // Searches every area polygon in the last state, with no whitelist and no type filter, using a
    // 2D point-in-polygon test. It ranks them by base plus height, and on a tie maxByOrNull keeps
    // the first.
    private fun getHighestBuildingContainingSelectedPosition(position: Point2d) =
        stateManager
            .lastState
            .areaState
            .areaPolygons
            .filter { areaPolygon ->
                areaPolygon.polygon.is2DPointInside2DPolygon(position.asPoint())
            }
            .maxByOrNull { getAbsoluteHeight(it) }

    // A missing normalisation counts as a base of 0. For example, a 100 m base with start 0 and
    // end 20 gives 120.
    private fun getAbsoluteHeight(polygon: AreaPolygon): Double {
        val zAs = polygon.zNormalization?.aslMeters ?: 0.0
        val height = polygon.endHeightMeters - polygon.startHeightMeters
        return zAs + height
    }

    // @Synchronized on a member function locks this instance, so site and non-site overlay posts
    // from the lambdas of different handlers are serialised against each other.
    @Synchronized
    private fun postNewSiteOverlayState(newState: MapOverlayState) = siteOverlayState.postValue(newState)

    @Synchronized
    private fun postNewNonSiteOverlayState(newState: MapOverlayState) = nonSiteOverlayState.postValue(newState)

    // && binds tighter than ||, so a marker may move only in its own mode. In that case the zoom
    // must be known and at least 14: 14.0 passes, while 13.5 or null posts a zoom-in message and
    // refuses. A marker outside its own mode is refused with no message.
    private fun isMarkerPositionChangeAllowed(isLiftoffMarker: Boolean): Boolean {
        val currentZoom = zoomLevel
        return if (isLiftoffMarker && mapMode.requireValue() is MapMode.SelectingLocationForLiftoff ||
            !isLiftoffMarker && mapMode.requireValue() is MapMode.SelectingLocationForLanding
        ) {
            if (currentZoom != null && currentZoom >= 14) {
                true
            } else {
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.zoom_in_closer_on_map)))
                false
            }
        } else {
            false
        }
    }

    // sortedBy puts null indexes first, and toSet keeps the sorted order, because the set it
    // returns keeps insertion order.
    private fun getSortedAreasBySelectionIndex(selectedAreas: Map<String, SelectedArea>) =
        selectedAreas.values.sortedBy { it.selectionIndex }.toSet()

    // Created empty. The first mode method posts the first value.
    private fun initMapMode() = VolatileMutableLiveData<MapMode>()

    companion object {
        // Passed as both width and height to the area bitmap generators for list icons. The marker
        // heights below are handed to the marker handlers unchanged.
        private const val IMAGE_SIZE = 48f
        private const val LIFTOFF_MARKER_HEIGHT = 0.0
        private const val LANDING_MARKER_HEIGHT = 1.0
    }
}
