/*
 * Backs the media gallery screen: it turns the file accessor's metadata stream into grid items,
 * tracks multi-selection and drives uploads of selected images to drives, S3 buckets or the server
 * target. Metadata arrives on an IO thread and is stored under metadataLock, built into items by
 * GridGalleryItemBuilder, indexed by the two indexers and posted to displayedGalleryItemsLiveData,
 * whose current value (visibleItems) feeds every header, selection and thumbnail operation. An
 * upload passes target checks, an unassigned-images warning, target choice, a licence check, an
 * inspection report sync, a raw-file prompt and drive folder access in turn. Upload state from the
 * upload manager flows back into progress, estimate and connection-loss LiveData.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MetadataResult
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.UploadTargetItem
import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.datasync.DataSyncState
import com.garderix.planner.entities.eventbus.events.ExternalStorageAccessRequestType
import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectedEvent
import com.garderix.planner.entities.eventbus.events.ExternalStorageFolderSelectionFailedEvent
import com.garderix.planner.entities.eventbus.events.ProvideAccessEvent
import com.garderix.planner.entities.eventbus.events.ShowProvideAccessDialog
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.GalleryItemPreview
import com.garderix.planner.entities.eventbus.navigation.internal.SmartMatching
import com.garderix.planner.entities.imageupload.ImageUploadTargetSelectionDialogState
import com.garderix.planner.entities.mediagallery.FileUploadState
import com.garderix.planner.entities.mediagallery.FileUploadStatus
import com.garderix.planner.entities.mediagallery.FullscreenMediaFileData
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.entities.mediagallery.GalleryItemsUpdate
import com.garderix.planner.entities.mediagallery.GallerySelectionState
import com.garderix.planner.entities.mediagallery.UploadNotificationProgressInfo
import com.garderix.planner.entities.removablestorages.RemovableStorageSelectionDialogState
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.externalstorages.ExternalStorageManager
import com.garderix.planner.model.filedownload.MediaFileDownloadManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManagerImpl
import com.garderix.planner.model.fileupload.fileuploadmanager.utils.entities.UploadTargetType
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.model.mediagallery.fullscreenmedia.FullscreenMediaFileDataManager
import com.garderix.planner.model.mediagallery.providers.GalleryProviderItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.model.mediagallery.providers.drone.DroneImagesProvider
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.inspectionreport.InspectionReportRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryAdapter
import com.garderix.planner.screens.menu.mediagallery.adapters.gallerybuilder.GridGalleryItemBuilder
import com.garderix.planner.screens.menu.mediagallery.viewmodel.handlers.ThumbnailRequestHandler
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.AllGalleryItemsIndexer
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.VisibleGalleryItemsIndexer
import com.garderix.planner.screens.menu.mediagallery.viewmodel.uioperations.GalleryOperationsUtils
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.eventbus.Event
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Created by Hilt; eventBus, navigationManager and the SavedStateHandle are handed to
 * ViewModelWithParams, and the navigation, handler and disposable helpers called throughout this
 * class are not defined here.
 */
