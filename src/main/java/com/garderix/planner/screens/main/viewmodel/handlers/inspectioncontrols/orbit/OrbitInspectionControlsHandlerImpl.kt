/*
 * Drives the controls for an orbit inspection: it turns the orbit manager's state into a Visible
 * or NotVisible button panel, builds telemetry chips from several combined streams, and shows a
 * dialog on the step from orbiting to additional photos. Input comes from four sources set up in
 * init: the manager's orbit state, a combined telemetry stream, gimbal pitch from the connected
 * gimbal API, and StartNewOrbitBindingEvent from the event bus. Most button callbacks disable the
 * panel and call the manager, rebuilding the panel from the manager's latest state if the call
 * fails. On success they wait for the next state emission instead. Every path reads and writes the
 * shared inspectionButtonsState, and telemetry is posted only while it holds an Orbit inspection
 * state. A missing gimbal pitch stops the orbit inspection.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionHistoryItem
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitRadius
import com.garderix.planner.R
import com.garderix.planner.entities.FinishPauseMissionDialogState
import com.garderix.planner.entities.InspectionIntro
import com.garderix.planner.entities.OrbitInspectionTelemetry
import com.garderix.planner.entities.eventbus.StartNewOrbitBindingEvent
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonState
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionProgress
import com.garderix.planner.entities.inspectioncontrols.InspectionState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetryPopup
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetryPopupRow
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.inspectionstandard.InspectionFindingsManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.InspectionControlsHandler
import com.garderix.planner.screens.main.viewmodel.handlers.inspectionstandards.InspectionStandardsHandler
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.getAssetInInspectionId
import com.garderix.planner.utils.getInspectionPrevNextBindButtonId
import com.garderix.planner.utils.getOrbitInspectionStartNewOrbitBindButtonId
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.orbits.OrbitInspectionType
import com.garderix.shared.utils.doubleEqualsWithEpsilon

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

/**
 * Orbit-specific handler on top of InspectionControlsHandler, which supplies eventBus, coreApi,
 * bindingsManager, the three live data holders passed in, and the disposable helpers used
 * throughout. The last six parameters are used only here: app setup for the findings feature
 * check, the selected site, finding dialogs, the persisted dialog-dismissed flag, orbit control
 * actions and findings counts.
 */
