/*
 * Turns physical remote-controller button presses into app actions, using bindings that merge
 * defaults from app-setup metadata with user-saved entries. On construction it subscribes to the
 * controller connection state. While connected, each button stream feeds processButtonClick, which
 * looks up the binding, finds the executor by action id, and either runs it or parks it behind a
 * confirmation dialog exposed as LiveData. The UI resolves a parked action by calling
 * onConfirmActionExecution or onCancelActionExecution. Long-lived subscriptions live in
 * disposables, while per-connection button subscriptions live in rcApiDisposables, which is
 * replaced on each disconnect.
 */
package com.garderix.planner.model.customactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.toLinkedHashMap
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.custombindings.DefaultBinding
import com.garderix.planner.entities.custombindings.action.ActionExecutor
import com.garderix.planner.entities.custombindings.action.AddAssetAtDronePositionExecutor
import com.garderix.planner.entities.custombindings.action.ChangeFrontLEDsOnValueExecutor
import com.garderix.planner.entities.custombindings.action.ChangeGimbalAngleInCycleExecutor
import com.garderix.planner.entities.custombindings.action.ChangeNavigationLEDsOnValueExecutor
import com.garderix.planner.entities.custombindings.action.ChangeRearLEDsOnValueExecutor
import com.garderix.planner.entities.custombindings.action.ChangeStatusIndicatorLEDsOnValueExecutor
import com.garderix.planner.entities.custombindings.action.ChangeZoomByGearExecutor
import com.garderix.planner.entities.custombindings.action.DecreaseApertureExecutor
import com.garderix.planner.entities.custombindings.action.DecreaseExposureExecutor
import com.garderix.planner.entities.custombindings.action.DecreaseIsoExecutor
import com.garderix.planner.entities.custombindings.action.DecreaseShutterSpeedExecutor
import com.garderix.planner.entities.custombindings.action.FocusCameraOnCenterExecutor
import com.garderix.planner.entities.custombindings.action.IncreaseApertureExecutor
import com.garderix.planner.entities.custombindings.action.IncreaseExposureExecutor
import com.garderix.planner.entities.custombindings.action.IncreaseIsoExecutor
import com.garderix.planner.entities.custombindings.action.IncreaseShutterSpeedExecutor
import com.garderix.planner.entities.custombindings.action.InspectionStepExecutor
import com.garderix.planner.entities.custombindings.action.OpenNotesExecutor
import com.garderix.planner.entities.custombindings.action.PauseMissionExecutor
import com.garderix.planner.entities.custombindings.action.ResumeMissionExecutor
import com.garderix.planner.entities.custombindings.action.SelectAreaBelowExecutor
import com.garderix.planner.entities.custombindings.action.SetCameraLensTypeExecutor
import com.garderix.planner.entities.custombindings.action.SetGimbalCustomAngleExecutor
import com.garderix.planner.entities.custombindings.action.SetGimbalDownAndCenterYawExecutor
import com.garderix.planner.entities.custombindings.action.SetGimbalDownExecutor
import com.garderix.planner.entities.custombindings.action.SetGimbalForwardAndCenterYawExecutor
import com.garderix.planner.entities.custombindings.action.SetGimbalForwardExecutor
import com.garderix.planner.entities.custombindings.action.StartNewOrbitExecutor
import com.garderix.planner.entities.custombindings.action.SwitchCameraLensTypeInCycleExecutor
import com.garderix.planner.entities.custombindings.action.ToggleBottomAuxiliaryLight
import com.garderix.planner.entities.custombindings.action.ToggleCameraFeedTypeExecutor
import com.garderix.planner.entities.custombindings.action.ToggleSensorsActionExecutor
import com.garderix.planner.entities.custombindings.action.ToggleTopAuxiliaryLight
import com.garderix.planner.entities.custombindings.button.ButtonDescriptor
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.customactions.CustomBindingsManager.ConfirmationDialogState
import com.garderix.planner.model.persistance.repositories.custommappings.CustomBindingsRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.preferences.PreferencesManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.AreaType
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance per Dagger component, so the subscriptions started in init stay active for that
 * component's lifetime.
 */
