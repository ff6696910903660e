/*
 * Backs the teams screen: it turns the signed-in user's organizations into a sorted list of Team
 * items and exposes that list, plus button, loading and leave-dialog state, as LiveData. The team
 * whose token equals the session token is the current one, while the `selected` flag marks the
 * user's pick; comparing the two drives the switch button. Switching interrupts sync, prolongs the
 * session with the picked team's token, wipes local sites and asset metadata, then restarts sync
 * and navigates on. Leaving needs a confirmation through the dialog state first, and accepting an
 * invitation refreshes the session and reloads the list.
 */
package com.garderix.planner.screens.teams.viewmodel

import com.garderix.planner.screens.teams.viewmodel.TeamsViewModel.LeaveTeamDialogState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.Team
import com.garderix.planner.entities.eventbus.navigation.internal.AppType
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.Teams
import com.garderix.planner.entities.usersession.Organization
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.getOrganizationColorForIndex
import com.garderix.planner.utils.sortOrganizations

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

@HiltViewModel
class TeamsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val syncManager: SyncManager,
    private val networkManager: NetworkManager,
    private val siteRepository: SiteRepository,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
    private val assetMetadataRepository: AssetMetadataRepository,
) : ViewModelWithParams(eventBus, navigationManager, state), TeamsViewModel {

    /**
     * Destination parameters from saved state; its isOnStart flag changes whether the switch
     * button stays shown and where a finished switch leaves it.
     */
    private val destination = getInitializingDestination(Teams.serializer())

    /**
     * Every Team here carries its own click callbacks built by mapOrganizationsToTeams, and at
     * most one has selected set to true.
     */
    private val teams = VolatileMutableLiveData<List<Team>>(emptyList())
    /**
     * Visibility and enabled state are kept apart so the button can be shown but disabled while
     * the selection equals the current team.
     */
    private val switchButtonVisible = VolatileMutableLiveData(false)
    private val loadingVisible = MutableLiveData(false)
    private val isSwitchButtonEnabled = VolatileMutableLiveData(false)
    private val isRememberChoiceChecked = MutableLiveData<Boolean>()
    private val leaveTeamDialogState = VolatileMutableLiveData<LeaveTeamDialogState>(LeaveTeamDialogState.NotVisible)

    /**
     * Set only after a switch completes; onBackClick then goes to AppType instead of back when
     * profile selection is needed.
     */
    private var teamWasSwitched = false

    @Volatile
    private var acceptTeamRequestInProgress = false

    /**
     * Teams are loaded before anything reads them through requireValue, and the remember-choice
     * observer starts after that.
     */
    init {
        loadTeams()
        startObservingRememberChoice()
    }

    override fun onSwitchTeamClick() {
        // Ignores clicks unless the button is both shown and enabled, which also stops repeat taps
        // because subscribing disables it.
        if (switchButtonVisible.requireValue() && isSwitchButtonEnabled.requireValue()) {
            val selectedTeamId = getSelectedTeamId()
            if (selectedTeamId != null) {
                // On error the button is made visible and enabled again so the user can retry;
                // processSwitchTeam itself already logs and shows the error message.
                disposables.add(
                    processSwitchTeam(selectedTeamId)
                        .doOnSubscribe { isSwitchButtonEnabled.postValue(false) }
                        .doOnComplete {
                            // the button stays visible only when the screen was not opened on start
                            switchButtonVisible.postValue(!destination.isOnStart)
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe({}, { error ->
                            switchButtonVisible.postValue(true)
                            isSwitchButtonEnabled.postValue(true)
                        })
                )
            } else {
                // Reached when no Team in the list has selected set to true.
                sendMessageToShow(R.string.error_on_switch_team_message)
            }
        }
    }

    /**
     * Keeps the current team: loading is shown, a full sync starts and navigation happens without
     * any session change.
     */
    override fun onContinueClick() {
        loadingVisible.postValue(true)
        syncManager.syncEverything()
        navigateToMainScreenOrAppType()
    }

    override fun isSwitchButtonVisible(): LiveData<Boolean> = switchButtonVisible.asLiveData()

    override fun isOnStart(): Boolean {
        return destination.isOnStart
    }

    override fun onBackClick() {
        if (teamWasSwitched) {
            if (appSetupManager.isProfileSelectionNeeded) {
                navigateTo(AppType)
            } else {
                navigateBack()
            }
        } else {
            navigateBack()
        }
    }

    override fun onLeaveTeamApproved() {
        // Does nothing unless the dialog is showing; the team id comes from the dialog state, not
        // from a parameter.
        val dialogState = leaveTeamDialogState.requireValue() as? LeaveTeamDialogState.Visible ?: return
        val teamId = dialogState.teamId

        leaveTeamDialogState.postValue(LeaveTeamDialogState.NotVisible)

        val currentTeamId = getCurrentTeamId()
        // Leaving the current team first switches to the first other team in the list. If there is
        // none it returns here and no leave request is sent, though the dialog is already hidden.
        val afterLeaveAction = if (currentTeamId != null && teamId == currentTeamId) {
            val team = teams.requireValue().firstOrNull { it.id != teamId } ?: return
            processSwitchTeam(team.id)
        } else {
            // Leaving a team that is not current only needs the session refreshed, which also
            // reloads the list.
            updateUserSession()
        }

        // The server leave runs first and afterLeaveAction only after it succeeds; the stored
        // invitation is removed only when both complete.
        addDisposable(
            networkManager.leaveTeam(teamId.toInt())
                .andThen(afterLeaveAction)
                .doOnComplete { userDataRepository.removeTeamInvitation(teamId) }
                .doFinally {
                    loadingVisible.postValue(false)
                    // Reads the list as it is when the chain ends, so if just one team remains the
                    // screen is left through the same rules as the back button.
                    if (teams.requireValue().size == 1) {
                        onBackClick()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error ->
                    Logger.logError(error.localizedMessage)
                    sendMessageToShow(R.string.error_on_leave_team_message)
                })
        )
    }

    override fun onLeaveTeamDismiss() {
        leaveTeamDialogState.postValue(LeaveTeamDialogState.NotVisible)
    }

    override fun isLoadingVisible(): LiveData<Boolean> {
        return loadingVisible
    }

    override fun switchButtonEnabled(): LiveData<Boolean> = isSwitchButtonEnabled.asLiveData()

    override fun isRememberChoiceChecked(): MutableLiveData<Boolean> = isRememberChoiceChecked

    override fun getLeaveTeamDialogState(): LiveData<LeaveTeamDialogState> {
        return leaveTeamDialogState.asLiveData()
    }

    override fun getTeams(): LiveData<List<Team>> = teams.asLiveData()

    private fun loadTeams() {
        // Leaves the list unchanged when there are no current user details.
        userDataManager.currentUserDetails?.let {
            applyTeamSelection(mapOrganizationsToTeams(it.organizations))
        }
    }

    /**
     * The selected team is the one whose token matches the session token; if none matches, nothing
     * is posted and the previous list stays. An empty input list is ignored the same way.
     */
    private fun applyTeamSelection(teams: List<Team>) {
        if (teams.isNotEmpty()) {
            val userToken = userDataManager.userToken
            teams.firstOrNull { it.token == userToken }?.
                let {
                    setTeamSelected(it.id, teams)
                }
        }
    }

    /**
     * Passes the token (null by default) and true to prolong, then reloads teams on completion so
     * the list and current team follow the new session.
     */
    private fun updateUserSession(token: String? = null): Completable {
        Logger.logInfo("PROLONG updateUserSession")
        return userDataManager.prolong(token, true).doOnComplete {
            loadTeams()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Reuses the list already held; if it has no value, nothing happens.
     */
    private fun setTeamSelected(teamId: Long) {
        teams.value?.toMutableList()?.let {
            setTeamSelected(teamId, it)
        }
    }

    /**
     * Marks only the team with teamId as selected and sorts with Team's own ordering. Example:
     * opened on start with selection equal to current, the button is hidden and disabled; picking
     * another team makes it visible and enabled, and off start it stays visible either way.
     */
    private fun setTeamSelected(teamId: Long, currentTeamsList: List<Team>) {
        teams.postValue(
            currentTeamsList
                .map { it.copy(selected = it.id == teamId) }
                .sorted()
        )
        val areEqual = getSelectedTeamId() == getCurrentTeamId()
        switchButtonVisible.postValue(!destination.isOnStart || !areEqual)
        isSwitchButtonEnabled.postValue(!areEqual)
    }

    /**
     * Accept runs on the server first; the session refresh, invitation removal and loading
     * indicator follow only if that call completes.
     */
    private fun onAcceptTeamClick(id: Long) {
        if (acceptTeamRequestInProgress)
            return
        acceptTeamRequestInProgress = true
        addDisposable(
            networkManager.acceptTeam(id.toInt())
                .andThen(handleTeamAcceptingSuccess(id))
                .doFinally { acceptTeamRequestInProgress = false }
                .subscribeOn(Schedulers.io())
                .subscribe({}, {
                    Logger.logError(it.localizedMessage)
                    sendMessageToShow(R.string.error_on_accepting_team_invitation_message)
                })
        )
    }

    private fun getCurrentTeamId(): Long? {
        // The current team is found by token, not by the selected flag.
        return teams.requireValue().firstOrNull { it.token == userDataManager.userToken }?.id
    }

    /**
     * Shows the loading indicator only for the refresh part, and on failure logs and shows an
     * accept-specific message before the error reaches the caller's handler.
     */
    private fun handleTeamAcceptingSuccess(teamId: Long): Completable {
        return updateUserSession()
            .doOnComplete { userDataRepository.removeTeamInvitation(teamId) }
            .doOnError { error ->
                Logger.logError(error.localizedMessage)
                sendMessageToShow(R.string.error_on_accept_team_message)
            }
            .doOnSubscribe { loadingVisible.postValue(true) }
            .doFinally { loadingVisible.postValue(false) }
    }

    private fun onLeaveTeamClick(id: Long) {
        // Only opens the confirmation dialog; onLeaveTeamApproved sends the actual request.
        leaveTeamDialogState.postValue(LeaveTeamDialogState.Visible(id))
    }

    private fun mapOrganizationsToTeams(organizations: List<Organization>?): List<Team> {
        // Organizations are sorted before indexing, so each color follows a team's sorted
        // position, e.g. the first sorted team gets the color for index 0. A null list gives an
        // empty list.
        return organizations?.let(::sortOrganizations)?.mapIndexed { index, organization ->
            Team(
                id = organization.organizationId,
                token = organization.authToken,
                name = organization.companyName,
                userRoles = organization.userRoles,
                status = organization.status,
                color = getOrganizationColorForIndex(index),
                onSelectClick = { setTeamSelected(it.id) },
                onLeaveClick = { onLeaveTeamClick(it.id) },
                onAcceptTeamClick = { onAcceptTeamClick(it.id) }
            )
        } ?: emptyList()
    }

    /**
     * Runs in order: delete sites, remove asset metadata, then interrupt sync; any failure stops
     * the later steps.
     */
    private fun clearData(): Completable = siteRepository.deleteAllSites()
        .andThen(assetMetadataRepository.removeAllMetadata())
        .andThen(Completable.fromAction { syncManager.interruptSync() })
        .subscribeOn(Schedulers.io())

    private fun getSelectedTeamId(): Long? =
        teams.requireValue().firstOrNull { it.selected == true }?.id

    private fun processSwitchTeam(id: Long): Completable {
        // The team is looked up when the Completable is built; an unknown id gives a null token to
        // updateUserSession.
        val team = teams.value?.firstOrNull { it.id == id }
        return Completable.fromAction { syncManager.interruptSync() }
            .andThen(updateUserSession(team?.token))
            .andThen(clearData())
            .doOnSubscribe { loadingVisible.postValue(true) }
            .doOnComplete {
                // Runs only after the session change and data wipe both succeed, so a failed
                // switch neither sets teamWasSwitched nor navigates.
                coreApi.connectedMissionApi?.actionApi?.abortQueueExecution()
                teamWasSwitched = true
                syncManager.syncEverything()
                navigateToMainScreenOrAppType()
            }
            .doOnError { error ->
                Logger.logError(error.localizedMessage)
                sendMessageToShow(R.string.error_on_switch_team_message)
            }
            .doFinally { loadingVisible.postValue(false) }
    }

    private fun startObservingRememberChoice() {
        // Every later change to the checkbox is written to the repository.
        observeWhileNotCleared(isRememberChoiceChecked) {
            userDataRepository.setRememberTeamChoiceOn(it)
        }
        // Seeds the checkbox from the stored setting, defaulting to true when none is stored; the
        // observer then writes that value back.
        isRememberChoiceChecked.postValue(userDataRepository.isRememberTeamChoiceOn() ?: true)
    }

    private fun navigateToMainScreenOrAppType() {
        // Profile selection takes priority over going straight to the main screen.
        if (appSetupManager.isProfileSelectionNeeded) {
            navigateTo(AppType)
        } else {
            navigateTo(MainScreen())
        }
    }
}
