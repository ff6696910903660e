package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.map
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.PolygonType
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapOverlayState
import com.garderix.maps.MapTheme
import com.garderix.maps.MapType
import com.garderix.planner.entities.AreaMenuState
import com.garderix.planner.entities.SavedMapOrientation
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.dronestate.DroneStateObserver
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.celltower.CellTowerHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.circle.CircleHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.line.LineHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.osm.OsmHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.poi.PoiHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.polygon.PolygonHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getUnfoldedWaypointRoots
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SimpleAssetType

/*
 * Factories that create the map overlay handlers, and helpers that select an area
 * list item for editing and center the map on it.
 */
class MapHandlerImpl(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val pluginService: PluginService,
    private val networkManager: NetworkManager,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val droneProfileManager: DroneProfileManager,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val onWindowRequested: (WindowType) -> Unit,
) : RootHandler(), MapHandler {

    /**
     * Handed by reference to every overlay handler, so all of them read and write one menu state.
     */
    private val menuState = VolatileMutableLiveData<AreaMenuState>()

    /**
     * One saved map orientation is shared by all handlers that take a map location.
     */
    private val savedMapLocation = StateFlowable<SavedMapOrientation>()

    private val mapMode = VolatileMutableLiveData<MapMode>()

    /**
     * One site overlay state is shared by all handlers; selectMissionItem also reads it.
     */
    private val siteOverlayState = VolatileMutableLiveData<MapOverlayState>()

    /**
     * Declared after mapMode because property initializers run top to bottom, and mapMode is
     * passed in here; placed above it, the handler would receive null. Mode changes reported by
     * this handler are written straight into the shared mapMode.
     */
    private val mapDefaultsHandler = MapDefaultsHandlerImpl(
        onMapModeChanged = { mapMode.volatileValue = it },
        eventBus = eventBus,
        mapMode = mapMode,
    )

    /**
     * Each call builds a new handler, but all handlers get the same shared state objects and
     * onMapClick.
     */
    private fun createPoiHandler(): PoiHandlerImpl {
        return PoiHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            siteOverlayState = siteOverlayState,
            mapLocation = savedMapLocation,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapMode = mapMode,
            onMapClick = ::onMapClick,
        )
    }

    /**
     * The theme is a LiveData mapped from the default handler's map type, so it follows map type
     * changes. Each call creates a new mapped LiveData.
     */
    private fun createPolygonHandler(): PolygonHandlerImpl {
        return PolygonHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            siteOverlayState = siteOverlayState,
            mapLocation = savedMapLocation,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map(::polygonTheme),
            mapMode = mapMode,
            onMapClick = ::onMapClick,
            onWindowRequested = { onWindowRequested(it) },
        )
    }

    private fun createCircleHandler(): CircleHandlerImpl {
        return CircleHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            siteOverlayState = siteOverlayState,
            mapLocation = savedMapLocation,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map(::circleTheme),
            mapMode = mapMode,
            onMapClick = ::onMapClick,
        )
    }

    private fun createLineHandler(): LineHandlerImpl {
        return LineHandlerImpl(
            coreApi = coreApi,
            navigationManager = navigationManager,
            droneStateObserver = droneStateObserver,
            globalSettingsRepository = globalSettingsRepository,
            menuState = menuState,
            siteOverlayState = siteOverlayState,
            mapLocation = savedMapLocation,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            mapTheme = mapDefaultsHandler.mapType.map(::lineTheme),
            mapMode = mapMode,
            onMapClick = ::onMapClick,
            onWindowRequested = { onWindowRequested(it) },
        )
    }

    private fun createOsmHandler(): OsmHandlerImpl {
        return OsmHandlerImpl(
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            networkManager = networkManager,
            userDataRepository = userDataRepository,
            mapMode = mapMode,
            siteOverlayState = siteOverlayState,
        )
    }

    private fun createMissionHandler(): MissionHandlerImpl {
        return MissionHandlerImpl(
            coreApi = coreApi,
            menuState = menuState,
            siteOverlayState = siteOverlayState,
            globalSettingsRepository = globalSettingsRepository,
            eventBus = eventBus,
            stateManager = stateManager,
            pluginService = pluginService,
            stringProvider = stringProvider,
            missionManager = missionManager,
            galleryManager = galleryManager,
            networkManager = networkManager,
            licenceManager = licenceManager,
            appSetupManager = appSetupManager,
            navigationManager = navigationManager,
            droneProfileManager = droneProfileManager,
            prePlannedMissionsManager = prePlannedMissionsManager,
            mapTheme = mapDefaultsHandler.mapType.map(::missionTheme),
            savedMapLocation = savedMapLocation,
            mapMode = mapMode,
            onWindowRequested = { onWindowRequested(it) },
            onMapClick = ::onMapClick,
        )
    }

    /**
     * Cell tower clicks are routed to cellTowerClick, which does nothing.
     */
    private fun createCellTowerHandler(): CellTowerHandlerImpl {
        return CellTowerHandlerImpl(
            coreApi = coreApi,
            eventBus = eventBus,
            stateManager = stateManager,
            stringProvider = stringProvider,
            appSetupManager = appSetupManager,
            navigationManager = navigationManager,
            mapMode = mapMode,
            menuState = menuState,
            siteOverlayState = siteOverlayState,
            mapLocation = savedMapLocation,
            cellTowerFlag = ::cellTowerFlag,
            cellTowerClick = ::cellTowerClick,
            onMapClick = ::onMapClick,
        )
    }
    /**
     * These helpers hold no instance, so the handler is passed in as impl. Being in the companion,
     * they can read impl's private members such as missionManager and siteOverlayState.
     */
    companion object {

        private fun selectPolygonItem(polygon: AreaPolygon, impl: MapHandlerImpl) {
            // Circles are stored as AreaPolygon, so isCircle decides between circle and polygon
            // editing. Both keep the polygon's colorId and start in the EDITING state.
            val mode = when (polygon.isCircle) {
                true -> MapMode.CircleEditing(
                    areaItemGuid = polygon.guid,
                    geometryType = PolygonType.Circle(
                        colorId = polygon.colorId,
                        interactionState = InteractionState.EDITING,
                    ),
                )

                false -> MapMode.PolygonEditing(
                    areaItemGuid = polygon.guid,
                    geometryType = PolygonType.Area.Polygon(
                        colorId = polygon.colorId,
                        interactionState = InteractionState.EDITING,
                    ),
                )
            }
            // If fromPoints returns null, the !! throws a NullPointerException instead of
            // selecting the item.
            val bounds = GeoBounds.fromPoints(points = polygon.getPoints())!!
            selectAreaListItem(impl, mode, bounds)
        }

        /**
         * Fences always use polygon editing. isGeoFence only picks the GeoFence or NoFlyZone
         * geometry.
         */
        private fun selectFenceItem(fence: AreaFence, impl: MapHandlerImpl) {
            val mode = MapMode.PolygonEditing(
                areaItemGuid = fence.guid,
                geometryType = if (fence.isGeoFence) {
                    PolygonType.Area.GeoFence(InteractionState.EDITING)
                } else {
                    PolygonType.Area.NoFlyZone(InteractionState.EDITING)
                },
            )
            val bounds = GeoBounds.fromPoints(points = fence.getPoints())!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectLineItem(line: AreaLine, impl: MapHandlerImpl) {
            val mode = MapMode.LineEditing(line.guid)
            val bounds = GeoBounds.fromPoints(points = line.getPoints())!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectPoiItem(poi: Poi, impl: MapHandlerImpl) {
            val mode = MapMode.Poi.Editing(poi.guid)
            // A single point gives bounds of zero size. Only the 2D part of point3d is used, so
            // height is ignored.
            val bounds = GeoBounds.fromPoint2d(points = listOf(poi.point3d.point2d))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectPoleItem(composite: AreaComposite, impl: MapHandlerImpl) {
            // An unchecked cast: a composite that is not an AreaElectricPole throws
            // ClassCastException. Callers must send only pole composites here.
            val pole = composite as AreaElectricPole
            // Distribution towers are edited as a simple electric pole asset. Any other pole opens
            // electric tower editing.
            val mode: MapMode = if (pole.isDistributionTower) {
                MapMode.SimpleAsset.Editing(pole.guid, SimpleAssetType.ASSET_ELECTRIC_POLE)
            } else {
                MapMode.ElectricTower.Editing(pole.guid)
            }
            // The bounds come from the single point geoCenterTopInRelativeMeters.
            val bounds = GeoBounds.fromPoints(points = listOf(pole.geoCenterTopInRelativeMeters))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectTowerItem(composite: AreaComposite, impl: MapHandlerImpl) {
            // An unchecked cast. Only AreaCommunicationTower composites may be passed in.
            val tower = composite as AreaCommunicationTower
            val mode = MapMode.CellTower.Editing(tower.guid)
            val bounds = GeoBounds.fromPoints(points = listOf(tower.ctGeoCenter))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectTurbineItem(composite: AreaComposite, impl: MapHandlerImpl) {
            // An unchecked cast. Only AreaWindTurbine composites may be passed in.
            val turbine = composite as AreaWindTurbine
            val mode = MapMode.SimpleAsset.Editing(turbine.guid, SimpleAssetType.ASSET_WIND_TURBINE)
            val bounds = GeoBounds.fromPoints(points = listOf(turbine.geoCenter))!!
            selectAreaListItem(impl, mode, bounds)
        }

        private fun selectMissionItem(impl: MapHandlerImpl, mission: Mission) {
            // The mission is selected in the mission manager before the editing mode is built from
            // the current overlay state.
            impl.missionManager.selectMissionForEditing(mission.guid)
            // Editing starts with no waypoint pre-selected. The waypoint roots come from the
            // current site overlay state via requireValue.
            val mode = MapMode.MissionEditing(
                missionGuid = mission.guid,
                waypointRoots = getUnfoldedWaypointRoots(impl.siteOverlayState.requireValue()),
                preSelectedWaypoints = emptySet(),
            )
            val waypoints = mission.waypoints.list
            // The bounds use only the 2D waypoint positions, so altitude does not affect the
            // framing. A mission with no waypoints gives an empty list, and if fromPoint2d returns
            // null for it, the !! throws.
            val points = waypoints.map { waypoint -> waypoint.position.point2d }
            val bounds = GeoBounds.fromPoint2d(points)!!
            selectAreaListItem(impl, mode, bounds)
        }

        /**
         * Returns the map type's theme unchanged, so polygons use the same theme as the base map.
         * The circle, line and mission functions below do the same.
         */
        private fun polygonTheme(type: MapType): MapTheme = type.mapTheme

        private fun circleTheme(type: MapType): MapTheme = type.mapTheme

        private fun lineTheme(type: MapType): MapTheme = type.mapTheme

        private fun missionTheme(type: MapType): MapTheme = type.mapTheme

        // Clicks on a cell tower are ignored here.
        private fun cellTowerClick(it: Point2d) = Unit
    }
}