@Singleton
class CustomBindingsManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val stringProvider: StringProvider,
    private val globalSettings: GlobalSettings,
    private val appSetupManager: AppSetupManager,
    private val navigationManager: NavigationManager,
    private val repository: CustomBindingsRepository,
    private val preferencesManager: dagger.Lazy<PreferencesManager>,
    private val userDataRepository: UserDataRepository,
) : CustomBindingsManager {

    companion object {
        /**
         * Key in appSetupManager.metadata whose value, if present, is a JSON list of
         * DefaultBinding entries.
         */
        private const val DEFAULT_BINDING = "defaultBindings"
    }

    /**
     * Set together with pendingActionData when an action needs confirmation, and read and cleared
     * by onConfirmActionExecution.
     */
    private var pendingAction: ActionExecutor? = null
    private var pendingActionData: BindingActionData? = null
    /**
     * Built once at construction and keyed by actionId; processButtonClick looks executors up here
     * by the actionId stored in a binding.
     */
    private val actions = buildAvailableActions()
    override val confirmationDialogState: MutableLiveData<ConfirmationDialogState> = initConfirmationDialogState()

    private val disposables = CompositeDisposable()
    private var rcApiDisposables = CompositeDisposable()

    /**
     * Runs after the property initializers declared above it, so disposables and rcApiDisposables
     * already exist when the observers add to them. Moving this block above those fields would
     * leave them null during these calls.
     */
    init {
        startObservingSignIn()
        startObservingRcApiConnectionState()
    }

    @Synchronized
    override fun onConfirmActionExecution() {
        // The dialog is hidden before any early return, so confirming with nothing pending still
        // closes it.
        confirmationDialogState.postValue(ConfirmationDialogState.NotVisible)
        // A confirm after onCancelActionExecution finds pendingAction null and returns here. The
        // pending fields are copied to locals and cleared so a second confirm cannot run the same
        // action twice.
        val pendingAction = pendingAction ?: return
        val pendingActionData = pendingActionData ?: return
        this.pendingAction = null
        this.pendingActionData = null
        // Availability is checked again at confirm time, so an action that became unavailable
        // while the dialog was open is dropped without any message.
        if (pendingAction.isAvailable(appSetupManager)) {
            pendingAction.executeAction(pendingActionData.actionData)
                .subscribe({ }, { processError(it) })
                .also { disposables.add(it) }
        }
    }

    override fun onCancelActionExecution() {
        // Only pendingAction is cleared, which is enough to make a later onConfirmActionExecution
        // return early.
        confirmationDialogState.postValue(ConfirmationDialogState.NotVisible)
        pendingAction = null
    }

    override val bindings: Map<String, BindingActionData> get() {
        // When bindings are unsupported, every lookup in processButtonClick misses, so presses
        // only log an error.
        if (!coreApi.areButtonBindingsSupported) return hashMapOf()

        // Rebuilt on every read, including each button press, and the metadata JSON is re-parsed
        // each time. plus lets saved entries override defaults with the same id; for example,
        // defaults {a→X, b→Y} with saved {b→Z} yield {a→X, b→Z}.
        return getDefaultBindings().plus(repository.getBinding())
    }

    override fun saveBinding(buttonId: String, actionData: BindingActionData) {
        // The empty error handler means a failed write leaves no trace. The subscription is kept
        // in disposables.
        repository.saveBinding(buttonId, actionData)
            .subscribe({}, {})
            .also { disposables.add(it) }
    }

    override fun removeBinding(buttonId: String) {
        // As with saveBinding, errors are ignored; once removed, a button falls back to its
        // default binding if one exists.
        repository.removeBinding(buttonId)
            .subscribe({}, {})
            .also { disposables.add(it) }
    }

    override val availableActionExecutors: List<ActionExecutor> get() {
        // Returned in the order the executors are listed in buildAvailableActions.
        return actions.values.toList()
    }

    override val availableButtons: List<ButtonDescriptor> get() {
        // Pairs are keyed by their first element, the button id, so the result holds one
        // descriptor per id, built from the id and the second element.
        return coreApi.rcButtons.map {
            it.first to ButtonDescriptor(it.first, it.second)
        }.toLinkedHashMap().values.toList()
    }

    private fun getDefaultBindings(): Map<String, BindingActionData> {
        // The cast throws ClassCastException if the metadata value exists but is not a String. A
        // missing value falls through to an empty map.
        val defaultBindings = appSetupManager.metadata[DEFAULT_BINDING] as String?
        val listType = object : TypeToken<List<DefaultBinding>>() {}.type
        // Gson needs the TypeToken's generic type to build DefaultBinding elements rather than raw
        // maps. Malformed JSON makes fromJson throw, and the exception propagates out of bindings.
        return defaultBindings?.let { Gson().fromJson(it, listType) as List<DefaultBinding> }
            ?.takeIf { it.isNotEmpty() }
            ?.associate { it.id to it.actionData }?.toMutableMap() ?: mutableMapOf()
    }

    /**
     * Shares the instance lock with onConfirmActionExecution, so setting and consuming the pending
     * action never interleave. executeAction is reached only from here, so it also runs under this
     * lock.
     */
    @Synchronized
    private fun processButtonClick(id: String) {
        // The id is one of the fixed strings passed in by processNewRcApiConnectionsState.
        val actionData = bindings[id] ?: run {
            Logger.logError("No actionData found for id: $id")
            return
        }

        // A binding whose actionId no longer matches any built executor is logged and ignored.
        val action = actions[actionData.actionId] ?: run {
            Logger.logError("No onClick found for actionId: ${actionData.actionId}")
            return
        }

        executeAction(action, actionData)
    }

    private fun executeAction(action: ActionExecutor, actionData: BindingActionData) {
        // An unavailable action is skipped without any message to the user.
        if (action.isAvailable(appSetupManager)) {
            if (action.isConfirmationNeeded) {
                // A second press while the dialog is open overwrites the pending action, so the
                // last press wins. postValue delivers on the main thread, and if several values
                // are posted before delivery, only the last one arrives.
                pendingAction = action
                pendingActionData = actionData
                confirmationDialogState.postValue(ConfirmationDialogState.Visible(action.actionName))
                return
            }
            // Failures are turned into a user message by processError.
            action.executeAction(actionData.actionData)
                .subscribe({ }, { processError(it) })
                .also { disposables.add(it) }
        }
    }

    private fun startObservingRcApiConnectionState() {
        // The current value is handled first, defaulting to Disconnected, so an already-connected
        // controller gets its button subscriptions without waiting for the next emission.
        processNewRcApiConnectionsState(
            coreApi.rcApi.getValueOrDefault(RcApiConnectionState.Disconnected)
        )

        // Stream errors are swallowed, and the error ends this subscription, so later connection
        // changes would go unobserved.
        coreApi.rcApi.flowable.subscribe(
            { processNewRcApiConnectionsState(it) },
            { }
        ).also { disposables.add(it) }
    }

    private fun processNewRcApiConnectionsState(state: RcApiConnectionState) {
        // Each connection state is handled independently; only the Connected branch attaches the
        // button subscriptions.
        rcApiDisposables.apply {
            // Each button stream emits booleans, and only true triggers a click, so releases and
            // idle values do nothing.
            if (state is RcApiConnectionState.Connected) {
                // c1
                add(state.api.dataApi.c1ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-c1") },
                    { }
                ))
                // c2
                add(state.api.dataApi.c2ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-c2") },
                    { }
                ))
                // c3
                add(state.api.dataApi.c3ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-c3") },
                    { }
                ))
                // L1
                add(state.api.dataApi.l1ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-l1") },
                    { }
                ))
                // L2
                add(state.api.dataApi.l2ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-l2") },
                    { }
                ))
                // L3
                add(state.api.dataApi.l3ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-l3") },
                    { }
                ))
                // R1
                add(state.api.dataApi.r1ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-r1") },
                    { }
                ))
                // R2
                add(state.api.dataApi.r2ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-r2") },
                    { }
                ))
                // R3
                add(state.api.dataApi.r3ButtonPressed.flowable.subscribe(
                    { if (it) processButtonClick("dji-r3") },
                    { }
                ))
                // 5D buttons
                add(state.api.dataApi.fiveDButtonStatus.flowable.subscribe(
                    {
                        // The when covers every status, so adding a new status forces a compile
                        // error here.
                        when (it) {
                            // The idle state fires nothing, so only actual presses and directions
                            // reach processButtonClick.
                            Rc5DimensionButtonPressedStatus.NOT_PRESSED -> {}
                            Rc5DimensionButtonPressedStatus.CENTER -> processButtonClick("dji-5D-press")
                            Rc5DimensionButtonPressedStatus.LEFT -> processButtonClick("dji-5D-left")
                            Rc5DimensionButtonPressedStatus.TOP -> processButtonClick("dji-5D-up")
                            Rc5DimensionButtonPressedStatus.RIGHT -> processButtonClick("dji-5D-right")
                            Rc5DimensionButtonPressedStatus.BOTTOM -> processButtonClick("dji-5D-down")
                        }
                    },
                    { }
                ))
            } else {
                // A disposed CompositeDisposable immediately disposes anything added to it later,
                // so a fresh one must replace it before the next Connected state can add
                // subscriptions.
                dispose()
                rcApiDisposables = CompositeDisposable()
            }
        }
    }

    /**
     * Starts as NotVisible, so observers see a hidden dialog until a confirmable action is
     * pressed.
     */
    private fun initConfirmationDialogState() = MutableLiveData<ConfirmationDialogState>(ConfirmationDialogState.NotVisible)

    private fun processError(throwable: Throwable) {
        // Errors without a message still show the fixed fallback text.
        eventBus.postEvent(MessageEvent(throwable.message ?: "Could not execute onClick"))
    }

    /**
     * Keyed by each executor's actionId in list order. Executors built more than once with
     * different arguments, such as the inspection step or lens type, need distinct actionIds, or
     * the later one replaces the earlier in the map.
     */
    private fun buildAvailableActions(): LinkedHashMap<String, ActionExecutor> =
        listOf(
            PauseMissionExecutor(stringProvider, coreApi),
            ResumeMissionExecutor(stringProvider, coreApi, eventBus),
            InspectionStepExecutor(stringProvider, eventBus, true),
            InspectionStepExecutor(stringProvider, eventBus, false),
            StartNewOrbitExecutor(stringProvider, eventBus),
            SelectAreaBelowExecutor(stringProvider, eventBus, coreApi, stateManager,
                AreaType.compositeAreaTypes, false),
            OpenNotesExecutor(stringProvider, eventBus, coreApi, stateManager, navigationManager),
            AddAssetAtDronePositionExecutor(
                stringProvider,
                eventBus,
                navigationManager,
                coreApi,
                userDataRepository,
                appSetupManager,
            ),
            IncreaseExposureExecutor(stringProvider, coreApi),
            DecreaseExposureExecutor(stringProvider, coreApi),
            IncreaseIsoExecutor(stringProvider, coreApi),
            DecreaseIsoExecutor(stringProvider, coreApi),
            IncreaseShutterSpeedExecutor(stringProvider, coreApi),
            DecreaseShutterSpeedExecutor(stringProvider, coreApi),
            IncreaseApertureExecutor(stringProvider, coreApi),
            DecreaseApertureExecutor(stringProvider, coreApi),
            SetCameraLensTypeExecutor(stringProvider, coreApi, MissionCameraLensType.WIDE),
            SetCameraLensTypeExecutor(stringProvider, coreApi, MissionCameraLensType.ZOOM),
            SetCameraLensTypeExecutor(stringProvider, coreApi, MissionCameraLensType.THERMAL),
            SwitchCameraLensTypeInCycleExecutor(stringProvider, coreApi),
            ToggleCameraFeedTypeExecutor(stringProvider, coreApi),
            ChangeZoomByGearExecutor(stringProvider, coreApi, true),
            ChangeZoomByGearExecutor(stringProvider, coreApi, false),
            FocusCameraOnCenterExecutor(stringProvider, coreApi),
            SetGimbalDownExecutor(stringProvider, coreApi),
            SetGimbalForwardExecutor(stringProvider, coreApi),
            SetGimbalCustomAngleExecutor(stringProvider, coreApi),
            SetGimbalDownAndCenterYawExecutor(stringProvider, coreApi),
            SetGimbalForwardAndCenterYawExecutor(stringProvider, coreApi),
            ChangeGimbalAngleInCycleExecutor(stringProvider, coreApi),
            ChangeFrontLEDsOnValueExecutor(stringProvider, coreApi),
            ChangeRearLEDsOnValueExecutor(stringProvider, coreApi),
            ChangeNavigationLEDsOnValueExecutor(stringProvider, coreApi),
            ChangeStatusIndicatorLEDsOnValueExecutor(stringProvider, coreApi),
            ToggleBottomAuxiliaryLight(stringProvider, coreApi),
            ToggleTopAuxiliaryLight(stringProvider, coreApi),
            ToggleSensorsActionExecutor(stringProvider, coreApi, globalSettings),
        ).map { it.actionId to it }.toLinkedHashMap()

    private fun startObservingSignIn() {
        // Only events with non-null userDetails start a sync; sign-out events do nothing here.
        eventBus.getEvents(SignInStatusChange::class)
            .subscribe({ if (it.userDetails != null) sync() }, { })
            .also { disposables.add(it) }
    }

    private fun sync() {
        // preferencesManager is lazy, so it is first created on the first sync. Each returned
        // entry goes through saveBinding one at a time, so saved entries override defaults with
        // the same id, and individual write failures are silent.
        preferencesManager.get().getBindingsData(availableButtons.size)
            .doOnSuccess { it.forEach { (key, value) -> saveBinding(key, value) } }
            .subscribe(
                { },
                { Logger.logError("Error on binding buttons sync: ${it.message}.") }
            ).also { disposables.add(it) }
    }
}
