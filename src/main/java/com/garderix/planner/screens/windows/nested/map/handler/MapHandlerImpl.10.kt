package com.garderix.planner.screens.windows.nested.map.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.state.AreaState
import com.garderix.maps.MapLine
import com.garderix.maps.MapOverlayState
import com.garderix.planner.entities.AssetNoteDialogState
import com.garderix.planner.entities.CombinedInspectionReport
import com.garderix.planner.entities.MapSettings
import com.garderix.planner.entities.SearchAreasDialogState
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.TimeUnit

class MapHandlerImpl(
    private val stateManager: StateManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val userDataRepository: UserDataRepository,
    private val assetMetadataManager: AssetMetadataManager,
    private val inspectionReportRepository: InspectionReportRepository,
) : RootHandler(), MapHandler {
    companion object {
        /**
         * Generated once per process, so every recorded-mission line drawn in this run shares one
         * id and replaces the previous one instead of adding to it.
         */
        private val RECORDING_MISSION_GUID = UUID.randomUUID().toString()
    }

    private lateinit var mapSettings: MapSettings

    private lateinit var siteOverlayState: VolatileMutableLiveData<MapOverlayState>
    private lateinit var watermarkVisible: MutableLiveData<Boolean>
    private lateinit var clearStateDialogState: VolatileMutableLiveData<ClearStateDialogState>
    private lateinit var filterStateDialogState: VolatileMutableLiveData<FilterStateDialogState>
    private lateinit var showInspectedButtonState: VolatileMutableLiveData<ShowInspectedButtonState>
    private lateinit var combinedInspectionReports: BehaviorSubject<List<CombinedInspectionReport>>

    private fun startObservingLoadedMetadataFlow() {
        addDisposable(
            assetMetadataManager.loadedMetadata.flowable.subscribe(
                {
                    // The state object itself has not changed, so the update is forced to make the
                    // newly loaded metadata show up.
                    postNewState(stateManager.lastState, forceUpdate = true)
                    invalidateInspectionTool(stateManager.lastState)
                },
                { it.printStackTrace() },
            ),
        )
    }

    private fun startObservingInspectedAssetIdFlow() {
        addDisposable(
            assetMetadataManager.inspectedAssetIdFlow.subscribe(
                { id ->
                    (showInspectedButtonState.value as? ShowInspectedButtonState.Hide)?.let {
                        showInspectedButtonState.postValue(it.copy(id))
                    }
                    postNewState(stateManager.lastState)
                },
                { it.printStackTrace() },
            ),
        )
    }

    private fun startObservingMeasurementSystem() {
        addDisposable(
            GlobalSettings.measurementSystemFlow
                ?.subscribe(
                    {
                        // The current overlay is posted again unchanged so it is redrawn under the
                        // new measurement system. requireValue requires the overlay to already
                        // hold a value.
                        postNewSiteOverlayState(siteOverlayState.requireValue())
                    },
                    { it.printStackTrace() },
                ),
        )
    }

    private fun listenInspectionReports() {
        val selectedOrganizationId = userDataManager.getCurrentOrgId()
        // Inspection reports are only wired up when the feature is enabled and an organization is
        // selected. Otherwise combinedInspectionReports never gets values from the repository.
        if (appSetupManager.isEnabled(AppFunctionality.USE_INSPECTION_STATISTICS) && selectedOrganizationId != null) {
            addDisposable(
                inspectionReportRepository.getCombinedReports(selectedOrganizationId)
                    .debounce(2L, TimeUnit.SECONDS)
                    .distinctUntilChanged()
                    .subscribe({
                        combinedInspectionReports.onNext(it)
                    }, { it.printStackTrace() }),
            )

            addDisposable(
                combinedInspectionReports.subscribe({
                    // An empty state is not re-pushed, so no history entry appears before anything
                    // has been loaded.
                    if (!stateManager.lastState.isEmpty()) {
                        updateState("New Inspection Reports Received")
                    }
                }, { it.printStackTrace() }),
            )
        }
    }

    private fun updateState(
        description: String,
    ) {
        // Re-pushes the unchanged last state with a non-displayed edit origin, so observers redraw
        // without a visible change entry.
        stateManager.pushState(
            state = stateManager.lastState,
            changeDescriptor =
            StateChangeDescriptor(
                description = description,
                origin = StateChangeOrigin.Edit.NotDisplayed,
            ),
        )
    }

    /**
     * The watermark shows only when the map settings allow it and the caller asks for it.
     */
    private fun setWatermarkVisibility(isVisible: Boolean) =
        watermarkVisible.postValue(mapSettings.withWatermark && isVisible)

    /**
     * The map starts in viewing mode, with editing taken from the map settings.
     */
    private fun initMapMode() =
        VolatileMutableLiveData<MapMode>(
            initialValue = MapMode.MapViewing(withEditing = mapSettings.withEditing),
        )

    private fun initSearchAreaDialogState() =
        VolatileMutableLiveData<SearchAreasDialogState>(initialValue = SearchAreasDialogState.NotVisible)

    private fun initAssetNoteDialogState() =
        VolatileMutableLiveData<AssetNoteDialogState>(initialValue = AssetNoteDialogState.NotVisible)

    private fun initClearStateDialogState() =
        VolatileMutableLiveData<ClearStateDialogState>(initialValue = ClearStateDialogState.NotVisible)

    /**
     * Each source reads the other's current value, so both dialog states must be initialized
     * before this mediator is observed. The buttons show only when neither dialog is open.
     */
    private fun initShouldStateButtonsBeVisible(): LiveData<Boolean> =
        MediatorLiveData<Boolean>().also { data ->
            data.addSource(filterStateDialogState.asLiveData()) { state ->
                data.postValue(
                    !state.isVisible &&
                        clearStateDialogState.requireValue() is ClearStateDialogState.NotVisible,
                )
            }
            data.addSource(clearStateDialogState.asLiveData()) { state ->
                data.postValue(
                    state is ClearStateDialogState.NotVisible &&
                        !filterStateDialogState.requireValue().isVisible,
                )
            }
        }

    /**
     * The filters are reconciled with the current area state and saved back, so the stored filters
     * drop kinds that are absent from the state.
     */
    private fun initFilterStateDialogState(): VolatileMutableLiveData<FilterStateDialogState> {
        val filters =
            applyAreaState(
                filters = userDataRepository.lastAllMapAreasFilters ?: MapAreasFilters(),
                state = stateManager.lastState.areaState,
            ).also { userDataRepository.saveLastMapAreasFilters(it) }
        return VolatileMutableLiveData<FilterStateDialogState>(
            initialValue =
            FilterStateDialogState(
                isVisible = false,
                selectionState = getSelectionState(filters),
                filters = filters,
            ),
        )
    }

    private fun initShowInspectedButtonState() =
        VolatileMutableLiveData<ShowInspectedButtonState>(initialValue = ShowInspectedButtonState.ShowAll)

    // A filter is kept (defaulting to shown) only for element kinds present in the state; absent kinds get null.
    private fun applyAreaState(
        filters: MapAreasFilters,
        state: AreaState,
    ): MapAreasFilters {
        val metadata = assetMetadataManager.loadedMetadata.value ?: emptyMap()
        return with(state) {
            MapAreasFilters(
                showElectricTowers = if (composites.any { it is AreaElectricPole && !it.isDistributionTower }) filters.showElectricTowers ?: true else null,
                showElectricPoles = if (composites.any { it is AreaElectricPole && it.isDistributionTower }) filters.showElectricPoles ?: true else null,
                showWindTurbines = if (composites.any { it is AreaWindTurbine }) filters.showWindTurbines ?: true else null,
                showCellTowers = if (composites.any { it is AreaCommunicationTower }) filters.showCellTowers ?: true else null,
                showPolygons = if (areaPolygons.isNotEmpty()) filters.showPolygons ?: true else null,
                showLines = if (areaLines.isNotEmpty()) filters.showLines ?: true else null,
                showPois = if (pois.isNotEmpty()) filters.showPois ?: true else null,
                showFences = if (fences.isNotEmpty()) filters.showFences ?: true else null,
            )
        }
    }

    /**
     * Every argument defaults to the current filter value, so callers name only the flags they
     * change. Visibility is kept and the selection state is recomputed.
     */
    private fun updateFilters(
        state: FilterStateDialogState,
        showElectricTowers: Boolean? = state.filters.showElectricTowers,
        showElectricPoles: Boolean? = state.filters.showElectricPoles,
        showWindTurbines: Boolean? = state.filters.showWindTurbines,
        showCellTowers: Boolean? = state.filters.showCellTowers,
        showPolygons: Boolean? = state.filters.showPolygons,
        showLines: Boolean? = state.filters.showLines,
        showPois: Boolean? = state.filters.showPois,
        showFences: Boolean? = state.filters.showFences,
    ) = MapAreasFilters(
        showElectricTowers = showElectricTowers,
        showElectricPoles = showElectricPoles,
        showWindTurbines = showWindTurbines,
        showCellTowers = showCellTowers,
        showPolygons = showPolygons,
        showLines = showLines,
        showPois = showPois,
        showFences = showFences,
    ).let {
        FilterStateDialogState(
            isVisible = state.isVisible,
            selectionState = getSelectionState(it),
            filters = it,
        )
    }

    /**
     * ALL is checked before NONE, so ALL wins if both predicates hold.
     */
    private fun getSelectionState(filters: MapAreasFilters) =
        when {
            filters.isShowingAll() -> SelectionState.ALL
            filters.isShowingNone() -> SelectionState.NONE
            else -> SelectionState.PARTIAL
        }

    /**
     * Any existing recorded-mission line is dropped first, so at most one such line stays in the
     * overlay. Visibility is carried in the line type rather than by removing the line.
     */
    private fun displayRecordedMissionLine(
        points: LinkedHashMap<String, Point2d>,
        state: MapOverlayState,
        shouldBeVisible: Boolean,
    ) = state.copy(
        lines = state.lines.filterValues { it.lineData.type !is LineType.RecordedMission },
    ).updateLineInState(
        MapLine(
            lineData =
            LineData(
                id = RECORDING_MISSION_GUID,
                type = LineType.RecordedMission(shouldBeVisible),
                points = points,
            ),
        ),
    )

    /**
     * This handler never waits on permissions.
     */
    override fun allPermissionsGranted() = true
}
