/*
 * Handles the site storage menu actions and the state of the cloud-sync dialog. Loading a site is
 * refused with a message while a mission is executing; saving navigates straight away. Syncing
 * state to the cloud first shows a confirmation dialog, whose visibility is kept in LiveData for
 * the UI to observe. Confirming hides the dialog and uploads the last known state through the
 * network manager. Every user-facing outcome is reported as a text message on the event bus.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.sitestorage

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.LoadSite
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SiteStorageManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val stateManager: StateManager,
    private val coreApi: CoreApi
) : SiteStorageManager {

    /**
     * Backing flag for the sync dialog; it starts false and changes only through postValue in the
     * click, confirm and dismiss handlers.
     */
    private val _isSyncStateDialogVisible = MutableLiveData(false)
    override val isSyncStateDialogVisible: LiveData<Boolean> = _isSyncStateDialogVisible

    private val disposables = CompositeDisposable()


    override fun onLoadSyncClick() {
        val currentMissionExecutionState = coreApi.missionDataApi?.currentMissionExecutionState
        // A null execution state, whether from a missing mission data API or no current state, is
        // treated like Idle and allows loading.
        if (currentMissionExecutionState != null && currentMissionExecutionState !is MissionExecutionState.Idle) {
            sendMessage(R.string.cant_load_site_mission_is_executing)
        } else {
            navigationManager.navigate(LoadSite(true))
        }
    }

    override fun onSaveClick() {
        navigationManager.navigate(SaveSite)
    }

    override fun onSyncStateToCloudClick() {
        _isSyncStateDialogVisible.postValue(true)
    }

    override fun onSyncStateConfirmed() {
        // The dialog is hidden before the state is checked, so it closes even when the state is
        // empty and nothing is uploaded.
        _isSyncStateDialogVisible.postValue(false)
        val state = stateManager.lastState
        if (state.isEmpty()) {
            sendMessage(R.string.state_is_empty)
        } else {
            // The subscription is kept in disposables; on success the user is told to restart the
            // web app, and on failure the error message is appended to the error text.
            disposables.add(networkManager.sessionSyncAndroidTerrain(state, false)
                .subscribe(
                    { sendMessage(R.string.restart_dh_web_app) },
                    { sendMessage(R.string.error_posting_areastate, it.message) }
                ))
        }
    }

    override fun onSyncStateDismissed() {
        _isSyncStateDialogVisible.postValue(false)
    }

    /**
     * A null info, such as from a throwable without a message, appends nothing rather than the
     * text "null".
     */
    private fun sendMessage(resource: Int, info: String? = "") {
        eventBus.postEvent(MessageEvent(context.getString(resource) + (info ?: "")))
    }
}
