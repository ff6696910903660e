/*
 * Defines what the fullscreen media file screen observes and calls. LiveData streams carry the
 * open stage, open failures, gallery items, the current position, the download status, the
 * presentation style and progress visibility. Plain getters report the current file's title,
 * aspect ratio, delete availability and download state on demand. The event methods take user
 * actions back to the implementation, and the nested sealed classes list the allowed values for
 * stage, failure and presentation.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.mediagallery.MediaFileDownloadStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.entities.mediagallery.MediaFileUpdate
import com.garderix.planner.screens.menu.mediagallery.adapters.FullscreenGalleryAdapter

interface FullscreenMediaFileViewModel {
    val newFileOpenStage: LiveData<NewFileOpenStage>
    fun getMediaFileUpdates(): LiveData<MediaFileUpdate>
    /**
     * Typed as nullable, so observers can receive null rather than a reason.
     */
    val openFileFailure: LiveData<OpenFileFailureReason?>
    fun getGalleryItems(): LiveData<List<GalleryItem>>
    val filePosition: LiveData<Int>
    val fileDownloadStatus: LiveData<MediaFileDownloadStatus>
    fun getIsFileDeleteAvailable(): Boolean
    fun getIsCurrentFileDownloadNotStarted(): Boolean
    fun getFileTitle(): String
    fun getFileAspectRatio(): MediaFileMetadata.AspectRatio
    val presentationStyle: LiveData<FilePresentationStyle>
    val adapter: FullscreenGalleryAdapter

    val isProgressVisible: LiveData<Boolean>
    /**
     * Takes the item's position together with the item so the implementation can tell which slider
     * entry was tapped.
     */
    fun onSliderItemClick(item: GalleryItem.ImageItem, position: Int)
    fun onBackClick()
    fun onMoveToNextFile()
    fun onMoveToPreviousFile()
    fun onFileDeleteClick()
    fun onThumbnailRequested(item: GalleryItem.ImageItem.Loading, position: Int)
    /**
     * Receives the view's current zoom state as its argument.
     */
    fun onChangePresentationClick(isViewZoomed: Boolean)
    fun onFileDownloadClick()
    fun onMissionPauseClick()
    fun onHideProgressBar()

    /**
     * Two object states, WillOpen and DidOpen, reported through newFileOpenStage.
     */
    sealed class NewFileOpenStage {
        object DidOpen: NewFileOpenStage()
        object WillOpen: NewFileOpenStage()
    }

    sealed class OpenFileFailureReason {
        object CameraDisconnected: OpenFileFailureReason()
    }

    /**
     * Two states, TitleVisible and TitleHidden, reported through presentationStyle.
     */
    sealed class FilePresentationStyle {
        object TitleVisible: FilePresentationStyle()
        object TitleHidden: FilePresentationStyle()
    }

}
