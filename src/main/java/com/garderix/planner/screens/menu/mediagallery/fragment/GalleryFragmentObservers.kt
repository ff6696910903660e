/*
 * Connects the gallery view model's LiveData streams to the media gallery screen's title bar,
 * list, progress views and dialogs, all tied to the fragment's view lifecycle. The constructor
 * registers every observer except the selection-state one, which the fragment starts itself
 * through observeSelectionState. Data flows one way, from view model emissions into views and the
 * dialog manager. A few results are also written back onto fragment fields: the upload state, the
 * upload-in-progress flag and the ready-after-provider-update flag. Four dialog flags share one
 * confirmation dialog, and the provider-updating observer remembers the previous emission so it
 * can tell when an update has just finished.
 */
package com.garderix.planner.screens.menu.mediagallery.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garderix.planner.MainActivity
import com.garderix.planner.databinding.FragmentMediaGalleryBinding
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.entities.mediagallery.GalleryItemsUpdate
import com.garderix.planner.entities.mediagallery.GallerySelectionState
import com.garderix.planner.model.mediagallery.providers.GalleryProviderItem
import com.garderix.planner.model.mediagallery.providers.GalleryProviderType
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel

/**
 * Create this only after the fragment's view exists. The init block registers observers against
 * the view lifecycle owner, and Fragment throws when it is read without a view.
 */
