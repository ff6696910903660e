package com.garderix.planner.screens.teams.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.Team

interface TeamsViewModel {
    val teams: LiveData<List<Team>>
    val isOnStart: Boolean
    val isLoadingVisible: LiveData<Boolean>
    val isSwitchButtonVisible: LiveData<Boolean>
    /**
     * Mutable, unlike the other states, so the view can write the checkbox value back.
     */
    val isRememberChoiceChecked: MutableLiveData<Boolean>
    val leaveTeamDialogState: LiveData<LeaveTeamDialogState>

    fun switchButtonEnabled(): LiveData<Boolean>

    sealed class LeaveTeamDialogState {
        object NotVisible : LeaveTeamDialogState()
        // Carries the id of the team the leave dialog concerns.
        data class Visible(val teamId: Long) : LeaveTeamDialogState()
    }

    fun onLeaveTeamApproved()
    fun onLeaveTeamDismiss()
    fun onBackClick()
    fun onContinueClick()
    fun onSwitchTeamClick()
}
