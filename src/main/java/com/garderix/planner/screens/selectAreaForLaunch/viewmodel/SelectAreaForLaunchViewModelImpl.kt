/*
 * Drives the screen where the user picks a target area on a map before an inspection or mission
 * launch starts. The inspection type from the navigation destination decides which area types may
 * be picked, and it is also used to configure a map chooser handler built here as an anonymous
 * subclass. That handler reports selection changes back, which replace the selected set and
 * rebuild the multi-button state. The confirm button then routes the chosen area to a start path
 * for that inspection type: the inspection handler, the camera permission flow, or a mission
 * launch request. Property initializers run in declaration order, so the destination and selection
 * are ready before the handler and buttons are built.
 */
package com.garderix.planner.screens.selectAreaForLaunch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.impl.isStartFromRoofAvailable
import com.garderix.core.implementation.adapters.mission.impl.prettifyScreamingSnake
import com.garderix.core.planner.parametric.planning.AreaPart
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.ButtonColor
import com.garderix.planner.entities.ButtonState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.FacadeInfo
import com.garderix.planner.entities.InspectionType
import com.garderix.planner.entities.LandingInfo
import com.garderix.planner.entities.LiftoffInfo
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.SelectionInfo
import com.garderix.planner.entities.eventbus.navigation.internal.SelectAreaForLaunch
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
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
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandlerImpl
import com.garderix.planner.screens.missioncreation.ShowError
import com.garderix.planner.screens.windows.nested.map.handler.InspectionHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.filterSelectedAreasForMapChooser
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.SelectedArea

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import kotlinx.serialization.json.Json

