/*
 * Declares what the record-from-flight screen needs from its view model. The screen reads the
 * window handler, the recording layout state, the mission name, the alert pair and the record
 * type. Each user action is passed to one of the click methods.
 */
package com.garderix.planner.screens.recordfromflight.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.screens.windows.handler.WindowsHandler

/**
 * Either alert in the pair may be null, as the alerts handler gives them.
 */
interface RecordFromFlightViewModel {

    fun getWindowHandler(): WindowsHandler
    fun getPluginRecordingState(): LiveData<RecordingLayoutState>
    /**
     * Unlike the other getters, this returns a mutable holder, so callers can write the mission
     * name as well as observe it.
     */
    fun getMissionName(): MutableLiveData<String>
    fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>>
    fun getType(): RecordFromFlightType
    /**
     * Lists the layout states: idle, one recording state for each kind of geometry, and two
     * confirmation states.
     */
    enum class RecordingLayoutState {
        IDLE,
        RECORDING_PATTERN,
        RECORDING_LINE,
        RECORDING_POLYGON,
        RECORDING_SINGLE_OBJECT,
        CONFIRM_FINISH_PATTERN,
        CONFIRM_CANCEL_RECORDING_PATTERN
    }

    fun dismissAlert()

    fun onCloseClick()

    fun onStartClick()

    fun onAddRegularPointClick()

    fun onAddControlPointClick()

    fun onAddLineVertexClick()

    fun onAddSingleObjectClick()

    fun onAddPolygonVertexClick()

    fun onFinishClick()

    fun onConfirmFinishClick()

    fun onCancelFinishClick()

    fun onCancelRecordingClick()

    fun onConfirmCancelRecordingClick()

    fun onContinueRecordingClick()
}
