/*
 * Turns the mission API's connection and execution states into LiveData for the launch screen. On
 * creation it resets the screen, then follows the connection flow. Each Connected state subscribes
 * to mission execution updates under a tag, so the next connection state resets that subscription
 * first. Preflight preparation states supply the queue, the title, subcommand progress and, for a
 * failed subcommand, an error dialog whose buttons reset or relaunch. Every update uses postValue,
 * so the subscriptions may post from background threads.
 */
package com.garderix.planner.screens.launching.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.LaunchingErrorDialogState
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchingViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val missionManager: MissionManager,
    private val stringProvider: StringProvider
) : ViewModelWithParams(eventBus, navigationManager, state), LaunchingViewModel {

    //region constants
    companion object {
        /**
         * Tag that groups the execution-state subscription, so each new connection state can reset
         * it before subscribing again.
         */
        private const val TAG_MISSION_API = "MISSION"
    }
    //endregion

    //region attributes
    private var missionQueue: MissionQueue? = null

    /**
     * Holds the latest subcommand progress of the launch and is also the source that
     * getLastCommandState maps from.
     */
    private val _launchMissionExecutionState = MutableLiveData<ActionExecutionState>()
    private val _isErrorVisible = MutableLiveData<Boolean>()
    private val titleState = MutableLiveData(Pair("", ""))
    private val _errorTitle = MutableLiveData<String>()
    private val errorMessage = MutableLiveData<String>()
    private val _isStopLaunchingDialogVisible = MutableLiveData(false)
    private val _isStopLaunchingProgressVisible = MutableLiveData(false)

    private val volatileErrorDialogState = initLaunchingErrorDialogState()
    //endregion

    //region constructor
    init {
        // Defaults are posted before subscribing, so state read from an existing connection is
        // posted later and replaces them.
        setDefaultValues()
        startListeningForMissionApiFlow()
    }
    //endregion

    //region getters
    override fun getLastCommandState() = _launchMissionExecutionState.map { missionExecutionState ->
        missionExecutionState.subcommandsState.find {
            // find returns the first match, so if one subcommand is in progress and a later one
            // failed, the in-progress one is shown; an empty list gives null.
            it.isInProgress || it is CommandExecutionState.Failed
        }
    }

    override fun getLaunchingErrorDialogState() = volatileErrorDialogState.asLiveData()

    override fun getTitle(): LiveData<Pair<String, String>> = titleState

    override fun isErrorVisible() = _isErrorVisible

    override fun getErrorText() = errorMessage

    override fun getErrorTitle() = _errorTitle

    override fun getLaunchMissionExecutionState() = _launchMissionExecutionState

    override fun isStopLaunchingDialogVisible(): LiveData<Boolean> = _isStopLaunchingDialogVisible

    override fun isStopLaunchingProgressVisible(): LiveData<Boolean> = _isStopLaunchingProgressVisible
    //endregion

    //region interface implementation
    override fun onStopLaunchingClick() {
        // Only asks the question; nothing is cancelled until the user confirms.
        _isStopLaunchingDialogVisible.postValue(true)
    }

    override fun onConfirmStopLaunchingDialog() {
        // The progress shows while the cancel request runs; without a connected API or action API
        // the elvis returns at once and only dismisses, adding no disposable.
        _isStopLaunchingProgressVisible.postValue(true)
        // Success and error both close the dialog and hide the progress; a stopped launch also
        // clears its last command at once (its Idle clears it again, after any late progress).
        addDisposable(coreApi.connectedMissionApi?.actionApi?.cancelMissionLaunch()?.subscribe({
            onDismissStopLaunchingDialog()
            setDefaultValues()
        }, {
            onDismissStopLaunchingDialog()
        }) ?: return onDismissStopLaunchingDialog())
    }

    override fun onDismissStopLaunchingDialog() {
        // Both flags are cleared together, the shared exit of the stop flow on success, on error
        // or when there is no API.
        _isStopLaunchingDialogVisible.postValue(false)
        _isStopLaunchingProgressVisible.postValue(false)
    }

    override fun onRepeatClick() {
        // Resetting first clears the error dialog and the subcommand list before the new launch
        // reports progress; the relaunch needs a queue captured from a preparation state, and
        // Executing clears that queue.
        setDefaultValues()
        if (missionQueue != null) {
            coreApi.connectedMissionApi?.actionApi?.launchMission(missionQueue!!)
        }
    }

    override fun onCloseErrorDialogClick() {
        // Closing the error only resets the screen; it sends no cancel to the mission API.
        setDefaultValues()
    }
    //endregion

    //region helper functions

    private fun startListeningForMissionApiFlow() {
        // The empty handler ignores errors on the connection flow.
        coreApi.missionApi.flowable.subscribe({
            onNewMissionApiConnectionState(it)
        }, {}).let(this::addDisposable)

        // Handles the current connection state at once instead of waiting for the flow, passing
        // Disconnected as the default.
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
    }

    private fun onNewMissionApiConnectionState(missionApiConnectionState: MissionApiConnectionState?) {
        if (missionApiConnectionState == null) return
        // Runs for every state, Disconnected too, so the previous connection's tagged subscription
        // is reset and nothing keeps following a lost connection.
        resetReusableDisposables(TAG_MISSION_API)

        if (missionApiConnectionState is MissionApiConnectionState.Connected) {
            val dataApi = missionApiConnectionState.api.dataApi
            // Seeds the screen with the state current at connection time, before updates arrive
            // from the flow.
            processNewMissionExecutionState(coreApi.connectedMissionApi?.dataApi?.currentMissionExecutionState)
            dataApi.missionExecutionState.flowable.subscribe({
                processNewMissionExecutionState(it.newState)
                // A preparation that ends in Idle without a failed command was stopped. Its progress
                // comes on this thread, maybe after the confirmed stop's reset: the reset follows it.
                if (it.newState is MissionExecutionState.Idle && (it.lastState as? MissionExecutionState.PreFlightPreparation)
                        ?.actionExecutingState?.subcommandsState?.none { s -> s is CommandExecutionState.Failed } == true) setDefaultValues()
            }, {}).let { addReusableDisposable(it, TAG_MISSION_API) }
        }
    }

    /**
     * The empty subcommand list makes getLastCommandState emit null and hides any error dialog and the stop question.
     */
    private fun setDefaultValues() {
        volatileErrorDialogState.postValue(LaunchingErrorDialogState.NotVisible)
        _isStopLaunchingDialogVisible.postValue(false)
        _launchMissionExecutionState.postValue(ActionExecutionState(emptyList()))
    }

    private fun processNewMissionExecutionState(missionExecutionState: MissionExecutionState?) {
        // Only preparation and executing states change the screen; any other state is ignored
        // here.
        if (missionExecutionState is MissionExecutionState.PreFlightPreparation) {
            // The queue is kept so that Repeat can relaunch the same missions.
            missionQueue = missionExecutionState.missionQueue
            updateTitle(missionExecutionState)
            val actionExecutingState = missionExecutionState.actionExecutingState
            _launchMissionExecutionState.postValue(actionExecutingState)

            if (actionExecutingState.subcommandsState.isNotEmpty()) {
                // Only the first failed subcommand opens the dialog; its buttons call
                // onCloseErrorDialogClick and onRepeatClick on this view model.
                actionExecutingState.subcommandsState
                    .filterIsInstance<CommandExecutionState.Failed>()
                    .firstOrNull()
                    ?.also { failed ->
                        volatileErrorDialogState.postValue(LaunchingErrorDialogState.Visible(
                            title = "DJI error",
                            description = failed.message,
                            onAbortClick = { onCloseErrorDialogClick() },
                            onRepeatClick = { onRepeatClick() }
                        ))
                        return
                    }

            }
        } else if (missionExecutionState is MissionExecutionState.Executing) {
            // Execution has begun, so the queue is dropped to keep Repeat from relaunching, the
            // mission selection is cleared and the screen is reset.
            missionQueue = null
            missionManager.unselectAllMissions()
            setDefaultValues()
        }
    }

    private fun updateTitle(
        missionExecutionState: MissionExecutionState.PreFlightPreparation
    ) {
        // Multipart text appears only for a queue of two or more missions.
        val isMultipleMissions = missionExecutionState.missionQueue.missions.size > 1

        val title = if (isMultipleMissions) {
            // The step index is shown 1-based: with 3 missions and currentStepIndex 1, the
            // arguments are 2 and 3.
            String.format(
                stringProvider.getString(R.string.uploading_mission_part),
                missionExecutionState.missionQueue.currentStepIndex + 1,
                missionExecutionState.missionQueue.missions.size
            )
        } else {
            // A single mission gets the plain launching title and an empty description.
            AndroidUtils.formatString(R.string.launching)
        }

        val description: String = if (isMultipleMissions) {
            AndroidUtils.formatString(R.string.uploading_next_mission_parts)
        } else {
            ""
        }

        titleState.postValue(Pair(title, description))
    }

    private fun initLaunchingErrorDialogState() = VolatileMutableLiveData<LaunchingErrorDialogState>(
        LaunchingErrorDialogState.NotVisible
    )
    //endregion

}
