/*
 * Declares the state and actions a teams screen uses: an observable team list, loading,
 * switch-button and dialog flags, plus handlers for the user's clicks and choices.
 */
package com.garderix.planner.screens.teams.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.planner.entities.Team

interface TeamsViewModel {
    fun getTeams(): LiveData<List<Team>>
    fun isOnStart(): Boolean
    fun isLoadingVisible(): LiveData<Boolean>
    fun isSwitchButtonVisible(): LiveData<Boolean>
    fun isRememberChoiceChecked(): MutableLiveData<Boolean>
    fun getLeaveTeamDialogState(): LiveData<LeaveTeamDialogState>
    fun switchButtonEnabled(): LiveData<Boolean>

    /**
     * NotVisible hides the leave-team dialog, while Visible carries the id of the team to leave.
     */
    sealed class LeaveTeamDialogState {
        object NotVisible : LeaveTeamDialogState()
        data class Visible(val teamId: Long) : LeaveTeamDialogState()
    }

    fun onLeaveTeamApproved()
    fun onLeaveTeamDismiss()
    fun onBackClick()
    fun onContinueClick()
    fun onSwitchTeamClick()
}
