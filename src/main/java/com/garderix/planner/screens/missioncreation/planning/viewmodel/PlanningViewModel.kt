/*
 * Declares what the mission planning screen observes and calls: step progress through the chooser
 * and computation stages, the close-confirmation dialog, title styling and errors, upload
 * cancellation, and access to the map chooser and mission computation handlers.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.missioncreation.ShowError
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler.MissionComputationHandler

interface PlanningViewModel {

    fun showTitleError(): LiveData<ShowError>

    /**
     * getMaxStates gives the step total that getStatesCompleted counts toward.
     */
    fun getMaxStates(): Int
    fun getState(): LiveData<PlanningState>
    fun getStatesCompleted(): LiveData<Int>
    fun getStateDescription(): LiveData<String>
    fun showClosePlanningDialog(): LiveData<Boolean>

    fun getMapChooserHandler(): MapChooserHandler
    fun getMissionComputationHandler(): MissionComputationHandler
    fun getFileUploadInProgressConfirmationState(): LiveData<FileUploadInProgressConfirmationState>
    fun onCloseClick()

    fun onConfirmClosePlanningDialog()

    fun onDismissClosePlanningDialog()

    fun isTitleLightTheme(): LiveData<Boolean>

    fun onCancelUploadsClick()
    fun onMissionLaunchCancelled()

    /**
     * Pairs the current step with whether the user may move on and the buttons to show.
     */
    data class PlanningState(
        val state: State,
        val isReadyToContinue: Boolean,
        val buttonStates: MultiButtonState,
    )

    /**
     * Planning steps; their declaration order sets their ordinal values.
     */
    enum class State {
        AREA_CHOOSER,
        FACADE_CHOOSER,
        LIFTOFF_CHOOSER,
        LANDING_CHOOSER,
        MISSION_COMPUTATION,
    }
}
