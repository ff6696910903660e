/*
 * Builds a selectable list of the polygons, lines, POIs and composites from the last stored area
 * state that suit a given mission plugin, and navigates to the main screen with the chosen ids.
 * onDataGot must run first: it stores the descriptor and terrain id, builds every item and posts
 * the list once. Each item's click handler copies the current list, updates its selection flags
 * and posts the copy, so areasToShow holds both the items and their selection state.
 * getAreasToShow exposes that list, and onContinueClick reads the selected ids back out of it.
 */
package com.garderix.planner.screens.choosearea.viewmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.planner.R
import com.garderix.planner.entities.AreaChoosingResult
import com.garderix.planner.entities.ChooseAreaListItem
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.dronelocation.DroneLocationManager
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AreaBitmapUtils
import com.garderix.planner.utils.getCompositesSuitableForPlugin
import com.garderix.planner.utils.getLinesSuitableForPlugin
import com.garderix.planner.utils.getPoisSuitableForPlugin
import com.garderix.planner.utils.getPolygonsSuitableForPlugin

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PluginChooseAreaViewModelImpl @Inject constructor(
    navigationManager: NavigationManager,
    logger: Logger,
    eventBus: DhEventBus,
    private val stateManager: RStateManager,
    private val droneLocationManager: DroneLocationManager,
) : RootViewModel(logger, eventBus, navigationManager), PluginChooseAreaViewModel {

    /**
     * Reading this before onDataGot throws. onContinueClick only reaches it when some item is
     * selected, and items exist only after onDataGot has posted them.
     */
    private lateinit var missionPluginDescriptor: MissionPluginDescriptor
    /**
     * Never read here except to pass through unchanged into the AreaChoosingResult built on
     * continue.
     */
    private var terrainId = 0

    /**
     * Every selection change replaces the whole list with an updated copy instead of changing
     * items in place.
     */
    private val areasToShow = VolatileMutableLiveData<List<ChooseAreaListItem>>()

    /**
     * Items go in a fixed order: polygons, lines, POIs, then composites sorted by distance from
     * the drone. Calling it again rebuilds from the current state and posts a fresh list, which
     * clears every selection.
     */
    override fun onDataGot(
        missionPluginDescriptor: MissionPluginDescriptor,
        terrainId: Int,
    ) {
        this.missionPluginDescriptor = missionPluginDescriptor
        this.terrainId = terrainId

        // The state is read once here, so later area changes show only after onDataGot runs again.
        val stateModel = stateManager.lastState
        val areaState = stateModel.areaState
        val list = mutableListOf<ChooseAreaListItem>()

        // May be null; that choice controls both composite sorting and whether composite titles
        // carry a distance.
        val currentPositionOfDrone = droneLocationManager.getCurrentLocation()

        // Distances are in meters from the point under the drone.
        val getDistance: (Position3d?) -> Double = { position ->
            when {
                // A missing position yields 0.0, the smallest possible key. With no drone location
                // every composite ties at 0 and keeps its filter order. With a location, a
                // composite of unknown kind still sorts first; for example poles at 120 m and 40 m
                // plus a generic composite end up ordered generic, 40, 120.
                currentPositionOfDrone == null || position == null -> 0.0
                else -> GeoUtils.geoPointsDistanceInMeters(position.asPoint(), currentPositionOfDrone.position3d.asPoint())
            }
        }


        // The surface area goes in as a metric value with a unit label for each measurement
        // system. GlobalSettings.lengthMetric is passed as the display format for both area and
        // length values.
        getPolygonsSuitableForPlugin(areaState.areaPolygons, missionPluginDescriptor)
            .forEach { polygon ->
                list.add(
                    ChooseAreaListItem(
                        id = polygon.id,
                        title = "Polygon",
                        description = MeasurementSystemUtils.getConvertedValueAsString(
                            predefinedUnitData = UnitData(
                                valueInMetric = polygon.getSurfaceArea(),
                                category = MeasurementSystemCategory.AREA,
                                unitInPreferredSystemMap = hashMapOf(
                                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.squared_meters_short_lower),
                                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.squared_feet_short_lower)
                                )
                            ),
                            numbersDisplayFormat = GlobalSettings.lengthMetric
                        ),
                        bitmap = AreaBitmapUtils.generateAreaPolygonBitmap(polygon, 24f, 24f),
                        type = ChooseAreaListItem.Type.POLYGON,
                        onClick = { item ->
                            val mutableList = areasToShow.value?.toMutableList()
                            mutableList?.apply {
                                // The item is looked up by id in the latest posted list, because
                                // the item passed to the click may be an older copy.
                                val itemIndex = indexOfFirst { it.id == item.id }
                                // In single-selection mode every item is cleared before the
                                // toggle. The toggle uses the clicked item's own isSelected flag.
                                // If A is selected and B is clicked, only B ends up selected.
                                // Clicking B again clears everything and sets B to !true, so
                                // nothing stays selected.
                                if (missionPluginDescriptor.areaSelectionType.isSingleSelection()) {
                                    forEachIndexed { index, _ ->
                                        val selectedItem = get(index)
                                        this[index] = selectedItem.copy(isSelected = false)
                                    }
                                }
                                // If the id is no longer present, nothing is posted, and the
                                // clearing done above is dropped with the copy.
                                if (itemIndex != -1) {
                                    this[itemIndex] = item.copy(isSelected = !item.isSelected)
                                    // postValue delivers the new list asynchronously, so
                                    // areasToShow.value may still hold the previous list until it
                                    // is applied.
                                    areasToShow.postValue(this)
                                }
                            }
                        }
                    )
                )
            }

        getLinesSuitableForPlugin(areaState.areaLines, missionPluginDescriptor)
            .forEach { line ->
                list.add(
                    ChooseAreaListItem(
                        id = line.id,
                        title = "Line",
                        description = MeasurementSystemUtils.getConvertedValueAsString(
                            predefinedUnitData = UnitData(
                                valueInMetric = line.lengthMeters,
                                category = MeasurementSystemCategory.LENGTH,
                                unitInPreferredSystemMap = hashMapOf(
                                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower),
                                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower)
                                )
                            ),
                            numbersDisplayFormat = GlobalSettings.lengthMetric
                        ),
                        bitmap = AreaBitmapUtils.generateAreaLineBitmap(line, 24f, 24f),
                        type = ChooseAreaListItem.Type.LINE,
                        onClick = { item ->
                            val mutableList = areasToShow.value?.toMutableList()
                            mutableList?.apply {
                                // Same toggle as the polygon handler. The four handlers are
                                // separate copies, so a change to the selection rule must be made
                                // in each one.
                                val itemIndex = indexOfFirst { it.id == item.id }
                                if (missionPluginDescriptor.areaSelectionType.isSingleSelection()) {
                                    forEachIndexed { index, _ ->
                                        val selectedItem = get(index)
                                        this[index] = selectedItem.copy(isSelected = false)
                                    }
                                }
                                if (itemIndex != -1) {
                                    this[itemIndex] = item.copy(isSelected = !item.isSelected)
                                    areasToShow.postValue(this)
                                }
                            }
                        }
                    )
                )
            }

        // The description is the POI's own name. The !! turns a missing bitmap into an exception
        // that aborts building the whole list.
        getPoisSuitableForPlugin(areaState.pois, missionPluginDescriptor)
            .forEach { poi ->
                list.add(
                    ChooseAreaListItem(
                        id = poi.id,
                        title = "Poi",
                        description = poi.name,
                        bitmap = AndroidUtils.getBitmapFromResource(getResourceIdForPoi(poi))!!,
                        type = ChooseAreaListItem.Type.POI,
                        onClick = { item ->
                            val mutableList = areasToShow.value?.toMutableList()
                            mutableList?.apply {
                                // Same toggle as the other handlers, applied over the whole mixed
                                // list. Single selection therefore clears polygons, lines and
                                // composites as well as POIs.
                                val itemIndex = indexOfFirst { it.id == item.id }
                                if (missionPluginDescriptor.areaSelectionType.isSingleSelection()) {
                                    forEachIndexed { index, _ ->
                                        val selectedItem = get(index)
                                        this[index] = selectedItem.copy(isSelected = false)
                                    }
                                }
                                if (itemIndex != -1) {
                                    this[itemIndex] = item.copy(isSelected = !item.isSelected)
                                    areasToShow.postValue(this)
                                }
                            }
                        }
                    )
                )
            }

        // Composites nearest to the drone come first
        getCompositesSuitableForPlugin(areaState.getComposites(null), missionPluginDescriptor)
            .sortedBy { composite ->
                getDistance(
                    when (composite) {
                        is AreaElectricPole -> composite.geoCenterTopInRelativeMeters.asPosition3d()
                        is AreaCommunicationTower -> composite.ctGeoCenter.asPosition3d()
                        else -> null
                    }
                )
            }
            .forEach { composite ->
                val onClick: (ChooseAreaListItem) -> Unit = { item ->
                    val mutableList = areasToShow.value?.toMutableList()
                    mutableList?.apply {
                        // One handler is built per composite and shared by whichever branch below
                        // creates its item.
                        val itemIndex = indexOfFirst { it.id == item.id }
                        if (missionPluginDescriptor.areaSelectionType.isSingleSelection()) {
                            forEachIndexed { index, _ ->
                                val selectedItem = get(index)
                                this[index] = selectedItem.copy(isSelected = false)
                            }
                        }
                        if (itemIndex != -1) {
                            this[itemIndex] = item.copy(isSelected = !item.isSelected)
                            areasToShow.postValue(this)
                        }
                    }
                }
                // Only poles and communication towers get a distance in the title, and only when
                // the drone location is known. Math.round gives a whole number, so 37.6 m shows as
                // "Electric pole 38 m".
                when (composite) {
                    is AreaElectricPole -> {
                        list += ChooseAreaListItem(
                            id = composite.id,
                            title = "Electric pole${
                                if (currentPositionOfDrone == null)
                                    ""
                                else
                                    " ${Math.round(getDistance(composite.geoCenterTopInRelativeMeters.asPosition3d()))} m"
                            }",
                            description = composite.name,
                            bitmap = AndroidUtils.getBitmapFromResource(getResourceIdForComposite(composite))!!,
                            type = ChooseAreaListItem.Type.COMPOSITE,
                            onClick = onClick
                        )
                    }

                    is AreaCommunicationTower -> {
                        list += ChooseAreaListItem(
                            id = composite.id,
                            title = "Comm Tower${
                                if (currentPositionOfDrone == null)
                                    ""
                                else
                                    " ${Math.round(getDistance(composite.ctGeoCenter.asPosition3d()))} m"
                            }",
                            description = composite.name,
                            bitmap = AndroidUtils.getBitmapFromResource(getResourceIdForComposite(composite))!!,
                            type = ChooseAreaListItem.Type.COMPOSITE,
                            onClick = onClick
                        )
                    }

                    else -> {
                        // Composites of any other kind get a generic title with no distance and
                        // the tower icon.
                        list += ChooseAreaListItem(
                            id = composite.id,
                            title = "Composite",
                            description = composite.name,
                            bitmap = AndroidUtils.getBitmapFromResource(getResourceIdForComposite(composite))!!,
                            type = ChooseAreaListItem.Type.COMPOSITE,
                            onClick = onClick
                        )
                    }
                }

            }

        // The list is posted once, after every group is built, so observers never see a partial
        // list.
        areasToShow.postValue(list)
    }

    /**
     * colorId values 1 through 11 each map to their own drawable. Any other value, including 0 or
     * a negative number, falls back to ic_poi_0.
     */
    @DrawableRes
    private fun getResourceIdForPoi(poi: Poi): Int {
        return when (poi.colorId) {
            1 -> R.drawable.ic_poi_1
            2 -> R.drawable.ic_poi_2
            3 -> R.drawable.ic_poi_3
            4 -> R.drawable.ic_poi_4
            5 -> R.drawable.ic_poi_5
            6 -> R.drawable.ic_poi_6
            7 -> R.drawable.ic_poi_7
            8 -> R.drawable.ic_poi_8
            9 -> R.drawable.ic_poi_9
            10 -> R.drawable.ic_poi_10
            11 -> R.drawable.ic_poi_11
            else -> R.drawable.ic_poi_0
        }
    }

    @DrawableRes
    private fun getResourceIdForComposite(composite: AreaComposite): Int {
        // Only electric poles get a distinct icon; every other composite, tower or not, uses
        // ic_cell_tower.
        return when (composite) {
            is AreaElectricPole -> R.drawable.ic_electric_tower
            is AreaCommunicationTower -> R.drawable.ic_cell_tower
            else -> R.drawable.ic_cell_tower
        }
    }

    /**
     * Leaves without producing any result; the selection is discarded.
     */
    override fun onCloseClick() {
        navigateBack()
    }

    /**
     * The selected ids are split by item type into the four lists that AreaChoosingResult expects.
     * If no list has been posted yet, all four lists are empty.
     */
    override fun onContinueClick() {
        val polygonsToShow = areasToShow.value?.filter {
            it.type == ChooseAreaListItem.Type.POLYGON && it.isSelected
        }?.map { it.id } ?: emptyList()
        val linesToShow = areasToShow.value?.filter {
            it.type == ChooseAreaListItem.Type.LINE && it.isSelected
        }?.map { it.id } ?: emptyList()
        val poisToShow = areasToShow.value?.filter {
            it.type == ChooseAreaListItem.Type.POI && it.isSelected
        }?.map { it.id } ?: emptyList()
        val compositesToShow = areasToShow.value?.filter {
            it.type == ChooseAreaListItem.Type.COMPOSITE && it.isSelected
        }?.map { it.id } ?: emptyList()
        // With nothing selected the click does nothing and gives no feedback; navigation happens
        // only when at least one id is chosen.
        if (polygonsToShow.isNotEmpty() || linesToShow.isNotEmpty() || poisToShow.isNotEmpty() || compositesToShow.isNotEmpty()) {
            navigateTo(
                destination = MainScreen(
                    intention = MainScreen.MainScreenIntention.PlanningWithChosenAreas(
                        areaChoosingResult = AreaChoosingResult(
                            missionPluginDescriptor = missionPluginDescriptor,
                            terrainId = terrainId,
                            polygonIds = polygonsToShow,
                            lineIds = linesToShow,
                            poiIds = poisToShow,
                            compositeIds = compositesToShow
                        )
                    )
                )
            )
        }
    }

    /**
     * Returns a read-only view, so only this view model can post new lists.
     */
    override fun getAreasToShow(): LiveData<List<ChooseAreaListItem>> {
        return areasToShow.asLiveData()
    }
}