class OrbitInspectionControlsHandlerImpl(
    eventBus: DhEventBus,
    coreApi: CoreApi,
    bindingsManager: CustomBindingsManager,
    inspectionButtonsState: VolatileMutableLiveData<InspectionControlsButtonsState>,
    inspectionIntroToShow: VolatileMutableLiveData<InspectionIntro?>,
    inspectionControlsTelemetry: VolatileMutableLiveData<List<InspectionTelemetry>>,
    private val appSetupManager: AppSetupManager,
    private val stateManager: StateManager,
    private val inspectionStandardsHandler: InspectionStandardsHandler,
    private val userDataRepository: UserDataRepository,
    private val orbitInspectionManager: OrbitInspectionControlsManager,
    private val inspectionFindingsManager: InspectionFindingsManager,
) : InspectionControlsHandler(
    eventBus,
    coreApi,
    bindingsManager,
    inspectionButtonsState,
    inspectionIntroToShow,
    inspectionControlsTelemetry
), OrbitInspectionControlsHandler {

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in
     * declaration order, and init can reach processNewOrbitInspectionState, which may post to this
     * holder. If it were declared later, that post would hit a field that is still null.
     */
    private val finishPauseMissionDialogState = initFinishPauseMissionDialogState()

    /**
     * The order matters. Orbit state is processed first so the panel exists before the gimbal
     * handling runs. On a disconnected gimbal, that handling reads the panel and stops the
     * inspection.
     */
    init {
        startListeningToOrbitInspectionData()
        startListeningToGimbalApi()
        startListeningToOrbitInspectionStartNewOrbitEvent()
    }

    /**
     * Persists the "do not show again" choice only when the dialog was Visible, then always hides
     * it. This covers both the confirm action and the dialog's close callback set up in
     * processNewOrbitInspectionState.
     */
    override fun onConfirmFinishPauseMissionDialog() {
        val state = finishPauseMissionDialogState.requireValue()
        if (state is FinishPauseMissionDialogState.Visible) {
            userDataRepository.setIsFinishPauseMissionDialogDismissed(state.isDoNotShowAgainChecked)
        }
        finishPauseMissionDialogState.postValue(
            FinishPauseMissionDialogState.NotVisible
        )
    }

    /**
     * Read-only view for observers; updates are made only by this class through postValue.
     */
    override fun getFinishPauseMissionDialogState(): LiveData<FinishPauseMissionDialogState> {
        return finishPauseMissionDialogState.asLiveData()
    }

    /**
     * Snapshot read; requireValue relies on the holder always having a value, which the NotVisible
     * default from initFinishPauseMissionDialogState gives.
     */
    override fun getCurrentFinishPauseMissionDialogState(): FinishPauseMissionDialogState {
        return finishPauseMissionDialogState.requireValue()
    }

    /**
     * A bound hardware button emits StartNewOrbitBindingEvent, and this lets it act like a tap on
     * the matching on-screen button. Errors are only printed, and by Rx rules the subscription
     * ends after an error.
     */
    private fun startListeningToOrbitInspectionStartNewOrbitEvent() {
        addDisposable(eventBus.getEvents(StartNewOrbitBindingEvent::class)
            .subscribe(
                { processOrbitInspectionStartNewOrbitEvent() },
                { it.printStackTrace() }
            )
        )
    }

    private fun processOrbitInspectionStartNewOrbitEvent() {
        // Looks up the panel button whose bindButtonId equals the start-new-orbit binding id. Only
        // createAdditionalPhotosButtons uses that id, so in practice this matches only during the
        // AdditionalPhotos step. Invoking it opens the start-another-orbit confirmation. If the
        // panel is NotVisible or has no such button, nothing happens.
        getOrbitInspectionStartNewOrbitBindButtonId(bindingsManager).let { buttonId ->
            val button = inspectionButtonsState
                .requireValue()
                .let { it as? InspectionControlsButtonsState.Visible }
                ?.buttons
                ?.firstOrNull { it.bindButtonId == buttonId }

            // Same click path as a tap, so the bound button also goes through confirmation rather
            // than starting an orbit directly.
            button?.onButtonClick?.invoke()
        }
    }

    /**
     * Handles the current gimbal connection at once, then follows changes. An error on the
     * connection stream is treated like a disconnect.
     */
    private fun startListeningToGimbalApi() {
        // With no current value this falls back to Disconnected, which passes a null pitch into
        // processNewGimbalPitch. That stops any running orbit inspection.
        onNewGimbalApi(coreApi.gimbalApi.getValueOrDefault(GimbalApiConnectionState.Disconnected))
        addDisposable(
            coreApi.gimbalApi.flowable.subscribe(
                { onNewGimbalApi(it) },
                { onNewGimbalApi(null) },
            )
        )
    }

    /**
     * Runs for every connection change. The "GIMBAL" key groups the pitch subscription so each
     * reconnect replaces the previous group.
     */
    private fun onNewGimbalApi(gimbalApiConnectionState: GimbalApiConnectionState?) {
        // Reset comes before the when, so a disconnect also leaves the group reset even though
        // nothing new is added.
        resetReusableDisposables("GIMBAL")
        addReusableDisposable(
            when (gimbalApiConnectionState) {
                is GimbalApiConnectionState.Connected -> {
                    // The current pitch is pushed first so the calibration icon is right before
                    // the stream's next value arrives.
                    processNewGimbalPitch(
                        gimbalApiConnectionState.api.dataApi.gimbalPitchDegrees.value
                    )
                    // Pitch stream of the connected gimbal. An error is turned into a null pitch,
                    // which stops the inspection just like a disconnect.
                    gimbalApiConnectionState.api.dataApi.gimbalPitchDegrees.flowable.subscribe(
                        {
                            processNewGimbalPitch(
                                it
                            )
                        },
                        { processNewGimbalPitch(null) }
                    )
                }
                else -> {
                    // A missing connection counts as a missing pitch. The labelled return leaves
                    // onNewGimbalApi before addReusableDisposable is called, because this branch
                    // has no subscription to register.
                    processNewGimbalPitch(null)
                    return@onNewGimbalApi
                }
            },
            "GIMBAL"
        )
    }

    /**
     * Null pitch means no usable gimbal data, so the orbit inspection is stopped. Otherwise the
     * pitch only matters during Calibration, where it picks the main button's icon and action.
     */
    private fun processNewGimbalPitch(gimbalPitch: Double?) {
        // This local shadows the field, so the post further down goes through
        // this.inspectionButtonsState explicitly.
        val inspectionButtonsState = inspectionButtonsState.requireValue()
        val inspectionState = inspectionButtonsState.inspectionState
        if (gimbalPitch == null) {
            addDisposable(
                orbitInspectionManager.stopOrbitInspection().subscribe(
                    {},
                    { it.printStackTrace() }
                )
            )
            // Stopping does not touch the panel here; it is hidden once the manager emits
            // NotInOrbitInspection, or stays as it is if that never comes.
            return
        } else if (inspectionButtonsState is InspectionControlsButtonsState.Visible &&
            inspectionState is InspectionState.Orbit
        ) {
            val orbitInspectionState = inspectionState.orbitInspectionState
            // Rebuilds only the button list with copy, keeping title, progress, enabled flag and
            // inspection state. A pitch change outside Calibration changes nothing.
            if (orbitInspectionState is OrbitInspectionState.InOrbitInspection.Calibration) {
                val isGimbalLookingDown = isGimbalLookingDown(gimbalPitch)
                this.inspectionButtonsState.postValue(
                    inspectionButtonsState.copy(
                        buttons = createOrbitInspectionCalibrationButtons(isGimbalLookingDown)
                    )
                )
            }
        }
    }

    /**
     * Order matches the field initialisation: the initial state is processed synchronously, then
     * updates and telemetry are subscribed.
     */
    private fun startListeningToOrbitInspectionData() {
        observeInitialOrbitInspectionState()
        observeOrbitInspectionStateUpdates()
        observeOrbitInspectionTelemetry()
    }

    /**
     * Synchronous first pass so the panel reflects the manager's state as soon as the handler
     * exists; requireValue expects the manager to already hold a state.
     */
    private fun observeInitialOrbitInspectionState() = processNewOrbitInspectionState(
        orbitInspectionManager.orbitInspectionState.requireValue
    )

    /**
     * A stream error is mapped to NotInOrbitInspection, which hides the panel if it was showing an
     * orbit step.
     */
    private fun observeOrbitInspectionStateUpdates() {
        addDisposable(
            orbitInspectionManager.orbitInspectionState.flowable
                .subscribe(
                    { processNewOrbitInspectionState(it) },
                    { processNewOrbitInspectionState(OrbitInspectionState.NotInOrbitInspection) },
                )
        )
    }

    /**
     * Combined telemetry feeds the chip row; on error the chips are reset and, by Rx rules, no
     * further telemetry arrives from this subscription.
     */
    private fun observeOrbitInspectionTelemetry() {
        addDisposable(
            buildOrbitInspectionTelemetryFlowable()
                .subscribe(
                    { setInspectionControlsTelemetry(it) },
                    { resetInspectionControlsTelemetry() }
                )
        )
    }

    /**
     * combineLatest emits only after all six sources have emitted once, then again on any change.
     * Radius and photo progress are sampled every 200 ms: only the latest value in each window
     * passes, and a window with no new value emits nothing. Radius, index and progress are
     * unwrapped from .value, so they may be null and each chip builder handles null. History is
     * narrowed to OrbitItem entries, so other history item kinds never reach the popup.
     */
    private fun buildOrbitInspectionTelemetryFlowable() = Flowable.combineLatest(
        orbitInspectionManager.orbitInspectionState.flowable,
        orbitInspectionManager.currentOrbitIndex.flowable,
        orbitInspectionManager.orbitInspectionHistory.flowable,
        orbitInspectionManager.orbitRadius.flowable.sample(
            200L,
            TimeUnit.MILLISECONDS
        ),
        orbitInspectionManager.orbitInspectionPhotosProgress.flowable.sample(
            200L,
            TimeUnit.MILLISECONDS
        ),
        buildFindingsCountFlowable(),
        { state, currentOrbitIndex, history, radius, photosProgress, findingsCount ->
            OrbitInspectionTelemetry(
                state = state,
                currentOrbitIndex = currentOrbitIndex.value,
                history = history.filterIsInstance<OrbitInspectionHistoryItem.OrbitItem>(),
                radius = radius.value,
                photosProgress = photosProgress.value,
                findingsCount = findingsCount
            )
        }
    )

    /**
     * switchMap drops the previous findings count subscription whenever the orbit state emits, so
     * the count always belongs to the asset and site read at that moment. Outside an inspection,
     * or when either id is missing, it emits a constant 0 so combineLatest still gets a value.
     */
    private fun buildFindingsCountFlowable() =
        orbitInspectionManager.orbitInspectionState.flowable.switchMap { state ->
            if (state is OrbitInspectionState.InOrbitInspection) {
                // Asset id comes from the current mission execution state, which may be absent
                // when there is no mission data API.
                val assetId = getAssetInInspectionId(coreApi.missionDataApi?.currentMissionExecutionState)

                // Site id comes from the last saved app state.
                val siteId = stateManager.lastState.selectedSiteId

                if (assetId == null || siteId == null) {
                    Flowable.just(0)
                } else {
                    inspectionFindingsManager.getFindingsCountForAssetIdFlow(siteId, assetId)
                }
            } else {
                Flowable.just(0)
            }
        }

    /**
     * Updates the panel and possibly the finish-pause dialog for a new orbit state. The
     * inspectionState read here is the value before this call posts anything, so the later dialog
     * check compares the new state against the previous one.
     */
    private fun processNewOrbitInspectionState(state: OrbitInspectionState) {
        val inspectionState = inspectionButtonsState.requireValue().inspectionState

        if (state is OrbitInspectionState.InOrbitInspection) {
            // Reposts a full panel only when entering orbit mode or when the orbit state differs
            // from the one shown, using the state type's equality. An equal state emitted again
            // keeps the current panel, including a disabled flag or confirmation buttons.
            if (inspectionState !is InspectionState.Orbit || inspectionState.orbitInspectionState != state) {
                postInitOrbitInspectionButtonsState(state)
            }
        } else if (inspectionState is InspectionState.Orbit && state is OrbitInspectionState.NotInOrbitInspection) {
            // Hides the panel only if it was showing an orbit step; a NotInOrbitInspection state
            // never hides a panel owned by another inspection type.
            resetOrbitInspectionButtonsState()
        }

        // Shows the dialog on the step from Orbiting to AdditionalPhotos, unless the user chose
        // not to see it again. Example: previous Orbiting and new AdditionalPhotos with the flag
        // unset gives Visible. Previous Calibration and new AdditionalPhotos gives nothing.
        if (state is OrbitInspectionState.InOrbitInspection.AdditionalPhotos &&
            inspectionState is InspectionState.Orbit &&
            inspectionState.orbitInspectionState is OrbitInspectionState.InOrbitInspection.Orbiting &&
            userDataRepository.getIsFinishPauseMissionDialogDismissed().not()
        ) {
            // Starts unchecked, using the Visible default; the callbacks let the dialog update the
            // checkbox and close.
            finishPauseMissionDialogState.postValue(
                FinishPauseMissionDialogState.Visible(
                    updateState = { updateFinishPauseMissionDialogState(it) },
                    onCloseClick = { onConfirmFinishPauseMissionDialog() }
                )
            )
        }
    }

    /**
     * Used both when the manager leaves the orbit flow and when a failed action finds the manager
     * no longer in an inspection.
     */
    private fun resetOrbitInspectionButtonsState() {
        inspectionButtonsState.postValue(
            InspectionControlsButtonsState.NotVisible
        )
    }

    /**
     * Rebuilds the whole panel, so it also clears a disabled flag and any confirmation buttons.
     */
    private fun postInitOrbitInspectionButtonsState(state: OrbitInspectionState.InOrbitInspection) {
        inspectionButtonsState.postValue(
            createOrbitInspectionControlsState(state),
        )
    }

    /**
     * Full panel model for one orbit step: four progress steps, the step title, the step's buttons
     * enabled, six confirmation titles, a maximum of three buttons, and the Orbit inspection state
     * other methods check.
     */
    private fun createOrbitInspectionControlsState(state: OrbitInspectionState.InOrbitInspection) =
        InspectionControlsButtonsState.Visible(
            progress = InspectionProgress.WithSteps(
                steps = (0 until 4).map { index ->
                    when {
                        // Steps before stateIndex count as done. Example: stateIndex 2 gives
                        // COMPLETED, COMPLETED, FUTURE, FUTURE, and stateIndex 0 gives four FUTURE
                        // steps.
                        index < state.stateIndex -> InspectionProgress.WithSteps.Step.COMPLETED_SUCCESSFULLY
                        else -> InspectionProgress.WithSteps.Step.FUTURE
                    }
                }
            ),
            title = when (state) {
                is OrbitInspectionState.InOrbitInspection.Calibration -> AndroidUtils.formatString(
                    R.string.orbit_inspection_calibration_title
                )

                is OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters -> AndroidUtils.formatString(
                    R.string.orbit_inspection_selecting_parameters_title
                )

                is OrbitInspectionState.InOrbitInspection.Orbiting -> AndroidUtils.formatString(
                    R.string.orbit_inspection_orbiting_title
                )

                is OrbitInspectionState.InOrbitInspection.AdditionalPhotos -> AndroidUtils.formatString(
                    R.string.orbit_inspection_additional_photos_title
                )
            },
            buttons = createOrbitInspectionButtonsStates(state),
            areButtonsEnabled = true,
            allTitles = listOf(
                AndroidUtils.formatString(R.string.orbit_inspection_calibration_title_confirmation),
                AndroidUtils.formatString(R.string.orbit_inspection_selecting_parameters_title),
                AndroidUtils.formatString(R.string.orbit_inspection_orbiting_title_confirmation),
                AndroidUtils.formatString(R.string.orbit_inspection_additional_photos_title_confirmation),
                AndroidUtils.formatString(R.string.orbit_inspection_start_another_orbit_confirmation),
                AndroidUtils.formatString(R.string.orbit_inspection_stop_inspection_title_confirmation),
            ),
            maxButtonsCount = 3,
            inspectionState = InspectionState.Orbit(state)
        )

    private fun createOrbitInspectionButtonsStates(
        state: OrbitInspectionState.InOrbitInspection
    ): List<InspectionControlsButtonState> {
        // The when has no else branch, so adding a new InOrbitInspection subtype needs a branch
        // here and in the title when above. Calibration reads the gimbal pitch now, because this
        // path is not driven by a pitch update.
        return when (state) {
            is OrbitInspectionState.InOrbitInspection.Calibration -> createOrbitInspectionCalibrationButtons(
                isGimbalLookingDown = isGimbalLookingDownNow()
            )

            is OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters -> createSelectingOrbitParametersButtons()

            is OrbitInspectionState.InOrbitInspection.Orbiting -> createOrbitInspectionOrbitingButtons()

            is OrbitInspectionState.InOrbitInspection.AdditionalPhotos -> createAdditionalPhotosButtons()
        }
    }

    /**
     * Cancel plus a settings button that opens the manager's parameters dialog. The settings
     * button takes the forward prev/next binding, and its isBindedForward is true only when that
     * binding exists, otherwise null.
     */
    private fun createSelectingOrbitParametersButtons(): List<InspectionControlsButtonState> {
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(true)
        val needsShortPressDuration = if (bindButtonId != null) true else null

        return listOf(
            createCancelInspectionButtonState(),
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_settings_white,
                bindButtonId = bindButtonId,
                isBindedForward = needsShortPressDuration,
                onButtonClick = {
                    addDisposable(
                        orbitInspectionManager.showOrbitInspectionParamsDialog().subscribe(
                            {},
                            { it.printStackTrace() }
                        )
                    )
                }
            )
        )
    }

    /**
     * Three buttons: cancel, start another orbit and finish. Start-another-orbit takes the
     * dedicated start-new-orbit binding with isBindedForward null. Finish takes the forward
     * prev/next binding.
     */
    private fun createAdditionalPhotosButtons(): List<InspectionControlsButtonState> {
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(true)
        val startNewOrbitButtonId = getOrbitInspectionStartNewOrbitBindButtonId(bindingsManager)

        val needsShortPressDuration = if (bindButtonId != null) true else null

        // Both actions ask for confirmation and then disable the panel. If the manager call fails,
        // the panel is rebuilt from the manager's latest state. On success it stays disabled until
        // the next state emission rebuilds it.
        return listOf(
            createCancelInspectionButtonState(),
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_start_another_orbit,
                bindButtonId = startNewOrbitButtonId,
                isBindedForward = null,
                onButtonClick = {
                    postConfirmationButtons(
                        title = AndroidUtils.formatString(R.string.orbit_inspection_start_another_orbit_confirmation),
                        onConfirm = {
                            postOrbitInspectionControlsButtonsEnabled(false)
                            addDisposable(
                                orbitInspectionManager.startAnotherOrbit()
                                    .subscribe({}, { postOrbitInspectionButtonsStateWithLatestOrbitInspectionState() })
                            )
                        },
                        onCancel = { onCancelOrbitInspectionConfirmationClick() }
                    )
                }
            ),
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_check,
                bindButtonId = bindButtonId,
                isBindedForward = needsShortPressDuration,
                onButtonClick = {
                    postConfirmationButtons(
                        title = AndroidUtils.formatString(R.string.orbit_inspection_additional_photos_title_confirmation),
                        onConfirm = {
                            postOrbitInspectionControlsButtonsEnabled(false)
                            addDisposable(
                                orbitInspectionManager.finishOrbitInspection()
                                    .subscribe({}, { postOrbitInspectionButtonsStateWithLatestOrbitInspectionState() })
                            )
                        },
                        onCancel = { onCancelOrbitInspectionConfirmationClick() }
                    )
                }
            )
        )
    }

    /**
     * Finishing the orbit asks for confirmation only when no planned photo has been taken.
     * Example: taken 0 shows the confirmation, while taken 5 or unknown progress (null) goes
     * straight to additional photos.
     */
    private fun createOrbitInspectionOrbitingButtons(): List<InspectionControlsButtonState> {
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(true)
        val needsShortPressDuration = if (bindButtonId != null) true else null

        return listOf(
            createCancelInspectionButtonState(),
            InspectionControlsButtonState.Simple(
                iconResId = R.drawable.ic_check,
                bindButtonId = bindButtonId,
                isBindedForward = needsShortPressDuration,
                onButtonClick = {
                    val progressItem = orbitInspectionManager.orbitInspectionPhotosProgress.value?.value

                    if (progressItem?.taken == 0) {
                        // Confirming runs the same action as the no-confirmation branch;
                        // cancelling restores the step's panel.
                        postConfirmationButtons(
                            title = AndroidUtils.formatString(R.string.orbit_inspection_orbiting_title_confirmation),
                            onConfirm = { takeAdditionalPhotosAfterOrbiting() },
                            onCancel = { onCancelOrbitInspectionConfirmationClick() }
                        )
                    } else {
                        takeAdditionalPhotosAfterOrbiting()
                    }
                }
            )
        )
    }

    /**
     * Disables the panel while the manager switches to additional photos. On error the panel is
     * rebuilt from the latest state; on success the next state emission replaces it.
     */
    private fun takeAdditionalPhotosAfterOrbiting() {
        postOrbitInspectionControlsButtonsEnabled(false)
        addDisposable(
            orbitInspectionManager.takeAdditionalPhotos().subscribe(
                {},
                {
                    postOrbitInspectionButtonsStateWithLatestOrbitInspectionState()
                }
            )
        )
    }

    /**
     * The main button either finishes calibration (check icon) or moves the gimbal down, depending
     * on the pitch passed in. processNewGimbalPitch calls this again whenever the pitch changes
     * during Calibration, so the button changes as the gimbal moves.
     */
    private fun createOrbitInspectionCalibrationButtons(isGimbalLookingDown: Boolean): List<InspectionControlsButtonState> {
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(true)
        val needsShortPressDuration = if (bindButtonId != null) true else null

        return listOf(
            createCancelInspectionButtonState(),
            InspectionControlsButtonState.Simple(
                iconResId = if (isGimbalLookingDown) {
                    R.drawable.ic_check
                } else {
                    R.drawable.ic_move_gimbal_down
                },
                bindButtonId = bindButtonId,
                isBindedForward = needsShortPressDuration,
                onButtonClick = {
                    postOrbitInspectionControlsButtonsEnabled(false)
                    if (isGimbalLookingDown) {
                        // On success the panel stays disabled until the manager's next state
                        // rebuilds it; on error it is rebuilt from the current state.
                        addDisposable(
                            orbitInspectionManager.finishOrbitCalibration().subscribe({}, { postOrbitInspectionButtonsStateWithLatestOrbitInspectionState() })
                        )
                    } else {
                        // Both outcomes re-enable the panel, because the calibration step does not
                        // change here and only the pitch stream will update the icon.
                        moveGimbalDown(
                            onComplete = { postOrbitInspectionControlsButtonsEnabled(true) },
                            onError = { postOrbitInspectionControlsButtonsEnabled(true) }
                        )
                    }
                }
            )
        )
    }

    /**
     * Shared by every step. It takes the backward prev/next binding, and isBindedForward is false
     * when that binding exists, otherwise null. A tap only shows the stop confirmation.
     */
    private fun createCancelInspectionButtonState(): InspectionControlsButtonState {
        val bindButtonId = bindingsManager.getInspectionPrevNextBindButtonId(false)
        val needsShortPressDuration = if (bindButtonId != null) false else null

        return InspectionControlsButtonState.Simple(
            iconResId = R.drawable.ic_close_white,
            bindButtonId = bindButtonId,
            isBindedForward = needsShortPressDuration,
            onButtonClick = {
                postConfirmationButtons(
                    title = AndroidUtils.formatString(R.string.orbit_inspection_stop_inspection_title_confirmation),
                    onConfirm = { onStopOrbitInspectionClick() },
                    onCancel = { onCancelOrbitInspectionConfirmationClick() }
                )
            }
        )
    }

    /**
     * Hides the panel at once without waiting for the stop call; a failed stop is only printed and
     * the panel stays hidden.
     */
    private fun onStopOrbitInspectionClick() {
        addDisposable(
            orbitInspectionManager.stopOrbitInspection().subscribe({}, { it.printStackTrace() })
        )
        inspectionButtonsState.postValue(InspectionControlsButtonsState.NotVisible)
    }

    /**
     * Cancelling any confirmation brings back the normal buttons of whatever step the manager is
     * in now, not the step shown when the confirmation opened.
     */
    private fun onCancelOrbitInspectionConfirmationClick() {
        postOrbitInspectionButtonsStateWithLatestOrbitInspectionState()
    }

    /**
     * Reads the manager's current value. Anything other than an InOrbitInspection state, including
     * no value, hides the panel.
     */
    private fun postOrbitInspectionButtonsStateWithLatestOrbitInspectionState() {
        when (val state = orbitInspectionManager.orbitInspectionState.value) {
            is OrbitInspectionState.InOrbitInspection -> {
                postInitOrbitInspectionButtonsState(state)
            }
            else -> {
                resetOrbitInspectionButtonsState()
            }
        }
    }

    /**
     * Changes only the enabled flag of a Visible panel and does nothing when it is NotVisible.
     */
    private fun postOrbitInspectionControlsButtonsEnabled(areEnabled: Boolean) {
        val state = inspectionButtonsState.requireValue()
        if (state is InspectionControlsButtonsState.Visible) {
            inspectionButtonsState.postValue(
                state.copy(areButtonsEnabled = areEnabled)
            )
        }
    }

    /**
     * Rebuilds Visible with the new checkbox value. The callbacks are recreated each time so later
     * toggles and close keep working.
     */
    private fun updateFinishPauseMissionDialogState(isDoNotShowAgainChecked: Boolean) {
        finishPauseMissionDialogState.postValue(
            FinishPauseMissionDialogState.Visible(
                isDoNotShowAgainChecked = isDoNotShowAgainChecked,
                updateState = { updateFinishPauseMissionDialogState(it) },
                onCloseClick = { onConfirmFinishPauseMissionDialog() }
            )
        )
    }

    /**
     * Points the gimbal down for calibration and reports the outcome through the optional
     * callbacks. With no connected gimbal it reports an error at once and posts a message event.
     */
    private fun moveGimbalDown(
        onComplete: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val gimbalApi = coreApi.connectedGimbalApi
        if (gimbalApi != null) {
            val isPayloadConnected = coreApi.connectedCameraApi?.dataApi?.isPayloadConnected == false

            if (isPayloadConnected) {
                addDisposable(
                    gimbalApi.actionApi.setGimbalPitchDownAndYawToCenter().subscribe(
                        { onComplete?.invoke() }, { onError?.invoke() }
                    )
                )
            } else {
                addDisposable(
                    gimbalApi.actionApi.setGimbalPitchDown().subscribe(
                        { onComplete?.invoke() }, { onError?.invoke() }
                    )
                )
            }
        } else {
            // The error callback runs before the message so the panel is re-enabled even when no
            // gimbal is connected.
            onError?.invoke()
            eventBus.postEvent(
                MessageEvent(AndroidUtils.formatString(R.string.gimbal_not_connected))
            )
        }
    }

    /**
     * Current pitch from the connected gimbal; no gimbal or no pitch gives false.
     */
    private fun isGimbalLookingDownNow() =
        isGimbalLookingDown(coreApi.connectedGimbalApi?.dataApi?.gimbalPitchDegrees?.value)

    /**
     * Compares the pitch with -90 degrees using an epsilon of 1.05 through
     * doubleEqualsWithEpsilon. A null pitch always gives false, which shows the move-gimbal-down
     * button.
     */
    private fun isGimbalLookingDown(gimbalPitchDegrees: Double?) = gimbalPitchDegrees?.let {
        doubleEqualsWithEpsilon(
            first = gimbalPitchDegrees,
            second = -90.0,
            epsilon = 1.05
        )
    } ?: false

    /**
     * Findings chip, built only while the panel shows an orbit step, the CREATE_FINDINGS feature
     * is on and inspection standards are available. The badge shows the count from the switchMap
     * stream, and a tap toggles the finding selection dialog.
     */
    private fun createFindingNoteInspectionTelemetry(findingsCount: Int): InspectionTelemetry? {
        val state = inspectionButtonsState.requireValue()

        return if (state.inspectionState is InspectionState.Orbit &&
            appSetupManager.isEnabled(AppFunctionality.CREATE_FINDINGS) &&
            inspectionStandardsHandler.isStandardsAvailable()
        ) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_flag_white,
                text = null,
                additionalText = null,
                badgeText = findingsCount,
                isSelected = inspectionStandardsHandler.isFindingSelectionDialogVisible(),
                onClick = { inspectionStandardsHandler.toggleFindingSelectionDialogVisibility() }
            )
        } else {
            null
        }
    }

    /**
     * Info chip for the current step's tutorial. It appears only when the mission is waiting for a
     * user action of type OrbitAssetInspection, because the orbit type chooses the tutorial text.
     */
    private fun createOrbitInspectionIntroTelemetry(state: OrbitInspectionState): InspectionTelemetry? {
        val inspectionType = (coreApi.missionDataApi?.currentMissionExecutionState as? MissionExecutionState.WaitingForUserAction)
            ?.actionType
            ?.let { it as? ActionType.OrbitAssetInspection }
            ?.type

        return if (state is OrbitInspectionState.InOrbitInspection && inspectionType != null) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_info_outlined,
                text = null,
                additionalText = null,
                onClick = {
                    inspectionIntroToShow.postValue(
                        when (state) {
                            is OrbitInspectionState.InOrbitInspection.Calibration -> InspectionIntro(image = null,
                                name = AndroidUtils.formatString(R.string.orbit_inspection_calibration_title),
                                instruction = AndroidUtils.formatString(R.string.orbit_inspection_calibration_tutorial),
                                onDismissListener = { hideInspectionIntro() }
                            )

                            is OrbitInspectionState.InOrbitInspection.AdditionalPhotos ->
                                InspectionIntro(image = null,
                                    name = AndroidUtils.formatString(R.string.orbit_inspection_additional_photos_title),
                                    instruction = AndroidUtils.formatString(R.string.orbit_inspection_additional_photos_tutorial),
                                    onDismissListener = { hideInspectionIntro() }
                                )

                            is OrbitInspectionState.InOrbitInspection.Orbiting -> InspectionIntro(image = null,
                                name = AndroidUtils.formatString(R.string.orbit_inspection_orbiting_title),
                                instruction = AndroidUtils.formatString(
                                    when (inspectionType) {
                                        is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit ->
                                            R.string.orbit_inspection_auto_orbiting_tutorial

                                        is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit ->
                                            R.string.orbit_inspection_semi_auto_orbiting_tutorial

                                        is OrbitInspectionType.ManualOrbit ->
                                            R.string.orbit_inspection_manual_orbiting_tutorial
                                    }
                                ),
                                onDismissListener = { hideInspectionIntro() }
                            )

                            is OrbitInspectionState.InOrbitInspection.SelectingOrbitParameters -> {
                                // Manual orbits have no parameter tutorial, so the click posts
                                // null instead of an intro for that step.
                                val messageId = when (inspectionType) {
                                    is OrbitInspectionType.AutomaticOrbit.FullyAutomaticOrbit ->
                                        R.string.orbit_inspection_auto_selecting_parameters_tutorial

                                    is OrbitInspectionType.AutomaticOrbit.SemiAutomaticOrbit ->
                                        R.string.orbit_inspection_semi_auto_selecting_parameters_tutorial

                                    is OrbitInspectionType.ManualOrbit -> null
                                }

                                if (messageId != null) {
                                    InspectionIntro(image = null,
                                        name = AndroidUtils.formatString(R.string.orbit_inspection_selecting_parameters_title),
                                        instruction = AndroidUtils.formatString(messageId),
                                        onDismissListener = { hideInspectionIntro() }
                                    )
                                } else {
                                    null
                                }
                            }
                        }
                    )
                }
            )
        } else {
            null
        }
    }

    /**
     * Photo counter chip; null progress hides it.
     */
    private fun createOrbitPhotosProgressInspectionTelemetry(photosProgress: OrbitInspectionPhotosProgress?): InspectionTelemetry? {
        return if (photosProgress != null) {
            // Additional photos are shown as a separate "+n" only when at least one was taken.
            // Example: 3 gives "+3" and 0 gives no extra text.
            val additional = photosProgress.additionalPhotosTaken.let {
                when {
                    it > 0 -> "+$it"
                    else -> null
                }
            }

            // Automatic orbits have a planned total, so they show taken over total, for example
            // "12/40". Manual orbits show only the taken count, for example "12".
            val progress = when (photosProgress) {
                is OrbitInspectionPhotosProgress.AutomaticOrbit ->
                    "${photosProgress.taken}/${photosProgress.total}"

                is OrbitInspectionPhotosProgress.ManualOrbit ->
                    "${photosProgress.taken}"
            }

            InspectionTelemetry(
                iconResId = R.drawable.ic_inspection_photos_made,
                text = progress,
                additionalText = additional
            )
        } else {
            null
        }
    }

    /**
     * Radius chip in the chosen unit system; null radius hides it.
     */
    private fun createOrbitRadiusInspectionTelemetry(
        state: OrbitInspectionState,
        radius: OrbitRadius?
    ): InspectionTelemetry? {
        return if (radius != null) {
            InspectionTelemetry(
                iconResId = R.drawable.ic_radius,
                text = formatOrbitRadiusMeters(radius.radius),
                additionalText = null,
                isWithError = radius.radius < radius.minRadiusForOrbiting &&
                        state is OrbitInspectionState.InOrbitInspection.Orbiting.FreeFlight,
            )
        } else {
            null
        }
    }

    /**
     * Orbit number chip. A null index hides it, and the first orbit is not numbered.
     */
    private fun createCurrentOrbitIndexTelemetry(
        currentOrbitIndex: Int?,
        history: List<OrbitInspectionHistoryItem.OrbitItem>
    ): InspectionTelemetry? {
        return if (currentOrbitIndex != null) {
            // Only indexes above FIRST_ORBIT_INDEX (1) are shown. Example: 1 gives no chip, 2
            // gives "2", and the history popup is attached from then on.
            currentOrbitIndex.takeIf { it > FIRST_ORBIT_INDEX }?.let {
                InspectionTelemetry(
                    iconResId = R.drawable.ic_orbit_index,
                    text = "$it",
                    additionalText = null,
                    popup = createOrbitInspectionHistoryPopup(history),
                )
            }
        } else {
            null
        }
    }

    /**
     * History table popup; no history means no popup, so the chip then has nothing to open.
     */
    private fun createOrbitInspectionHistoryPopup(history: List<OrbitInspectionHistoryItem.OrbitItem>): InspectionTelemetryPopup? {
        return if (history.isEmpty()) null else InspectionTelemetryPopup(
            title = AndroidUtils.formatString(R.string.orbit_inspection_history_title),
            headerRow = InspectionTelemetryPopupRow(
                indexText = AndroidUtils.formatString(R.string.orbit_inspection_history_number_column),
                nameText = AndroidUtils.formatString(R.string.orbit_inspection_history_name_column),
                radiusText = AndroidUtils.formatString(R.string.orbit_inspection_history_radius_column),
                gimbalText = AndroidUtils.formatString(R.string.orbit_inspection_history_gimbal_column),
                timeText = AndroidUtils.formatString(R.string.orbit_inspection_history_time_column),
                photoText = AndroidUtils.formatString(R.string.orbit_inspection_history_photo_column),
            ),
            rows = history.map { historyItem -> createOrbitInspectionHistoryRow(historyItem) },
            summaryRow = createOrbitInspectionHistorySummaryRow(history),
        )
    }

    /**
     * One table row per finished orbit; a missing radius or pitch shows EMPTY_HISTORY_VALUE
     * instead of a blank cell.
     */
    private fun createOrbitInspectionHistoryRow(historyItem: OrbitInspectionHistoryItem.OrbitItem): InspectionTelemetryPopupRow {
        return InspectionTelemetryPopupRow(
            indexText = historyItem.orbitInfo.orbitIndex.toString(),
            nameText = formatOrbitInspectionHistoryName(historyItem),
            radiusText = formatOrbitRadiusText(historyItem.orbitStartRadiusMeters),
            gimbalText = formatOrbitGimbalPitchText(historyItem.orbitStartGimbalPitchDegrees),
            timeText = formatOrbitInspectionTime(historyItem.inspectionTimeSeconds),
            photoText = formatOrbitInspectionHistoryPhotos(historyItem),
        )
    }

    /**
     * Totals row, shown only with at least MIN_HISTORY_ITEMS_TO_SHOW_SUMMARY (2) orbits. The index
     * and name cells stay empty.
     */
    private fun createOrbitInspectionHistorySummaryRow(history: List<OrbitInspectionHistoryItem.OrbitItem>): InspectionTelemetryPopupRow? {
        if (history.size < MIN_HISTORY_ITEMS_TO_SHOW_SUMMARY) {
            return null
        }

        // The planned total is summed only when every orbit has one. Example: totals 40 and 36
        // give 76, while 40 and null give null, so the summary shows only the taken count.
        val totalPlannedPhotos = history
            .map { it.plannedPhotosTotal }
            .let { if (it.any { it == null }) null else it }
            ?.sumOf { it ?: 0 }

        val totalAdditionalPhotos = history.sumOf { it.additionalPhotosTaken }

        return InspectionTelemetryPopupRow(
            indexText = null,
            nameText = null,
            radiusText = formatCommonOrbitRadius(history),
            gimbalText = formatCommonOrbitGimbalPitch(history),
            timeText = formatOrbitInspectionTime(history.sumOf { it.inspectionTimeSeconds }),
            photoText = formatPhotosCount(
                plannedPhotosTaken = history.sumOf { it.plannedPhotosTaken },
                plannedPhotosTotal = totalPlannedPhotos,
                additionalPhotosTaken = totalAdditionalPhotos
            ),
        )
    }

    /**
     * Summary radius is filled only when every orbit has a radius and all of them format to the
     * same text. Because formatted strings are compared, radii that round to the same text count
     * as equal. Example: 12.31 and 12.29 in metric both give 12.3, and the cell shows that value.
     */
    private fun formatCommonOrbitRadius(history: List<OrbitInspectionHistoryItem.OrbitItem>): String? {
        val radiusItems = history.mapNotNull {
            formatOrbitRadiusMeters(it.orbitStartRadiusMeters)
        }

        // A missing radius in any orbit drops its entry from mapNotNull, so the size check catches
        // it and leaves the cell empty.
        if (radiusItems.size != history.size) {
            return null
        }

        // Returns null for an empty history, though the summary row already requires at least two
        // orbits.
        val firstRadius = radiusItems.firstOrNull() ?: return null

        radiusItems.forEach { item ->
            if (item != firstRadius) {
                return null
            }
        }

        return firstRadius
    }

    /**
     * Same rule as the radius: a pitch appears in the summary only when every orbit has one and
     * all round to the same whole degree. Example: -44.6 and -45.2 both give -45°.
     */
    private fun formatCommonOrbitGimbalPitch(history: List<OrbitInspectionHistoryItem.OrbitItem>): String? {
        val gimbalPitchItems = history.mapNotNull {
            formatOrbitGimbalPitchDegrees(it.orbitStartGimbalPitchDegrees)
        }

        if (gimbalPitchItems.size != history.size) {
            return null
        }

        val firstPitch = gimbalPitchItems.firstOrNull() ?: return null

        gimbalPitchItems.forEach { item ->
            if (item != firstPitch) {
                return null
            }
        }

        return firstPitch
    }

    private fun formatOrbitInspectionHistoryPhotos(historyItem: OrbitInspectionHistoryItem.OrbitItem) = formatPhotosCount(
        plannedPhotosTaken = historyItem.plannedPhotosTaken,
        plannedPhotosTotal = historyItem.plannedPhotosTotal,
        additionalPhotosTaken = historyItem.additionalPhotosTaken
    )

    private fun formatOrbitInspectionHistoryName(historyItem: OrbitInspectionHistoryItem.OrbitItem) =
        historyItem.orbitInfo.orbitName

    /**
     * Planned photos are shown as taken/total when the total is known, with " +n" added for extra
     * photos. Example: 12, 40 and 3 give "12/40 +3", while 12, null and 0 give "12".
     */
    private fun formatPhotosCount(
        plannedPhotosTaken: Int,
        plannedPhotosTotal: Int?,
        additionalPhotosTaken: Int
    ): String {
        val plannedPhotos = plannedPhotosTotal?.let { "$plannedPhotosTaken/$it" }
            ?: "$plannedPhotosTaken"
        val additionalPhotos = if (additionalPhotosTaken > 0) {
            " +$additionalPhotosTaken"
        } else {
            ""
        }

        return plannedPhotos + additionalPhotos
    }

    /**
     * History cell text; null radius gives EMPTY_HISTORY_VALUE.
     */
    private fun formatOrbitRadiusText(radiusMeters: Double?) =
        formatOrbitRadiusMeters(radiusMeters) ?: EMPTY_HISTORY_VALUE

    /**
     * History cell text; null pitch gives EMPTY_HISTORY_VALUE.
     */
    private fun formatOrbitGimbalPitchText(gimbalPitchDegrees: Double?) =
        formatOrbitGimbalPitchDegrees(gimbalPitchDegrees) ?: EMPTY_HISTORY_VALUE

    /**
     * Minutes and zero-padded seconds. Example: 125 gives "2:05", and 3600 gives "60:00" because
     * hours are not split out.
     */
    private fun formatOrbitInspectionTime(timeSeconds: Int) =
        "${timeSeconds / SECONDS_IN_MINUTE}:${
            (timeSeconds % SECONDS_IN_MINUTE).toString().padStart(TIME_SECONDS_MIN_LENGTH, '0')
        }"

    /**
     * Whole degrees via roundToInt. Example: -45.4 gives "-45°" and -44.5 gives "-44°". Null stays
     * null so the callers can choose the placeholder.
     */
    private fun formatOrbitGimbalPitchDegrees(gimbalPitchDegrees: Double?) =
        if (gimbalPitchDegrees == null) {
            null
        } else {
            "${gimbalPitchDegrees.roundToInt()}$DEGREE_SIGN"
        }

    /**
     * Converts metres to the unit system chosen in GlobalSettings before formatting, so the text
     * and the unit label always agree.
     */
    private fun formatOrbitRadiusMeters(radiusMeters: Double?) = if (radiusMeters == null) {
        null
    } else {
        val radius = UnitData(
            data = radiusMeters,
            category = MeasurementSystemCategory.LENGTH,
            precision = 1,
        ).let { MeasurementSystemUtils.getValueInChosenUnits(it, GlobalSettings.measurementSystem) }
        // The when has no else branch, so a new MeasurementSystem value needs a label here.
        val radiusLabel = when (GlobalSettings.measurementSystem) {
            MeasurementSystem.METRIC -> AndroidUtils.formatString(R.string.meters_short_lower)
            MeasurementSystem.IMPERIAL -> AndroidUtils.formatString(R.string.feet_short_lower)
        }

        // Large values drop the decimal. Example: 123.4 shows "123" and 12.3 shows "12.3", each
        // followed by the unit label.
        if (radius >= 100) {
            radius.roundToInt().toString() + radiusLabel
        } else {
            "$radius$radiusLabel"
        }
    }

    /**
     * Posts chips only while the panel shows an orbit step; otherwise the last posted list is left
     * as it is. The order is findings, info, orbit index, radius and photos, and listOfNotNull
     * drops the chips that do not apply.
     */
    private fun setInspectionControlsTelemetry(telemetry: OrbitInspectionTelemetry) {
        if (inspectionButtonsState.requireValue().inspectionState is InspectionState.Orbit) {
            inspectionControlsTelemetry.postValue(
                listOfNotNull(
                    createFindingNoteInspectionTelemetry(telemetry.findingsCount),
                    createOrbitInspectionIntroTelemetry(telemetry.state),
                    createCurrentOrbitIndexTelemetry(
                        telemetry.currentOrbitIndex,
                        telemetry.history,
                    ),
                    createOrbitRadiusInspectionTelemetry(telemetry.state, telemetry.radius),
                    createOrbitPhotosProgressInspectionTelemetry(telemetry.photosProgress),
                )
            )
        }
    }

    /**
     * Starts NotVisible so requireValue on this holder never fails.
     */
    private fun initFinishPauseMissionDialogState() =
        VolatileMutableLiveData<FinishPauseMissionDialogState>(
            defaultValue = FinishPauseMissionDialogState.NotVisible
        )


    /**
     * Display constants for the history popup and the orbit index chip.
     */
    companion object {
        // The summary row needs at least this many orbits; a single orbit would only repeat its
        // own row.
        private const val MIN_HISTORY_ITEMS_TO_SHOW_SUMMARY = 2

        // Placeholder for history cells whose value is missing.
        private const val EMPTY_HISTORY_VALUE = "-"

        // Used to split a seconds total into minutes and seconds.
        private const val SECONDS_IN_MINUTE = 60
        // Seconds are zero-padded to this width, so 5 seconds shows as "05".
        private const val TIME_SECONDS_MIN_LENGTH = 2
        // Orbit indexes at or below this value get no chip.
        private const val FIRST_ORBIT_INDEX = 1

        // Appended to rounded gimbal pitch values in the history table.
        private const val DEGREE_SIGN = "°"
    }
}
