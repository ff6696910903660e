/*
 * Shows one gallery media file full screen, with a thumbnail slider below it and a title bar above
 * it, all driven by LiveData from the view model. Media file updates go through
 * handleMediaFileUpdate to the preview or full-size handlers. Those load an image or start the
 * video, then call updateDisplayState to switch which of the photo view, play button and video
 * view is visible. expectedImageLoadRequestId links the photo view's image-loaded callback to the
 * latest load request, so only that request hides the progress bar. Presentation-style changes
 * re-anchor the media views and zoom button with ConstraintSet, and zoom changes feed back into
 * the presentation style and the download trigger.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentFullscreenMediaFileBinding
import com.garderix.planner.entities.mediagallery.MediaFileUpdate
import com.garderix.planner.model.image.ImageFileLoader
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModel
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModelImpl
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.layoutmanager.GallerySliderLayoutManager
import com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.layoutmanager.GallerySliderSpacingDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_FullscreenMediaFileFragment as a subclass of
 * AbstractFullscreenMediaFileFragment, and this class extends it to receive injected fields.
 */
@AndroidEntryPoint(AbstractFullscreenMediaFileFragment::class)
class FullscreenMediaFileFragment : Hilt_FullscreenMediaFileFragment() {

    internal val viewModel: FullscreenMediaFileViewModel by viewModels<FullscreenMediaFileViewModelImpl>()
    /**
     * Id returned by the photo view for the image load the progress bar is waiting on; null means
     * no load is awaited. It is cleared on failure, when a video is shown, when no location exists
     * and before the next file opens.
     */
    private var expectedImageLoadRequestId: Long? = null
    @Inject
    lateinit var imageFileLoader: ImageFileLoader

    private lateinit var binding: FragmentFullscreenMediaFileBinding

    /**
     * Visibility is decided by type checks, so the nested PreviewImage types also count as
     * PreviewImage: the photo view shows for both, the play button only for the video preview.
     */
    internal sealed class DisplayState {
        object Loading : DisplayState()
        object Video : DisplayState()
        sealed class PreviewImage : DisplayState() {
            object Photo : PreviewImage()
            object Video : PreviewImage()
        }
    }

