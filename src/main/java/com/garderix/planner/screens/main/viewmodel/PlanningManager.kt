/*
 * Drives the start of mission planning for one plugin on one terrain: it makes sure a suitable
 * area is selected, then gets a start position, and finally navigates to the Planning screen.
 * Construction does all the work: `init` may fill the caller's selection lists, then either sends
 * the user to choose an area or branches on the plugin's start-position type. For manual positions
 * it asks the map for points over the event bus and listens for the answers, using
 * `mapPointSelectionModeType` and `chosenLiftoff` to carry state between events. `dispose` ends
 * every listener.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.planner.entities.SelectingLocationType
import com.garderix.planner.entities.eventbus.CancelChoosingArea
import com.garderix.planner.entities.eventbus.map.action.RequestLocationForLanding
import com.garderix.planner.entities.eventbus.map.action.RequestLocationForLiftoff
import com.garderix.planner.entities.eventbus.map.data.LocationForLandingChosen
import com.garderix.planner.entities.eventbus.map.data.LocationForLiftoffChosen
import com.garderix.planner.entities.eventbus.navigation.internal.ChooseArea
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getCompositesSuitableForPlugin
import com.garderix.planner.utils.getLinesSuitableForPlugin
import com.garderix.planner.utils.getPoisSuitableForPlugin
import com.garderix.planner.utils.getPolygonsSuitableForPlugin

import io.reactivex.disposables.CompositeDisposable

class PlanningManager(
    private val coreApi: CoreApi,
    private val areaState: AreaState,
    private val plugin: MissionPluginDescriptor,
    private val terrainId: Int,
    private val selectedPolygons: MutableList<AreaPolygon>,
    private val selectedLines: MutableList<AreaLine>,
    private val selectedPois: MutableList<Poi>,
    private val selectedComposites: MutableList<AreaComposite>,
    private val navigationManager: NavigationManager,
    private val eventBus: DhEventBus,
    private val onEnterSelectingLocationMode: (SelectingLocationType) -> Unit,
    private val onCanceled: () -> Unit,
): Disposable {

    /**
     * Holds the liftoff point between the liftoff and landing picks in LIFTOFF_AND_LANDING mode;
     * cleared after the landing pick.
     */
    private var chosenLiftoff: Position2d? = null
    /**
     * Stays null unless a manual start-position mode is entered, so the liftoff and landing
     * handlers ignore events until then.
     */
    private var mapPointSelectionModeType: SelectingLocationType? = null
    /**
     * Never reassigned, so once disposed, anything added later is disposed at once by RxJava and
     * the manager cannot listen again.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Auto-selection is tried only when the caller passed no selection at all; a partial
        // selection is kept as given.
        if (selectedPolygons.isEmpty() && selectedLines.isEmpty() && selectedPois.isEmpty() && selectedComposites.isEmpty()) {
            tryToFillAreaSelection()
        }
        // If the area check still fails, for example because two polygons suit the plugin and none
        // was preselected, the user is sent to choose an area and no listeners are set up here.
        if (neededAreaSelected()) {
            processWithStartPositionType(plugin)
        } else {
            navigationManager.navigate(ChooseArea(plugin, terrainId))
        }
    }

    // Auto-selects the area when exactly one suitable area of a single kind exists
    private fun tryToFillAreaSelection() {
        val polygons = getPolygonsSuitableForPlugin(areaState.areaPolygons, plugin)
        val lines = getLinesSuitableForPlugin(areaState.areaLines, plugin)
        val pois = getPoisSuitableForPlugin(areaState.getPois(), plugin)
        val composites = getCompositesSuitableForPlugin(areaState.getComposites(null), plugin)
        if (polygons.size == 1 && lines.isEmpty() && pois.isEmpty() && composites.isEmpty()) {
            // Adds to the caller's own list, so the auto-selected area is visible outside this
            // class. For example, one suitable polygon and no other suitable areas selects that
            // polygon; one polygon plus one line selects nothing.
            selectedPolygons.add(polygons.first())
        } else if (lines.size == 1 && polygons.isEmpty() && pois.isEmpty() && composites.isEmpty()) {
            selectedLines.add(lines.first())
        } else if (pois.size == 1 && polygons.isEmpty() && lines.isEmpty() && composites.isEmpty()) {
            selectedPois.add(pois.first())
        } else if (composites.size == 1 && polygons.isEmpty() && lines.isEmpty() && pois.isEmpty()) {
            selectedComposites.add(composites.first())
        }
    }

    /**
     * True when the plugin needs no area, or when any selected list holds at least one item that
     * suits the plugin. Unsuitable selections alone do not count.
     */
    private fun neededAreaSelected() =
        plugin.areaSelectionType == AreaSelectionType.NO_AREAS ||
            getPolygonsSuitableForPlugin(selectedPolygons, plugin).isNotEmpty() ||
            getLinesSuitableForPlugin(selectedLines, plugin).isNotEmpty() ||
            getPoisSuitableForPlugin(selectedPois, plugin).isNotEmpty() ||
            getCompositesSuitableForPlugin(selectedComposites, plugin).isNotEmpty()

    private fun processWithStartPositionType(plugin: MissionPluginDescriptor) {
        when (plugin.startPositionType) {
            StartPositionType.DRONE_POSITION_ONLY -> {
                // Uses the connected aircraft's current position; any missing link in the chain
                // gives null.
                val position = coreApi.connectedAircraftApi?.dataApi?.getAircraftPosition()
                navigationManager.navigateWithoutSaving(
                    Planning(
                        plugin,
                        terrainId,
                        selectedPolygons.map { it.id },
                        selectedLines.map { it.id },
                        selectedPois.map { it.id },
                        selectedComposites.map { it.id },
                        position?.position3d?.position2d ?: return,
                        null,
                    )
                )
                // Returns before the subscriptions below, since no map picks are needed in this
                // mode.
                return
            }
            StartPositionType.MANUAL_LIFTOFF_POSITION -> enterSelectingLocationMode(SelectingLocationType.LIFTOFF)
            StartPositionType.MANUAL_LIFTOFF_AND_LANDING_POSITION -> enterSelectingLocationMode(SelectingLocationType.LIFTOFF_AND_LANDING)
            else -> {}
        }

        disposables.add(
            eventBus.getEvents(LocationForLiftoffChosen::class).subscribe { event ->
                if (mapPointSelectionModeType == SelectingLocationType.LIFTOFF) {
                    // Disposes before navigating so that no further map events reach this manager.
                    dispose()
                    navigationManager.navigateWithoutSaving(
                        Planning(
                            plugin,
                            terrainId,
                            selectedPolygons.map { it.id },
                            selectedLines.map { it.id },
                            selectedPois.map { it.id },
                            selectedComposites.map { it.id },
                            event.positionSelected,
                            null,
                        )
                    )
                } else if (mapPointSelectionModeType == SelectingLocationType.LIFTOFF_AND_LANDING) {
                    // Keeps the liftoff point and asks for the landing point, passing the liftoff
                    // along with the request.
                    chosenLiftoff = event.positionSelected
                    eventBus.postEvent(RequestLocationForLanding(chosenLiftoff))
                }
            }
        )

        disposables.add(
            eventBus.getEvents(LocationForLandingChosen::class).subscribe { event ->
                if (mapPointSelectionModeType == SelectingLocationType.LIFTOFF) {
                    // In liftoff-only mode a landing pick ends the flow as a cancel.
                    dispose()
                    onCanceled()
                } else if (mapPointSelectionModeType == SelectingLocationType.LIFTOFF_AND_LANDING) {
                    dispose()
                    // Navigates only if a liftoff was stored first; a landing pick without a
                    // liftoff disposes the listeners and navigates nowhere.
                    chosenLiftoff?.let {
                        navigationManager.navigateWithoutSaving(
                            Planning(
                                plugin,
                                terrainId,
                                selectedPolygons.map { poly -> poly.id },
                                selectedLines.map { line -> line.id },
                                selectedPois.map { poi -> poi.id },
                                selectedComposites.map { composite -> composite.id },
                                chosenLiftoff = it,
                                chosenLanding = event.positionSelected,
                            )
                        )
                    }
                    chosenLiftoff = null
                }
            }
        )

        // A cancel ends the flow in every mode, including when no manual mode was entered.
        disposables.add(eventBus.getEvents(CancelChoosingArea::class).subscribe {
            dispose()
            onCanceled()
        })
    }

    private fun enterSelectingLocationMode(selectingLocationType: SelectingLocationType) {
        // Set before the callback and the request so that the mode is already recorded when
        // answers arrive.
        mapPointSelectionModeType = selectingLocationType
        onEnterSelectingLocationMode(selectingLocationType)

        when (selectingLocationType) {
            SelectingLocationType.LIFTOFF -> eventBus.postEvent(RequestLocationForLiftoff)
            SelectingLocationType.LANDING -> eventBus.postEvent(RequestLocationForLanding(null))
            // The combined mode always begins with the liftoff pick; the landing request follows
            // from the liftoff handler.
            SelectingLocationType.LIFTOFF_AND_LANDING -> eventBus.postEvent(RequestLocationForLiftoff)
            else -> {}
        }
    }

    override fun dispose() {
        // Calling `dispose` more than once is harmless; each listener is also called from inside
        // the event handlers.
        disposables.dispose()
        disposables.clear()
    }

}
