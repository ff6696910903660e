/*
 * Declares the contract between the media gallery screen and its view model, with no
 * implementation. State goes out to the UI as LiveData streams and plain properties, covering
 * items, selection, gallery provider types, loading, upload progress and dialog visibility. User
 * actions come back through callback methods such as clicks, scroll changes, dialog confirmations
 * and deletion. Nested sealed classes define the fixed set of states that the storage,
 * connection-loss and upload-progress streams can carry, so observers can branch on them
 * exhaustively with `when`.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.entities.mediagallery.GalleryItemsUpdate
import com.garderix.planner.entities.mediagallery.GallerySelectionState
import com.garderix.planner.entities.mediagallery.UploadNotificationProgressInfo
import com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState
import com.garderix.planner.model.mediagallery.providers.GalleryProviderItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryAdapter

interface GalleryViewModel {

    fun isAgnosticMode(): Boolean

    fun onCloseGalleryClick()

    fun onGalleryItemLongClick(item: GalleryItem.ImageItem)

    fun onGalleryItemClick(item: GalleryItem.ImageItem, position: Int)

    val uploadTimeEstimation: LiveData<String>

    val adapter: GalleryAdapter

    /**
     * The caller passes the item that is still in its Loading state together with its adapter
     * position, and supplies onComplete so the implementation can report when the thumbnail
     * request has finished.
     */
    fun onThumbnailRequested(item: GalleryItem.ImageItem.Loading, position: Int, onComplete: () -> Unit)

    fun onDateHeaderClick(position: Int)

    fun onGroupHeaderClick(position: Int)

    fun onDateHeaderSelected(position: Int)

    fun onGroupHeaderSelected(position: Int)

    fun onSelectionComplete()

    /**
     * Takes both ends of the visible range, so an implementation can work out which rows are on
     * screen.
     */
    fun onGalleryScrollPositionChanged(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int)

    val selectionState: LiveData<GallerySelectionState>

    val availableGalleryTypes: LiveData<List<GalleryProviderItem>>

    /**
     * Exposed as a String, while onNewGalleryTypeSelected takes a GalleryProviderType, so any
     * comparison between the two needs a conversion.
     */
    val selectedGalleryType: String

    fun onNewGalleryTypeSelected(type: GalleryProviderType)

    val isProviderUpdatingInProgress: LiveData<Boolean>
    val isUploadInProgress: LiveData<Boolean>
    val uploadProgressState: LiveData<UploadProgressState>
    /**
     * The Int inside the wrapper is nullable, so observers must handle a null percent as well as a
     * number.
     */
    val loadingProgressPercent: LiveData<SingleValue<Int?>>
    fun getIsLoadingProgressPercentageRequired(): Boolean
    val isProgressVisible: LiveData<Boolean>
    val isImageUploadAvailable: Boolean
    val displayedGalleryItems: LiveData<GalleryItemsUpdate>
    fun getDefaultUploadTargets(): List<UploadTargetItem>
    val uploadTargets: LiveData<List<UploadTargetItem>>

    fun onUploadTargetSelectionClick(id: String)
    fun onOpenUploadTargetsClick()

    fun isFullMediaFilesListLoaded(): Boolean
    fun loadNewImagesBatch()
    fun isPaginationAvailable(): Boolean

    fun getIsAgnosticImagesImportAvailable(): LiveData<Boolean>
    fun onAgnosticImagesImportClick()

    fun isUploadAllowedOutOfGallery(): Boolean
    fun isUploadAllowedByLicence(): Boolean

    /**
     * Nullable, so observers must handle a null state as well as a dialog state.
     */
    val removableStoragesDialogState: LiveData<RemovableStorageSelectionDialogState?>

    /**
     * Also nullable, with the same handling needed in observers as the removable-storage dialog
     * state.
     */
    val imageUploadTargetSelectionDialogState: LiveData<ImageUploadTargetSelectionDialogState?>
    fun onConfirmUploadClick()
    val isNoSiteUploadedDialogVisible: LiveData<Boolean>
    fun dismissNoSiteUploadedDialog()
    fun confirmNoSiteUploadedDialog()
    val isPossibleUnassignedImagesWarningDialogVisible: LiveData<Boolean>
    fun onConfirmPossibleUnassignedImagesWarningDialog()
    fun onDismissPossibleUnassignedImagesWarningDialog()

    val fileUploadData: LiveData<FileUploadMessageData>

    /**
     * Both subclasses carry the same three values, so the subtype alone tells whether space is
     * sufficient. The file size is in megabytes and the storage figures are in gigabytes, so any
     * comparison between them needs a unit conversion.
     */
    sealed class FileUploadMessageData {
        abstract val uploadedFileSizeMb: Double
        abstract val availableStorageGb: Double
        abstract val totalStorageGb: Double

        data class SpaceIsSufficient(
            override val uploadedFileSizeMb: Double,
            override val availableStorageGb: Double,
            override val totalStorageGb: Double
        ) : FileUploadMessageData()

        data class NotEnoughSpace(
            override val uploadedFileSizeMb: Double,
            override val availableStorageGb: Double,
            override val totalStorageGb: Double
        ) : FileUploadMessageData()
    }

    val showUploadPausedConnectionLossMessage: LiveData<ConnectionLostWhileUploadingMessageData>

    sealed class ConnectionLostWhileUploadingMessageData {
        // Only the Shown case carries a count of files already uploaded, and Hidden is a singleton
        // with no data.
        data class Shown(val filesUploadedCount: Int) : ConnectionLostWhileUploadingMessageData()
        object Hidden : ConnectionLostWhileUploadingMessageData()
    }

    /**
     * States before the upload begins carry a title and a status text. States during and after the
     * upload carry progress info instead, and Hidden carries neither.
     */
    sealed class UploadProgressState {
        sealed class BeforeUploadAction : UploadProgressState() {
            abstract val title: String
            abstract val status: String

            data class InProgress(override val title: String, override val status: String) : BeforeUploadAction()
            data class Completed(override val title: String, override val status: String) : BeforeUploadAction()
            data class Failed(override val title: String, override val status: String) : BeforeUploadAction()
        }

        data class UploadInProgress(val progressInfo: UploadNotificationProgressInfo): UploadProgressState()

        data class UploadCompleteWithWarning(val progressInfo: UploadNotificationProgressInfo) : UploadProgressState()

        data class UploadComplete(val progressInfo: UploadNotificationProgressInfo) : UploadProgressState()

        object Hidden: UploadProgressState()

    }

    val showCancelUploadDialog: LiveData<Boolean>
    fun onConfirmCancelFileUpload()

    /**
     * Offers one of two confirmation paths, and onConfirmRawAndJpegFilesUpload is the other one.
     */
    fun onConfirmJpegFilesUpload()
    fun onConfirmRawAndJpegFilesUpload()

    val selectedItemsContainVideos: Boolean

    fun deleteSelectedFiles()
    val isRawFilesUploadConfirmVisibility: LiveData<Boolean>
    fun getIsFileDeleteAvailable(): Boolean

    val validFilesToUploadCount: Int
}
