/*
 * Backs the update screen with data read once from the initializing destination, an UpdateApp
 * whose updateAppData feeds every getter. The release-notes and download rows are reported visible
 * only when their URL is non-null. Their click handlers post an OpenInBrowser event only in that
 * same case. Ignoring a version stores its number and then navigates back.
 */
package com.garderix.planner.screens.upgrade.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.garderix.planner.entities.eventbus.navigation.external.OpenInBrowser
import com.garderix.planner.entities.eventbus.navigation.internal.UpdateApp
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UpdateAppViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val navigationManager: NavigationManager,
    private val userDataRepository: UserDataRepository,
) : UpdateAppViewModel, ViewModelWithParams(eventBus, navigationManager, state) {
    /**
     * Read at construction, so every method sees the same destination data.
     */
    private val updateApp = getInitializingDestination(UpdateApp.serializer())

    override fun getDescriptionToShow(): String = updateApp.updateAppData.description

    override fun isReleaseNotesRowVisible(): Boolean = updateApp.updateAppData.releaseNotesUrl != null

    override fun isDownloadApkRowVisible(): Boolean = updateApp.updateAppData.apkUrl != null

    override fun getVersionNumberToShow(): Int = updateApp.updateAppData.latestVersionNumber

    override fun onReleaseNotesClick() {
        // A null URL returns early, matching the hidden row, so no event is posted.
        val releaseNotesUrl = updateApp.updateAppData.releaseNotesUrl ?: return
        eventBus.postEvent(OpenInBrowser(releaseNotesUrl))
    }

    override fun onIgnoreVersionClick() {
        // The latest version number is saved first, and onBackClick then closes the screen.
        userDataRepository.saveAppUpdateVersionToIgnore(updateApp.updateAppData.latestVersionNumber)
        onBackClick()
    }

    override fun onDownloadAppClick() {
        // A null apkUrl skips the let block, so nothing is posted.
        updateApp.updateAppData.apkUrl?.let { eventBus.postEvent(OpenInBrowser(link = it)) }
    }

    override fun onBackClick() {
        navigationManager.goBack()
    }
}
