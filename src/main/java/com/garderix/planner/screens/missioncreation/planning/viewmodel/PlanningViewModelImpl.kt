/*
 * Runs a step-by-step mission planning screen. It builds an ordered list of steps (area, facade,
 * liftoff and landing choosers, then mission computation) from the mission type in the navigation
 * input. It moves forward and back through those steps and publishes the current step, its
 * caption, a progress count and a row of action buttons as LiveData. Map selections arrive through
 * callbacks of an embedded map chooser handler and are copied into a shared PlanningInfo holder,
 * which the mission computation handler also receives. Selection, aircraft and computation changes
 * re-evaluate readiness, and the final step saves, launches or generates the mission before
 * returning to the main screen.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.impl.isStartFromRoofAvailable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.maps.MapsProvider
import com.garderix.planner.R
import com.garderix.planner.entities.ButtonColor
import com.garderix.planner.entities.ButtonState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.FacadeInfo
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.LandingInfo
import com.garderix.planner.entities.LiftoffInfo
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.entities.PlanningInfo
import com.garderix.planner.entities.SelectionInfo
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.MissionCreationMethodScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Planning
import com.garderix.planner.entities.mediagallery.FileUploadState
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
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.missionplugin.MissionPluginManagerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.offlineplanning.PrePlannedMissionsManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.guidance.ManualInspectionGuidanceRepository
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.planningprofile.PlanningPluginProfileManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.taskorder.TaskOrderManager
import com.garderix.planner.model.tiles.manager.MapTileLoader
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandlerImpl
import com.garderix.planner.screens.missioncreation.ShowError
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.getSuitableComposites
import com.garderix.planner.utils.getSuitableLines
import com.garderix.planner.utils.getSuitablePois
import com.garderix.planner.utils.getSuitablePolygons
import com.garderix.planner.utils.toAreaType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.ReadWritePermissions
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.utils.toAreasGuidSet

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.serialization.json.Json

import kotlin.math.roundToInt

/**
 * Properties are initialized in declaration order, and that order matters. destination must exist
 * before planningInfo. planningStates seeds planningInfo while it is built. Both handlers must
 * exist before the init block posts the first state, because postPlanningState calls into them.
 */
