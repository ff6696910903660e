/*
 * Parses a mission from its JSON string, asks the core API for the mission API and, when it is
 * connected, launches the mission while posting each execution state to LiveData. A failure puts
 * the exception message into the error title and text, shows the error dialog and posts a message
 * event. Completion returns to the main screen one second later. A disconnected API disposes the
 * subscriptions and goes back at once. The parsed mission and parameters are kept so the repeat
 * action can reset the screen and launch again.
 */
package com.garderix.planner.screens.launch.launching.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.json.JsonMission
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.mission.Mission
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.endpoints.api.drone.mission.MissionApi
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchingViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus : DhEventBus,
    navigationManager: NavigationManager,
    private val droneProfileTranslator: DroneProfileTranslator,
    private val coreApi : CoreApi,
) : RootViewModel(logger, eventBus, navigationManager), LaunchingViewModel {

    override val launchMissionExecutionState = MutableLiveData<ActionExecutionState>()

    override val isErrorVisible = MutableLiveData<Boolean>()
    override val errorTitle: MutableLiveData<String> = MutableLiveData()
    /**
     * Reads through to the private errorMessage, which the launch error callback writes.
     */
    override val errorText: MutableLiveData<String>
        get() = errorMessage
    private val errorMessage = MutableLiveData<String>()

    /**
     * Set together by onLaunchDataGotContinue; both stay null until a mission string parses, and
     * while either is null onRepeatClick launches nothing.
     */
    private var mission : Mission? = null
    private var launchParams : RLaunchParams? = null

    init {
        setDefaultValues()
    }

    /**
     * Runs from init and again on repeat: it hides the error and replaces the execution state with
     * one built from an empty list.
     */
    private fun setDefaultValues(){
        isErrorVisible.postValue(false)
        launchMissionExecutionState.postValue(ActionExecutionState(listOf()))
    }

    override fun onLaunchDataGot(missionString: String, launchParams: RLaunchParams) {
        // When parsing yields null the call returns silently, so nothing is stored, launched or
        // navigated.
        val mission = JsonMission.fromJsonString(missionString, droneProfileTranslator) ?: return
        onLaunchDataGotContinue(mission, launchParams)
    }

    private fun onLaunchDataGotContinue(mission: Mission, launchParams: RLaunchParams) {
        this.mission = mission
        this.launchParams = launchParams

        processMissionApiConnectionState(coreApi.getMissionApi(), mission, launchParams)
    }

    private fun processMissionApiConnectionState(
        state: MissionApiConnectionState,
        mission: Mission,
        launchParams: RLaunchParams
    ) {
        // Any other connection state falls through both branches and leaves the screen unchanged.
        if (state is MissionApiConnectionState.MissionApiConnected) {
            startLaunch(state.getApi(), mission, launchParams);
        } else if (state is MissionApiConnectionState.MissionApiDisconnected) {
            onDroneDisconnected()
        }
    }

    private fun startLaunch(missionApi: MissionApi, mission: Mission, launchParams: RLaunchParams) {

        // Kept in disposables so that the dispose in onDroneDisconnected can cancel it.
        disposables.add(
            missionApi.getActionApi().launchMission(mission, launchParams)
            .subscribe(
                { state ->
                    launchMissionExecutionState.postValue(state)
                },
                { e ->
                    errorTitle.postValue(e.message ?: "Error during preparing mission")
                    errorMessage.postValue(e.message ?: "Error during preparing mission")
                    isErrorVisible.postValue(true)
                    eventBus.postEvent(MessageEvent(e.message ?: "Error during preparing mission"))
                }
            ) {
                // The completion callback schedules navigation on the main looper 1000 ms later
                // instead of navigating immediately.
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateTo(MainScreen())
                }, 1000)
            }
        )
    }

    private fun onDroneDisconnected() {
        // Disposes the held subscriptions before leaving, so a running launch stops posting
        // states.
        getDisposables().dispose()
        navigateTo(MainScreen())
    }

    override fun onCloseClick() {
        navigateTo(MainScreen())
    }

    override fun onCloseErrorDialogClick() {
        isErrorVisible.postValue(false)
        navigateTo(MainScreen())
    }

    /**
     * Hides the error, resets defaults, then queries the connection state again with the stored
     * mission and parameters, exactly as the first launch did.
     */
    override fun onRepeatClick() {
        isErrorVisible.postValue(false)
        setDefaultValues()
        val mission = this.mission
        val launchParams = this.launchParams

        if ( mission != null && launchParams != null ) {
            onLaunchDataGotContinue(mission, launchParams)
        }
    }
}
