/*
 * Exposes the state of an ongoing image import as a nullable StateFlow, and a way to cancel that
 * import.
 */
package com.garderix.planner.screens.smartmatching.viewmodel

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImagesImportState

import kotlinx.coroutines.flow.StateFlow

interface SmartMatchingViewModel {

    val agnosticImagesImportStateFlow: StateFlow<AgnosticImagesImportState?>

    fun cancelAgnosticImagesImport(): Unit
}