    /**
     * The adapter gets its scope and RecyclerView before the gallery-items observer is registered,
     * so the first items it receives have somewhere to go.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFullscreenMediaFileBinding.inflate(inflater, container, false)

        viewModel.adapter.setScopeAndMonitorUpdates(scope = lifecycleScope)
        viewModel.adapter.setRecyclerView(binding.recyclerViewFileSlider)

        observerGalleryItems()
        observeFilePositionChange()
        observeShouldReturnToGallery()
        observeFilePresentationStyle()
        setupNewFileDisplay()
        setupBindingVariables()
        setupTitleBar()
        setupPreviewView()
        setupGallerySlider()
        setUpZoomOutButton()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
    }

    private fun observerGalleryItems() {
        viewModel.getGalleryItems().observe(viewLifecycleOwner) { galleryItems ->
            viewModel.adapter.updateAllItems(galleryItems)
        }
    }

    private fun observeFilePositionChange() {
        // Moves the slider straight to the current file's index without animation.
        viewModel.filePosition.observe(viewLifecycleOwner) { position ->
            binding.recyclerViewFileSlider.scrollToPosition(position)
        }
    }

    private fun observeShouldReturnToGallery() {
        viewModel.openFileFailure.observe(viewLifecycleOwner) { reason ->
            when(reason) {
                is FullscreenMediaFileViewModel.OpenFileFailureReason.CameraDisconnected -> showViewShouldBeClosedDialog()
                // The failure LiveData can hold null, which means no failure, so it is ignored.
                null -> Unit
            }
        }
    }

    private fun observeFilePresentationStyle() {
        // In TitleHidden the slider becomes INVISIBLE rather than GONE, so it keeps its size and
        // the constraints attached to its edges still resolve where they were.
        viewModel.presentationStyle.observe(viewLifecycleOwner) { presentationStyle ->
            when(presentationStyle) {
                is FullscreenMediaFileViewModel.FilePresentationStyle.TitleVisible -> {
                    binding.title.disableFullscreenMode()
                    binding.recyclerViewFileSlider.visibility = View.VISIBLE
                    disableFullscreenModeForFile()
                }
                is FullscreenMediaFileViewModel.FilePresentationStyle.TitleHidden -> {
                    binding.title.enableFullscreenMode()
                    binding.recyclerViewFileSlider.visibility = View.INVISIBLE
                    enableFullscreenModeForFile()
                }
            }
        }
    }

    private fun setupTitleBar() {
        binding.title.initCloseButton(viewModel::onBackClick)
        binding.title.setDarkMode()
        // The delete button and its confirmation dialog are wired only when the view model reports
        // that deletion is available.
        if (viewModel.getIsFileDeleteAvailable()) {
            binding.title.showDeleteButton()
            binding.title.setOnDeleteFileClick(action = ::showDeleteFileConfirmationDialog)
        }
    }

    private fun setupPreviewView() {
        // Loading matches none of the visibility types, so all three media views start GONE until
        // the first update arrives.
        updateDisplayState(DisplayState.Loading)

        binding.photoFilePreview.setImageFileLoader(imageFileLoader)
        viewModel.newFileOpenStage.observe(viewLifecycleOwner) { stage ->
            handleFileOpenStage(stage)
        }

        viewModel.getMediaFileUpdates().observe(viewLifecycleOwner) { update ->
            handleMediaFileUpdate(update)
        }

        binding.photoFilePreview.setOnBackTapListener(viewModel::onMoveToPreviousFile)
        binding.photoFilePreview.setOnForwardTapListener(viewModel::onMoveToNextFile)

        binding.videoFilePreview.setOnBackTapListener(viewModel::onMoveToPreviousFile)

        // A callback whose id differs from the expected one comes from an older load and is
        // ignored. For example, if a load for the previous file finishes after a new request has
        // replaced the expected id, the progress bar stays up.
        binding.photoFilePreview.setOnImageLoadedListener { requestId ->
            expectedImageLoadRequestId?.let {
                if (requestId == it) {
                    expectedImageLoadRequestId = null
                    viewModel.onHideProgressBar()
                }
            }
        }
        // The video view gets the same back and forward navigation as the photo view, plus swipe
        // handlers.
        binding.videoFilePreview.setOnForwardTapListener(viewModel::onMoveToNextFile)
        binding.videoFilePreview.onSwipeForward = viewModel::onMoveToNextFile
        binding.videoFilePreview.onSwipeBack = viewModel::onMoveToPreviousFile
        binding.fabPlayVideo.setOnClickListener {
            binding.videoFilePreview.playVideo()
        }
    }

    private fun setupGallerySlider() {
        binding.recyclerViewFileSlider.adapter = viewModel.adapter
        binding.recyclerViewFileSlider.layoutManager = makeGalleryLayoutManager()
        binding.recyclerViewFileSlider.addItemDecoration(makeGallerySpacingDecoration())
    }

    private fun setUpZoomOutButton() {
        binding.buttonZoomOut.setText(getString(R.string.zoom_out))

        // A zoom above 1 counts as zoomed: the zoom-out button appears and the flag is passed to
        // the view model. If the current file's download has not started, zooming also starts it.
        binding.photoFilePreview.onZoomChanged = { newZoom ->
            val isZoomed = newZoom > 1f
            binding.buttonZoomOut.visibility = if (isZoomed) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewModel.onChangePresentationClick(isZoomed)
            if (isZoomed && viewModel.getIsCurrentFileDownloadNotStarted()) {
                viewModel.onFileDownloadClick()
            }
        }

        binding.buttonZoomOut.setOnClickListener {
            binding.photoFilePreview.resetZoomAndPosition()
        }
    }

    /**
     * Fullscreen anchors the media tops to the title's top and the bottoms to the slider's bottom,
     * so the media covers the areas of both bars. The zoom button moves down with it.
     */
    private fun enableFullscreenModeForFile() {
        expandMediaViewTop()
        expandMediaViewBottom()
        snapZoomButtonToSliderBottom()
    }

    /**
     * The inverse layout keeps the media between the title's bottom and the slider's top, and puts
     * the zoom button just above the slider.
     */
    private fun disableFullscreenModeForFile() {
        shrinkMediaViewTop()
        shrinkMediaViewBottom()
        snapZoomButtonToSliderTop()
    }

    private fun expandMediaViewTop() {
        constraintViewTopToTitleEdge(R.id.photo_file_preview, edge = ConstraintSet.TOP)
        constraintViewTopToTitleEdge(R.id.video_file_preview, edge = ConstraintSet.TOP)
    }

