/*
 * Drives a fullscreen media viewer with a thumbnail slider underneath it. On creation it copies
 * the file list from FullscreenMediaFileDataManager, builds slider items from it, opens the
 * starting position and starts batched thumbnail updates. Opening a file first checks that it can
 * be displayed. It then moves the slider selection, prepares a per-file download status LiveData
 * and fetches the highest-resolution source, which is mapped to a MediaFileUpdate.
 * currentFilePosition, deletedFilePositions and galleryItemsLiveData are shared by every path, and
 * openFileRequestId makes results from superseded open requests get ignored.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.garderix.core.common.entities.DroneImageDeliveryType
import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileDownloadStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.WorkResult
import com.garderix.planner.entities.eventbus.navigation.internal.GalleryItemPreview
import com.garderix.planner.entities.eventbus.navigation.internal.MediaGallery
import com.garderix.planner.entities.mediagallery.FullscreenMediaFileData
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.entities.mediagallery.MediaFileSource
import com.garderix.planner.entities.mediagallery.MediaFileUpdate
import com.garderix.planner.entities.mediagallery.MediaGalleryFailureReason
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.image.ImageDiskCachePolicy
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel.FilePresentationStyle
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel.FilePresentationStyle.TitleHidden
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel.FilePresentationStyle.TitleVisible
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel.NewFileOpenStage
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel.OpenFileFailureReason
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel.OpenFileFailureReason.CameraDisconnected
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.adapters.SliderGalleryItemBuilder
import com.garderix.planner.screens.menu.mediagallery.adapters.FullscreenGalleryAdapter
import com.garderix.planner.screens.menu.mediagallery.viewmodel.handlers.ThumbnailRequestHandler
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.AllGalleryItemsIndexer
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.VisibleGalleryItemsIndexer
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.atomic.AtomicLong

import javax.inject.Inject

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class FullscreenMediaFileViewModelImpl @Inject constructor(
    private val galleryManager: GalleryManager,
    private val fullscreenMediaFileDataManager: FullscreenMediaFileDataManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val coreApi: CoreApi,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    state: SavedStateHandle
) : ViewModelWithParams(eventBus, navigationManager, state), FullscreenMediaFileViewModel {

    companion object {
        /**
         * Delay before the loading bar appears, so a preview that arrives within 400 ms never
         * shows the bar at all.
         */
        private const val IMAGE_LOADING_PROGRESS_BAR_INITIAL_DELAY_MS = 400L
    }

    /**
     * Holds the in-flight preview fetch so the next reload can dispose it; only the latest file's
     * result is posted.
     */
    private var reloadPreviewImageDisposable: Disposable? = null

    /**
     * Pending delayed job that shows the loading bar; it is cancelled on hide and replaced on each
     * reload.
     */
    private var showImageLoadingProgressBarJob: Job? = null

    /**
     * The download flag and the image-switch flag are ORed into isProgressVisible, so one spinner
     * covers both; they are volatile because Rx callbacks and coroutines write them.
     */
    @Volatile
    private var isDownloadProgressVisible = false

    @Volatile
    private var isImageSwitchProgressVisible = false

    override val adapter by lazy { makeGallerySliderAdapter() }

    /**
     * Created lazily on first use from init. It reads filePositionStorage and
     * galleryItemsLiveData, which are both declared above the init block and so are already
     * initialized.
     */
    private val thumbnailRequestHandler by lazy { makeThumbnailRequestHandler() }

    /**
     * Indexes the visible slider items built in initSliderGalleryItems and is shared with the
     * thumbnail handler.
     */
    private val filePositionStorage = VisibleGalleryItemsIndexer()

    /**
     * Navigation arguments for this screen; itemPosition is the index of the file to open first.
     */
    private val destination = getInitializingDestination(GalleryItemPreview.serializer())

    override val isProgressVisible = MutableLiveData(false)

    override val newFileOpenStage: MutableLiveData<NewFileOpenStage> = MutableLiveData()

    /**
     * Kept in step with currentFilePosition by that property's setter.
     */
    override val filePosition = MutableLiveData(destination.itemPosition)

    private val galleryItemsLiveData = VolatileMutableLiveData<List<GalleryItem>>()

    private val mediaFileUpdateLiveData = VolatileMutableLiveData<MediaFileUpdate>()

    /**
     * One status LiveData per file id, created as NotStarted the first time a file is opened.
     * Entries are never removed, so a download's status survives switching to another file and
     * back.
     */
    internal val fileIdToDownloadStatusData = mutableMapOf<String, VolatileMutableLiveData<MediaFileDownloadStatus>>()

    /**
     * Deleted items are hidden rather than removed, so mediaFileData and the slider list keep the
     * same indexes; navigation skips the positions stored here.
     */
    private val deletedFilePositions = mutableSetOf<Int>()

    /**
     * Indexed by the same positions as the slider items, because both come from the same list.
     */
    private val mediaFileData = mutableListOf<FullscreenMediaFileData>()

    /**
     * Throws if currentFilePosition is outside mediaFileData.
     */
    private val currentFileData get() = mediaFileData[currentFilePosition]

    @Volatile
    private var currentFilePosition = destination.itemPosition
        set(value) {
            field = value
            // postValue delivers asynchronously on the main thread, so observers may see the new
            // position after this setter returns.
            filePosition.postValue(value)
        }

    /**
     * Incremented for each open request; a displayability answer is acted on only if no newer
     * request has started since.
     */
    internal val openFileRequestId = AtomicLong(0)

    /**
     * Kotlin runs property initializers and init blocks in textual order, so properties declared
     * below this block are still unset while these calls run.
     */
    init {
        addHandlers()
        initSliderGalleryItems()
        openFileIfCanBeDisplayed(currentFilePosition)
        thumbnailRequestHandler.startSendingBatchedThumbnailUpdates()
    }

    override val openFileFailure: MutableLiveData<OpenFileFailureReason> = MutableLiveData()

    override val presentationStyle: MutableLiveData<FilePresentationStyle> = MutableLiveData(TitleVisible)

    override fun onBackClick() {
        navigateWithoutSaving(MediaGallery)
    }

    override fun onFileDownloadClick() {
        // Downloading applies only to non-video files from a drone delivering raw images; for any
        // other file the click does nothing.
        if (isRawImagesDrone() && !currentFileData.metadata.isVideo) {

            // The id is captured so that later callbacks update the file that was current at click
            // time, even if the user has moved on.
            val currentId = currentFileData.metadata.id

            setDownloadProgressVisible(true)

            // The update stream is subscribed before downloadFileWithId is called, so
            // DownloadRequested is posted before the download starts.
            addDisposable(
                mediaFileDownloadManager.getFileDownloadUpdates(currentId)
                    .doOnSubscribe {
                        // The status LiveData is created when a file is opened; if there is no
                        // entry, nothing is posted.
                        fileIdToDownloadStatusData[currentId]?.postValue(MediaFileDownloadStatus.DownloadRequested)
                    }
                    .subscribe(
                        { fileDownloadUpdate ->

                            val isFileDownloadCompleted = fileDownloadUpdate.status is MediaFileDownloadStatus.Completed

                            // On completion the spinner is hidden and completeDownloading both
                            // posts the status and reloads the preview, so the downloaded file
                            // replaces it. Any other status is only posted.
                            if (isFileDownloadCompleted) {
                                setDownloadProgressVisible(false)
                                completeDownloading(currentId, fileDownloadUpdate.status)
                            } else {
                                fileIdToDownloadStatusData[currentId]?.postValue(fileDownloadUpdate.status)
                            }
                        },
                        {
                            // On error the spinner is hidden and the status LiveData keeps its
                            // last value.
                            setDownloadProgressVisible(false)
                            Logger.logError("File download error: ${it.localizedMessage}")
                        }
                    )
            )

            mediaFileDownloadManager.downloadFileWithId(currentId)

        }
    }

    override fun onChangePresentationClick(isViewZoomed: Boolean) {
        // A zoomed view hides the title; an unzoomed view shows it.
        val presentationStyle = when (isViewZoomed) {
            true -> TitleHidden
            false -> TitleVisible
        }
        this@FullscreenMediaFileViewModelImpl.presentationStyle.postValue(presentationStyle)
    }


    /**
     * The file is deleted on the drone and its slider item is hidden, but the item stays in both
     * lists.
     */
    override fun onFileDeleteClick() {
        mediaFileDownloadManager.deleteFileFromDroneWithId(currentFileData.metadata.id)
        // with() captures the deleted position before openSubsequentFileAfterCurrentDeleted
        // changes currentFilePosition.
        with(currentFilePosition) {
            deleteItemAtPositionAndUpdateGallery(this)
            deletedFilePositions.add(this)
            openSubsequentFileAfterCurrentDeleted()
        }
    }

    override fun onMissionPauseClick() {
        // Does nothing when no mission API is connected; success is ignored and only errors are
        // logged.
        coreApi.connectedMissionApi?.actionApi?.pauseMission()?.let { pauseMissionSingle ->
            addDisposable(
                pauseMissionSingle.subscribe(
                    {},
                    {
                        Logger.logError("Mission pause error: ${it.localizedMessage}")
                    }
                )
            )
        }
    }

    override fun onMoveToNextFile() {
        // The next position may lie past the end of the list; openFileIfCanBeDisplayed then
        // returns without opening anything.
        openFileIfCanBeDisplayed(getNextNonDeletedFilePosition())
    }

    override fun onMoveToPreviousFile() {
        openFileIfCanBeDisplayed(getPreviousNonDeletedFilePosition())
    }

    override fun onThumbnailRequested(item: GalleryItem.ImageItem.Loading, position: Int) {
        thumbnailRequestHandler.requestThumbnail(item, position)
    }

    override fun onSliderItemClick(item: GalleryItem.ImageItem, position: Int) {
        openFileIfCanBeDisplayed(position)
    }

    override fun onHideProgressBar() {
        hideImageSwitchProgressBar()
    }

    override fun getIsFileDeleteAvailable(): Boolean {
        // The elvis operator binds tighter than &&, so a missing camera API gives false. Deleting
        // also needs the upload manager's permission and no upload in progress.
        return coreApi.connectedCameraApi?.dataApi?.isDeletingImagesSupported ?: false &&
            galleryManager.galleryFileUploadManager.isDeleteFilesAvailable() &&
            !galleryManager.galleryFileUploadManager.isUploadInProgress()
    }

    /**
     * For example, the third file of a group of seven gives "name.jpg (3 / 7)".
     */
    override fun getFileTitle(): String =
        currentFileData.metadata.fileName + " (${currentFileData.positionInGroup} / ${currentFileData.currentGroupFileCount})"

    override fun getFileAspectRatio(): MediaFileMetadata.AspectRatio = currentFileData.metadata.previewAspectRatio

    override fun getGalleryItems(): LiveData<List<GalleryItem>> = galleryItemsLiveData.asLiveData()

    override fun getMediaFileUpdates(): LiveData<MediaFileUpdate> = mediaFileUpdateLiveData.asLiveData()

    override val fileDownloadStatus: LiveData<MediaFileDownloadStatus>
        get() = fileIdToDownloadStatusData[currentFileData.metadata.id]?.asLiveData() ?: MutableLiveData()

    override fun getIsCurrentFileDownloadNotStarted() =
        fileIdToDownloadStatusData[currentFileData.metadata.id]?.value == MediaFileDownloadStatus.NotStarted

    private fun addHandlers() {
        addHandler(thumbnailRequestHandler)
    }

    private fun initSliderGalleryItems() {
        mediaFileData.addAll(fullscreenMediaFileDataManager.mediaFileData)

        // Thumbnails are filled from the in-memory cache where available; the rest are loaded
        // later through thumbnailRequestHandler.
        val fullscreenMediaPagerItems = SliderGalleryItemBuilder(mediaFileData, galleryManager.fileAccessor::getThumbnailFileFromInMemoryCache).build()
        filePositionStorage.indexVisibleItems(fullscreenMediaPagerItems)
        galleryItemsLiveData.postValue(fullscreenMediaPagerItems)
    }

    /**
     * The previous file is preferred after a deletion. Example: files 0..4, deleted {2}, current 3
     * deleted: the previous search skips 2 and lands on 1, which exists, so file 1 opens. If
     * neither neighbour exists, the screen returns to the gallery.
     */
    private fun openSubsequentFileAfterCurrentDeleted() {
        val nextNonDeletedFilePosition = getNextNonDeletedFilePosition()
        val previousNonDeletedFilePosition = getPreviousNonDeletedFilePosition()

        when {
            mediaFileData.getOrNull(previousNonDeletedFilePosition) != null -> onMoveToPreviousFile()
            mediaFileData.getOrNull(nextNonDeletedFilePosition) != null -> onMoveToNextFile()
            else -> onBackClick()
        }
    }

    private fun openFileIfCanBeDisplayed(position: Int) {
        // The id is incremented before the bounds check, so even an out-of-range request makes
        // pending ones stale.
        val openFileRequestId = openFileRequestId.incrementAndGet()

        val mediaFileData = mediaFileData.getOrNull(position) ?: return

        addDisposable(
            galleryManager.fileAccessor.canFileBeDisplayed(mediaFileData.metadata)
                .subscribe(
                    { isFileCanBeDisplayed ->
                        if (openFileRequestId != this@FullscreenMediaFileViewModelImpl.openFileRequestId.get()) return@subscribe

                        if (isFileCanBeDisplayed) {
                            onFileOpenedWithPosition(position)
                        } else {
                            // A file that cannot be displayed is reported as CameraDisconnected.
                            notifyCameraDisconnected()
                        }
                    },
                    {
                        Logger.logInfo("galleryManager.canFileBeDisplayed error: ${it.localizedMessage}")
                    }
                )
        )
    }

    /**
     * Synchronized because it is reached from Rx callback threads and changes the shared position
     * and preview state. WillOpen and DidOpen bracket the switch.
     */
    @Synchronized
    internal fun onFileOpenedWithPosition(newPosition: Int) {
        newFileOpenStage.postValue(NewFileOpenStage.WillOpen)
        updateCurrentFilePosition(newPosition)
        prepareFileDownloadStatusLiveDataForCurrentFile()
        reloadPreviewImage()
        newFileOpenStage.postValue(NewFileOpenStage.DidOpen)
    }

    /**
     * Moves the selection flag. If either the old or the new item is not an ImageItem, or no items
     * have been posted yet, the position is left unchanged.
     */
    private fun updateCurrentFilePosition(newPosition: Int) {
        val oldItems = galleryItemsLiveData.value ?: return
        val newItems = oldItems.toMutableList()

        (newItems[currentFilePosition] as? GalleryItem.ImageItem)?.let { imageItem ->

            newItems[currentFilePosition] = imageItem.unselect()

            (newItems[newPosition] as? GalleryItem.ImageItem)?.let { newSelectedItem ->

                newItems[newPosition] = newSelectedItem.select()

                galleryItemsLiveData.postValue(newItems)
                currentFilePosition = newPosition
            }
        }
    }

    /**
     * The item is replaced with a hidden copy, so the list size and every other index stay the
     * same.
     */
    @Synchronized
    private fun deleteItemAtPositionAndUpdateGallery(position: Int) {
        val oldItems = galleryItemsLiveData.value ?: return
        val newItems = oldItems.toMutableList()

        (newItems[position] as? GalleryItem.ImageItem)?.let { imageItem ->
            newItems[position] = imageItem.hide()
            galleryItemsLiveData.postValue(newItems)
        }
    }

    private fun completeDownloading(fileId: String, status: MediaFileDownloadStatus) {
        viewModelScope.launch {
            // Runs on the IO dispatcher; reloadPreviewImage is synchronized, so it cannot
            // interleave with an open.
            withContext(Dispatchers.IO) {
                fileIdToDownloadStatusData[fileId]?.postValue(status)
                reloadPreviewImage()
            }
        }
    }

    private fun prepareFileDownloadStatusLiveDataForCurrentFile() {
        val itemId = currentFileData.metadata.id
        // An existing entry is kept, so a running or completed download status is not reset on
        // reopen.
        if (fileIdToDownloadStatusData[itemId] != null) {
            return
        }

        fileIdToDownloadStatusData[itemId] = VolatileMutableLiveData(MediaFileDownloadStatus.NotStarted)
    }

    /**
     * The bar appears only if the fetch takes longer than the delay. Success does not hide it;
     * that is left to onHideProgressBar, while errors hide it here.
     */
    @Synchronized
    internal fun reloadPreviewImage() {
        showProgressBarAfterDelay()
        reloadPreviewImageDisposable?.dispose()
        reloadPreviewImageDisposable =
            getMediaFileUpdate()
                .subscribe(
                    { mediaFileUpdateLiveData.postValue(it) },
                    {
                        hideImageSwitchProgressBar()
                        Logger.logError("Get preview image error: ${it.localizedMessage}")
                    }
                )
    }

    private fun showProgressBarAfterDelay() {
        showImageLoadingProgressBarJob?.cancel()
        showImageLoadingProgressBarJob = viewModelScope.launch {
            delay(IMAGE_LOADING_PROGRESS_BAR_INITIAL_DELAY_MS.milliseconds)
            setImageSwitchProgressVisible(true)
        }
    }

    private fun hideImageSwitchProgressBar() {
        showImageLoadingProgressBarJob?.cancel()
        setImageSwitchProgressVisible(false)
    }

    private fun setImageSwitchProgressVisible(isProgressVisible: Boolean) {
        this.isImageSwitchProgressVisible = isProgressVisible
        updateProgressVisibility()
    }

    private fun setDownloadProgressVisible(isProgressVisible: Boolean) {
        this.isDownloadProgressVisible = isProgressVisible
        updateProgressVisibility()
    }

    private fun updateProgressVisibility() {
        // Example: image switch false and download true gives true, so the bar stays visible until
        // both flags are false.
        this.isProgressVisible.postValue(isImageSwitchProgressVisible || isDownloadProgressVisible)
    }

    internal fun notifyCameraDisconnected() {
        openFileFailure.postValue(CameraDisconnected)
    }

    private fun getMediaFileUpdate(): Single<MediaFileUpdate> {
        // The metadata is captured now, so the update describes the file that was current when the
        // fetch began.
        val metadata = currentFileData.metadata
        return galleryManager.fileAccessor.fetchHighestResolutionFile(metadata)
            .map { getMediaFileUpdate(metadata, it) }
    }

    @Suppress("SwallowedException")
    private fun getMediaFileUpdate(
        currentMetadata: MediaFileMetadata,
        fetchResult: WorkResult<out MediaFileSource, out MediaGalleryFailureReason>
    ): MediaFileUpdate = when (fetchResult) {
        is WorkResult.Success -> getSuccessMediaFileUpdate(fetchResult, currentMetadata)
        is WorkResult.Failure -> MediaFileUpdate.Failure(fetchResult.reason)
    }

    private fun getSuccessMediaFileUpdate(
        fetchResult: WorkResult.Success<out MediaFileSource>,
        currentMetadata: MediaFileMetadata
    ): MediaFileUpdate.Success {
        // A raw-image drone uses the fetched location and other files use their own path. Drone
        // files from the DH capture camera and SD card files then take their own path regardless.
        // Only DroneCache results are disk-cached, and PreviewCache results are marked as
        // previews.
        var path = if (isRawImagesDrone()) {
            fetchResult.value.location
        } else {
            currentMetadata.filePath
        }
        when (currentMetadata.origin) {
            MediaFileOrigin.DRONE -> if (currentMetadata.captureCamera == MediaCaptureCamera.DH) {
                path = currentMetadata.filePath
            }
            MediaFileOrigin.SD_CARD -> path = currentMetadata.filePath
        }
        return when (fetchResult.value) {
            is MediaFileSource.PreviewCache -> MediaFileUpdate.Success.Preview(currentMetadata.downloadableFileType, path, ImageDiskCachePolicy.NO_CACHE)
            is MediaFileSource.DownloadCache -> MediaFileUpdate.Success.FullSize(currentMetadata.downloadableFileType, path, ImageDiskCachePolicy.NO_CACHE)
            is MediaFileSource.SdCardCache -> MediaFileUpdate.Success.FullSize(currentMetadata.downloadableFileType, path, ImageDiskCachePolicy.NO_CACHE)
            is MediaFileSource.DroneCache -> MediaFileUpdate.Success.FullSize(currentMetadata.downloadableFileType, path, ImageDiskCachePolicy.CACHE)
        }
    }

    private fun isRawImagesDrone(): Boolean {
        val deliveryType = coreApi.droneProviderSettings.droneImageDeliveryType
        val supportsDrone = coreApi.droneProviderSettings.supportsDrones

        // All three conditions must hold: drone origin, raw-image delivery, and drone support
        // enabled.
        return currentFileData.metadata.origin == MediaFileOrigin.DRONE && deliveryType == DroneImageDeliveryType.RAW_IMAGES && supportsDrone
    }

    /**
     * The sequences are unbounded, and first always finds a position because deletedFilePositions
     * is finite. The result may be past the end, or negative: with current 1 and deleted {0}, the
     * previous position is -1.
     */
    private fun getNextNonDeletedFilePosition(): Int =
        generateSequence(currentFilePosition + 1) { it + 1 }
            .first { it !in deletedFilePositions }

    private fun getPreviousNonDeletedFilePosition(): Int =
        generateSequence(currentFilePosition - 1) { it - 1 }
            .first { it !in deletedFilePositions }

    /**
     * The handler reads and replaces slider items through galleryItemsLiveData, the same list that
     * selection and deletion update.
     */
    private fun makeThumbnailRequestHandler(): ThumbnailRequestHandler = ThumbnailRequestHandler(
        eventBus = eventBus,
        filePositionStorage = filePositionStorage,
        galleryManager = galleryManager,
        allGalleryItemsIndexer = AllGalleryItemsIndexer(),
        getItems = { galleryItemsLiveData.value },
        updateItems = { galleryItemsLiveData.postValue(it) }
    )

    private fun makeGallerySliderAdapter() = FullscreenGalleryAdapter(
        onGalleryItemClick = ::onSliderItemClick,
        requestThumbnail = ::onThumbnailRequested
    )
}
