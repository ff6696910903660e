/*
 * Turns storage-menu clicks into navigation calls: close goes back, and load and save open their
 * own destinations. The sync button only opens a confirmation dialog through a LiveData flag.
 * Confirming reads the last state from the state manager and, if it is not empty, uploads it
 * through the network manager. On success the screen closes and a restart message is posted; on
 * failure the error text is posted. The upload subscription is added to the inherited disposables
 * collection.
 */
package com.garderix.planner.screens.menu.sitestorage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.Logger
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.LoadSite
import com.garderix.planner.entities.eventbus.navigation.internal.SaveSite
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.state.RStateManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SitesStorageViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val networkManager: NetworkManager,
    private val stateManager: RStateManager,
) : RootViewModel(logger, eventBus, navigationManager), SitesStorageViewModel {

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onLoadSyncClick() {
        navigateTo(LoadSite(showLoadingOptions = true))
    }

    override fun onSaveClick() {
        navigateTo(SaveSite)
    }

    /**
     * The flag starts hidden. Setting it with postValue lets it be set from any thread, and the
     * change is delivered on the main thread.
     */
    private val isSyncStateDialogVisible = MutableLiveData(false)

    override fun onSyncStateToCloudClick() {
        isSyncStateDialogVisible.postValue(true)
    }

    override fun isSyncStateDialogVisible(): LiveData<Boolean> = isSyncStateDialogVisible

    override fun onSyncStateConfirmed() {
        // The dialog is hidden first, so it closes even when the state is empty and the method
        // returns early.
        isSyncStateDialogVisible.postValue(false)

        val state = stateManager.getLastState()
        if (state.isEmpty()) {
            eventBus.postEvent(MessageEvent("State is empty"))
            return
        }

        disposables.add(
            networkManager.sessionSyncAndroidTerrain(
                state = state,
                markAsTracked = false,
            ).subscribe(
                {
                    // Success reuses the close handler to navigate back before asking for a
                    // restart.
                    onCloseClick()
                    eventBus.postEvent(MessageEvent("Restart DH Web app."))
                },
                { throwable ->
                    eventBus.postEvent(MessageEvent("Error posting state: ${throwable.message}"))
                },
            ),
        )
    }

    override fun onSyncStateDismissed() {
        isSyncStateDialogVisible.postValue(false)
    }
}
