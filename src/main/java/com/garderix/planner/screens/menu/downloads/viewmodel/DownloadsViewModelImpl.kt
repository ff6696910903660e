/*
 * Handles the downloads screen's clicks. Back goes through the injected NavigationManager. Each
 * download click instead posts an OpenInBrowser event with a fixed address on the event bus
 * inherited from RootViewModel.
 */
package com.garderix.planner.screens.menu.downloads.viewmodel

import com.garderix.planner.entities.eventbus.navigation.external.OpenInBrowser
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DownloadsViewModelImpl @Inject constructor(
    private val navigationManager: NavigationManager,
    eventBus: DhEventBus
) : RootViewModel(eventBus, navigationManager), DownloadsViewModel {

    override fun onBackClick() {
        navigationManager.goBack()
    }

    override fun onDownloadLegacyClick() {
        // The event only asks for the page to open. Whatever receives OpenInBrowser on the bus
        // does the opening.
        eventBus.postEvent(OpenInBrowser("https://vendor.example/apks/mobile-legacy.apk"))
    }

    override fun onDownloadForSmartControllerClick() {
        eventBus.postEvent(OpenInBrowser("https://smartcontroller.vendor.example/"))
    }
}
