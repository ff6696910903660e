/*
 * A suspending action that ignores the coroutine scope it receives and simply runs the gallery
 * view model's file upload processing.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ProcessFilesUploadAction(
    private val viewModel: GalleryViewModelImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.processFilesUpload()

}
