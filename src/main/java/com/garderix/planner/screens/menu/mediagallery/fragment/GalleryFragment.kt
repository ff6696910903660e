/*
 * Hosts the media gallery screen: it inflates the data-bound layout, attaches the view model's
 * adapter to a sectioned grid whose column count follows screen orientation, and wires the title
 * bar buttons to view model and dialog actions. The dialog manager and the observer helper are
 * built first, in that order, because the observers take the dialog manager and title bar setup
 * uses both. Scroll events and downward drags at the list's end both feed one guarded pagination
 * path. That path shows a loading footer, asks the view model for the next batch, and unlocks
 * again after a fixed delay. Scrolling also reports the first visible position to both the adapter
 * and the view model.
 */
package com.garderix.planner.screens.menu.mediagallery.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentMediaGalleryBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.mediagallery.adapters.GalleryGridSpacingDecoration
import com.garderix.planner.screens.menu.mediagallery.layoutmanager.GalleryGridWithSectionsLayoutManager
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModel
import com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class GalleryFragment : Hilt_GalleryFragment() {
    companion object {
        /**
         * Used when the device is in landscape; any other orientation value gets the portrait
         * count.
         */
        const val NUMBER_OF_COLUMNS_LANDSCAPE = 6
        const val NUMBER_OF_COLUMNS_PORTRAIT = 3
    }

    private lateinit var galleryObservers: GalleryFragmentObservers

    private lateinit var binding: FragmentMediaGalleryBinding

    private lateinit var dialogManager: GalleryFragmentDialogManager

    private val viewModel: GalleryViewModel by viewModels<GalleryViewModelImpl>()

    /**
     * Public so code outside this class can read or set it; nothing in this class reads or writes
     * it.
     */
    var uploadProgressState: GalleryViewModel.UploadProgressState? = null

    /**
     * Volatile so that a write from one thread is seen by reads on other threads without extra
     * locking.
     */
    @Volatile
    var isUploadInProgress: Boolean = false

    /**
     * Only read here, as a gate in loadNextPageIfNeeded; it starts false, so no page is loaded
     * until code outside this class sets it to true.
     */
    var isGalleryItemsReadyAfterProviderUpdate: Boolean = false

    /**
     * Set when a batch is requested and cleared by the delayed footer removal or by
     * updatePaginationState; while true, further page requests are ignored.
     */
    private var isLoadingNewImagesPatch = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            FragmentMediaGalleryBinding.inflate(
                inflater,
                container,
                false,
            )

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // The adapter belongs to the view model, so each newly created view must hand it the
        // current view lifecycle scope and recycler view again.
        viewModel.adapter.setScopeAndMonitorUpdates(viewLifecycleOwner.lifecycleScope)
        viewModel.adapter.setRecyclerView(binding.recyclerViewGallery)
        // Order matters: the observers take dialogManager, and setupTitleBar uses both lateinit
        // fields, so calling them earlier would throw UninitializedPropertyAccessException.
        initDialogManager()
        initGalleryObservers()
        setupTitleBar()
        setupGalleryView()
        setupBinding()

        return binding.root
    }

    private fun setupTitleBar() {
        val orientation = resources.configuration.orientation

        with(binding.galleryTitleBar) {
            initCloseButton(viewModel::onCloseGalleryClick)
            // The title text appears only in landscape; in portrait an empty string is set.
            setTitleText(if (orientation == Configuration.ORIENTATION_LANDSCAPE) AndroidUtils.formatString(R.string.media_gallery) else "")
            setOnDeleteFileClick {
                dialogManager.showDeleteFileConfirmationDialog()
            }
            setOnDoneClick(viewModel::onSelectionComplete)
            if (viewModel.isAgnosticMode()) {
                setOnAgnosticImagesImportClick(viewModel::onAgnosticImagesImportClick)
            }

            if (viewModel.isImageUploadAvailable) {
                setOnUploadClick(::onUploadClick)
            }
        }
        galleryObservers.observeSelectionState()

        // A null type list counts as zero, so with no list or only one gallery type the type
        // switch button is hidden.
        if ((viewModel.availableGalleryTypes.value?.size ?: 0) < 2) {
            binding.galleryTitleBar.hideGalleryTypeButton()
        }
    }

    private fun setupGalleryView() {
        with(binding.recyclerViewGallery) {
            adapter = viewModel.adapter
            layoutManager = makeGalleryLayoutManager()
            // Guarded so that running setup again on the same recycler view does not stack a
            // second spacing decoration and double the gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GalleryGridSpacingDecoration(
                        resources.getDimensionPixelSize(R.dimen.gallery_item_spacing),
                    ),
                )
            }
        }

        addScrollPositionListener()
    }

    private fun setupBinding() {
        binding.lifecycleOwner = viewLifecycleOwner
    }

    internal fun onUploadClick() {
        if (viewModel.isUploadAllowedByLicence()) {
            viewModel.onOpenUploadTargetsClick()
        } else {
            dialogManager.showLicenseRequiredForUploadDialog()
        }
    }

    internal fun onDeleteFileConfirmed() {
        viewModel.deleteSelectedFiles()
        provideConfirmationDialog().dismiss()
    }

    /**
     * Besides driving pagination on scroll and touch, this keeps the header state in [GalleryAdapter]
     * updated with the position of the first visible item.
     */
    private fun addScrollPositionListener() {
        binding.recyclerViewGallery.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    handleScrollEvent(recyclerView)
                }
            },
        )

        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls normally
        // while this listener watches the gesture.
        binding.recyclerViewGallery.setOnTouchListener { _, event ->
            handleTouchEvent(event)
            false
        }
    }

    private fun handleScrollEvent(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let { manager ->
            val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
            // This is the last adapter index, not a count: with 30 items it is 29, so a load
            // triggers once item 29 is fully visible.
            val totalItemCount = manager.itemCount - 1
            val firstVisibleItemPosition = getFirstVisibleItemPosition()

            viewModel.adapter.onFirstVisibleItemPositionChanged(firstVisibleItemPosition)
            viewModel.onGalleryScrollPositionChanged(firstVisibleItemPosition, lastVisibleItemPosition)

            // Runs before the end check so a stale loading flag is cleared before
            // loadNextPageIfNeeded tests it.
            updatePaginationState()

            if (lastVisibleItemPosition == totalItemCount) {
                loadNextPageIfNeeded()
            }
        }
    }

    private var hasReachedBottomAndScrolled = false

    /**
     * A drag at the very end produces no scroll offset change, so onScrolled may never fire; this
     * path catches that case.
     */
    private fun handleTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hasReachedBottomAndScrolled = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!binding.recyclerViewGallery.canScrollVertically(1) &&
                    !hasReachedBottomAndScrolled
                ) {
                    // The flag limits a single gesture to one load attempt however many move
                    // events follow; DOWN, UP and CANCEL reset it for the next gesture.
                    hasReachedBottomAndScrolled = true
                    loadNextPageIfNeeded()
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                hasReachedBottomAndScrolled = false
            }
        }
    }

    /**
     * All four conditions must hold; the loading flag is raised before the request so repeated
     * scroll and touch calls in quick succession cannot start a second batch.
     */
    private fun loadNextPageIfNeeded() {
        if (viewModel.isPaginationAvailable() &&
            !isLoadingNewImagesPatch &&
            isGalleryItemsReadyAfterProviderUpdate &&
            !viewModel.isFullMediaFilesListLoaded()
        ) {
            isLoadingNewImagesPatch = true
            viewModel.adapter.addLoadingFooter()
            viewModel.loadNewImagesBatch()

            removeLoadingFooterWithDelay()
        }
    }

    private fun updatePaginationState() {
        // If pagination becomes unavailable mid-load, the flag is dropped at once instead of
        // waiting for the delayed reset.
        if (!viewModel.isPaginationAvailable() && isLoadingNewImagesPatch) {
            isLoadingNewImagesPatch = false
        }
    }

    /**
     * The unlock depends only on this timer, so at most one batch request can start in any 1200 ms
     * window, whether the trigger came from scrolling or from a drag.
     */
    private fun removeLoadingFooterWithDelay() {
        // Hides the footer after a fixed delay and allows the next batch to be requested
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.adapter.removeLoadingFooter()
            isLoadingNewImagesPatch = false
        }, 1200)
    }

    /**
     * Returns -1 when the layout manager is not a GridLayoutManager, and that -1 is passed on
     * unchanged to the adapter and view model.
     */
    private fun getFirstVisibleItemPosition(): Int {
        val layoutManager = binding.recyclerViewGallery.layoutManager as? GridLayoutManager
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
        return firstVisibleItemPosition
    }

    /**
     * Creates the grid layout manager for the gallery recycler view, with the span count depending on screen
     * orientation.
     */
    private fun makeGalleryLayoutManager(): GridLayoutManager {
        val numberOfColumns = getNumberOfGalleryColumns()

        return GalleryGridWithSectionsLayoutManager(
            viewModel.adapter,
            requireContext(),
            numberOfColumns,
        )
    }

    private fun initDialogManager() {
        // The confirmation dialog and ::onDeleteFileConfirmed are handed over so the manager can
        // invoke the delete-and-dismiss step after the user confirms.
        dialogManager =
            GalleryFragmentDialogManager(
                requireContext(),
                provideConfirmationDialog(),
                viewModel,
                ::onDeleteFileConfirmed,
                getDialogHandler(),
            )
    }

    private fun initGalleryObservers() {
        galleryObservers =
            GalleryFragmentObservers(
                this,
                viewModel,
                binding,
                dialogManager,
                getDialogHandler(),
            )
    }

    /**
     * Feeds makeGalleryLayoutManager; the count is read once when the layout manager is built, so
     * it is only re-evaluated when a new view is created.
     */
    private fun getNumberOfGalleryColumns(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            NUMBER_OF_COLUMNS_LANDSCAPE
        } else {
            NUMBER_OF_COLUMNS_PORTRAIT
        }
}