class GalleryFragmentObservers(
    private val fragment: GalleryFragment,
    private val viewModel: GalleryViewModel,
    private val binding: FragmentMediaGalleryBinding,
    private val dialogManager: GalleryFragmentDialogManager,
    private val dialogHandler: MainActivity.DialogHandler,
) {
    /**
     * Stays null until the first provider-updating emission. An initial false therefore does not
     * count as a finished update, and the ready flag is set at once.
     */
    private var previousProviderUpdatingState: Boolean? = null

    /**
     * Kept in a field so that removeCallbacks receives the same instance that postDelayed queued.
     * A new lambda on each emission could not be cancelled.
     */
    private val deferredProviderUpdateAction = Runnable {
        binding.recyclerViewGallery.scrollToPosition(0)
        fragment.isGalleryItemsReadyAfterProviderUpdate = true
    }

    init {
        startObservingGalleryItems()
        startObservingUploadingFiles()
        startObservingUploadTimeEstimation()
        startObservingGalleryTypes()

        observeIsUploadInProgress()
        observeNoInternetMessage()
        observeProviderUpdating()
        observeCancelUploadDialog()
        observePossibleUnassignedImagesWarningDialog()
        observeNoSiteUploadedForAgnosticImportDialogVisibility()
        observeIsAgnosticImagesImportAvailable()
        observeIsRawFilesConfirmVisibility()
    }

    /**
     * Not called from init, so the fragment must call it after its view exists. Each call
     * registers another observer on the same owner.
     */
    fun observeSelectionState() {
        viewModel.selectionState.observe(fragment.getViewLifecycleOwner()) { state: GallerySelectionState ->
            when (state) {
                is GallerySelectionState.NotSelected -> hideButtonsForNotSelectedGalleryState()
                is GallerySelectionState.Selected -> showButtonsForSelectedGalleryState(state.selectedItemIds)
            }
        }
    }

    private fun showButtonsForSelectedGalleryState(selectedIds: Set<GalleryItem.ID>) {
        binding.galleryTitleBar.showDoneButton()
        // In the Selected state Done is always shown. Delete needs at least one selected id and
        // the view model's permission, so an empty selection set shows Done without Delete.
        if (selectedIds.isNotEmpty() && viewModel.getIsFileDeleteAvailable()) {
            binding.galleryTitleBar.showDeleteButton()
        } else {
            binding.galleryTitleBar.hideDeleteButton()
        }
    }

    private fun hideButtonsForNotSelectedGalleryState() {
        binding.galleryTitleBar.hideDeleteButton()
        binding.galleryTitleBar.hideDoneButton()
    }

    private fun startObservingGalleryTypes() {
        viewModel.availableGalleryTypes.observe(fragment.getViewLifecycleOwner()) { availableGalleryTypes: List<GalleryProviderItem> ->
            if (availableGalleryTypes.size > 1) {
                binding.galleryTitleBar.setupGalleryTypeButton(availableGalleryTypes, viewModel.selectedGalleryType) { type: GalleryProviderType ->
                    viewModel.onNewGalleryTypeSelected(type)
                }
            } else {
                binding.galleryTitleBar.hideGalleryTypeButton()
            }
        }
    }

    private fun observeProviderUpdating() {
        viewModel.isProviderUpdatingInProgress.observe(fragment.viewLifecycleOwner) { isUpdateInProgress ->
            val wasUpdating = previousProviderUpdatingState
            // Every emission first cancels any pending deferred action and clears the ready flag.
            // If a new update starts during the delay window, the list does not jump to the top
            // and the fragment is not marked ready.
            binding.recyclerViewGallery.removeCallbacks(deferredProviderUpdateAction)
            fragment.isGalleryItemsReadyAfterProviderUpdate = false

            if (isUpdateInProgress) {
                showProviderUpdatingProgress()
            } else {
                hideProviderUpdatingProgress()

                // The provider has just finished updating
                if (wasUpdating == true && !isUpdateInProgress) {
                    updateFragmentStateOnProviderUpdating()
                } else {
                    fragment.isGalleryItemsReadyAfterProviderUpdate = true
                }
            }

            // Saved after handling, so the next emission is compared with this one.
            previousProviderUpdatingState = isUpdateInProgress
        }
    }

    private fun updateFragmentStateOnProviderUpdating() {
        // The ready flag stays false for 1600 ms after an update ends, and then the list jumps to
        // the top. A later emission cancels this posted action if it has not run yet.
        val deferredUpdatedDelayMillis: Long = 1600;

        // Posted on the recycler view, so it runs on the main thread after the delay and can be
        // removed through the same view in observeProviderUpdating.
        binding.recyclerViewGallery.postDelayed(deferredProviderUpdateAction, deferredUpdatedDelayMillis)
    }

    private fun hideConfirmationDialogIfNoneVisible() {
        // Reads the current value of each of the four LiveData, not the value just emitted. A flag
        // that has never been set (null) counts as not visible.
        val isAnyVisible = viewModel.isPossibleUnassignedImagesWarningDialogVisible.value == true ||
            viewModel.isRawFilesUploadConfirmVisibility.value == true ||
            viewModel.isNoSiteUploadedDialogVisible.value == true ||
            viewModel.showCancelUploadDialog.value == true
        if (!isAnyVisible) {
            dialogManager.hideConfirmationDialog()
        }
    }

    private fun showProviderUpdatingProgress() {
        binding.galleryTitleBar.showProviderUpdating()
    }

    private fun hideProviderUpdatingProgress() {
        binding.galleryTitleBar.hideProviderUpdating()
    }

    private fun observePossibleUnassignedImagesWarningDialog() {
        viewModel.isPossibleUnassignedImagesWarningDialogVisible.observe(fragment.viewLifecycleOwner) { isPossibleUnassignedImagesWarningDialogVisible: Boolean ->
            if (isPossibleUnassignedImagesWarningDialogVisible) {
                dialogManager.showPossibleUnassignedImagesWarningDialog()
            } else {
                // All four dialog observers hide the same confirmation dialog. A false closes it
                // only when none of the four flags is true.
                hideConfirmationDialogIfNoneVisible()
            }
        }
    }

    private fun observeIsAgnosticImagesImportAvailable() {
        viewModel.getIsAgnosticImagesImportAvailable().observe(fragment.getViewLifecycleOwner()) { isAgnosticImagesAvailable: Boolean ->
            if (isAgnosticImagesAvailable) {
                binding.galleryTitleBar.showAgnosticImagesImportButton()
            } else {
                binding.galleryTitleBar.hideAgnosticImagesImportButton()
            }
        }
    }

    private fun observeIsRawFilesConfirmVisibility() {
        viewModel.isRawFilesUploadConfirmVisibility.observe(fragment.viewLifecycleOwner) { isVisible: Boolean ->
            if (isVisible) {
                dialogManager.showRawFilesConfirmationDialog()
            } else {
                hideConfirmationDialogIfNoneVisible()
            }
        }
    }

    private fun observeNoSiteUploadedForAgnosticImportDialogVisibility() {
        viewModel.isNoSiteUploadedDialogVisible.observe(fragment.getViewLifecycleOwner()) { isNoSiteDefinedDialogVisible: Boolean ->
            if (isNoSiteDefinedDialogVisible) {
                dialogManager.showNoSiteLoadedDialogForAgnosticImagesImport()
            } else {
                hideConfirmationDialogIfNoneVisible()
            }
        }
    }

    private fun observeCancelUploadDialog() {
        viewModel.showCancelUploadDialog.observe(fragment.getViewLifecycleOwner()) { value: Boolean ->
            if (value) {
                dialogManager.showConfirmCancelUpload()
            } else {
                hideConfirmationDialogIfNoneVisible()
            }
        }
    }

    private fun startObservingGalleryItems() {
        // The spinner is shown before the first emission, so the screen looks like it is loading
        // until displayedGalleryItems delivers an update.
        binding.progressBarGallery.visibility = View.VISIBLE
        viewModel.displayedGalleryItems.observe(fragment.getViewLifecycleOwner()) { update ->
            val items = update.items

            // The percentage text is hidden here only when loading ends. While loading continues,
            // its visibility is left to the loadingProgressPercent observer.
            if (!update.shouldKeepLoading) {
                binding.progressBarGallery.setVisibility(View.GONE)
                binding.progressText.setVisibility(View.GONE)
            } else {
                binding.progressBarGallery.setVisibility(View.VISIBLE)
            }
            setGalleryVisibility(update)

            // Visibility is settled before the adapter receives the new list.
            viewModel.adapter.updateAllItems(items)

            // Runs on every item update, not only on scroll, so thumbnails near the visible range
            // are requested for freshly loaded items too.
            preloadThumbnailsAroundVisibleGalleryItems()
        }

        viewModel.loadingProgressPercent.observe(fragment.getViewLifecycleOwner(), { progress ->
            if (progress.value == null || !viewModel.getIsLoadingProgressPercentageRequired()) {
                binding.progressText.visibility = View.INVISIBLE
                return@observe
            }

            binding.progressText.visibility = View.VISIBLE
            binding.progressText.text = "${progress.value}%"
        });
    }

    /**
     * Three cases. With items, the list is shown and the empty text is hidden. With no items and
     * loading done, the list is hidden and the empty text is shown. With no items and loading
     * still going, only the empty text is hidden and the list keeps its current visibility.
     */
    private fun setGalleryVisibility(update: GalleryItemsUpdate) {
        if (update.items.isNotEmpty()) {
            binding.recyclerViewGallery.visibility = View.VISIBLE
            binding.noItemsText.setVisibility(View.INVISIBLE)
        } else if (!update.shouldKeepLoading) {
            binding.recyclerViewGallery.visibility = View.INVISIBLE
            binding.noItemsText.setVisibility(View.VISIBLE)
        } else {
            if (update.shouldKeepLoading) {
                binding.noItemsText.setVisibility(View.INVISIBLE)
            }
        }
    }

    private fun preloadThumbnailsAroundVisibleGalleryItems() {
        // Posted so the positions are read after the adapter's new items have been laid out.
        binding.recyclerViewGallery.post {
            val layoutManager = binding.recyclerViewGallery.layoutManager
            // GridLayoutManager extends LinearLayoutManager and passes this check. Any other
            // layout manager skips the preload.
            if (layoutManager !is LinearLayoutManager) return@post

            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            // Either position can be RecyclerView.NO_POSITION (-1) when nothing is visible. The
            // view model receives it unchanged.
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            viewModel.onGalleryScrollPositionChanged(firstVisible, lastVisible)
        }
    }

    private fun startObservingUploadingFiles() {
        viewModel.uploadProgressState.observe(fragment.viewLifecycleOwner) { uploadProgressState: GalleryViewModel.UploadProgressState ->
            fragment.uploadProgressState = uploadProgressState

            when (uploadProgressState) {
                is GalleryViewModel.UploadProgressState.UploadInProgress -> {
                    binding.uploadProgressView.showWithProgress(uploadProgressState.progressInfo)
                }

                is GalleryViewModel.UploadProgressState.UploadComplete -> {
                    binding.uploadProgressView.showUploadCompletedSuccessfully(uploadProgressState.progressInfo)
                }

                is GalleryViewModel.UploadProgressState.UploadCompleteWithWarning -> {
                    binding.uploadProgressView.showUploadCompletedWithWarning(uploadProgressState.progressInfo)
                }

                is GalleryViewModel.UploadProgressState.BeforeUploadAction -> {
                    // The inner when splits the before-upload phase into in-progress, completed
                    // and failed. Each shows the state's own title and status.
                    when (uploadProgressState) {
                        is GalleryViewModel.UploadProgressState.BeforeUploadAction.InProgress -> {
                            binding.uploadProgressView.showBeforeUploadActionInProgress(uploadProgressState.title, uploadProgressState.status)
                        }

                        is GalleryViewModel.UploadProgressState.BeforeUploadAction.Completed -> {
                            binding.uploadProgressView.showBeforeUploadActionCompleted(uploadProgressState.title, uploadProgressState.status)
                        }

                        is GalleryViewModel.UploadProgressState.BeforeUploadAction.Failed -> {
                            binding.uploadProgressView.showBeforeUploadActionFailed(uploadProgressState.title, uploadProgressState.status)
                        }
                    }

                }

                is GalleryViewModel.UploadProgressState.Hidden -> {
                    binding.uploadProgressView.hide()
                }
            }
        }
    }

    private fun startObservingUploadTimeEstimation() {
        // The estimate string is passed through unchanged. Any formatting comes from the view
        // model.
        viewModel.uploadTimeEstimation.observe(fragment.getViewLifecycleOwner()) { timeEstimation: String ->
            binding.uploadProgressView.updateTimeEstimation(timeEstimation)
        }
    }

    private fun observeIsUploadInProgress() {
        viewModel.isUploadInProgress.observe(fragment.getViewLifecycleOwner(), { uploadInProgress: Boolean ->
            fragment.isUploadInProgress = uploadInProgress
            if (uploadInProgress) {
                binding.galleryTitleBar.disableSwitchingGalleryTypeButton()
                binding.galleryTitleBar.hideUploadButton()
            } else {
                binding.galleryTitleBar.enableSwitchingGalleryTypeButton()
                // When uploads are not available, nothing is called here. An upload button hidden
                // when the upload started stays hidden.
                if (viewModel.isImageUploadAvailable) {
                    binding.galleryTitleBar.showUploadButton()
                }
            }
        })
    }

    private fun observeNoInternetMessage() {
        viewModel.showUploadPausedConnectionLossMessage.observe(
            fragment.getViewLifecycleOwner(),
            { data: GalleryViewModel.ConnectionLostWhileUploadingMessageData ->
                when (data) {
                    is GalleryViewModel.ConnectionLostWhileUploadingMessageData.Hidden -> {
                        // Unlike the other dialog observers, Hidden closes the dialog through the
                        // activity's dialog handler and does not check the four shared dialog
                        // flags.
                        dialogHandler.hideConfirmationDialog()
                    }

                    is GalleryViewModel.ConnectionLostWhileUploadingMessageData.Shown -> {
                        // The dialog is given the number of files already uploaded when the
                        // connection was lost.
                        dialogManager.showNoInternetDialog(data.filesUploadedCount)
                    }
                }
            }
        )
    }
}