    private fun expandMediaViewBottom() {
        constraintViewBottomToSliderEdge(R.id.photo_file_preview, edge = ConstraintSet.BOTTOM)
        constraintViewBottomToSliderEdge(R.id.video_file_preview, edge = ConstraintSet.BOTTOM)
    }

    private fun snapZoomButtonToSliderBottom() {
        constraintViewBottomToSliderEdge(R.id.button_zoom_out, edge = ConstraintSet.BOTTOM)
    }

    private fun shrinkMediaViewTop() {
        constraintViewTopToTitleEdge(R.id.photo_file_preview, edge = ConstraintSet.BOTTOM)
        constraintViewTopToTitleEdge(R.id.video_file_preview, edge = ConstraintSet.BOTTOM)
    }

    private fun shrinkMediaViewBottom() {
        constraintViewBottomToSliderEdge(R.id.photo_file_preview, edge = ConstraintSet.TOP)
        constraintViewBottomToSliderEdge(R.id.video_file_preview, edge = ConstraintSet.TOP)
    }

    private fun snapZoomButtonToSliderTop() {
        constraintViewBottomToSliderEdge(R.id.button_zoom_out, edge = ConstraintSet.TOP)
    }

    /**
     * On failure no image load will report back, so the expected id is dropped and the progress
     * bar is hidden directly.
     */
    private fun handleMediaFileUpdate(update: MediaFileUpdate) {
        when (update) {
            is MediaFileUpdate.Success -> handleFileFileType(update)
            is MediaFileUpdate.Failure -> {
                expectedImageLoadRequestId = null
                viewModel.onHideProgressBar()
            }
        }
    }

    private fun handleFileFileType(update: MediaFileUpdate.Success) {
        when (update) {
            is MediaFileUpdate.Success.Preview -> handlePreviewFileUpdate(update)
            is MediaFileUpdate.Success.FullSize -> handleFullSizeFileUpdate(update)
        }
    }

    /**
     * Preview updates for both photos and videos show a still image in the photo view, and Unknown
     * types leave the screen as it is.
     */
    private fun handlePreviewFileUpdate(update: MediaFileUpdate.Success) {
        when (update.downloadableFileType) {
            is MediaFileType.Photo, is MediaFileType.Video -> {
                showPreviewImage(update)
            }
            is MediaFileType.Unknown -> {
                // Do nothing
            }
        }
    }

    /**
     * A full-size photo reloads the photo view with the full image, while a full-size video
     * switches to the video player.
     */
    private fun handleFullSizeFileUpdate(update: MediaFileUpdate.Success) {
        when (update.downloadableFileType) {
            is MediaFileType.Photo -> showPreviewImage(update, isFullSize = true)
            is MediaFileType.Video -> showVideo(path = update.location)
            is MediaFileType.Unknown -> {
                // Do nothing
            }
        }
    }

    /**
     * Runs in a coroutine on the fragment's lifecycleScope. A full-size image waits 500 ms before
     * loading, and the returned request id becomes the one the image-loaded listener waits for.
     * With no location there is nothing to wait for, so the progress bar is hidden immediately.
     * The display state is set after the load starts and is chosen by file type.
     */
    private fun showPreviewImage(update: MediaFileUpdate.Success, isFullSize: Boolean = false) {
        lifecycleScope.launch {
            if (isFullSize) {
                delay(500)
            }
            update?.location?.let { location ->
                expectedImageLoadRequestId = binding.photoFilePreview.loadAndShowPreviewImageFromLocation(
                    location = location,
                    cachePolicy = update.cachePolicy
                )
            } ?: run {
                expectedImageLoadRequestId = null
                viewModel.onHideProgressBar()
            }
            updateDisplayState(
                if (update.downloadableFileType is MediaFileType.Video) {
                    DisplayState.PreviewImage.Video
                } else {
                    DisplayState.PreviewImage.Photo
                }
            )
        }
    }

    /**
     * No image load is awaited for a video, so the progress bar is hidden here. With a null path
     * the player is not given a new file, but the video state is still shown.
     */
    private fun showVideo(path: String?) {
        expectedImageLoadRequestId = null
        path?.also {
            binding.videoFilePreview.showVideo(it)
        }
        viewModel.onHideProgressBar()
        updateDisplayState(DisplayState.Video)
    }

    private fun setupNewFileDisplay() {
        binding.title.setTitleText(viewModel.getFileTitle())
    }

