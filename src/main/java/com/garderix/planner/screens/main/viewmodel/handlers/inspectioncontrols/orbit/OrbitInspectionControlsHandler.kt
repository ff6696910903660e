package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.FinishPauseMissionDialogState

/**
 * Dialog state here is never null, and a synchronous getter gives its current value without
 * observing.
 */
interface OrbitInspectionControlsHandler {
    /**
     * State of the finish / pause mission dialog.
     */
    fun getFinishPauseMissionDialogState(): LiveData<FinishPauseMissionDialogState>
    /**
     * Returns current value of [finishPauseMissionDialogState].
     */
    fun getCurrentFinishPauseMissionDialogState(): FinishPauseMissionDialogState

    /**
     * When user clicks of FINISH MISSION or PAUSE MISSION buttons and confirms so.
     */
    fun onConfirmFinishPauseMissionDialog()
}