@HiltViewModel
class SelectAreaForLaunchViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val json: Json,
    private val mapsProvider: MapsProvider,
    private val imageManager: ImageManager,
    private val flightManager: FlightManager,
    private val pluginService: PluginService,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val taskOrderManager: TaskOrderManager,
    private val profileManager: DroneProfileManager,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val bindingsManager: CustomBindingsManager,
    private val droneLocationManager: DroneLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val inspectionReportRepository: InspectionReportRepository,
    private val androidPermissionManager: AndroidPermissionManager
) : ViewModelWithParams(eventBus, navigationManager, state), SelectAreaForLaunchViewModel {
    // Read from the saved state with its serializer, and declared first because getSelectionType,
    // the handler factory and initSelectedAreas all read it while the later properties are
    // initialized.
    private val destination: SelectAreaForLaunch = getInitializingDestination(SelectAreaForLaunch.serializer())

    // Built before the map chooser handler, and shares the base class's disposables, so
    // subscriptions it adds live in the same composite as those added in this class.
    private val inspectionHandler = createOrbitInspectionHandler()

    // Built with a selection type, roof option and area whitelist, all derived from the
    // destination's inspection type.
    private val handler = createMapChooserHandler()

    // Starts from the destination's areas after filtering against the selection type, and is
    // replaced wholesale by the handler's onSelectedAreaListChanged callback; onNextClick and
    // getSingleSelectedArea read it at the moment they run.
    private var selected: Set<SelectedArea> = initSelectedAreas(destination.selectedAreas)

    // Receives a ShowError when confirm is pressed with nothing selected, when camera permission
    // is denied, and when the permission request fails.
    private val errorState = MutableLiveData<ShowError>()

    // Seeded from the initial selection so the buttons are correct before the handler reports any
    // change.
    private val buttonsState = VolatileMutableLiveData(createButtonsState(selected))

    override fun onBackClick() = navigationManager.goBack()

    override fun provideMapChooserHandler(): MapChooserHandlerImpl = handler

    override fun getMultiButtonState(): LiveData<MultiButtonState> = buttonsState.asLiveData()

    // Exposed as the mutable type itself, so callers get the same instance this class posts to.
    override fun getShowTitleErrorEvents(): MutableLiveData<ShowError> = errorState

    // Builds the hint from the keys of the current selection type: each name is prettified and
    // lowercased, and names are joined pairwise by reduceOrNull, so two types give "first /
    // second". An empty key set, possible for a guided type with no target areas, makes
    // reduceOrNull return null and "asset" is used instead.
    override fun getHint(): String {
        val selectionTypes = getSelectionType().types.keys.map { it.name.prettifyScreamingSnake().lowercase() }.reduceOrNull { acc, s -> "$acc / $s" }
        return stringProvider.getString(R.string.select_area_for_launch_hint, selectionTypes ?: "asset")
    }

    // Maps each inspection type to the set of pickable area types, each allowed with
    // AreaPart.FULL; tower, pole and wind turbine are the default set for every type except
    // Guided, which uses its own target areas unchanged.
    private fun getSelectionType(): AreaSelectionType {
        val types = when (val type = destination.inspectionType) {
            InspectionType.Manual -> setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE)

            InspectionType.DeviceCamera -> setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE)

            is InspectionType.Guided -> type.targetAreas

            is InspectionType.Orbiting -> setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE)

            is InspectionType.Automated -> {
                // Union of the target areas declared in every mission's metadata.
                val targetAreas = type.launchData.missions.getTargetAreas()
                // When no mission names a target area, automated launches fall back to the same
                // three default types as the manual cases.
                if (targetAreas.isNotEmpty()) targetAreas else setOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE)
            }
        }
        return AreaSelectionType(types.associateWith { AreaPart.FULL }, true)
    }

    // Folds the per-mission sets with plus, so missions with {TOWER} and {POLE, TOWER} yield
    // {TOWER, POLE}.
    private fun Collection<Mission>.getTargetAreas() = map { it.metaData.getTargetAreasMetadata() }.reduce(Set<AreaType>::plus)

    // Placed after every property, so the handler and button state already exist if setup triggers
    // the selection callback synchronously.
    init {
        setHandlers(handler)
        setupMapChooserHandler()
    }

    // Calls init on the handler first, then puts it in area-chooser mode with the current
    // selection and asks it to update the map bounds.
    private fun setupMapChooserHandler() {
        handler.init()
        handler.setCurrentChooserState(
            state = MapChooserHandler.ChooserState.AREA_CHOOSER,
            selectionInfo = SelectionInfo(selected),
            updateBounds = true
        )
    }

    // Only automated inspections contribute missions here; missions for which
    // getAvailableMissionType returns null are dropped, and every other inspection type yields an
    // empty list.
    private fun createMapChooserHandler(): MapChooserHandlerImpl {
        val missions = (destination.inspectionType as? InspectionType.Automated)?.launchData?.missions
            ?.mapNotNull { AppSetupManagerImpl.getAvailableMissionType(it, appSetupManager) } ?: emptyList()
        // The first available mission alone decides withStartFromRoof, and it defaults to true when
        // there are none. Pre-planned area sets are merged across missions, with null treated as
        // empty. The result is null when there are no missions, and one mission's value is passed
        // through unmerged.
        return object : MapChooserHandlerImpl(
            coreApi,
            eventBus,
            json,
            imageManager,
            stateManager,
            mapsProvider,
            pluginService,
            flightManager,
            stringProvider,
            missionManager,
            licenceManager,
            userDataManager,
            appSetupManager,
            taskOrderManager,
            profileManager,
            navigationManager,
            userDataRepository,
            droneStateObserver,
            droneLocationManager,
            assetMetadataManager,
            bindingsManager,
            deviceLocationManager,
            guidanceManager,
            inspectionFindingsManager,
            inspectionStandardsManager,
            syncManager,
            towerInspectionRepository,
            guidanceRepository,
            globalSettingsRepository,
            inspectionRepository,
            inspectionReportRepository,
            selectionType = getSelectionType(),
            withStartFromRoof = isStartFromRoofAvailable(missions.firstOrNull()),
            areaWhiteList = missions.map { it.getAreasPrePlannedFor() }.reduceOrNull { acc, areasGuidSet ->
                (acc ?: AreasGuidSet()).merge(areasGuidSet ?: AreasGuidSet())
            }
        ) {
            // Keeps this class's selection in step with the map, then posts a button state rebuilt
            // from that same set so the confirm button reflects it.
            override fun onSelectedAreaListChanged(selectedAreas: Set<SelectedArea>) {
                this@SelectAreaForLaunchViewModelImpl.selected = selectedAreas
                buttonsState.postValue(createButtonsState(this@SelectAreaForLaunchViewModelImpl.selected))
            }

            override fun onFacadeSelected(facade: FacadeInfo?) { /* not used */
            }

            override fun onLandingPositionSelected(landingInfo: LandingInfo?) { /* not used*/
            }

            override fun onLiftoffPositionSelected(liftoffInfo: LiftoffInfo?) { /* not used*/
            }
        }
    }

    // Builds the bottom row of buttons from the given selection. A skip button appears only for
    // automated launches whose missions name no target areas and when unanchored launches without
    // an asset are enabled. The third ButtonState values add up to 1.0 in both layouts: 0.4 + 0.6
    // without skip, and 0.4 + 0.3 + 0.3 with it.
    private fun createButtonsState(selectedAreas: Set<SelectedArea>): MultiButtonState {
        val skippable = when (val type = destination.inspectionType) {
            is InspectionType.Automated -> type.launchData.missions.getTargetAreas().isEmpty()
                && appSetupManager.isEnabled(AppFunctionality.LAUNCH_UNANCHORED_MISSION_WITHOUT_ASSET)

            else -> false
        }
        return MultiButtonState(
            listOfNotNull(
                ButtonState(R.string.back, R.drawable.ic_back_black, 0.4f, ButtonColor.WHITE) { onBackClick() },
                if (selectedAreas.isEmpty()) {
                    // With an empty selection, confirm is gray and only posts an error, so
                    // onNextClick, which calls selected.first(), is never reached from this button
                    // with an empty set.
                    ButtonState(R.string.confirm, null, if (skippable) 0.3f else 0.6f, ButtonColor.GRAY) {
                        errorState.postValue(ShowError())
                    }
                } else {
                    ButtonState(R.string.confirm, null, if (skippable) 0.3f else 0.6f, ButtonColor.ORANGE) { onNextClick() }
                },
                if (skippable) {
                    // Skip launches without an asset, whatever is currently selected.
                    ButtonState(R.string.skip, null, 0.3f, ButtonColor.ORANGE) {
                        // Both callbacks are empty, and the subscription goes into the shared
                        // disposables like the one in onNextClick.
                        missionManager
                            .requestSelectedMissionLaunch(ConsolidatedLaunchData.TargetAsset.None)
                            .subscribe({ }, { })
                            .let { disposables.add(it) }
                    }
                } else {
                    // A null entry is dropped by listOfNotNull, leaving two buttons.
                    null
                }
            )
        )
    }

    // Runs only from the orange confirm button, so the selection is non-empty here; when several
    // areas are selected, first() takes whichever the set iterates first.
    private fun onNextClick() = when (val type = destination.inspectionType) {
        InspectionType.Manual -> {
            // Manual and Guided take the same path and differ only in passing the guided type's
            // guidance id instead of null.
            inspectionHandler.startManualMission(
                guidanceId = null,
                area = selected.first()
            )
        }

        InspectionType.DeviceCamera -> {
            // Goes through a camera permission check before starting.
            startDeviceCameraInspection()
        }

        is InspectionType.Guided -> {
            inspectionHandler.startManualMission(
                guidanceId = type.guidance,
                area = selected.first()
            )
        }

        is InspectionType.Orbiting -> {
            // Orbit starts take no area argument here; the inspection handler can read the area
            // through the getSingleSelectedArea function it was given.
            startOrbit(type)
        }

        is InspectionType.Automated -> {
            val area = selected.firstOrNull()
            // Launches against the selected area, or against no asset when none is selected. Both
            // results are ignored, and the subscription is disposed with this view model.
            missionManager
                .requestSelectedMissionLaunch(area?.let { ConsolidatedLaunchData.TargetAsset.Selected(it) } ?: ConsolidatedLaunchData.TargetAsset.None)
                .subscribe({ }, { })
                .let { disposables.add(it) }
        }
    }

    // Starts at once when the camera permission is already granted; otherwise it requests the
    // permission on the main thread and decides in the result callback.
    private fun startDeviceCameraInspection() {
        if (androidPermissionManager.isPermissionGranted(Permission.CAMERA)) {
            // Like onNextClick, relies on a non-empty selection.
            inspectionHandler.startDeviceCameraInspection(selected.first())
        } else {
            val disposable = androidPermissionManager
                .requestPermissions(listOf(Permission.CAMERA))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ permissions ->
                    val cameraGranted = permissions[Permission.CAMERA] == true
                    if (cameraGranted) {
                        // Reads the selection again when the result arrives, so a change made
                        // while the request was pending is what gets used.
                        inspectionHandler.startDeviceCameraInspection(selected.first())
                    } else {
                        errorState.postValue(ShowError())
                    }
                }, {
                    errorState.postValue(ShowError())
                })
            // Held in the shared disposables, so a pending request is tied to this view model's
            // disposal.
            disposables.add(disposable)
        }
    }

    // AUTO and SEMI_AUTO both use the automatic orbit start and differ only in the boolean passed,
    // true or false; MANUAL uses the manual orbit start.
    private fun startOrbit(orbitInspection: InspectionType.Orbiting) {
        when (orbitInspection.orbitType) {
            InspectionType.Orbiting.Type.AUTO -> inspectionHandler.startAutomaticOrbitInspection(true)

            InspectionType.Orbiting.Type.SEMI_AUTO -> inspectionHandler.startAutomaticOrbitInspection(false)

            InspectionType.Orbiting.Type.MANUAL -> inspectionHandler.startManualOrbitInspection()

        }
    }

    // Returns an area only when exactly one is selected; zero areas or two areas both give null.
    private fun getSingleSelectedArea(): SelectedArea? = if (selected.size == 1) selected.first() else null

    // Applies filterSelectedAreasForMapChooser with the current selection type to the areas passed
    // in, before they become the initial selection.
    private fun initSelectedAreas(selectedAreas: Set<SelectedArea>) = filterSelectedAreasForMapChooser(getSelectionType(), selectedAreas)

    // The inspection handler gets this class's disposables, a reference to getSingleSelectedArea
    // so it always sees the current selection, and a photos supplier that returns null every time.
    private fun createOrbitInspectionHandler(): InspectionHandler = InspectionHandler(
        coreApi = coreApi,
        eventBus = eventBus,
        json = json,
        stateManager = stateManager,
        userDataManager = userDataManager,
        navigationManager = navigationManager,
        droneStateObserver = droneStateObserver,
        compositeDisposable = disposables,
        inspectionRepository = inspectionRepository,
        manualInspectionGuidanceRepository = guidanceRepository,
        inspectionReportRepository = inspectionReportRepository,
        getSingleSelectedArea = ::getSingleSelectedArea,
        getPhotosTakenWithoutInspection = { null },
    )
}