@HiltViewModel
class GalleryViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    private val navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val syncManager: SyncManager,
    private val stateManager: StateManager,
    private val galleryManager: GalleryManager,
    private val fullscreenMediaFileDataManager: FullscreenMediaFileDataManager,
    private val licenseManager: LicenceManager,
    private val stringProvider: StringProvider,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
    private val fileUploadManager: FileUploadManagerImpl,
    private val externalStorageManager: ExternalStorageManager,
    private val mediaFileDownloadManager: MediaFileDownloadManager,
    private val droneProfileManager: DroneProfileManager,
    private val inspectionReportRepository: InspectionReportRepository,
    private val androidPermissionManager: AndroidPermissionManager
) : ViewModelWithParams(
    eventBus,
    navigationManager,
    state
), GalleryViewModel {

    /**
     * All five helpers are lazy, so each is built on first access rather than in field order.
     * makeThumbnailRequestHandler reads itemPositionStorage and allGalleryItemsIndexer, and
     * makeGalleryOperationsUtils reads both indexers, so whichever is touched first pulls in the
     * ones it depends on. The adapter is given bound references to this view model's click and
     * thumbnail handlers.
     */
    override val adapter: GalleryAdapter by lazy { makeGalleryGridAdapter() }
    private val thumbnailRequestHandler: ThumbnailRequestHandler by lazy { makeThumbnailRequestHandler() }
    private val galleryOperationsUtils: GalleryOperationsUtils by lazy { makeGalleryOperationsUtils() }
    /**
     * Index of the positions of the currently displayed items. updateAndIndexVisibleItems
     * refreshes it on each new item list, and toggleSelectionOfItem uses it to turn an item id
     * into a position.
     */
    private val itemPositionStorage: VisibleGalleryItemsIndexer by lazy { makeItemPositionStorage() }
    /**
     * Holds every item built from the metadata, including ones not in the visible list. It is the
     * source for selected-item lookups, agnostic import and the previous state passed to
     * GridGalleryItemBuilder.
     */
    private val allGalleryItemsIndexer: AllGalleryItemsIndexer by lazy { makeGalleryIndex() }

    /**
     * The timestamp of entering the gallery.
     */
    private val galleryEnteredTimestamp: Long = System.currentTimeMillis()

    override val fileUploadData: MutableLiveData<GalleryViewModel.FileUploadMessageData> = MutableLiveData()

    /**
     * Starts at the "computing" text and returns to it through resetUploadTimeEstimationState when
     * an upload finishes; between those, handleNewFileUploadEstimate replaces it with formatted
     * remaining time.
     */
    override val uploadTimeEstimation = MutableLiveData(AndroidUtils.formatString(R.string.upload_estimate_computing))

    /**
     * Set to Shown with the successful count while an upload is paused by connection loss, and
     * back to Hidden by showOrHideConnectionLossMessage once the loss flag clears.
     */
    override val showUploadPausedConnectionLossMessage: MutableLiveData<GalleryViewModel.ConnectionLostWhileUploadingMessageData> =
        MutableLiveData(GalleryViewModel.ConnectionLostWhileUploadingMessageData.Hidden)

    override val availableGalleryTypes: MutableLiveData<List<GalleryProviderItem>> = MutableLiveData()

    override val removableStoragesDialogState: MutableLiveData<RemovableStorageSelectionDialogState> =
        MutableLiveData(RemovableStorageSelectionDialogState.Hidden)

    /**
     * This and the other getter-backed properties expose read-only views of the private mutable
     * LiveData declared further down, so only this class posts to them.
     */
    override val selectionState: LiveData<GallerySelectionState>
        get() = selectionStateLiveData.asLiveData()
    override val imageUploadTargetSelectionDialogState: MutableLiveData<ImageUploadTargetSelectionDialogState> =
        MutableLiveData(ImageUploadTargetSelectionDialogState.Hidden)
    /**
     * Set true by processFilesUpload when any selected file is raw; each of the two confirm
     * handlers sets it back to false before uploading.
     */
    override val isRawFilesUploadConfirmVisibility: MutableLiveData<Boolean> = MutableLiveData(false)
    override val displayedGalleryItems: LiveData<GalleryItemsUpdate>
        get() = displayedGalleryItemsLiveData.asLiveData()
    override val loadingProgressPercent: LiveData<SingleValue<Int?>>
        get() = loadingProgressPercentLiveData.asLiveData()
    override val isProviderUpdatingInProgress: LiveData<Boolean>
        get() = providerUpdatingInProgressLiveData.asLiveData()

    override val uploadTargets: LiveData<List<UploadTargetItem>>
        get() = uploadTargetsLiveData.asLiveData()
    override val showCancelUploadDialog: LiveData<Boolean>
        get() = isCancelUploadDialogVisibleLiveData
    /**
     * Read from the provider manager on every access, so it always reflects the provider chosen
     * last through onNewGalleryTypeSelected.
     */
    override val selectedGalleryType: String
        get() = galleryManager.galleryProviderManager.getCurrentProviderName()
    /**
     * Consulted by onCloseGalleryClick: when false, a running upload blocks leaving the gallery.
     */
    override fun isUploadAllowedOutOfGallery(): Boolean
        = galleryManager.galleryFileUploadManager.isUploadAllowedOutOfGallery()
    /**
     * A missing provider or configuration counts as no pagination.
     */
    override fun isPaginationAvailable(): Boolean
        = galleryManager.galleryProviderManager.getCurrentProviderMediaOperations()?.getConfiguration()?.isPaginationAvailable
            ?: false
    /**
     * Needs both at least one upload destination (S3 record data or a connected external storage)
     * and Android 10 (API 29) or newer.
     */
    override val isImageUploadAvailable: Boolean
        get() = (hasUploadOptions() && isUploadAvailableForCurrentAndroidVersion())
    override fun isFullMediaFilesListLoaded(): Boolean
        = galleryManager.fileAccessor.isFullMediaFilesListLoaded
    override val isUploadInProgress: LiveData<Boolean>
        get() = isUploadInProgressLiveData.asLiveData()
    override val uploadProgressState: LiveData<GalleryViewModel.UploadProgressState>
        get() = uploadProgressStateLiveData.asLiveData()
    /**
     * A null trial flag counts as no trial, so access comes from a past trial or any current
     * licence.
     */
    override fun isUploadAllowedByLicence(): Boolean
        = licenseManager.userHadTrial() == true || licenseManager.getCurrentLicence() != null
    /**
     * Counts selected image items that are not videos; videos are never offered for upload.
     */
    override val validFilesToUploadCount: Int
        get() = getValidFilesToUpload().size
    /**
     * False when nothing is selected; otherwise true as soon as one selected item is a video.
     */
    override val selectedItemsContainVideos: Boolean
        get() = getSelectedItems().takeIf { it.isNotEmpty() }?.any { it.metadata.isVideo } ?: false
    /**
     * Agnostic mode is whenever the drone provider settings report no drone support; it also gates
     * agnostic image import availability.
     */
    override fun isAgnosticMode(): Boolean
        = !coreApi.droneProviderSettings.supportsDrones
    override val isProgressVisible: LiveData<Boolean>
        get() = isProgressVisibleLD

    override val isNoSiteUploadedDialogVisible: LiveData<Boolean>
        get() = isNoSiteLoadedVisibleLiveData.asLiveData()
    /**
     * Null provider or configuration yields false.
     */
    override fun getIsLoadingProgressPercentageRequired(): Boolean
        = galleryManager.galleryProviderManager.getCurrentProviderMediaOperations()?.getConfiguration()?.isLoadingProgressPercentageRequired == true

    /**
     * Checked in order: a missing camera data API or one that cannot delete images disables
     * deletion first, then a running upload, and only then the upload manager's own delete flag
     * decides.
     */
    override fun getIsFileDeleteAvailable(): Boolean
        = when {
            coreApi.connectedCameraApi?.dataApi?.isDeletingImagesSupported != true -> false
            galleryManager.galleryFileUploadManager.isUploadInProgress() -> false
            galleryManager.galleryFileUploadManager.isDeleteFilesAvailable() -> true
            else -> false
        }

    override fun getIsAgnosticImagesImportAvailable(): LiveData<Boolean>
        = isAgnosticImagesImportAvailableLiveData.asLiveData()

    /**
     * Three outcomes: a running upload that must stay in the gallery shows a message and stays; a
     * retrying upload asks for cancellation first; anything else navigates back.
     */
    override fun onCloseGalleryClick() {
        val isUploading = isUploadInProgressLiveData.value ?: false

        if (isUploading && !isUploadAllowedOutOfGallery()) {
            eventBus.postEvent(MessageEvent(stringProvider.getString(R.string.cancel_upload_to_close_the_gallery)))
            return
        }

        // A null upload state counts as not retrying.
        val isRetryingUpload = currentFileUploadState?.isRetrying ?: false

        if (isRetryingUpload) {
            // onConfirmCancelFileUpload reads this flag to navigate back after cancelling, and
            // onDismissCancelFileUpload resets it.
            pendingCloseGalleryAfterCancelFileUpload = true
            isCancelUploadDialogVisibleLiveData.postValue(true)
            return
        }

        navigateBack()
    }

    override fun onSelectionComplete() {
        completeSelection()
    }

    /**
     * Shows the progress overlay, deletes the selected images by the raw value of each selected
     * ID, and in the completion callback hides the overlay and clears the selection.
     */
    override fun deleteSelectedFiles() {
        isProgressVisibleLD.postValue(true)

        val imageItemIdsToRemove: List<String> = selectedItemIds.map {
            it.value
        }

        mediaFileDownloadManager.deleteDroneMediaByIds(imageItemIdsToRemove) {
            isProgressVisibleLD.postValue(false)
            completeSelection()
        }
    }

    /**
     * Runs only once storage permission is granted. With no selected site a dialog is shown first,
     * and confirming that dialog still starts the import.
     */
    override fun onAgnosticImagesImportClick() {
        verifyPermissionsGivenForAgnosticImagesImportAndImagesUpload {
            if (stateManager.lastState.selectedSiteId == null) {
                isNoSiteLoadedVisibleLiveData.postValue(true)
            } else {
                startImportingAgnosticImages()
            }
        }
    }

    override fun dismissNoSiteUploadedDialog() {
        isNoSiteLoadedVisibleLiveData.postValue(false)
    }

    /**
     * Confirming proceeds with the import even though no site is selected.
     */
    override fun confirmNoSiteUploadedDialog() {
        dismissNoSiteUploadedDialog()
        startImportingAgnosticImages()
    }

    /**
     * Only MANAGE_EXTERNAL_STORAGE is required. If it is already granted the callback runs at once
     * on the calling thread; otherwise permission is requested and the callback is launched on the
     * main dispatcher. A denial or a request error posts the same failure message.
     */
    private fun verifyPermissionsGivenForAgnosticImagesImportAndImagesUpload(onPermissionsGiven: () -> Unit) {
        fun invokePermissionsGiven() = viewModelScope.launch(Dispatchers.Main) {
            onPermissionsGiven()
        }

        val requiredPermissions = listOf(
            Permission.MANAGE_EXTERNAL_STORAGE
        )

        // none with a negated check means every required permission is granted; an empty list
        // would also pass.
        val allPermissionsGranted = requiredPermissions.none {
            !androidPermissionManager.isPermissionGranted(it)
        }
        if (allPermissionsGranted) {
            onPermissionsGiven()
            return
        }

        val failedMessage = AndroidUtils.formatString(R.string.requested_permissions_not_granted)
        // An empty result map is treated as success, because the failure branch needs a non-empty
        // map with at least one false entry.
        addDisposable(
            androidPermissionManager.requestPermissions(requiredPermissions).subscribe(
                { permissionsMap: Map<Permission, Boolean> ->
                    if (permissionsMap.isNotEmpty() && permissionsMap.any { !it.value }) {
                        eventBus.postEvent(MessageEvent(failedMessage))
                    } else {
                        invokePermissionsGiven()
                    }
                },
                {
                    eventBus.postEvent(MessageEvent(failedMessage))
                }
            )
        )
    }

    /**
     * Gathers image metadata from the full item index, so items outside the visible list are
     * included and headers are skipped.
     */
    private fun startImportingAgnosticImages() {
        // Select all images from the gallery
        val allFiles: List<MediaFileMetadata> = allGalleryItemsIndexer.getAllItemsSnapshot()
            .filterIsInstance<GalleryItem.ImageItem>().map { it.metadata }

        // Prioritise the selected images
        val selectedImages: List<MediaFileMetadata> = getSelectedItems().map { it.metadata }
        // Selected images win over the full list: with 3 of 40 images selected, only those 3 are
        // used; with none selected, all 40 are.
        val imagesForParametrisation: List<MediaFileMetadata> = selectedImages.takeIf { it.isNotEmpty() } ?: allFiles

        // Prepare dependencies for the smart matching screen
        galleryManager.galleryAgnosticImagesImport.selectParametersForImagesImport(imagesForParametrisation)

        // Clear selection
        completeSelection()
        // Selection is cleared before leaving, so returning to the gallery starts outside
        // selection mode.
        navigateTo(SmartMatching)
    }

    /**
     * If a sync finished after the gallery was entered, the upload proceeds at once. Otherwise the
     * upload flag and a before-upload progress state are posted, a sync is started unless one is
     * running, and the sync state is watched until it finishes.
     */
    private fun uploadFilesConfirm() {
        if (isInspectionReportsSyncPerformed) {
            processFilesUpload()
            return
        }

        isUploadInProgressLiveData.postValue(true)

        uploadProgressStateLiveData.postValue(
            GalleryViewModel.UploadProgressState.BeforeUploadAction.InProgress(
                title = AndroidUtils.formatString(R.string.syncing_inspection_reports),
                status = AndroidUtils.formatString(R.string.before_upload_action_status_in_progress)
            )
        )

        // Avoids starting a second sync while one is running; the observer below picks up
        // whichever sync is active.
        if (syncManager.currentSyncInspectionReportsState !is DataSyncState.InProgress) {
            syncManager.syncInspectionReports()
        }

        // Drops any earlier observer so repeated confirms leave only one watcher to call the
        // finishing step.
        inspectionReportsSyncDisposable?.dispose()
        inspectionReportsSyncDisposable =
            syncManager.syncInspectionReportsState
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { inspectionReportsSyncState ->
                        if (inspectionReportsSyncState.isFinished) {
                            // Only finished states act;
                            // finishInspectionReportsAndFindingsSyncBeforeUploadAction also
                            // disposes this observer, so it fires once.
                            finishInspectionReportsAndFindingsSyncBeforeUploadAction(
                                isSuccess = inspectionReportsSyncState is DataSyncState.Successful
                            )
                        }
                    },
                    {
                        Logger.logError("Failed to observe inspection reports sync state: ${it.localizedMessage}")
                    }
                )
                .also { disposables.add(it) }
    }

    /**
     * Confirming the warning hides it and moves on to choosing an upload target.
     */
    override fun onConfirmPossibleUnassignedImagesWarningDialog() {
        onDismissPossibleUnassignedImagesWarningDialog()
        postImageUploadTargetSelectionDialog()
    }

    /**
     * Dismissing only hides the warning; the upload flow stops here.
     */
    override fun onDismissPossibleUnassignedImagesWarningDialog() {
        isPossibleUnassignedImagesWarningDialogVisible.postValue(false)
    }

    /**
     * Uploads every selected valid file, raw ones included, to the target stored by
     * finishUploadRequest.
     */
    override fun onConfirmRawAndJpegFilesUpload() {
        isRawFilesUploadConfirmVisibility.postValue(false)
        uploadFiles(getSelectedFilesToUpload(), pendingUploadTarget)
    }

    /**
     * Same as above but raw files are left out of the upload list.
     */
    override fun onConfirmJpegFilesUpload() {
        isRawFilesUploadConfirmVisibility.postValue(false)
        val filesToUpload = getSelectedFilesToUpload().filter { !it.isRawFile }

        uploadFiles(filesToUpload, pendingUploadTarget)
    }

    /**
     * The fullscreen list and the item's index are taken under metadataLock, the same lock
     * onNewMediaFiles holds while replacing metadata, so the index always matches the list given
     * to the preview.
     */
    override fun onGalleryItemClick(item: GalleryItem.ImageItem, position: Int) {
        val indexInPreview = synchronized(metadataLock) {
            fullscreenMediaFileDataManager.mediaFileData = makeFullscreenFileData()
            metadataIdToPosition[item.metadata.id]
        }

        // In selection mode a tap toggles the item; otherwise pending thumbnail loads are
        // cancelled and the preview opens at the item's index, or nothing happens if the id is not
        // in the map.
        if (selectionStateLiveData.value is GallerySelectionState.Selected) {
            toggleSelectionOfItem(item)
        } else {
            if (indexInPreview != null) {
                adapter.cancelAllPendingThumbnailLoads()
                navigateWithoutSaving(GalleryItemPreview(indexInPreview))
            }
        }

        // Also runs outside selection mode, where the state is not Selected and so
        // completeSelection runs too.
        completeSelectionOnLastImageUnselected()
    }

    override fun onGalleryItemLongClick(item: GalleryItem.ImageItem) {
        toggleSelectionOfItem(item)
    }

    /**
     * Delegated to the handler, which loads the thumbnail and reports loaded items back through
     * its updateItems callback.
     */
    override fun onThumbnailRequested(item: GalleryItem.ImageItem.Loading, position: Int, onComplete: () -> Unit) {
        thumbnailRequestHandler.requestThumbnail(item, position, onComplete)
    }

    /**
     * Negative positions are ignored, so no preload is started for them.
     */
    override fun onGalleryScrollPositionChanged(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            thumbnailRequestHandler.preloadThumbnailsAroundVisibleRange(
                visibleItems,
                firstVisibleItemPosition,
                lastVisibleItemPosition
            )
        }
    }

    /**
     * A header tap only changes which items are visible; an Updated output republishes and
     * reindexes them, any other output leaves the list as it is.
     */
    override fun onDateHeaderClick(position: Int) {
        val updateOutput = galleryOperationsUtils.toggleDateHeader(
            visibleItems,
            selectedItemIds,
            position
        )

        if (updateOutput is GalleryOperationsUtils.Output.UpdateVisibleItems.Updated) {
            updateAndIndexVisibleItems(updateOutput.items, shouldKeepLoading = false)
        }
    }

    /**
     * A header checkbox changes both items and selection. An Updated output posts the new items
     * and a Selected state, which updateSelectionState turns into NotSelected when the id set is
     * empty.
     */
    override fun onDateHeaderSelected(position: Int) {
        val updateOutput = galleryOperationsUtils.toggleDateHeaderSelection(
            visibleItems,
            selectedItemIds,
            position
        )

        if (updateOutput is GalleryOperationsUtils.Output.UpdateSelection.Updated) {
            updateAndIndexVisibleItems(updateOutput.items, shouldKeepLoading = false)
            updateSelectionState(GallerySelectionState.Selected(updateOutput.selectedItemIds))
        }

        completeSelectionOnLastImageUnselected()
    }

    /**
     * Same flow as onDateHeaderClick, applied to a group header.
     */
    override fun onGroupHeaderClick(position: Int) {
        val updateOutput = galleryOperationsUtils.toggleGroupHeader(
            visibleItems,
            selectedItemIds,
            position
        )

        if (updateOutput is GalleryOperationsUtils.Output.UpdateVisibleItems.Updated) {
            updateAndIndexVisibleItems(updateOutput.items, shouldKeepLoading = false)
        }
    }

    /**
     * Same flow as onDateHeaderSelected, applied to a group header's checkbox.
     */
    override fun onGroupHeaderSelected(position: Int) {
        val updateOutput = galleryOperationsUtils.toggleGroupHeaderSelection(
            visibleItems,
            selectedItemIds,
            position
        )

        if (updateOutput is GalleryOperationsUtils.Output.UpdateSelection.Updated) {
            updateAndIndexVisibleItems(updateOutput.items, shouldKeepLoading = false)
            updateSelectionState(GallerySelectionState.Selected(updateOutput.selectedItemIds))
        }

        completeSelectionOnLastImageUnselected()
    }

    /**
     * Selection is cleared before switching so no selected ids carry over to the new provider's
     * items; the switch itself runs on the IO dispatcher.
     */
    override fun onNewGalleryTypeSelected(type: GalleryProviderType) {
        completeSelection()
        viewModelScope.launch(Dispatchers.IO) {
            galleryManager.galleryProviderManager.setProvider(type)
        }
    }

    /**
     * Runs on IO because the S3 credential check suspends. With no selected target the S3 branch
     * is taken.
     */
    override fun onConfirmUploadClick() {
        viewModelScope.launch(Dispatchers.IO) {
            val target = selectedTarget()?.type ?: UploadTargetType.S3

            when (target) {
                UploadTargetType.S3 -> handleS3BucketFileUploadRequest()
                UploadTargetType.DRONE_HARMONY_SERVER -> handleDHFileUploadRequest()
                UploadTargetType.DRIVE -> handleLocalDiskFileUploadRequest()
            }
        }
    }

    /**
     * Rebuilds the target list first. The checks run in order: a drone provider with the camera
     * profile id "p1", a full media list that is required but not loaded yet, no selection, no
     * targets; only when all pass does the unassigned-images check start.
     */
    override fun onOpenUploadTargetsClick() {
        setupMediaFilesUploadPreference()

        // Local helper mapping null to false for the optional configuration flag.
        fun Boolean?.orFalse(): Boolean = this == true

        val isFullMediaListRequiredForUpload =
            galleryManager.galleryProviderManager.getCurrentProviderMediaOperations()?.getConfiguration()?.isFullMediaListRequiredForUpload.orFalse()
        val connectedCameraId = droneProfileManager.getConnectedCameraProfile()?.id
        if (galleryManager.galleryProviderManager.getCurrentProvider() is DroneImagesProvider && connectedCameraId == "p1") {
            sendMessageToShow(stringProvider.getString(R.string.cant_upload_from_drone_on_p1_camera))
        } else if (isFullMediaListRequiredForUpload && !isFullMediaFilesListLoaded()) {
            sendMessageToShow(stringProvider.getString(R.string.wait_all_files_from_drone))
        } else if (selectionStateLiveData.value !is GallerySelectionState.Selected) {
            sendMessageToShow(stringProvider.getString(R.string.select_upload_files_alert))
        } else if (uploadTargets.value.isNullOrEmpty()) {
            sendMessageToShow(stringProvider.getString(R.string.error_upload_option_does_not_exist))
            logError("Upload targets are empty or null.")
        } else {
            verifyPossibleUnassignedImagesBeforeUpload()
        }
    }

    /**
     * Sorts the selected files newest first and takes the fifth newest, or the oldest when fewer
     * than five. If its timestamp is more than 60,000 after the end of the last inspection report,
     * the warning dialog is shown; otherwise, or on error, the target dialog opens. Without a
     * current user or files nothing happens.
     */
    private fun verifyPossibleUnassignedImagesBeforeUpload() {
        val currentUser = userDataManager.currentUserDetails
        val selectedFilesToUpload =
            getSelectedFilesToUpload().sortedByDescending { it.createTimestamp }

        if (currentUser != null && selectedFilesToUpload.isNotEmpty()) {
            // For 8 files the index is min(5, 8) - 1 = 4, the fifth newest; for 3 files it is 2,
            // the oldest. The list is non-empty here, so the result is never negative.
            val lastImageToCheck = min(POSSIBLE_UNASSIGNED_IMAGES_COUNT_ALLOWED, selectedFilesToUpload.size) - 1

            val lastImageToCheckTimestamp =
                selectedFilesToUpload[lastImageToCheck.coerceIn(0..selectedFilesToUpload.lastIndex)]
                    .createTimestamp

            val dhUserId = currentUser.dhUserId
            // A missing organisation id is looked up as 0.
            val organizationId = currentUser.currentOrganizationId ?: 0L

            // No report, or a report without an end time, gives 0, so any timestamp above 60,000
            // triggers the warning. Example: report end 1,000,000 and image 1,090,000 differ by
            // 90,000, which exceeds the limit.
            addDisposable(
                inspectionReportRepository.getLastInspectionReport(dhUserId, organizationId)
                    .map { lastInspectionReport -> lastInspectionReport?.endTime ?: 0L }
                    .defaultIfEmpty(0L)
                    .subscribe(
                        { lastInspectionReportTime ->
                            // Images taken well after the last report may not be assigned to any report
                            if (lastImageToCheckTimestamp - lastInspectionReportTime > POSSIBLE_UNASSIGNED_IMAGES_DIFF_WITH_REPORTS_TIME_MILLIS) {
                                isPossibleUnassignedImagesWarningDialogVisible.postValue(true)
                            } else {
                                postImageUploadTargetSelectionDialog()
                            }
                        },
                        { postImageUploadTargetSelectionDialog() }
                    )
            )
        }
    }

    /**
     * Pagination is delegated entirely to the file accessor; new metadata then arrives through
     * mediaFilesFlow.
     */
    override fun loadNewImagesBatch() {
        galleryManager.fileAccessor.loadNewImagesBatch()
    }

    /**
     * Drive targets come first, keyed by storage uuid and named "External Disk" when the storage
     * has no name, followed by S3 targets that use the alias as both id and name. None is marked
     * selected here; setupMediaFilesUploadPreference applies the saved choice.
     */
    override fun getDefaultUploadTargets(): List<UploadTargetItem> {
        val storageTargets = getTargetExternalStorages()
        val s3Targets = userDataRepository.getServerS3BucketRecordData()

        return mutableListOf<UploadTargetItem>().apply {
            storageTargets.forEach { target ->
                val name: String = target.name ?: DEFAULT_EXTERNAL_DISK_NAME
                val id = target.uuid
                val data = UploadTargetItem(id, name, false, UploadTargetType.DRIVE)
                add(data)
            }

            s3Targets?.forEach { target ->
                val data = UploadTargetItem(target.alias, target.alias, false, UploadTargetType.S3)
                add(data)
            }
        }
    }

    /**
     * Licence gate for uploading. On access the confirm step is launched on the main dispatcher,
     * since this is reached from an IO coroutine; otherwise the stored target is cleared and a
     * FeatureAccessBlocked event carries the result.
     */
    private fun uploadSelectedFiles() {
        val featureAccessResult = licenseManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.ImageUpload)

        if (featureAccessResult == PaidFeatureAccessResult.Granted) {
            viewModelScope.launch(Dispatchers.Main) {
                uploadFilesConfirm()
            }
        } else {
            pendingUploadTarget = null
            eventBus.postEvent(FeatureAccessBlocked(featureAccessResult))
        }
    }

    /**
     * The single outstanding wait for a drive folder selection;
     * requestExternalStorageUploadFolderAccess disposes it before starting a new one.
     */
    private var externalStorageUploadFolderAccessDisposable: Disposable? = null

    private var pendingCloseGalleryAfterCancelFileUpload: Boolean = false
    /**
     * Written by handleNewUploadState on the upload flow's thread and read by onCloseGalleryClick,
     * hence volatile.
     */
    @Volatile
    private var currentFileUploadState: FileUploadState? = null
    /**
     * Driven by upload state, but also set true before the pre-upload sync and false when that
     * sync or a folder selection fails.
     */
    private val isUploadInProgressLiveData: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData()
    private val uploadProgressStateLiveData: VolatileMutableLiveData<GalleryViewModel.UploadProgressState> =
        VolatileMutableLiveData()
    private val isNoSiteLoadedVisibleLiveData: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData()
    /**
     * Filled during construction, before init runs, so it holds targets with nothing selected
     * until setupMediaFilesUploadPreference posts its list.
     */
    private val uploadTargetsLiveData: VolatileMutableLiveData<List<UploadTargetItem>> =
        VolatileMutableLiveData(getDefaultUploadTargets())
    private val isCancelUploadDialogVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val isProgressVisibleLD: MutableLiveData<Boolean> = MutableLiveData(false)
    private val displayedGalleryItemsLiveData: VolatileMutableLiveData<GalleryItemsUpdate> = VolatileMutableLiveData()
    private val selectionStateLiveData: VolatileMutableLiveData<GallerySelectionState> = VolatileMutableLiveData()
    private val loadingProgressPercentLiveData: VolatileMutableLiveData<SingleValue<Int?>> = VolatileMutableLiveData()
    private val providerUpdatingInProgressLiveData: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData()
    private val isAgnosticImagesImportAvailableLiveData: VolatileMutableLiveData<Boolean> = VolatileMutableLiveData()

    /**
     * allFilesMetadata and metadataIdToPosition mirror the last metadata list in the same order;
     * both are only touched under metadataLock, and the preview index from the map points into the
     * list built by makeFullscreenFileData.
     */
    private val allFilesMetadata: MutableList<MediaFileMetadata> = mutableListOf()
    private val metadataIdToPosition: MutableMap<String, Int> = mutableMapOf()
    private val metadataLock = Any()

    /**
     * Observer of the sync started by uploadFilesConfirm; cleared once that sync finishes.
     */
    private var inspectionReportsSyncDisposable: Disposable? = null
    /**
     * Set once by startListeningToInspectionReportsSync and never reset here, so after a
     * qualifying sync every upload skips the pre-upload sync.
     */
    @Volatile
    private var isInspectionReportsSyncPerformed = false

    /**
     * Target chosen in finishUploadRequest, kept across the sync and raw-file prompt; cleared
     * after the upload is handed off or on any failure.
     */
    @Volatile
    private var pendingUploadTarget: UploadTargetItem? = null

    /**
     * Wires all subscriptions once per view model. A sync is started on entry, and
     * startListeningToInspectionReportsSync marks it done once a successful state arrives whose
     * lastSyncTime is at or after galleryEnteredTimestamp.
     */
    init {
        addHandler(thumbnailRequestHandler)
        startObservingMediaFiles()
        startObservingFileUploadState()
        startObservingFileUploadEstimate()
        observeGalleryTypesAvailability()
        observeLoadingProgress()
        observeProviderUpdating()
        observeCancelUploadDialogIsVisibleFlow()
        setupMediaFilesUploadPreference()
        thumbnailRequestHandler.startSendingBatchedThumbnailUpdates()
        observeExternalStoragesWithoutPermission()
        startListeningToInspectionReportsSync()
        observeExternalStorageAccess()
        observeProviderSwitching()
        observeIsAgnosticImagesImportAvailable()

        syncManager.syncInspectionReports()
    }

    override val isPossibleUnassignedImagesWarningDialogVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Raw files need an explicit choice through the raw confirm dialog; without them the upload
     * starts directly with the stored target.
     */
    private fun processFilesUpload() {
        val filesToUpload = getSelectedFilesToUpload()
        val filesToUploadContainRaw = filesToUpload.any { it.isRawFile }

        if (filesToUploadContainRaw) {
            isRawFilesUploadConfirmVisibility.postValue(true)
        } else {
            uploadFiles(filesToUpload, pendingUploadTarget)
        }
    }

    /**
     * Uses the given target, or the selected one when it is null. A drive target without a folder
     * leads to a folder request that calls this method again with a copy carrying the folder;
     * otherwise the upload is handed to the manager and the stored target and selection are
     * cleared.
     */
    private fun uploadFiles(
        filesToUpload: List<MediaFileMetadata>,
        uploadTarget: UploadTargetItem?
    ) {
        val selectedTarget = uploadTarget ?: selectedTarget()

        if (selectedTarget == null) {
            sendMessageToShow(R.string.please_select_an_upload_target)
            return
        }

        if (shouldRequestExternalStorageUploadFolderAccess(selectedTarget)) {
            requestExternalStorageUploadFolderAccess(filesToUpload, selectedTarget)
            return
        }

        galleryManager.galleryFileUploadManager.uploadFiles(filesToUpload, selectedTarget)

        pendingUploadTarget = null
        completeSelection()
    }

    private fun hideUploadTargetSelectionDialog() {
        imageUploadTargetSelectionDialogState.postValue(ImageUploadTargetSelectionDialogState.Hidden)
    }

    /**
     * Re-posts the dialog with the current targets so a new selection is shown; the callbacks are
     * the same as in postImageUploadTargetSelectionDialog.
     */
    private fun updateUploadTargetSelectionDialog() {
        imageUploadTargetSelectionDialogState.postValue(
            ImageUploadTargetSelectionDialogState.Visible(
                uploadTargetOptions = uploadTargetsLiveData.value ?: emptyList(),
                onSelectClick = ::onUploadTargetSelectionClick,
                onConfirmTarget = ::onConfirmUploadClick,
                onDismiss = ::hideUploadTargetSelectionDialog
            )
        )
    }

    /**
     * True when S3 record data exists or any external storage is connected.
     */
    private fun hasUploadOptions(): Boolean {
        val isAnyExternalStorageMounted = externalStorageManager.isAnyExternalStoragesConnected()
        val serverRecordData = userDataRepository.getServerS3BucketRecordData()
        val isServerDataEmpty = serverRecordData.isNullOrEmpty()

        return isServerDataEmpty.not() || isAnyExternalStorageMounted
    }

    /**
     * Q is API level 29.
     */
    private fun isUploadAvailableForCurrentAndroidVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * The current provider's name decides which storages qualify; with no provider an empty name
     * is passed.
     */
    private fun getTargetExternalStorages(): List<EntityExternalStorageData> {
        val providerName = galleryManager.galleryProviderManager.getCurrentProvider()?.getName().orEmpty()
        return externalStorageManager.getStoragesAvailableAsTargetUpload(providerName)
    }

    /**
     * Suspends in the IO coroutine started by onConfirmUploadClick; wrong credentials stop the
     * flow with a message.
     */
    private suspend fun handleS3BucketFileUploadRequest() {
        val isSafeToUpload = galleryManager.galleryFileUploadManager.isBucketCredentialsCorrect()

        if (isSafeToUpload.not()) {
            sendMessageToShow(R.string.invalid_s3_credentials_message)
        } else {
            finishUploadRequest()
        }
    }

    private fun handleDHFileUploadRequest() {
        finishUploadRequest()
    }

    private fun handleLocalDiskFileUploadRequest() {
        finishUploadRequest()
    }

    /**
     * The default is evaluated per call, so it is the target selected at that moment; the dialog
     * is hidden before the licence check.
     */
    private fun finishUploadRequest(uploadTarget: UploadTargetItem? = selectedTarget()) {
        hideUploadTargetSelectionDialog()
        pendingUploadTarget = uploadTarget
        uploadSelectedFiles()
    }

    /**
     * Cancels uploads, leaves the gallery if the close was waiting on this cancellation, then
     * resets the flag and hides the confirmation.
     */
    override fun onConfirmCancelFileUpload() {
        galleryManager.galleryFileUploadManager.cancelFileUploads(true)

        if (pendingCloseGalleryAfterCancelFileUpload) {
            navigateBack()
        }

        onDismissCancelFileUpload()
    }

    private fun onDismissCancelFileUpload() {
        pendingCloseGalleryAfterCancelFileUpload = false
        fileUploadManager.uploadNotificationManager.hideCancelUploadConfirmation()
    }

    /**
     * Permission-gated variant used on first opening; the posted state matches
     * updateUploadTargetSelectionDialog.
     */
    private fun postImageUploadTargetSelectionDialog() {
        verifyPermissionsGivenForAgnosticImagesImportAndImagesUpload {
            imageUploadTargetSelectionDialogState.postValue(
                ImageUploadTargetSelectionDialogState.Visible(
                    uploadTargetOptions = uploadTargetsLiveData.value ?: emptyList(),
                    onSelectClick = ::onUploadTargetSelectionClick,
                    onConfirmTarget = ::onConfirmUploadClick,
                    onDismiss = ::hideUploadTargetSelectionDialog
                )
            )
        }
    }

    /**
     * When the sync failed but every selected image already has inspection report data, the
     * failure is ignored and the upload continues at once. Otherwise a Completed or Failed state
     * stays for 2 seconds before the upload continues or the upload flag is reset.
     */
    private fun finishInspectionReportsAndFindingsSyncBeforeUploadAction(isSuccess: Boolean) {
        val selectedFiles = getSelectedFilesToUpload()
        val areAllImagesAssignedToInspectionReports =
            selectedFiles.all { it.group.hasAssociatedInspectionReportData }

        inspectionReportsSyncDisposable?.dispose()
        inspectionReportsSyncDisposable = null

        if (!isSuccess && areAllImagesAssignedToInspectionReports) {
            uploadProgressStateLiveData.postValue(GalleryViewModel.UploadProgressState.Hidden)

            viewModelScope.launch(Dispatchers.Main) {
                processFilesUpload()
            }

            return
        }

        uploadProgressStateLiveData.postValue(
            if (isSuccess) {
                GalleryViewModel.UploadProgressState.BeforeUploadAction.Completed(
                    title = AndroidUtils.formatString(R.string.syncing_inspection_reports),
                    status = AndroidUtils.formatString(R.string.before_upload_action_status_completed)
                )
            } else {
                GalleryViewModel.UploadProgressState.BeforeUploadAction.Failed(
                    title = AndroidUtils.formatString(R.string.syncing_inspection_reports_failed),
                    status = AndroidUtils.formatString(R.string.before_upload_action_status_failed)
                )
            }
        )

        // One-shot timer; run cancels its own thread. Posting works from the timer thread, and
        // processFilesUpload is moved to the main dispatcher.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                uploadProgressStateLiveData.postValue(GalleryViewModel.UploadProgressState.Hidden)

                if (isSuccess) {
                    viewModelScope.launch(Dispatchers.Main) {
                        processFilesUpload()
                    }
                } else {
                    isUploadInProgressLiveData.postValue(false)
                }
            }
        }, 2.seconds.inWholeMilliseconds)
    }

    /**
     * Rebuilds the list so only the tapped id is selected: with A and B where B was selected,
     * tapping A gives A selected, B not. The choice is saved and the S3 client refreshed before
     * the list and dialog are posted.
     */
    override fun onUploadTargetSelectionClick(id: String) {
        val uploadTargets = this.uploadTargets.value ?: return // Shouldn't be null.

        val updatedTargets = uploadTargets.map { target ->
            UploadTargetItem(target.id, target.name, target.id == id, target.type)
        }

        userDataRepository.saveImageUploadTargetPreference(id)

        // Update s3 client
        fileUploadManager.s3ClientFactory.updateS3Client()

        uploadTargetsLiveData.postValue(updatedTargets)

        updateUploadTargetSelectionDialog()
    }

    /**
     * Only drive targets need a folder, and only when none is set yet.
     */
    private fun shouldRequestExternalStorageUploadFolderAccess(uploadTarget: UploadTargetItem): Boolean {
        return uploadTarget.type == UploadTargetType.DRIVE &&
                uploadTarget.accessFolder == null
    }

    /**
     * Cancels any earlier wait, then finds the storage whose uuid equals the target id. A missing
     * storage clears the target with a message; otherwise the access dialog is posted and the
     * first success or failure event for that uuid is awaited for up to 300 seconds.
     */
    private fun requestExternalStorageUploadFolderAccess(
        filesToUpload: List<MediaFileMetadata>,
        uploadTarget: UploadTargetItem
    ) {
        clearPendingExternalStorageUploadFolderAccess()

        val storage = getTargetExternalStorages().firstOrNull { it.uuid == uploadTarget.id }
        if (storage == null) {
            pendingUploadTarget = null
            sendMessageToShow(R.string.no_connected_storage_found)
            return
        }

        eventBus.postEvent(
            ShowProvideAccessDialog(
                storage,
                R.string.provide_storage_write_access_message,
                ExternalStorageAccessRequestType.WRITE,
            )
        )

        // Both streams are mapped to Event so they can be merged into one stream.
        val success = eventBus.getEvents(ExternalStorageFolderSelectedEvent::class)
            .filter { event -> event.storage.uuid == storage.uuid }
            .map { event -> event as Event }
        val failure = eventBus.getEvents(ExternalStorageFolderSelectionFailedEvent::class)
            .filter { event -> event.storage.uuid == storage.uuid }
            .map { event -> event as Event }

        // firstOrError takes one matching event. A success retries uploadFiles with a folder that
        // is never null, an empty string at worst, so no second request follows; a timeout or
        // error resets the pending state.
        externalStorageUploadFolderAccessDisposable = Flowable.merge(success, failure)
            .firstOrError()
            .timeout(EXTERNAL_STORAGE_ACCESS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { event ->
                    externalStorageUploadFolderAccessDisposable = null
                    when (event) {
                        is ExternalStorageFolderSelectedEvent -> uploadFiles(
                            filesToUpload = filesToUpload,
                            uploadTarget = uploadTarget.copy(
                                accessFolder = event.storage.accessFolder.orEmpty()
                            )
                        )

                        is ExternalStorageFolderSelectionFailedEvent -> handleUploadFolderAccessFailed()
                    }
                },
                {
                    pendingUploadTarget = null
                    externalStorageUploadFolderAccessDisposable = null
                    isUploadInProgressLiveData.postValue(false)
                    Logger.logError("Failed to select external storage folder: ${it.localizedMessage}")
                }
            )
            .also { addDisposable(it) }
    }

    /**
     * Resets the upload state, clears the selection and tells the user the chosen folder must
     * match the target.
     */
    private fun handleUploadFolderAccessFailed() {
        pendingUploadTarget = null
        isUploadInProgressLiveData.postValue(false)
        completeSelection()
        sendMessageToShow(stringProvider.getString(R.string.select_folder_matching_upload_target))
    }

    /**
     * Disposing stops a previous wait so its late event cannot start an upload for an old file
     * list.
     */
    private fun clearPendingExternalStorageUploadFolderAccess() {
        externalStorageUploadFolderAccessDisposable?.dispose()
        externalStorageUploadFolderAccessDisposable = null
    }

    /**
     * Null when no target is selected or the list has not been posted yet.
     */
    private fun selectedTarget() = uploadTargetsLiveData.value?.firstOrNull { it.isSelected }

    /**
     * combineLatest emits only after all three flows have emitted. Import is offered when no
     * upload runs, metadata is loaded and contains a non-null non-video file, and the drone
     * settings report no drone support.
     */
    private fun observeIsAgnosticImagesImportAvailable() {
        Flowable.combineLatest(
            galleryManager.galleryProviderManager.getSelectedProvider().flowable,
            galleryManager.galleryFileUploadManager.getFileUploadStateFlow(),
            galleryManager.fileAccessor.mediaFilesFlow,
            { _, fileUploadState, metadataResult ->
                !fileUploadState.isUploadInProgress()
                        && metadataResult is MetadataResult.NewMetadata
                        && metadataResult.metadata.any { it?.isVideo == false }
            }
        ).subscribe(
            { isAvailable ->
                isAgnosticImagesImportAvailableLiveData.postValue(
                    isAvailable && !coreApi.droneProviderSettings.supportsDrones
                )
            },
            {
                Logger.logError("Failed to check if agnostic images import is available: ${it.message}")
            }
        ).also {
            disposables.add(it)
        }
    }

    /**
     * distinctUntilChanged skips repeated identical lists. Each storage posts to the same dialog
     * state, so with several storages the last one posted is shown.
     */
    private fun observeExternalStoragesWithoutPermission() {
        externalStorageManager.getMountedExternalStoragesWithoutPermissionFlow()
            .distinctUntilChanged()
            .subscribe({ storagesList ->
                storagesList.forEach {
                    handleStorageAccessRequest(ShowProvideAccessDialog(it))
                }
            }, {
                Logger.logError("Failed to observe mounted external storages without permissions: ${it.localizedMessage}")
            }).also {
                disposables.add(it)
            }
    }

    /**
     * Requests posted on the bus, including the one from requestExternalStorageUploadFolderAccess,
     * arrive here on the main thread and show the dialog.
     */
    private fun observeExternalStorageAccess() {
        eventBus.getEvents(ShowProvideAccessDialog::class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleStorageAccessRequest(it)
            }, {
                Logger.logError("Failed to observe external storage access: ${it.localizedMessage}")
            }).also {
                addDisposable(it)
            }
    }

    /**
     * Drive targets depend on the current provider's name, so any change in the provider list
     * rebuilds the targets.
     */
    private fun observeProviderSwitching() {
        galleryManager.galleryProviderManager.getAvailableProvidersFlow()
            .distinctUntilChanged()
            .subscribe({
                setupMediaFilesUploadPreference()
            }, {
                Logger.logError("Failed to detect provider changes: ${it.getLocalizedMessage()}")
            }).also {
                disposables.add(it)
            }
    }

    /**
     * The dialog's grant action carries the storage and request type of the original request, so
     * the ProvideAccessEvent matches what was asked.
     */
    private fun handleStorageAccessRequest(storageAccessData: ShowProvideAccessDialog) {
        removableStoragesDialogState.postValue(
            RemovableStorageSelectionDialogState.Visible(
                storageName = storageAccessData.storage.name,
                messageResId = storageAccessData.messageResId,
                onGrandPermissionTap = { onGrandPermissionTap(storageAccessData.storage, storageAccessData.requestType) },
                onDismiss = { hideRemovableStoragesDialog() }
            )
        )
    }

    private fun onGrandPermissionTap(storage: EntityExternalStorageData, requestType: ExternalStorageAccessRequestType) {
        hideRemovableStoragesDialog()
        eventBus.postEvent(ProvideAccessEvent(storage, requestType))
    }

    private fun hideRemovableStoragesDialog() {
        removableStoragesDialogState.postValue(RemovableStorageSelectionDialogState.Hidden)
    }

    /**
     * Unselects everything using the visible items plus every selected header and image from the
     * full index. Only an Updated output resets the state to NotSelected and republishes the
     * items; any other output leaves the state unchanged.
     */
    private fun completeSelection() {
        val visibleItems = this.visibleItems
        val itemsWithLoadedThumbnails = getAllSelectedItems()

        galleryOperationsUtils.unselectAllItems(
            visibleItems,
            itemsWithLoadedThumbnails
        )
            .let { it as? GalleryOperationsUtils.Output.UpdateSelection.Updated }
            ?.let { completeUpdateOutput ->
                updateSelectionState(GallerySelectionState.NotSelected)
                updateAndIndexVisibleItems(
                    items = completeUpdateOutput.items,
                    shouldKeepLoading = false
                )
            }
    }

    /**
     * A missing state, a NotSelected state or an empty Selected set all count as nothing selected.
     */
    private fun completeSelectionOnLastImageUnselected() {
        val unselectedAllImages = (selectionStateLiveData.value as? GallerySelectionState.Selected)
            ?.selectedItemIds
            ?.isEmpty()
            ?: true

        if (unselectedAllImages) {
            completeSelection()
        }
    }

    /**
     * Items not present in the visible list have no position, and then nothing changes.
     */
    private fun toggleSelectionOfItem(item: GalleryItem.ImageItem) {
        val itemPosition = itemPositionStorage.getVisibleGalleryItemPosition(item.id)

        itemPosition?.let {
            galleryOperationsUtils.toggleItemSelection(
                visibleItems,
                selectedItemIds,
                itemPosition
            )
                .let { it as? GalleryOperationsUtils.Output.UpdateSelection.Updated }
                ?.let { updateSelectionOutput ->
                    updateSelectionState(GallerySelectionState.Selected(updateSelectionOutput.selectedItemIds), selectedItemPosition = itemPosition)
                    updateAndIndexVisibleItems(updateSelectionOutput.items, false)
                }
        }
    }

    /**
     * An empty Selected set becomes NotSelected. The adapter's selection mode is switched before
     * the state is posted, and enableSelectionMode receives the tapped position when there is one.
     */
    private fun updateSelectionState(state: GallerySelectionState, selectedItemPosition: Int? = null) {
        val processedSelectionState = if (state is GallerySelectionState.Selected && state.selectedItemIds.isEmpty()) {
            GallerySelectionState.NotSelected
        } else {
            state
        }

        if (processedSelectionState is GallerySelectionState.Selected) {
            adapter.enableSelectionMode(selectedItemPosition)
        } else if (processedSelectionState is GallerySelectionState.NotSelected) {
            adapter.disableSelectionMode()
        }

        selectionStateLiveData.postValue(processedSelectionState)
    }

    /**
     * Metadata is handled on an IO thread because building grid items can be heavy.
     */
    private fun startObservingMediaFiles() {
        galleryManager.fileAccessor.mediaFilesFlow
            .observeOn(Schedulers.io())
            .subscribe({ onNewMediaFiles(it) }, { Logger.logError("Error observing media files: $it")})
            .also {
                addDisposable(it)
            }
    }

    /**
     * NotLoaded yields no metadata and keeps the loading indicator on; null entries are dropped.
     * Both updates run under metadataLock so click handlers never see the map and list from
     * different lists.
     */
    private fun onNewMediaFiles(result: MetadataResult) {
        val metadata = when (result) {
            is MetadataResult.NewMetadata -> result.metadata.filterNotNull()
            is MetadataResult.NotLoaded -> emptyList()
        }

        val shouldKeepLoading = result is MetadataResult.NotLoaded

        synchronized(metadataLock) {
            updateStoredMetadata(metadata)
            updateGalleryItems(metadata, shouldKeepLoading)
        }
    }

    /**
     * Indexes follow the filtered list. With a duplicate id, the list keeps both entries while the
     * map keeps the later index.
     */
    private fun updateStoredMetadata(metadata: List<MediaFileMetadata>) {
        allFilesMetadata.clear()
        metadataIdToPosition.clear()

        metadata.forEachIndexed { index, meta ->
            allFilesMetadata.add(meta)
            metadataIdToPosition[meta.id] = index
        }
    }

    /**
     * The full index is updated before the visible list is posted, so lookups by id can find every
     * item that is displayed.
     */
    private fun updateGalleryItems(metadata: List<MediaFileMetadata>, shouldKeepLoading: Boolean) {
        val galleryItems = getGalleryItemsFromMetadata(metadata, allGalleryItemsIndexer.getAllItemsSnapshot())
        val allImageItems = galleryItems.allItems
        val visibleGalleryItems = galleryItems.visibleItems

        allGalleryItemsIndexer.updateAllGalleryItems(allImageItems)

        updateAndIndexVisibleItems(visibleGalleryItems, shouldKeepLoading)
    }

    /**
     * Previous items are reused only with drone support; otherwise each build starts fresh.
     * Thumbnails come from the in-memory cache only.
     */
    private fun getGalleryItemsFromMetadata(metadata: List<MediaFileMetadata>, previousGalleryItemsList: List<GalleryItem>): GridGalleryItemBuilder.Output {
        val previousAccumulatedImages = if (coreApi.droneProviderSettings.supportsDrones)
            previousGalleryItemsList
        else
            emptyList()

        return GridGalleryItemBuilder(
            allFilesMetadata = metadata,
            getThumbnailFileFromCache = galleryManager.fileAccessor::getThumbnailFileFromInMemoryCache,
            previousGalleryItemsState = previousAccumulatedImages
        ).build()
    }

    /**
     * Each new state goes to handleNewUploadState, which drives progress, estimate and
     * connection-loss output.
     */
    private fun startObservingFileUploadState() {
        galleryManager.galleryFileUploadManager.getFileUploadStateFlow()
            .subscribe(
                { handleNewUploadState(it) },
                { Logger.logError("Error observing file upload state: $it") }
            )
            .also {
                addDisposable(it)
            }
    }

    /**
     * Estimates arrive in seconds and are formatted by getUploadTimeEstimateFormatted.
     */
    private fun startObservingFileUploadEstimate() {
        galleryManager.galleryFileUploadManager.getFileUploadTimeEstimationFlowSeconds()
            .subscribe(
                { handleNewFileUploadEstimate(it) },
                { Logger.logError("Error observing file upload estimate: $it") }
            )
            .also {
                addDisposable(it)
            }
    }

    /**
     * The current list is posted at once so the type picker has data before the flow's first
     * emission.
     */
    private fun observeGalleryTypesAvailability() {
        availableGalleryTypes.postValue(galleryManager.galleryProviderManager.getAvailableProviders())

        galleryManager.galleryProviderManager.getAvailableProvidersFlow()
            .subscribe(
                { availableGalleryTypes.postValue(it) },
                { Logger.logError("Error observing gallery types availability: $it") }
            )
            .also {
                addDisposable(it)
            }
    }

    /**
     * Forwarded as is; the UI uses it when getIsLoadingProgressPercentageRequired is true.
     */
    private fun observeLoadingProgress() {
        galleryManager.galleryStateManager.getLoadingProgressPercent()
            .subscribe(
                {
                    loadingProgressPercentLiveData.postValue(it)
                },
                {
                    Logger.logError("Couldn't obtain loading progress percentage: ${it.message}")
                }
            )
            .also {
                addDisposable(it)
            }
    }

    private fun observeProviderUpdating() {
        val isProviderUpdatingInProgressFlow = galleryManager.galleryStateManager.isProviderUpdatingInProgress().flowable

        isProviderUpdatingInProgressFlow
            .subscribe(
                {
                    providerUpdatingInProgressLiveData.postValue(it)
                },
                {
                    Logger.logError("Couldn't obtain provider updating progress value: ${it.message}")
                }
            )
            .also {
                addDisposable(it)
            }
    }

    /**
     * Mirrors the notification manager's dialog flag; showCancelUploadConfirmation and
     * hideCancelUploadConfirmation drive it.
     */
    private fun observeCancelUploadDialogIsVisibleFlow() {
        fileUploadManager.uploadNotificationManager.isCancelUploadDialogVisible().flowable
            .subscribe(
                {
                    isCancelUploadDialogVisibleLiveData.postValue(it)
                },
                {
                    Logger.logError("Couldn't obtain visibility of cancel upload dialog: ${it.message}")
                }
            )
            .also {
                disposables.add(it)
            }
    }

    /**
     * With no saved preference the first target is saved and the S3 client refreshed. The posted
     * list marks the target matching the saved id, or index 0 when none was saved. Example: drive
     * X and S3 Y with "Y" saved marks Y; with nothing saved X is saved and marked. A saved id
     * matching no target marks none.
     */
    private fun setupMediaFilesUploadPreference() {
        val uploadTargets = getDefaultUploadTargets()

        val loadFromPreferences = userDataRepository.getImageUploadTargetPreferenceId()

        if (loadFromPreferences.isNullOrEmpty()) {
            uploadTargets.firstOrNull()
                ?.let {
                    userDataRepository.saveImageUploadTargetPreference(it.id)
                    // Update s3 client
                    fileUploadManager.s3ClientFactory.updateS3Client()
                }
        }

        uploadTargetsLiveData.postValue(
            uploadTargets.mapIndexed { index, target ->
                UploadTargetItem(
                    target.id,
                    target.name,
                    target.id == loadFromPreferences || (null == loadFromPreferences && 0 == index),
                    target.type
                )
            }
        )
    }

    /**
     * Synchronized so states from the flow are handled one at a time. A finished state republishes
     * metadata after 100 ms, refreshing the gallery, and resets the time estimate.
     */
    @Synchronized
    private fun handleNewUploadState(state: FileUploadState) {
        currentFileUploadState = state

        isUploadInProgressLiveData.postValue(state.isUploadInProgress())
        postUploadProgressState(state)

        val isUploadStateFinished = isUploadStateFinished(state)
        if (isUploadStateFinished) {
            CoroutineScope(Dispatchers.Main).launch {
                // Wait 100ms, then republish the current metadata
                delay(100.milliseconds)
                galleryManager.fileAccessor.republishCurrentMetadata()
            }

            resetUploadTimeEstimationState()
        }
    }

    private fun resetUploadTimeEstimationState() {
        uploadTimeEstimation.postValue(AndroidUtils.formatString(R.string.upload_estimate_computing))
    }

    private fun handleNewFileUploadEstimate(estimateSeconds: Long) {
        val resultEstimatedTimeMessage = getUploadTimeEstimateFormatted(estimateSeconds)

        uploadTimeEstimation.postValue(resultEstimatedTimeMessage)
    }

    /**
     * 5400 s gives 1 hour and (5400 % 3600) / 60 = 30 minutes; 3600 s has 0 minutes and uses the
     * hours-only text; 125 s gives 2 minutes; 59 s uses the under-a-minute text.
     */
    private fun getUploadTimeEstimateFormatted(estimateSeconds: Long) = if (estimateSeconds >= TimeUnit.HOURS.toSeconds(1)) {
        // Hours and minutes

        val hours = estimateSeconds / TimeUnit.HOURS.toSeconds(1)
        val minutes = estimateSeconds % TimeUnit.HOURS.toSeconds(1) / TimeUnit.MINUTES.toSeconds(1)

        if (minutes > 0) {
            AndroidUtils.formatString(R.string.upload_estimate_about_hours_minutes_left, hours, minutes)
        } else {
            AndroidUtils.formatString(R.string.upload_estimate_about_hours_left, hours)
        }
    } else if (estimateSeconds >= TimeUnit.MINUTES.toSeconds(1)) {
        // Minutes

        val minutes = estimateSeconds / TimeUnit.MINUTES.toSeconds(1)
        AndroidUtils.formatString(R.string.upload_estimate_about_minutes_left, minutes)
    } else {
        // Seconds

        AndroidUtils.formatString(R.string.upload_estimate_less_than_a_minute_left)
    }

    /**
     * While stopped by connection loss the progress panel keeps its last state and only the loss
     * message changes.
     */
    private fun postUploadProgressState(fileUploadState: FileUploadState) {
        showOrHideConnectionLossMessage(fileUploadState)

        if (fileUploadState.stoppedDueToConnectionLoss) {
            return
        }

        when {
            isUploadStateEmpty(fileUploadState) -> postUploadProgressHidden()
            isUploadStateFinished(fileUploadState) -> {
                postUploadProgressCompletion(fileUploadState)
                hideProgressViewAfterDelay()
            }
            else -> postUploadProgressInProgress(fileUploadState)
        }
    }

    /**
     * Zero files means nothing to show, so the panel is hidden.
     */
    private fun isUploadStateEmpty(fileUploadState: FileUploadState): Boolean {
        return fileUploadState.totalFilesCount == 0
    }

    /**
     * 10 of 10 finished is finished; 0 of 0 is empty, not finished.
     */
    private fun isUploadStateFinished(fileUploadState: FileUploadState): Boolean {
        return fileUploadState.totalFilesCount == fileUploadState.finishedCount && fileUploadState.totalFilesCount != 0
    }

    /**
     * Shown only while an upload is running and paused by the loss; Hidden is posted only when the
     * loss flag is off and the message is not already Hidden. Stopped but not running changes
     * nothing.
     */
    private fun showOrHideConnectionLossMessage(fileUploadState: FileUploadState) {
        if (fileUploadState.isUploadInProgress() && fileUploadState.stoppedDueToConnectionLoss) {
            showUploadPausedConnectionLossMessage.postValue(
                GalleryViewModel.ConnectionLostWhileUploadingMessageData.Shown(
                    fileUploadState.successfullyUploadedCount
                )
            )
        } else if (!fileUploadState.stoppedDueToConnectionLoss &&
            showUploadPausedConnectionLossMessage.value != GalleryViewModel.ConnectionLostWhileUploadingMessageData.Hidden) {
            showUploadPausedConnectionLossMessage.postValue(
                GalleryViewModel.ConnectionLostWhileUploadingMessageData.Hidden
            )
        }
    }

    /**
     * Any failed file turns the result into a warning; either way inspection reports and findings
     * are synced afterwards.
     */
    private fun postUploadProgressCompletion(fileUploadState: FileUploadState) {
        if (fileUploadState.failedFilesCount == 0) {
            postUploadProgressCompleted(fileUploadState)
        } else {
            postUploadProgressCompletedWithWarning(fileUploadState)
        }

        // Sync inspection reports and findings
        syncManager.syncInspectionReportsAndFindings()
    }

    private fun postUploadProgressCompletedWithWarning(fileUploadState: FileUploadState) {
        uploadProgressStateLiveData.postValue(
            GalleryViewModel.UploadProgressState.UploadCompleteWithWarning(
                progressInfo = getProgressInfoFromFileUploadState(fileUploadState)
            )
        )
    }

    private fun postUploadProgressCompleted(fileUploadState: FileUploadState) {
        uploadProgressStateLiveData.postValue(
            GalleryViewModel.UploadProgressState.UploadComplete(
                progressInfo = getProgressInfoFromFileUploadState(fileUploadState)
            )
        )
    }

    private fun postUploadProgressInProgress(fileUploadState: FileUploadState) {
        uploadProgressStateLiveData.postValue(
            GalleryViewModel.UploadProgressState.UploadInProgress(
                progressInfo = getProgressInfoFromFileUploadState(fileUploadState)
            )
        )
    }

    /**
     * The cancel action opens the confirmation through the notification manager instead of
     * cancelling directly.
     */
    private fun getProgressInfoFromFileUploadState(state: FileUploadState): UploadNotificationProgressInfo {
        return UploadNotificationProgressInfo(
            successfullyFinishedFilesNumber = state.successfullyUploadedCount,
            totalFilesCount = state.totalFilesCount,
            failedFilesCount = state.failedFilesCount,
            errors = makeFileUploadStateErrorMessages(state),
            isRetrying = state.isRetrying,
            onUploadCancel = {
                fileUploadManager.uploadNotificationManager.showCancelUploadConfirmation()
            }
        )
    }

    /**
     * Errors show only while files remain and a failure is recent: the next not-started file is at
     * most 2 places after the last failed one, or the last failure is within 2 of the end. Failed
     * at 1 and not started at 3 shows; failed at 1, not started at 5 in 10 statuses does not. When
     * shown, every failure is listed.
     */
    private fun makeFileUploadStateErrorMessages(
        state: FileUploadState
    ): List<String> {
        val lastFailedFileIndex = state.statuses.indexOfLast { it.isFailed }.takeIf { it != -1 }
        val nextNotStartedFileIndex = state.statuses.indexOfFirst { it is FileUploadStatus.NotStarted }.takeIf { it != -1 }
        val indexDiff = 2

        val shouldShowError = !state.allAreFinished() && (
                (lastFailedFileIndex != null && nextNotStartedFileIndex != null &&
                        nextNotStartedFileIndex > lastFailedFileIndex &&
                        nextNotStartedFileIndex - lastFailedFileIndex <= indexDiff)
                        || (lastFailedFileIndex != null && state.statuses.lastIndex - lastFailedFileIndex <= indexDiff)
                )

        return if (shouldShowError) {
            state.failedStatuses.map { makeFileUploadStatusFailedMessage(it) }
        } else {
            emptyList()
        }
    }

    /**
     * Only the first component, the file, is used, for its name.
     */
    private fun makeFileUploadStatusFailedMessage(failed: FileUploadStatus.Failed): String {
        val (file, _) = failed

        val message = AndroidUtils.formatString(R.string.gallery_upload_progress_failed_to_upload_message_short, file.fileName)

        return message
    }

    /**
     * Runs on the Default dispatcher; the hidden state is posted after 3 seconds.
     */
    private fun hideProgressViewAfterDelay() {
        viewModelScope.launch(Dispatchers.Default) {
            delay(3.seconds)
            postUploadProgressHidden()
        }
    }

    private fun postUploadProgressHidden() {
        uploadProgressStateLiveData.postValue(GalleryViewModel.UploadProgressState.Hidden)
    }

    /**
     * Posting and reindexing go together so positions in itemPositionStorage match the list handed
     * to the adapter.
     */
    private fun updateAndIndexVisibleItems(items: List<GalleryItem>, shouldKeepLoading: Boolean) {
        val update = GalleryItemsUpdate(items, shouldKeepLoading)
        displayedGalleryItemsLiveData.postValue(update)
        itemPositionStorage.indexVisibleItems(items)
    }

    /**
     * Empty before the first post.
     */
    private val visibleItems: List<GalleryItem>
        get() = displayedGalleryItemsLiveData.value?.items.orEmpty()

    /**
     * Headers count when partly or fully selected, images when selected; taken from the full index
     * so items outside the visible list are included.
     */
    private fun getAllSelectedItems(): List<GalleryItem> {
        return allGalleryItemsIndexer.getAllItemsSnapshot()
            .filter {
                when (it) {
                    is GalleryItem.DateHeader -> it.selectionState != SelectionState.NONE
                    is GalleryItem.GroupHeader -> it.selectionState != SelectionState.NONE
                    is GalleryItem.ImageItem -> it.isSelected
                }
            }
    }

    private fun getSelectedFilesToUpload() = getValidFilesToUpload().toList().map { it.metadata }

    private fun startListeningToInspectionReportsSync() {
        syncManager.syncInspectionReportsState
            .subscribeOn(Schedulers.io())
            .subscribe({ syncState ->
                if (
                    !isInspectionReportsSyncPerformed &&
                    syncState is DataSyncState.Successful &&
                    syncState.lastSyncTime != null &&
                    syncState.lastSyncTime!! >= galleryEnteredTimestamp
                ) {
                    isInspectionReportsSyncPerformed = true
                }
            }, {
                Logger.logError("Failed to listen to inspection reports sync state: $it")
            })
            .also { disposables.add(it) }
    }

    /**
     * Positions count down within each group: a group of 3 gives 3, 2, 1. The counter restarts
     * whenever the group id changes, so each group's files are expected to be adjacent.
     */
    private fun makeFullscreenFileData(): List<FullscreenMediaFileData> =
        allFilesMetadata.toList().takeIf { it.isNotEmpty() }?.let { filesMetadata ->
            val groupIdToFileCount = filesMetadata.groupingBy { it.group.id }.eachCount()
            var currentGroupId = filesMetadata.first().group.id
            var indexInCurrentGroup = groupIdToFileCount[currentGroupId] ?: 1

            filesMetadata.mapTo(mutableListOf()) { metadata ->
                if (metadata.group.id != currentGroupId) {
                    currentGroupId = metadata.group.id
                    indexInCurrentGroup = groupIdToFileCount[currentGroupId] ?: 1
                }

                FullscreenMediaFileData(
                    metadata = metadata,
                    positionInGroup = indexInCurrentGroup--,
                    currentGroupFileCount = groupIdToFileCount[metadata.group.id] ?: 1
                )
            }

        } ?: emptyList()

    /**
     * A null state is treated as no selection.
     */
    private val selectedItemIds: Set<GalleryItem.ImageItem.ID>
        get() {
            return when (val currentSelectionState = selectionStateLiveData.value) {
                is GallerySelectionState.NotSelected -> emptySet()
                is GallerySelectionState.Selected -> currentSelectionState.selectedItemIds
                null -> emptySet()
            }
        }

    /**
     * Ids no longer present in the full index are dropped.
     */
    private fun getSelectedItems(): Set<GalleryItem.ImageItem> {
        return selectedItemIds
            .mapNotNull { imageItemId -> allGalleryItemsIndexer.getFileItem(imageItemId) }
            .toSet()
    }

    private fun getValidFilesToUpload() = getSelectedItems().filter { !it.metadata.isVideo }

    private fun makeGalleryGridAdapter() = GalleryAdapter(
        onGalleryItemClick = ::onGalleryItemClick,
        onGalleryItemLongClick = ::onGalleryItemLongClick,
        onDateHeaderClick = ::onDateHeaderClick,
        onDateHeaderCheckBoxClick = ::onDateHeaderSelected,
        onGroupHeaderClick = ::onGroupHeaderClick,
        onGroupHeaderCheckBoxClick = ::onGroupHeaderSelected,
        requestThumbnail = ::onThumbnailRequested
    )

    /**
     * Items returned by the handler get the current selection flags reapplied before posting, so a
     * finished thumbnail load does not drop a selection. These posts leave itemPositionStorage
     * untouched.
     */
    private fun makeThumbnailRequestHandler(): ThumbnailRequestHandler =
        ThumbnailRequestHandler(
            eventBus = eventBus,
            filePositionStorage = itemPositionStorage,
            galleryManager = galleryManager,
            allGalleryItemsIndexer = allGalleryItemsIndexer,
            getItems = ::visibleItems,
            updateItems = { loadedOrCancelledItems ->
                updateSelection(loadedOrCancelledItems)
                    .also { updatedItems ->
                        displayedGalleryItemsLiveData.postValue(
                            GalleryItemsUpdate(
                                items = updatedItems
                            )
                        )
                    }
            }
        )

    /**
     * Selection is read from the displayed items, or from the update itself when nothing is
     * displayed. With no selected images the update is returned as is; otherwise each image is
     * selected exactly when its metadata equals a selected one.
     */
    private fun updateSelection(updatedItems: List<GalleryItem>): List<GalleryItem> {
        val displayedItems = displayedGalleryItems.value?.items ?: updatedItems

        val selectedItems = displayedItems
            .filterIsInstance<GalleryItem.ImageItem>()
            .filter { it.isSelected }
            .map { it.metadata }

        return when {
            selectedItems.isEmpty() -> updatedItems

            else -> updatedItems.map { item ->
                if (item is GalleryItem.ImageItem) {
                    if (item.metadata in selectedItems) {
                        item.select()
                    } else {
                        item.unselect()
                    }
                } else {
                    item
                }
            }
        }
    }

    private fun makeGalleryOperationsUtils() = GalleryOperationsUtils(allGalleryItemsIndexer, itemPositionStorage)

    private fun makeGalleryIndex() = AllGalleryItemsIndexer()

    private fun makeItemPositionStorage() = VisibleGalleryItemsIndexer()

    companion object {
        private const val DEFAULT_EXTERNAL_DISK_NAME = "External Disk"
        // 5 × 60 = 300 seconds to wait for a folder selection.
        private const val EXTERNAL_STORAGE_ACCESS_TIMEOUT_SECONDS = 5L * 60L

        // The fifth newest selected file is the one compared against the last report in
        // verifyPossibleUnassignedImagesBeforeUpload.
        private const val POSSIBLE_UNASSIGNED_IMAGES_COUNT_ALLOWED = 5
        private const val POSSIBLE_UNASSIGNED_IMAGES_DIFF_WITH_REPORTS_TIME_MILLIS = 60_000L // 1 minute
    }

}