    private fun setupBindingVariables() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**
     * WillOpen clears state tied to the outgoing file, and DidOpen refreshes the title from the
     * view model's current file.
     */
    private fun handleFileOpenStage(stage: FullscreenMediaFileViewModel.NewFileOpenStage) {
        when(stage) {
            is FullscreenMediaFileViewModel.NewFileOpenStage.WillOpen -> cleanUpBeforeNextFile()
            is FullscreenMediaFileViewModel.NewFileOpenStage.DidOpen -> setupNewFileDisplay()
        }
    }

    /**
     * Dropping the expected id makes any image-loaded callback still pending for the old file a
     * no-op.
     */
    private fun cleanUpBeforeNextFile() {
        expectedImageLoadRequestId = null
        viewModel.fileDownloadStatus.removeObservers(viewLifecycleOwner)
    }

    private fun showDeleteFileConfirmationDialog() {
        provideConfirmationDialog().show(
            titleResId = R.string.are_you_sure_you_want_to_delete_this_file,
            textResId = R.string.it_will_be_deleted_from_the_drone_storage_forever,
            proceedResId = R.string.delete,
            cancelResId = R.string.cancel,
            onProceed = ::onDeleteFileConfirmed,
            onDismiss = provideConfirmationDialog()::dismiss
        )
    }

    private fun showViewShouldBeClosedDialog() {
        provideConfirmationDialog().show(
            titleResId = R.string.media_file_cannot_be_opened,
            textResId = R.string.cannot_open_media_file_camera_disconnected,
            proceedResId = R.string.return_to_gallery,
            onProceed = ::onReturnedToGallery
        )
    }

    /**
     * Resetting zoom after the delete request keeps the next file from opening zoomed in, which
     * would also keep the title hidden.
     */
    internal fun onDeleteFileConfirmed() {
        provideConfirmationDialog().dismiss()
        viewModel.onFileDeleteClick()
        binding.photoFilePreview.resetZoomAndPosition()
    }

    /**
     * Dismisses the dialog and then goes back the same way the close button does.
     */
    internal fun onReturnedToGallery() {
        provideConfirmationDialog().dismiss()
        viewModel.onBackClick()
    }

    private fun makeGalleryLayoutManager(): LinearLayoutManager {
        return GallerySliderLayoutManager(requireContext())
    }

    private fun makeGallerySpacingDecoration(): RecyclerView.ItemDecoration {
        // The spacing is read as whole pixels from a dimension resource and passed to the
        // decoration.
        val spacing = resources.getDimensionPixelSize(R.dimen.gallery_slider_item_spacing)
        return GallerySliderSpacingDecoration(spacing)
    }

    private fun constraintViewTopToTitleEdge(viewId: Int, edge: Int) {
        constraintViewToEdge(viewId, R.id.title, edge, constraint = ConstraintSet.TOP)
    }

    private fun constraintViewBottomToSliderEdge(viewId: Int, edge: Int) {
        constraintViewToEdge(viewId, R.id.recycler_view_file_slider, edge, constraint = ConstraintSet.BOTTOM)
    }

    /**
     * Clones the root layout's current constraints, reconnects one side of one view, and applies
     * the result. Each call applies a full set, so the calls in the expand and shrink helpers take
     * effect one after another. For example, constraintViewTopToTitleEdge(photo, BOTTOM) connects
     * the photo's TOP to the title's BOTTOM.
     */
    private fun constraintViewToEdge(viewId: Int, anchorViewId: Int, edge: Int, constraint: Int) {
        val layout = binding.layoutRoot
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.connect(viewId, constraint, anchorViewId, edge)
        constraintSet.applyTo(layout)
    }

    /**
     * Each view is VISIBLE only when the new state is an instance of the type given for that view,
     * and GONE otherwise.
     */
    internal fun updateDisplayState(newState: DisplayState) {
        binding.photoFilePreview.visibility = visibleForState<DisplayState.PreviewImage>(state = newState)
        binding.fabPlayVideo.visibility = visibleForState<DisplayState.PreviewImage.Video>(state = newState)
        binding.videoFilePreview.visibility = visibleForState<DisplayState.Video>(state = newState)
    }

    private inline fun <reified T: DisplayState> visibleForState(state: DisplayState): Int {
        return visibleForState(T::class, state)
    }

    /**
     * isInstance also matches subtypes. For PreviewImage.Video, the photo view and play button
     * become VISIBLE and the video view becomes GONE. For Video, only the video view is VISIBLE.
     */
    private fun visibleForState(visibleState: KClass<out DisplayState>, state: DisplayState): Int {
        return if (visibleState.isInstance(state)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
