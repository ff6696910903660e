/*
 * Backs the smart matching screen by passing through the gallery manager's image import state and
 * cancelling that import on request. It holds no state of its own: the flow getter reads through
 * galleryManager.galleryAgnosticImagesImport on each access.
 */
package com.garderix.planner.screens.smartmatching.viewmodel

import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
internal class SmartMatchingViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val galleryManager: GalleryManager,
) :
    RootViewModel(eventBus, navigationManager), SmartMatchingViewModel {

    override val agnosticImagesImportStateFlow: StateFlow<AgnosticImagesImportState?>
        get() = galleryManager.galleryAgnosticImagesImport.agnosticImagesImportStateFlow

    override fun cancelAgnosticImagesImport() {
        galleryManager.galleryAgnosticImagesImport.cancelImagesImport()
        // Navigates back only after the import is cancelled, so leaving this screen this way also
        // stops the import it was showing.
        navigateBack()
    }
}
