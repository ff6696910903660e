/*
 * Backs the sync details screen. It reads a SyncDetails destination at construction and turns each
 * count in its syncResult into text when asked. Back presses go to the inherited navigateBack.
 */
package com.garderix.planner.screens.menu.syncdetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.garderix.planner.entities.eventbus.navigation.internal.menu.SyncDetails
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SyncDetailsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
) : ViewModelWithParams(eventBus, navigationManager, state), SyncDetailsViewModel {

    /**
     * Read once when the view model is created, using the SyncDetails serializer, and every getter
     * below depends on it.
     */
    private val destination = getInitializingDestination(SyncDetails.serializer())

    /**
     * Each getter calls toString on every access, so a count of 3 is shown as "3" and no text is
     * cached.
     */
    override val plansUploadedCount: String
        get() = destination.syncResult.countInstanceUploaded.toString()

    override val plansDownloadedCount: String
        get() = destination.syncResult.countDownloaded.toString()

    override val plansDeletedLocallyCount: String
        get() = destination.syncResult.countDeleted.toString()

    override val plansDeletedRemotelyCount: String
        get() = destination.syncResult.countDeletedServer.toString()

    override val metadataUpdatedCount: String
        get() = destination.syncResult.countMetaData.toString()

    override fun onBackClick() {
        navigateBack()
    }
}
