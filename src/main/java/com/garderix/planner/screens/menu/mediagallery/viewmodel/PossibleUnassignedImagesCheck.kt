package com.garderix.planner.screens.menu.mediagallery.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the warning about possibly unassigned images when the metadata file was created
 * at least a minute after the last report ended, otherwise posts the upload target selection dialog
 */
internal class PossibleUnassignedImagesCheck(
    private val metadataTimestamp: Long,
    private val viewModel: GalleryViewModelImpl
) : Consumer<Long> {
    override fun accept(lastReportTimestamp: Long) {
        val difference = metadataTimestamp - lastReportTimestamp
        // Both timestamps must share one unit; 60000 is one minute in milliseconds. Example:
        // 1,060,000 - 1,000,000 = 60,000 shows the warning.
        if (difference >= 60000L) {
            viewModel.isPossibleUnassignedImagesWarningDialogVisible.postValue(true)
        } else {
            viewModel.postImageUploadTargetSelectionDialog()
        }
    }
}