@HiltViewModel
class PlanningViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val coreApi: CoreApi,
    private val json: Json,
    private val stateManager: StateManager,
    private val imageManager: ImageManager,
    private val mapsProvider: MapsProvider,
    private val flightManager: FlightManager,
    private val pluginService: PluginService,
    private val mapTileLoader: MapTileLoader,
    private val networkManager: NetworkManager,
    private val stringProvider: StringProvider,
    private val licenceManager: LicenceManager,
    private val missionManager: MissionManager,
    private val galleryManager: GalleryManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val taskOrderManager: TaskOrderManager,
    private val profileManager: DroneProfileManager,
    private val navigationManager: NavigationManager,
    private val bindingsManager: CustomBindingsManager,
    private val userDataRepository: UserDataRepository,
    private val droneStateObserver: DroneStateObserver,
    private val droneProfileManager: DroneProfileManager,
    private val droneDataRepository: DroneDataRepository,
    private val droneLocationManager: DroneLocationManager,
    private val assetMetadataManager: AssetMetadataManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
    private val inspectionStandardsManager: InspectionStandardsManager,
    private val syncManager: SyncManager,
    private val deviceLocationManager: DeviceLocationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val inspectionRepository: InspectionHistoryRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val prePlannedMissionsManager: PrePlannedMissionsManager,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val guidanceRepository: ManualInspectionGuidanceRepository,
    private val planningPluginProfileManager: PlanningPluginProfileManager,
    private val inspectionReportRepository: InspectionReportRepository
) : ViewModelWithParams(eventBus, navigationManager, state),
    PlanningViewModel {

    // Holds the last value emitted by the gallery upload state flow. @Volatile makes a write from
    // the subscription thread visible to readers on other threads.
    @Volatile
    private var fileUploadState: FileUploadState? = null

    // Navigation input for this screen. Its input supplies the mission type, target and
    // preselected assets, map anchor, terrain id and optional plugin profile, and is read
    // throughout.
    private val destination = getInitializingDestination(Planning.serializer())
    // Current selection state. It is never mutated: every change copies the value and emits it
    // with onNext. The same holder is handed to the mission computation handler.
    private val planningInfo = StateFlowable(createDefaultPlanningInfo())
    private val planningState: VolatileMutableLiveData<PlanningViewModel.PlanningState> = VolatileMutableLiveData()
    private val stateDescription = MutableLiveData<String>()
    // Index of the current step within planningStates, read together with getMaxStates as a
    // progress count.
    private val statesCompleted = MutableLiveData(0)
    private val isTitleLightTheme = MutableLiveData(false)
    private val showTitleError = MutableLiveData<ShowError>()
    private val showClosePlanningDialog = MutableLiveData<Boolean>()
    private val fileUploadInProgressConfirmationState = initFileUploadInProgressConfirmationState()
    // Fixed for the screen's lifetime once built. indexOf on this list drives back, continue,
    // progress and the last-step button choices.
    private val planningStates = initPlanningStates()
    // Starts with no value. Readiness of MISSION_COMPUTATION and the save and launch paths depend
    // on it being set.
    private val computedMission = StateFlowable<Mission>()
    private val mapChooserHandler: MapChooserHandlerImpl = createMapChooserHandler()
    private val missionComputationHandler = createMissionComputationHandler()

    // Handlers are passed to setHandlers before setupInitialState posts the first step, whose
    // postPlanningState already calls into them. The observers then refresh that state, and
    // mapChooserHandler.init runs last.
    init {
        setHandlers(mapChooserHandler, missionComputationHandler)
        setupInitialState()
        startObservingAircraftConnection()
        startObservingFileUploadState()
        startObservingMissionComputation()
        mapChooserHandler.init()
    }

    override fun getMapChooserHandler() = mapChooserHandler

    override fun getMissionComputationHandler() = missionComputationHandler

    // Closing while missions are still computing asks for confirmation first. Confirming that
    // dialog reaches the same onConfirmClosePlanningDialog that is called here directly.
    override fun onCloseClick() {
        if (missionComputationHandler.areMissionsComputing()) {
            showClosePlanningDialog.postValue(true)
            return
        }

        onConfirmClosePlanningDialog()
    }

    // Hides the confirmation dialog before cancelling pending uploads and leaving media providing
    // mode.
    override fun onCancelUploadsClick() {
        hideFileUploadInProgressDialog()

        galleryManager.galleryFileUploadManager.cancelFileUploads()
        galleryManager.galleryFileUploadManager.disableMediaProvidingMode()
    }

    override fun onMissionLaunchCancelled() {
        hideFileUploadInProgressDialog()
    }

    override fun getState(): LiveData<PlanningViewModel.PlanningState> = planningState.asLiveData()

    override fun getStateDescription(): LiveData<String> = stateDescription

    override fun getStatesCompleted(): LiveData<Int> = statesCompleted

    override fun isTitleLightTheme(): LiveData<Boolean> = isTitleLightTheme

    override fun showTitleError(): LiveData<ShowError> = showTitleError

    override fun showClosePlanningDialog(): LiveData<Boolean> = showClosePlanningDialog

    override fun getFileUploadInProgressConfirmationState(): LiveData<FileUploadInProgressConfirmationState> =
        fileUploadInProgressConfirmationState

    // Example: a list of AREA_CHOOSER, LIFTOFF_CHOOSER, LANDING_CHOOSER and MISSION_COMPUTATION
    // gives 4, while statesCompleted runs from 0 to 3.
    override fun getMaxStates() = planningStates.size

    // Hides the dialog first so it is not left showing, then goes to the main screen in map
    // viewing mode.
    override fun onConfirmClosePlanningDialog() {
        onDismissClosePlanningDialog()
        backToMainScreen()
    }

    override fun onDismissClosePlanningDialog() {
        showClosePlanningDialog.postValue(false)
    }

    private fun setupInitialState() {
        // With no steps in planningStates there is nothing to show, so no state is posted.
        val state = planningStates.firstOrNull() ?: return
        // updateBounds is true only for this first post, so the chooser gets a bounds update on
        // entry. The start log records the mission type id.
        postPlanningState(PlanningViewModel.PlanningState(state, isReadyToContinue(state), createMultiButtonState(state)), true)
        Logger.log(LogMessage.PlanningStart(destination.input.missionType.id))
    }

    private fun startObservingAircraftConnection() {
        // Readiness is computed once up front and again on each aircraft emission or error. The
        // emitted value itself is ignored because createMultiButtonState rereads the drone
        // position from coreApi.
        updateReadinessState()
        coreApi
            .aircraftApi
            .flowable
            .subscribe(
                {
                    updateReadinessState()
                },
                {
                    updateReadinessState()
                }
            )
            .also(::addDisposable)
    }

    private fun startObservingFileUploadState() {
        // Errors are dropped, which leaves the last stored upload state in place.
        galleryManager
            .galleryFileUploadManager
            .getFileUploadStateFlow()
            .subscribe(
                {
                    fileUploadState = it
                },
                {
                    // ignored
                }
            )
            .also(::addDisposable)
    }

    // Rebuilds the current step with fresh readiness and buttons without changing the step. It
    // falls back to the first step if nothing has been posted yet, and does nothing when the step
    // list is empty. Bounds are never updated from here.
    private fun updateReadinessState() {
        val state = planningState.value?.state ?: planningStates.firstOrNull() ?: return
        postPlanningState(PlanningViewModel.PlanningState(state, isReadyToContinue(state), createMultiButtonState(state)), false)
    }

    // Step changes and readiness refreshes both go through here, so the caption, state, chooser
    // mode, title theme and progress stay consistent with each other.
    private fun postPlanningState(planningState: PlanningViewModel.PlanningState, updateBounds: Boolean = false) {
        // Read before posting so that a transition into or out of MISSION_COMPUTATION can be
        // detected below.
        val previousState = this.planningState.value?.state
        postStateDescription(planningState)

        this.planningState.postValue(planningState)

        // Entering computation initializes the computation handler only on the transition, not on
        // readiness refreshes within that step. Any other step updates the map chooser. The !!
        // cannot fail because toChooserState returns null only for MISSION_COMPUTATION.
        if (planningState.state == PlanningViewModel.State.MISSION_COMPUTATION) {
            if (planningState.state != previousState) {
                missionComputationHandler.initHandler()
            }
        } else {
            mapChooserHandler.setCurrentChooserState(
                planningState.toChooserState()!!,
                planningInfo.requireValue.selectionInfo,
                // Coming back from mission computation always updates the bounds
                if (previousState == PlanningViewModel.State.MISSION_COMPUTATION) true else updateBounds
            )
        }

        // The title uses the light theme only during mission computation.
        isTitleLightTheme.postValue(planningState.state == PlanningViewModel.State.MISSION_COMPUTATION)
        // indexOf gives the number of steps before the current one. For example, LANDING_CHOOSER
        // at position 2 reports 2 completed.
        statesCompleted.postValue(planningStates.indexOf(planningState.state))
    }

    // Chooses the caption for the step, with a confirm wording once the step is ready and a prompt
    // wording before that.
    private fun postStateDescription(planningState: PlanningViewModel.PlanningState) {
        val isReadyToContinue = planningState.isReadyToContinue
        stateDescription.postValue(
            when (planningState.state) {
                PlanningViewModel.State.AREA_CHOOSER -> {
                    if (isReadyToContinue) {
                        formatString(R.string.confirm_chosen_areas)
                    } else {
                        formatString(R.string.choose_areas)
                    }
                }

                PlanningViewModel.State.FACADE_CHOOSER -> {
                    formatString(
                        if (isReadyToContinue) R.string.confirm_chosen_facade else R.string.choose_facade_init_details
                    )
                }

                PlanningViewModel.State.LIFTOFF_CHOOSER -> {
                    if (isReadyToContinue) {
                        // A building height of 12.6 m is shown rounded as 13. A null height or
                        // exactly 0.0 falls back to the plain liftoff caption.
                        val buildingHeight = planningInfo.requireValue.selectionInfo.liftoffInfo?.fromBuildingHeightMeters
                        if (buildingHeight != null && buildingHeight != 0.0) {
                            formatString(R.string.confirm_liftoff_location_with_height_details, buildingHeight.roundToInt())
                        } else {
                            formatString(R.string.confirm_liftoff_position)
                        }
                    } else {
                        formatString(R.string.set_liftoff_init_details)
                    }
                }

                PlanningViewModel.State.LANDING_CHOOSER -> {
                    formatString(
                        if (isReadyToContinue) R.string.confirm_landing_location else R.string.set_landing_init_details
                    )
                }

                PlanningViewModel.State.MISSION_COMPUTATION -> {
                    formatString(R.string.adjust_mission)
                }
            }
        )
    }

    // Each step's completion rule, reread from the latest planningInfo on every call.
    // LANDING_CHOOSER is always ready, so a landing point is optional.
    private fun isReadyToContinue(state: PlanningViewModel.State): Boolean {
        val planningInfo = planningInfo.requireValue
        return when (state) {
            PlanningViewModel.State.AREA_CHOOSER -> {
                planningInfo.selectionInfo.selectedAreas.isNotEmpty()
            }

            PlanningViewModel.State.FACADE_CHOOSER -> {
                planningInfo.selectionInfo.facade != null
            }

            PlanningViewModel.State.LIFTOFF_CHOOSER -> {
                // A liftoff point is enough unless it carries a building height. For example, a
                // liftoff with fromBuildingHeightMeters 15.0 is ready only when
                // isStartFromRoofAvailable holds for the mission type, while a null height passes
                // either way.
                planningInfo.selectionInfo.liftoffInfo != null &&
                    (isStartFromRoofAvailable(destination.input.missionType) || planningInfo.selectionInfo.liftoffInfo!!.fromBuildingHeightMeters == null)
            }

            PlanningViewModel.State.LANDING_CHOOSER -> {
                true
            }

            PlanningViewModel.State.MISSION_COMPUTATION -> {
                // Ready once any mission has been emitted, even one with no waypoints. The Save
                // button checks waypoints separately.
                computedMission.value != null
            }
        }
    }

    // Builds the button row for a step. Back always comes first, then exactly one branch below
    // adds the rest. Branches are checked in order, so an earlier match wins: a last step of a
    // pre-planned type never reaches the MISSION_COMPUTATION branch. In each row the third
    // ButtonState values sum to 1.0 (0.3 with 0.7, 0.3+0.3+0.4, or 0.3+0.35+0.35).
    private fun createMultiButtonState(state: PlanningViewModel.State): MultiButtonState {
        val buttonStates = mutableListOf<ButtonState>()
        // "Back" is always first
        buttonStates.add(
            ButtonState(R.string.back, R.drawable.ic_back_black, 0.3f, ButtonColor.WHITE) {
                onBackClick()
            }
        )

        // Snapshot taken at build time. position decides the branch and the colours, and
        // missionComputed is true only for a mission with at least one waypoint.
        val position = coreApi.aircraftDataApi?.isDronePositionGot ?: false
        val missionComputed = computedMission.value?.waypoints?.isEmpty() == false
        val mission = destination.input.missionType
        val planningInfo = planningInfo.requireValue
        // Before any liftoff is chosen, and when the drone position is known, offers both Next and
        // a shortcut that takes the liftoff from the drone.
        if (state == PlanningViewModel.State.LIFTOFF_CHOOSER && planningInfo.selectionInfo.liftoffInfo == null && position) {
            buttonStates.add(
                ButtonState(R.string.next, null, 0.3f, ButtonColor.ORANGE) {
                    onContinueClick(state)
                }
            )
            buttonStates.add(
                ButtonState(R.string.above_drone, null, 0.4f, ButtonColor.ORANGE) {
                    onUseDronePosition()
                }
            )
        } else if (state == PlanningViewModel.State.LANDING_CHOOSER && planningInfo.selectionInfo.landingInfo == null &&
            planningInfo.selectionInfo.liftoffInfo != null
        ) {
            // The copy-liftoff shortcut is offered only while landing is unset and a liftoff
            // exists.
            buttonStates.add(
                ButtonState(R.string.as_liftoff, null, 0.7f, ButtonColor.ORANGE) {
                    onUseLiftoffClick()
                }
            )
        } else if (planningStates.indexOf(state) == planningStates.lastIndex && mission.getAreasPrePlannedFor() != null) {
            // On the last step of a type with areas pre-planned, Launch is offered directly,
            // whichever step that is.
            buttonStates.add(
                ButtonState(R.string.launch, null, 0.7f, ButtonColor.ORANGE) {
                    onLaunchClick(state)
                }
            )
        } else if (state == PlanningViewModel.State.MISSION_COMPUTATION) {
            // WRITE types in an Open destination get Save and Launch, other WRITE destinations get
            // only Save, and READ types get only Launch.
            if (destination.input.missionType.permissions == ReadWritePermissions.WRITE) {
                if (destination is Planning.Open) {
                    buttonStates.add(
                        ButtonState(
                            R.string.save,
                            null,
                            0.35f,
                            if (missionComputed) {
                                ButtonColor.ORANGE
                            } else {
                                ButtonColor.GRAY
                            }
                        ) {
                            // A gray Save still responds, but shows a message instead of saving
                            // when the mission has no waypoints.
                            if (missionComputed) {
                                onSaveClick(state)
                            } else {
                                eventBus.postEvent(
                                    MessageEvent(formatString(R.string.mission_does_not_have_waypoints))
                                )
                            }
                        }
                    )

                    buttonStates.add(
                        ButtonState(
                            R.string.launch,
                            null,
                            0.35f,
                            if (position) ButtonColor.ORANGE else ButtonColor.GRAY
                        ) {
                            // Rechecks the live drone position on click, because the colour was
                            // chosen when the row was built.
                            if (coreApi.aircraftDataApi?.isDronePositionGot == true) {
                                onLaunchClick(state)
                            } else {
                                eventBus.postEvent(
                                    MessageEvent(formatString(R.string.drone_not_connected))
                                )
                            }
                        }
                    )
                } else {
                    buttonStates.add(
                        ButtonState(R.string.save, null, 0.7f, ButtonColor.ORANGE) {
                            onSaveClick(state)
                        }
                    )
                }
            } else {
                // READ types cannot be saved here, so Launch is the only action. Its colour
                // reflects the position, but onLaunchPluginMission does its own connection check.
                buttonStates.add(
                    ButtonState(
                        R.string.launch,
                        null,
                        0.7f,
                        if (position) ButtonColor.ORANGE else ButtonColor.GRAY
                    ) {
                        onLaunchClick(state)
                    }
                )
            }
        } else if (planningStates.indexOf(state) == planningStates.size - 1 && destination.input.pluginProfile != null) {
            // With a custom plugin profile on the last step, Save generates the mission from the
            // profile instead of continuing.
            buttonStates.add(
                ButtonState(R.string.save, null, 0.7f, ButtonColor.ORANGE) {
                    onSaveMissionFromCustomProfileClick(state)
                }
            )
        } else {
            // Default case: the label switches between confirm and next by readiness, and
            // onContinueClick rechecks readiness on click.
            buttonStates.add(
                ButtonState(
                    if (isReadyToContinue(state)) R.string.confirm else R.string.next,
                    null,
                    0.7f,
                    ButtonColor.ORANGE
                ) {
                    onContinueClick(state)
                }
            )
        }
        return MultiButtonState(buttonStates)
    }

    // Steps back one entry. From the first step, or from a step not in the list, it leaves to the
    // mission creation method screen.
    private fun onBackClick() {
        val state = planningState.value?.state ?: return
        val indexOfState = planningStates.indexOf(state)
        if (indexOfState == -1 || indexOfState == 0) {
            navigateToPlanCatalog()
            return
        }

        val newState = planningStates[indexOfState - 1]
        postPlanningState(PlanningViewModel.PlanningState(newState, isReadyToContinue(newState), createMultiButtonState(newState)))
    }

    // Readiness is checked on the step whose button was pressed, but the next step is taken from
    // the currently posted state. Past the last step it leaves to the plan catalog.
    private fun onContinueClick(state: PlanningViewModel.State) {
        if (!isReadyToContinue(state)) {
            showTitleError.postValue(ShowError())
            return
        }

        val previousState = this.planningState.value?.state ?: return
        val indexOfState = planningStates.indexOf(previousState)
        if (indexOfState != -1 && indexOfState + 1 <= planningStates.lastIndex) {
            val newState = planningStates[indexOfState + 1]
            postPlanningState(
                PlanningViewModel.PlanningState(
                    newState,
                    isReadyToContinue(newState),
                    createMultiButtonState(newState)
                )
            )
        } else {
            navigateToPlanCatalog()
        }
    }

    // Pops back to the creation method screen with the same target assets and map anchor.
    private fun navigateToPlanCatalog() {
        navigateWithPopBack(
            MissionCreationMethodScreen(
                destination.input.targetAsset,
                destination.input.mapAnchor
            )
        )
    }

    // Copies the liftoff position, height and building height into landingInfo. The !! relies on
    // the shortcut being offered only when liftoffInfo is set. The map chooser is then given the
    // new selection, and the step is reposted so its buttons drop the shortcut.
    private fun onUseLiftoffClick() {
        planningState.value?.state?.also { state ->
            val planningInfo = planningInfo.requireValue
            this.planningInfo.onNext(
                planningInfo.copy(
                    selectionInfo = planningInfo.selectionInfo.copy(
                        landingInfo = with(planningInfo.selectionInfo.liftoffInfo!!) {
                            LandingInfo(
                                liftoffPosition,
                                zNormMeters,
                                fromBuildingHeightMeters
                            )
                        }
                    )
                )
            )
            mapChooserHandler.useLiftoff(this.planningInfo.requireValue.selectionInfo)
            postPlanningState(
                PlanningViewModel.PlanningState(
                    state,
                    isReadyToContinue(state),
                    createMultiButtonState(state)
                )
            )
        }
    }

    // Guarded the same way as onContinueClick. A null plugin profile makes
    // saveMissionFromCustomProfile return without doing anything.
    private fun onSaveMissionFromCustomProfileClick(state: PlanningViewModel.State) {
        if (!isReadyToContinue(state)) {
            showTitleError.postValue(ShowError())
            return
        }

        saveMissionFromCustomProfile(destination.input.pluginProfile)
    }

    // Readiness here means computedMission is non-null, so the also block runs in this branch. The
    // screen is left after saving.
    private fun onSaveClick(state: PlanningViewModel.State) {
        if (isReadyToContinue(state)) {
            computedMission.value?.also { processSaveMission(it) }
            finishCreatingMission()
        } else {
            eventBus.postEvent(MessageEvent(formatString(R.string.mission_failed_to_compute_cant_launch)))
        }
    }

    // Sets the liftoff from the calibrated aircraft position with no height and no building
    // height, which makes LIFTOFF_CHOOSER ready, then advances as Next would.
    private fun onUseDronePosition() {
        planningState.value?.state?.also { state ->
            val position = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
            if (position == null) {
                sendMessageToShow(R.string.drone_not_connected)
                return
            }

            planningInfo.requireValue.also { planningInfo ->
                this.planningInfo.onNext(
                    planningInfo.copy(
                        selectionInfo = planningInfo.selectionInfo.copy(
                            liftoffInfo = LiftoffInfo(position.point3d.point2d, null, null)
                        )
                    )
                )
            }
            onContinueClick(state)
        }
    }

    private fun onLaunchClick(state: PlanningViewModel.State) {
        launchMission(state)
    }

    private fun hideFileUploadInProgressDialog() {
        fileUploadInProgressConfirmationState.postValue(FileUploadInProgressConfirmationState.NotShowing)
    }

    // Types pre-planned for areas are resolved through prePlannedMissionsManager from the selected
    // parts. All others launch the computed mission.
    private fun launchMission(state: PlanningViewModel.State) {
        val mission = destination.input.missionType
        if (destination.input.missionType.getAreasPrePlannedFor() != null) {
            onLaunchPrePlannedMission(mission)
            return
        }
        onLaunchPluginMission(state)
    }

    private fun onLaunchPrePlannedMission(prePlannedOnWeb: MissionTypeConfig) {
        val info = planningInfo.requireValue
        // Maps each selected tower and line id to its selection index, counting null as 0. For
        // example, towers A (index 2) and B (no index) give {A:2, B:0}.
        val towersMap = info
            .selectionInfo
            .selectedAreas
            .filter { it.type == AreaType.ELECTRIC_TOWER }
            .associate { it.id to (it.selectionIndex ?: 0) }

        val linesMap = info
            .selectionInfo
            .selectedAreas
            .filter { it.type == AreaType.ELECTRIC_LINE }
            .associate { it.id to (it.selectionIndex ?: 0) }

        // The manager is initialized just for this lookup and reset right after. An exception from
        // init or the lookup is shown as a message, while launch errors arrive through the error
        // callback. Success does nothing further here.
        try {
            prePlannedMissionsManager.init()
            val missionToLaunch = prePlannedMissionsManager.getMissionBySelectedParts(prePlannedOnWeb.id, towersMap, linesMap)
            prePlannedMissionsManager.reset()
            missionManager
                .requestMissionLaunch(listOf(missionToLaunch), getTargetAsset())
                .subscribe(
                    {
                    },
                    {
                        eventBus.postEvent(MessageEvent(it.message ?: formatString(R.string.failed_to_start_pre_planned_mission)))
                    }
                )
                .also(::addDisposable)
        } catch (e: Exception) {
            eventBus.postEvent(MessageEvent(e.message ?: formatString(R.string.failed_to_start_pre_planned_mission)))
        }
    }

    // Requires both a ready step and a connected aircraft. The mission is saved first, map viewing
    // is posted, and only a successful launch request navigates to the main screen. When both
    // checks fail, the not-computed message takes priority.
    private fun onLaunchPluginMission(state: PlanningViewModel.State) {
        val isReady = isReadyToContinue(state)
        val connected = coreApi.connectedAircraftApi != null
        if (isReady && connected) {
            computedMission.value?.also { mission ->
                processSaveMission(mission)
                eventBus.postEvent(MapMode.MapViewing())
                missionManager
                    .requestMissionLaunch(listOf(mission), getTargetAsset())
                    .subscribe(
                        {
                            navigateTo(MainScreen())
                        },
                        {
                            sendMessageToShow("Could not launch mission")
                        }
                    )
                    .also(::addDisposable)
            }
        } else {
            if (!isReady) {
                eventBus.postEvent(
                    MessageEvent(formatString(R.string.mission_failed_to_compute_cant_launch))
                )
            } else {
                eventBus.postEvent(MessageEvent(formatString(R.string.drone_not_connected)))
            }
        }
    }

    // Only a single target asset is passed as the launch target; zero or several give null.
    private fun getTargetAsset(): ConsolidatedLaunchData.TargetAsset? {
        return when (destination.input.targetAsset.size) {
            1 -> destination.input.targetAsset.first().let(ConsolidatedLaunchData.TargetAsset::Selected)
            else -> null
        }
    }

    // Saves the profile choices before the mission. A mission whose type appSetupManager does not
    // return is not saved at all. WRITE types are persisted, and READ types become a temporary
    // selected mission for launch.
    private fun processSaveMission(mission: Mission) {
        missionComputationHandler.saveLatestChosenProfiles()
        missionComputationHandler.saveLatestProfileSettings()
        val type = AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager) ?: return
        when (type.permissions) {
            ReadWritePermissions.WRITE -> saveMission(mission.fixAnchoring(type))
            ReadWritePermissions.READ -> saveMissionForLaunch(mission.fixAnchoring(type))
        }
    }

    // Relative missions are stored unanchored, while absolute ones are anchored to the map anchor
    // through a new mission state. Either way the mission then becomes the one selected mission.
    private fun saveMission(mission: Mission) {
        if (mission.anchoring.isRelative) {
            missionManager.saveUnanchoredMission(mission)
        } else {
            saveAnchoredMission(mission)
        }
        missionManager.setOneMissionSelected(mission.guid)
    }

    // Pushes a new mission state built from the last one, labelled with an origin that is not
    // displayed.
    private fun saveAnchoredMission(mission: Mission) {
        stateManager.pushMissionState(
            stateManager.lastState.missionState.addMission(mission.getAnchoredMission(destination.input.mapAnchor)),
            StateChangeDescriptor("Mission created", StateChangeOrigin.Edit.NotDisplayed)
        )
    }

    // Deselects everything first so the temporary mission ends up as the only selection.
    private fun saveMissionForLaunch(mission: Mission) {
        missionManager.unselectAllMissions()
        missionManager.addAndSelectTemporaryMission(mission)
    }

    // Keeps the mission's anchoring if the type allows it, otherwise uses the type's first allowed
    // anchoring. first() needs that list to be non-empty.
    private fun Mission.fixAnchoring(type: MissionTypeConfig) =
        if (type.availableAnchoringTypes.contains(this.anchoring)) {
            this
        } else {
            this.copy(anchoring = type.availableAnchoringTypes.first())
        }

    // Builds a new plugin manager from the current planning info, computes missions for the type
    // with the profile, and adds the first one. Every outcome ends with finishCreatingMission, so
    // the screen is left whether or not a mission was added.
    private fun saveMissionFromCustomProfile(customPluginProfile: MissionPluginProfileSettings?) {
        if (customPluginProfile == null) return
        MissionPluginManagerImpl(
            planningInfo.requireValue,
            stateManager,
            pluginService,
            droneProfileManager
        )
            .computeMissions(destination.input.missionType.id, customPluginProfile)
            .subscribe(
                {
                    if (it.errString == null&&it.missions!=null&&it.missions!!.isNotEmpty()) {
                        val mission = it.missions!!.first()
                        // Only the first mission is validated and kept. A validation error is
                        // reported and nothing is saved.
                        val errString = mission.waypoints.validate(true, true)
                        if(errString != null) {
                            eventBus.postEvent(MessageEvent(it.errString ?: errString))
                            finishCreatingMission()
                            return@subscribe
                        }
                        // The mission gets a fresh id and guid before it is added to the mission
                        // state and selected.
                        val missionWithNewId = mission.replaceIdAndGuid(IdManager.nextId(IdManager.Target.MISSION), generateGuid())
                        val missions = stateManager.lastState.missionState.addMission(missionWithNewId)
                        stateManager.pushMissionState(
                            missions,
                            StateChangeDescriptor("Missions generated", StateChangeOrigin.Edit.NotDisplayed)
                        )
                        missionManager.setOneMissionSelected(missionWithNewId.guid)
                        finishCreatingMission()
                    } else {
                        eventBus.postEvent(MessageEvent(it.errString ?: "Failed to create mission from custom profile settings"))
                        finishCreatingMission()
                    }
                },
                {
                    val message = it.message ?: "Failed to create mission from custom profile settings"
                    eventBus.postEvent(MessageEvent(message))
                    finishCreatingMission()
                }
            ).also(::addDisposable)
    }

    // Logs completion for the mission type before navigating away.
    private fun finishCreatingMission() {
        Logger.log(LogMessage.PlanningFinish(destination.input.missionType.id))
        backToMainScreen()
    }

    // An anonymous subclass that routes each map selection callback into planningInfo; the
    // qualified this@PlanningViewModelImpl targets the view model's holder. Each callback then
    // calls updateReadinessState so the caption and buttons follow the selection. The handler is
    // also given the area selection type, roof-start availability and the target asset guids.
    private fun createMapChooserHandler(): MapChooserHandlerImpl =
        object : MapChooserHandlerImpl(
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
            selectionType = destination.input.missionType.creationParams.areaSelectionType,
            isStartFromRoofAvailable(destination.input.missionType),
            destination.input.targetAsset.toAreasGuidSet()
        ) {
            // Replaces the whole area set. An empty set makes AREA_CHOOSER not ready.
            override fun onSelectedAreaListChanged(selectedAreas: Set<SelectedArea>) {
                planningInfo.requireValue.also { planningInfo ->
                    this@PlanningViewModelImpl.planningInfo.onNext(
                        planningInfo.copy(
                            selectionInfo = planningInfo.selectionInfo.copy(
                                selectedAreas = selectedAreas
                            )
                        )
                    )
                }
                updateReadinessState()
            }

            override fun onFacadeSelected(facade: FacadeInfo?) {
                planningInfo.requireValue.also { planningInfo ->
                    this@PlanningViewModelImpl.planningInfo.onNext(
                        planningInfo.copy(
                            selectionInfo = planningInfo.selectionInfo.copy(facade = facade)
                        )
                    )
                }
                updateReadinessState()
            }

            // A null liftoff clears the choice, which makes LIFTOFF_CHOOSER not ready.
            override fun onLiftoffPositionSelected(liftoffInfo: LiftoffInfo?) {
                planningInfo.requireValue.also { planningInfo ->
                    this@PlanningViewModelImpl.planningInfo.onNext(
                        planningInfo.copy(
                            selectionInfo = planningInfo.selectionInfo.copy(
                                liftoffInfo = liftoffInfo
                            )
                        )
                    )
                }
                updateReadinessState()
            }

            override fun onLandingPositionSelected(landingInfo: LandingInfo?) {
                planningInfo.requireValue.also { planningInfo ->
                    this@PlanningViewModelImpl.planningInfo.onNext(
                        planningInfo.copy(
                            selectionInfo = planningInfo.selectionInfo.copy(
                                landingInfo = landingInfo
                            )
                        )
                    )
                }
                updateReadinessState()
            }
        }

    // The handler receives this view model's planningInfo and computedMission holders and the
    // destination. Values emitted on computedMission therefore reach
    // startObservingMissionComputation and refresh readiness.
    private fun createMissionComputationHandler(): MissionComputationHandlerImpl =
        object : MissionComputationHandlerImpl(
            coreApi,
            eventBus,
            json,
            stateManager,
            mapsProvider,
            imageManager,
            pluginService,
            stringProvider,
            licenceManager,
            missionManager,
            galleryManager,
            userDataManager,
            appSetupManager,
            taskOrderManager,
            navigationManager,
            droneStateObserver,
            userDataRepository,
            droneDataRepository,
            droneProfileManager,
            assetMetadataManager,
            inspectionFindingsManager,
            inspectionStandardsManager,
            syncManager,
            bindingsManager,
            deviceLocationManager,
            guidanceManager,
            prePlannedMissionsManager,
            networkManager,
            towerInspectionRepository,
            guidanceRepository,
            inspectionRepository,
            planningPluginProfileManager,
            globalSettingsRepository,
            inspectionReportRepository,
            mapTileLoader,
            destination.input.mapAnchor,
            planningInfo,
            computedMission,
            destination
        ) {
        }

    // Builds the ordered step list and seeds planningInfo as a side effect while properties are
    // still being initialized. Example: an area-selecting type with no target or auto-filled area,
    // LIFTOFF_AND_LANDING and no plugin profile gives AREA_CHOOSER, LIFTOFF_CHOOSER,
    // LANDING_CHOOSER, MISSION_COMPUTATION.
    private fun initPlanningStates(): List<PlanningViewModel.State> {
        val stateList = mutableListOf<PlanningViewModel.State>()
        val missionType = destination.input.missionType

        // Area steps apply only when the type selects areas. Auto-fill runs first, but explicit
        // target assets then overwrite its result. The chooser step is added only when neither
        // produced a selection.
        if (missionType.creationParams.areaSelectionType.types.isNotEmpty()) {
            tryToAutoFillSelection()
            val planningInfo = planningInfo.requireValue
            if (destination.input.targetAsset.isNotEmpty()) {
                this@PlanningViewModelImpl.planningInfo.onNext(
                    planningInfo.copy(
                        selectionInfo = planningInfo.selectionInfo.copy(
                            selectedAreas = destination.input.targetAsset
                        )
                    )
                )
            } else if (planningInfo.selectionInfo.selectedAreas.isEmpty()) {
                stateList.add(PlanningViewModel.State.AREA_CHOOSER)

                // Preselected assets prefill the selection, yet AREA_CHOOSER stays in the list so
                // they can still be changed there.
                destination.input.preselectedAssets.takeIf { it.isNotEmpty() }?.let {
                    this@PlanningViewModelImpl.planningInfo.onNext(
                        planningInfo.copy(
                            selectionInfo = planningInfo.selectionInfo.copy(
                                selectedAreas = it
                            )
                        )
                    )
                }
            }
        }

        // The start position type decides the chooser steps. The facade step precedes liftoff and
        // landing, and the LAUNCH_POINT types add none.
        when (missionType.creationParams.startPositionType) {
            StartPositionType.NOTHING -> {
                // do absolutely nothing
            }

            StartPositionType.LAUNCH_POINT,
            StartPositionType.LAUNCH_POINT_OR_LIFTOFF -> {
                // do nothing
            }

            StartPositionType.LIFTOFF -> {
                stateList.add(PlanningViewModel.State.LIFTOFF_CHOOSER)
            }

            StartPositionType.LIFTOFF_AND_LANDING -> {
                stateList.add(PlanningViewModel.State.LIFTOFF_CHOOSER)
                stateList.add(PlanningViewModel.State.LANDING_CHOOSER)
            }

            StartPositionType.LIFTOFF_LANDING_AND_BUILDING_FACADE -> {
                stateList.add(PlanningViewModel.State.FACADE_CHOOSER)
                stateList.add(PlanningViewModel.State.LIFTOFF_CHOOSER)
                stateList.add(PlanningViewModel.State.LANDING_CHOOSER)
            }
        }

        // READ types that allow creation take the liftoff from the calibrated aircraft position
        // and drop the liftoff step; remove is a no-op when there was no such step. Without a
        // position the screen goes to the main screen.
        if (missionType.permissions == ReadWritePermissions.READ && appSetupManager.isCreationAvailable(missionType.id)) {
            val position = coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
            if (position != null) {
                stateList.remove(PlanningViewModel.State.LIFTOFF_CHOOSER)
                planningInfo.requireValue.also { planningInfo ->
                    this@PlanningViewModelImpl.planningInfo.onNext(
                        planningInfo.copy(
                            selectionInfo = planningInfo.selectionInfo.copy(
                                liftoffInfo = LiftoffInfo(
                                    position.point3d.point2d
                                )
                            )
                        )
                    )
                }
            } else {
                backToMainScreen()
            }
        }

        // Appended last, so MISSION_COMPUTATION is always the final step when it is present.
        if (shouldAddMissionComputationState()) {
            stateList.add(PlanningViewModel.State.MISSION_COMPUTATION)
        }

        return stateList
    }

    // Starts with an empty selection, which initPlanningStates then fills in.
    private fun createDefaultPlanningInfo() = PlanningInfo(
        destination.input.missionType,
        destination.input.terrainId,
        selectionInfo = SelectionInfo()
    )

    // Counts the areas in the latest area state that suit the type's selection. Only when exactly
    // one exists across polygons, lines, POIs and composites is it selected, at selection index 0.
    // For example, one suitable building polygon and nothing else becomes a BUILDING selection,
    // while two candidates select nothing.
    private fun tryToAutoFillSelection() {
        val state = stateManager.lastState.areaState

        val polygonAreas = getSuitablePolygons(state.areaPolygons, destination.input.missionType.creationParams.areaSelectionType)
        val lineAreas = getSuitableLines(state.areaLines, destination.input.missionType.creationParams.areaSelectionType)
        val poiAreas = getSuitablePois(state.getPois(), destination.input.missionType.creationParams.areaSelectionType)
        val compositeAreas = getSuitableComposites(state.getComposites(), destination.input.missionType.creationParams.areaSelectionType)

        if (polygonAreas.size + lineAreas.size + poiAreas.size + compositeAreas.size == 1) {
            planningInfo.requireValue.also { planningInfo ->
                val selectionInfo = planningInfo.selectionInfo
                val selectedArea: SelectedArea? =
                    when {
                        polygonAreas.isNotEmpty() -> {
                            val selectedArea = polygonAreas.first()
                            SelectedArea(selectedArea.guid, if (selectedArea.isBuilding) AreaType.BUILDING else AreaType.FLAT_POLYGON, 0)
                        }
                        lineAreas.isNotEmpty() -> {
                            val selectedArea = lineAreas.first()
                            SelectedArea(selectedArea.guid, AreaType.LINE, 0)
                        }
                        poiAreas.isNotEmpty() -> {
                            val selectedArea = poiAreas.first()
                            SelectedArea(selectedArea.guid, AreaType.POI, 0)
                        }
                        compositeAreas.isNotEmpty() -> {
                            val selectedArea = compositeAreas.first()
                            // A composite without an area type yields null, and setOfNotNull then
                            // leaves the selection empty.
                            selectedArea.toAreaType()?.let {
                                SelectedArea(selectedArea.guid, it, 0)
                            }
                        }
                        else -> {
                            null
                        }
                    }
                this.planningInfo.onNext(
                    planningInfo.copy(
                        selectionInfo = selectionInfo.copy(
                            selectedAreas = setOfNotNull(selectedArea)
                        )
                    )
                )
            }
        }
    }

    private fun initFileUploadInProgressConfirmationState(): MutableLiveData<FileUploadInProgressConfirmationState> =
        MutableLiveData(FileUploadInProgressConfirmationState.NotShowing)

    // The computation step is kept unless a plugin profile is given, except for the type id
    // "manual-precise-positions", which always keeps it.
    private fun shouldAddMissionComputationState(): Boolean =
        destination.input.pluginProfile == null || destination.input.missionType.id == "manual-precise-positions"

    // Each emission of computedMission refreshes readiness and buttons; errors are dropped.
    private fun startObservingMissionComputation() {
        computedMission
            .flowable
            .subscribe(
                {
                    updateReadinessState()
                },
                {

                }
            ).also(::addDisposable)
    }

    // Navigates to the main screen and switches the map to viewing mode.
    private fun backToMainScreen() {
        navigateTo(MainScreen())
        eventBus.postEvent(MapMode.MapViewing())
    }

    // Maps planning steps to chooser modes. MISSION_COMPUTATION has no chooser mode and yields
    // null.
    private fun PlanningViewModel.PlanningState.toChooserState(): MapChooserHandler.ChooserState? =
        when (state) {
            PlanningViewModel.State.AREA_CHOOSER -> MapChooserHandler.ChooserState.AREA_CHOOSER
            PlanningViewModel.State.FACADE_CHOOSER -> MapChooserHandler.ChooserState.FACADE_CHOOSER
            PlanningViewModel.State.LIFTOFF_CHOOSER -> MapChooserHandler.ChooserState.LIFTOFF_CHOOSER
            PlanningViewModel.State.LANDING_CHOOSER -> MapChooserHandler.ChooserState.LANDING_CHOOSER
            PlanningViewModel.State.MISSION_COMPUTATION -> null
        }
}
