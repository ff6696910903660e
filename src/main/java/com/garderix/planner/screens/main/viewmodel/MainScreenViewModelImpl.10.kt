package com.garderix.planner.screens.main.viewmodel

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.entities.custombindings.action.SelectAreaBelowExecutor
import com.garderix.planner.entities.eventbus.ManualInspectionGuidanceStep
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.guidance.ManualInspectionGuidanceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.inspectionhistory.InspectionHistoryRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.windows.handler.WindowsHandlerImpl
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.SimpleAssetType
import com.garderix.shared.entities.orbits.OrbitInspectionType
import kotlinx.serialization.json.Json

class MainScreenViewModelImpl(
    private val coreApi: CoreApi,
    private val json: Json,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val userDataManager: UserDataManager,
    private val navigationManager: NavigationManager,
    private val guidanceManager: ManualInspectionGuidanceManager,
    private val inspectionHistoryRepository: InspectionHistoryRepository,
    private val windowHandler: WindowsHandlerImpl
) : ViewModelWithParams(), MainScreenViewModel {
    companion object

    private val inspectionButtonsState = VolatileMutableLiveData<InspectionControlsButtonsState>()

    /**
     * Routes a guidance step event to the step handling that matches the current map mode
     * and inspection state.
     */
    private fun processNewManualInspectionGuidanceStepEvent(event: ManualInspectionGuidanceStep) {
        val mapMode = windowHandler.mapHandler.currentMapMode

        val isInspectingAssetManually = isInspectingAssetManually()
        val isInspectingAsset = isInspectingAssetManually || isInspectingAssetWithOrbit()

        var isElectricInitEditingStep = false
        var isElectricInspectionStep = false
        // Handler step states are queried only in the matching editing mode. Otherwise they stay
        // false.
        val isEditingElectricTower = mapMode is MapMode.ElectricTower.Editing
        if (isEditingElectricTower) {
            isElectricInitEditingStep = electricHandler.isInInitEditingStep()
            isElectricInspectionStep = electricHandler.isInInspectionStep()
        }

        var isSimpleInitEditingStep = false
        var isSimpleInspectionStep = false
        val isEditingSimpleAsset = mapMode is MapMode.SimpleAsset.Editing
        if (isEditingSimpleAsset) {
            isSimpleInitEditingStep = simpleAssetHandler.isInInitEditingStep()
            isSimpleInspectionStep = simpleAssetHandler.isInInspectionStep()
        }

        // A step toward inspection applies only while editing a tower or simple asset that is not
        // already being inspected.
        val isGoingToInspectionStep = !isInspectingAsset && (isEditingElectricTower || isEditingSimpleAsset)
        val isGoingToInspectionInitialStep = isGoingToInspectionStep && (isElectricInitEditingStep || isSimpleInitEditingStep)
        val isLaunchingInspection = isGoingToInspectionStep && (isElectricInspectionStep || isSimpleInspectionStep)
        // Asset inspections are split by whether a guidance id is present. With an id, step events
        // drive the guidance buttons. Without one, they become manual inspection actions.
        val isStartingManualInspectionGuidance = isInspectingAsset && getManualInspectionGuidanceId() != null
        val isDoingManualInspectionAction = isInspectingAsset && getManualInspectionGuidanceId() == null
        // Orbit inspections also route to the manual-action branch, even if a guidance id is
        // present.
        val isInspectingAssetWithOrbit = isInspectingAssetWithOrbit()

        // Guidance-step events are ignored unless the main screen is the top destination. The
        // flags above are computed first but have no effect when this returns.
        if (navigationManager.peekDestination() !is MainScreen) return

        // Branch order matters because only the first matching branch runs. Area selection applies
        // only when no asset is being inspected and the map mode allows switching to editing.
        if (!isInspectingAsset && mapMode is MapMode.MapViewing && mapMode.isSwitchingToEditingAllowed) {
            processAreaSelectionInspectionStep(event)
        } else if (isGoingToInspectionInitialStep) {
            processGoToInspectionStep(event, mapMode)
        } else if (isLaunchingInspection) {
            processInspectionLaunchStep(event, mapMode)
        } else if (isStartingManualInspectionGuidance) {
            processGuidanceStepControl(event)
        } else if (isDoingManualInspectionAction || isInspectingAssetWithOrbit) {
            processManualInspectionAction(event)
        }
    }

    private fun processAreaSelectionInspectionStep(event: ManualInspectionGuidanceStep) {
        // Forward selects the composite area below the drone. If the error has no message, a
        // generic failure text is posted.
        if (event.forward) {
            val disposable = SelectAreaBelowExecutor(
                stringProvider,
                eventBus,
                coreApi,
                stateManager,
                AreaType.compositeAreaTypes,
                true
            )
                .executeAction()
                .subscribe(
                    {},
                    { error -> eventBus.postEvent(MessageEvent(error.message ?: AndroidUtils.formatString(R.string.failed_to_select_area_below_drone))) },
                )
            addDisposable(disposable)
        } else {
            // Area selection is the first step, so going backward only informs the user.
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.no_previous_steps)))
        }
    }

    private fun processGoToInspectionStep(event: ManualInspectionGuidanceStep, mapMode: MapMode) {
        if (event.forward) {
            // A forward step is allowed only when the handler reports it can go to inspection.
            // Otherwise the user is told inspection is not possible.
            if (mapMode is MapMode.ElectricTower.Editing) {
                if (electricHandler.canGoToInspectionStep()) electricHandler.processGoToInspectionStep()
                else eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.inspection_is_not_possible)))
            } else if (mapMode is MapMode.SimpleAsset.Editing) {
                if (simpleAssetHandler.canGoToInspectionStep()) simpleAssetHandler.processGoToInspectionStep()
                else eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.inspection_is_not_possible)))
            }
        } else {
            // Going backward from the initial editing step clears the area selection.
            windowHandler.mapHandler.removeAreaSelection()
        }
    }

    private fun processInspectionLaunchStep(event: ManualInspectionGuidanceStep, mapMode: MapMode) {
        if (event.forward) {
            processInspectionStepForward(mapMode)
        } else {
            processInspectionStepBackward(mapMode)
        }
    }

    private fun processInspectionStepForward(mapMode: MapMode) {
        // Returns silently when the map mode is not a tower or simple-asset editing mode.
        val (areaId, areaType) = getAreaIdAndType(mapMode) ?: return
        val orgId = userDataManager.getCurrentOrgId()
        // Without a current organisation, the last launch cannot be looked up, so the user is told
        // why and nothing starts.
        if (orgId == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.not_in_organization)))
            return
        }
        // The last launch is looked up by org id and the area type's enum name, not by area id.
        val disposable = inspectionHistoryRepository.getLastInspectionLaunchForOrgIdAndAreaType(
            orgId, areaType.name
        )
            .subscribe(
                { data -> processWithInspectionLaunch(data.value, areaId, areaType) },
                { eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_find_last_inspection_launch))) }
            )
        disposables.add(disposable)
    }

    private fun processInspectionStepBackward(mapMode: MapMode) {
        // Backward from the inspection step returns the matching handler to its initial editing
        // step.
        when (mapMode) {
            is MapMode.ElectricTower.Editing -> electricHandler.processGoToInitEditingStep()
            is MapMode.SimpleAsset.Editing -> simpleAssetHandler.processGoToInitEditingStep()
        }
    }

    private fun getAreaIdAndType(mapMode: MapMode): Pair<String, AreaType>? {
        if (mapMode is MapMode.ElectricTower.Editing) {
            return Pair(mapMode.id, AreaType.ELECTRIC_TOWER)
        }
        if (mapMode is MapMode.SimpleAsset.Editing) {
            // This `when` has no else branch, so a new SimpleAssetType must be mapped here before
            // the code compiles.
            val areaType = when (mapMode.type) {
                SimpleAssetType.ASSET_ELECTRIC_POLE -> AreaType.ELECTRIC_POLE
                SimpleAssetType.ASSET_WIND_TURBINE -> AreaType.WIND_TURBINE
            }
            return Pair(mapMode.id, areaType)
        }
        return null
    }

    /**
     * If the guidance no longer exists, or the lookup errors, nothing starts and no message is
     * shown.
     */
    private fun processWithGuidance(guidanceId: String, areaType: AreaType) {
        val disposable = guidanceManager.existsGuidance(guidanceId).subscribe(
            { exists ->
                if (exists) {
                    when (areaType) {
                        AreaType.ELECTRIC_TOWER -> electricHandler.startGuidedInspection(guidanceId)
                        AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> simpleAssetHandler.startGuidedInspection(guidanceId)
                        else -> {}
                    }
                }
            },
            {},
        )
        addDisposable(disposable)
    }

    /**
     * Tower, pole and turbine areas get a selected-area target. Any other type launches with a
     * null target.
     */
    private fun processWithMissionInspection(missionId: String, areaId: String, areaType: AreaType) {
        val missionToExecute = missionManager.getMission(missionId)
        val targetAsset = when (areaType) {
            AreaType.ELECTRIC_TOWER -> ConsolidatedLaunchData.TargetAsset.Selected(SelectedArea(areaId, AreaType.ELECTRIC_TOWER, null))
            AreaType.ELECTRIC_POLE -> ConsolidatedLaunchData.TargetAsset.Selected(SelectedArea(areaId, AreaType.ELECTRIC_POLE, null))
            AreaType.WIND_TURBINE -> ConsolidatedLaunchData.TargetAsset.Selected(SelectedArea(areaId, AreaType.WIND_TURBINE, null))
            else -> null
        }
        // A mission id that no longer resolves to a mission stops the launch with a message.
        if (missionToExecute == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.last_executed_mission_not_found)))
            return
        }
        val disposable = missionManager.requestMissionLaunch(listOf(missionToExecute), targetAsset).subscribe(
            {},
            {}
        )
        addDisposable(disposable)
    }

    /**
     * With no previous launch for this asset type, the user is only informed and nothing starts.
     */
    private fun processWithInspectionLaunch(lastLaunchedInspectionLaunchOfThisAsset: InspectionLaunch?, areaId: String, areaType: AreaType) {
        if (lastLaunchedInspectionLaunchOfThisAsset == null) {
            sendMessageToShow(AndroidUtils.formatString(R.string.no_inspection_has_been_launched_yet))
            return
        }
        // Launch kinds are tried in order: guidance, mission, orbit, then manual. Each `return`
        // inside `also` exits processWithInspectionLaunch, so at most one starts. A launch with a
        // guidance id falls through to the mission check if guided inspection is disabled.
        lastLaunchedInspectionLaunchOfThisAsset.guidanceId
            ?.takeIf { isInspectionTypeEnabled(AppFunctionality.USE_GUIDED_INSPECTION) }
            ?.also { guidanceId ->
                processWithGuidance(guidanceId, areaType)
                return
            }
        lastLaunchedInspectionLaunchOfThisAsset.missionId
            ?.takeIf { isInspectionTypeEnabled(AppFunctionality.USE_MISSION_INSPECTION) }
            ?.also { missionId ->
                processWithMissionInspection(missionId, areaId, areaType)
                return
            }
        getOrbitInspectionType(lastLaunchedInspectionLaunchOfThisAsset)
            ?.also { orbitType ->
                processWithOrbitType(orbitType, areaType)
                return
            }
        // Manual inspection is the last fallback and needs its own functionality flag. If it is
        // disabled, nothing starts.
        if (isInspectionTypeEnabled(AppFunctionality.USE_SIMPLE_MANUAL_INSPECTION)) {
            processManual(areaType)
        }
    }

    private fun processManual(areaType: AreaType) {
        when (areaType) {
            AreaType.ELECTRIC_TOWER -> electricHandler.startManualInspection()
            AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> simpleAssetHandler.startManualInspection()
            else -> {}
        }
    }

    private fun processGuidanceStepControl(event: ManualInspectionGuidanceStep) {
        val forward = event.forward
        val state = (guidanceManager.currentStepState.value)?.value
        val requiredSemiAutomaticButtonsState = inspectionButtonsState.requireValue()

        val controllingButtons = (requiredSemiAutomaticButtonsState as? InspectionControlsButtonsState.Visible)
            ?.buttons
        // Only buttons with `isBindedForward` explicitly true or false are matched. Buttons with a
        // null binding are never triggered by step events.
        val backwardButton = controllingButtons?.firstOrNull { it.isBindedForward == false }
        val forwardButton = controllingButtons?.firstOrNull { it.isBindedForward == true }

        // While the step intro is still shown, any step event, forward or backward, only dismisses
        // the intro. A null step state skips this and goes to the buttons.
        if (state?.introDismissed == false) {
            guidanceManager.notifyStepIntroDismissed()
        } else if (forward && forwardButton != null) {
            forwardButton.run { onButtonClick.invoke() }
        } else if (!forward && backwardButton != null) {
            backwardButton.run { onButtonClick.invoke() }
        }
    }

    /**
     * A missing, undecodable or disabled orbit type yields null, so the launch falls through to
     * the manual check instead of failing.
     */
    private fun getOrbitInspectionType(inspectionLaunch: InspectionLaunch?): OrbitInspectionType? {
        return inspectionLaunch?.orbitType?.let { rawOrbitType ->
            @Suppress("TooGenericExceptionCaught")
            val orbitType = try {
                json.decodeFromString(OrbitInspectionType.Companion.serializer(), rawOrbitType)
            } catch (_: Exception) {
                null
            }
            orbitType.takeIf { isOrbitTypeAvailable(it) }
        }
    }

    /**
     * Each orbit subtype is gated by its own functionality flag. A null type is never available.
     */
    private fun isOrbitTypeAvailable(orbitType: OrbitInspectionType?) = when (orbitType) {
        is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit -> {
            isInspectionTypeEnabled(AppFunctionality.USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION)
        }
        is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit -> {
            isInspectionTypeEnabled(AppFunctionality.USE_INTERVAL_SHOOTING_ORBIT_INSPECTION)
        }
        is OrbitInspectionType.ManualOrbit -> {
            isInspectionTypeEnabled(AppFunctionality.USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION)
        }
        null -> {
            false
        }
    }

    private fun processWithOrbitType(orbitType: OrbitInspectionType, areaType: AreaType) {
        when (areaType) {
            AreaType.ELECTRIC_TOWER -> electricHandler.startOrbitInspection(orbitType)
            AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE -> simpleAssetHandler.startOrbitInspection(orbitType)
            else -> {}
        }
    }
}
