/*
 * Declares the mission inspection controls contract: LiveData flags for stop and resume
 * confirmation dialog visibility, plus resume-click, dismiss and confirm callbacks.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.mission

import androidx.lifecycle.LiveData

interface MissionInspectionControlsHandler {
    fun isConfirmStopMissionDialogVisible(): LiveData<Boolean>
    fun isResumeMissionConfirmationDialogVisible(): LiveData<Boolean>
    fun onResumeMissionClick()
    fun onDismissResumeMissionConfirmationDialog()
    fun onConfirmResumeMissionConfirmationDialog()
    fun onDismissStopMission()
    fun onConfirmStopMission()
}
