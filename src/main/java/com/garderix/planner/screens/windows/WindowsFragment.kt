/*
 * Lays out three nested windows (map, 3D and FPV) from a window-state map that it observes on a
 * WindowsHandler taken from the parent fragment. Each new state sets the media-overlay flags on
 * the windows and reorders their views, then applies each window's mode and position. Mode sizes
 * the window's inner content, and position places the outer view full-screen or in a bottom slot,
 * or shrinks it to zero. The types whose front status changed are recorded, and once layout
 * listeners see each of them jump in size, the handler is told about each one. The fragment also
 * hands handlers and top offsets to the nested fragments, passes bottom slide views up to its
 * parent, and shows an upload-in-progress confirmation dialog.
 */
package com.garderix.planner.screens.windows

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.BELOW
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garderix.core.common.entities.CameraType
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentWindowsBinding
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.WindowMode
import com.garderix.planner.entities.WindowPosition
import com.garderix.planner.entities.WindowState
import com.garderix.planner.entities.WindowType
import com.garderix.planner.entities.WindowsState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.BottomSlideComponentConsumer
import com.garderix.planner.screens.main.TopOffsetChangeListener
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.screens.windows.nested.fpv.FpvFragment
import com.garderix.planner.screens.windows.nested.fpv.FpvHandlerProvider
import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler
import com.garderix.planner.screens.windows.nested.map.MapFragment
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandlerProvider
import com.garderix.planner.screens.windows.nested.threeD.ThreeDFragment
import com.garderix.planner.screens.windows.nested.threeD.ThreeDHandlerProvider
import com.garderix.planner.screens.windows.nested.threeD.handler.ThreeDHandler
import com.garderix.planner.utils.dpToPx
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Must be hosted in a parent fragment that implements WindowHandlerProvider, because every handler
 * lookup casts parentFragment to it.
 */
class WindowsFragment : RootFragment(), MapHandlerProvider, FpvHandlerProvider, ThreeDHandlerProvider,
    BottomSlideComponentConsumer, TopOffsetChangeListener {

    private lateinit var binding: FragmentWindowsBinding
    private lateinit var handler: WindowsHandler
    /**
     * Last state map applied to the views. It is null before the first emission and after the view
     * is destroyed, so the next emission is never skipped as unchanged, and processResize notifies
     * nobody while it is null.
     */
    private var shownState: Map<WindowType, WindowState>? = null

    /**
     * All sizes are in dp and pass through dpToPx at the point of use.
     */
    companion object {
        private const val COLLAPSED_WINDOW_WIDTH_DP = 56f
        private const val MINIMIZED_WINDOW_WIDTH_DP = 120f
        private const val MINIMIZED_WINDOW_WIDTH_TABLET_DP = 120f
        private const val MINIMIZED_WINDOW_WIDTH_DP_SINGLE_WINDOW = 120f
        private const val MINIMIZED_WINDOW_HEIGHT_DP = 90f
        private const val MINIMIZED_WINDOW_HEIGHT_TABLET_DP = 90f
        private const val MINIMIZED_WINDOW_HEIGHT_DP_SINGLE_WINDOW = 90f
        private const val MINIMIZED_WINDOW_MARGIN_DP = 8f
    }

    /**
     * The handler is fetched here, before onViewCreated starts the observers that use it. The
     * binding gets the view lifecycle owner so its LiveData bindings stop with the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWindowsBinding.inflate(inflater, container, false)
        handler = provideHandler()
        binding.handler = handler
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Every observer below is bound to viewLifecycleOwner, so each view instance registers its own
     * observers and they are removed when that view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowsClickLayers()
        startObservingWindowsResize()
        startObservingWindowsState()
        startObservingGalleryModeWarning()
        startObservingIsMainContainer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this makes a recreated view apply the current state in full instead of
        // comparing it against views that no longer exist.
        shownState = null
    }

    /**
     * These go through the parent on every call rather than through the lateinit handler field, so
     * nested fragments can ask for their handler before onCreateView has run.
     */
    override fun provideMapHandler(): MapHandler = provideHandler().getMapHandler()

    override fun provideFpvHandler(): FpvHandler = provideHandler().getFpvHandler()

    override fun provideThreeDHandler(): ThreeDHandler = provideHandler().getThreeDHandler()

    /**
     * Forwards the offset to all three nested fragments, whatever their current mode or position.
     */
    override fun onNewTopOffset(value: Int) {
        binding.mapWindow.fragmentMap.getFragment<MapFragment>().onNewTopOffset(value)
        binding.threeDWindow.fragment3d.getFragment<ThreeDFragment>().onNewTopOffset(value)
        binding.fpvWindow.fragmentFpv.getFragment<FpvFragment>().onNewTopOffset(value)
    }

    /**
     * The view is dropped when the parent does not implement the consumer interface.
     */
    override fun consumeBottomSlideUpView(view: View?) {
        val consumer = parentFragment as? BottomSlideComponentConsumer
        consumer?.consumeBottomSlideUpView(view)
    }

    /**
     * Window types waiting for a resize report after a state change: false means still pending and
     * true means reported. It is shared by processResize and setWindowsToResize, which both lock
     * on the fragment.
     */
    private val windowsToResize = mutableMapOf<WindowType, Boolean>()

    /**
     * Marks the type as reported, adding it even if it was not pending. Example: a state swaps MAP
     * and FPV at the front, giving {MAP=false, FPV=false}. A MAP jump gives {MAP=true, FPV=false},
     * so nothing is sent. An FPV jump then makes all values true, so onWindowResized runs for MAP
     * and FPV. With an empty map, a single report gives {X=true} and X is notified at once.
     */
    @Synchronized
    fun processResize(windowType: WindowType) {
        var windowsPerformedResize = false
        windowsToResize[windowType] = true
        shownState?.let {
            // Notify only once every window waiting for a resize has reported it
            if (windowsToResize.values.all { it == true }) {
                windowsToResize.keys.forEach { windowTypeToNotifyAboutResize ->
                    handler.onWindowResized(windowTypeToNotifyAboutResize)
                }
                windowsPerformedResize = true
            }

            // Clearing after notifying means each type in a state change is reported to the
            // handler once; later jumps start a new round.
            if (windowsPerformedResize) {
                windowsToResize.clear()
            }
        }
    }

    /**
     * Reads the first child of the nested FPV fragment's container. It is null when the container
     * is empty or that child is not an FpvComponent. It needs the binding, so it works only
     * between onCreateView and view destruction.
     */
    val currentCameraType: CameraType?
        get() {
            val fpvWindowView = binding.fpvWindow.fragmentFpv.getFragment<FpvFragment>().binding.fpvContainer
            return (fpvWindowView.children.firstOrNull() as? FpvComponent)?.getCurrentCameraType()
        }

    /**
     * Replaces the pending set with the new types, all unreported, so reports left over from an
     * earlier state change are discarded.
     */
    @Synchronized
    private fun setWindowsToResize(windows: Set<WindowType>) {
        windowsToResize.clear()
        windows.forEach { windowType -> windowsToResize.put(windowType, false) }
    }

    /**
     * The cast throws when there is no parent or the parent does not implement
     * WindowHandlerProvider.
     */
    private fun provideHandler(): WindowsHandler {
        return (parentFragment as WindowHandlerProvider).provideWindowHandler()
    }

    /**
     * Only a width or height change larger than 200 dp counts as a resize. At a density of 2.0 the
     * threshold is 400 px. A window going from a 240 px slot to a 2000 px full view differs by
     * 1760 px and is reported, while the 3 dp front margin never is. On a first layout the old
     * bounds are all zero, so any window larger than the threshold reports once.
     */
    private fun startObservingWindowsResize() {
        val threshold = dpToPx(requireContext(), 200f).roundToInt()
        val layoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
            if (abs(newRect.width() - oldRect.width()) > threshold || abs(newRect.height() - oldRect.height()) > threshold) {
                processResize(WindowType.MAP)
            }
        }
        // The safe call attaches no listener when this view is null in the inflated layout; that
        // window type then never reports.
        binding.mapWindow.rlMapWindow?.addOnLayoutChangeListener(layoutListener)

        // Same check for the FPV window, reported as FPV.
        val threshold2 = dpToPx(requireContext(), 200f).roundToInt()
        val layoutListener2 = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
            if (abs(newRect.width() - oldRect.width()) > threshold2 || abs(newRect.height() - oldRect.height()) > threshold2) {
                processResize(WindowType.FPV)
            }
        }
        binding.fpvWindow.rlFpvWindow?.addOnLayoutChangeListener(layoutListener2)

        // Same check for the 3D window, reported as THREE_D.
        val threshold3 = dpToPx(requireContext(), 200f).roundToInt()
        val layoutListener3 = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
            if (abs(newRect.width() - oldRect.width()) > threshold3 || abs(newRect.height() - oldRect.height()) > threshold3) {
                processResize(WindowType.THREE_D)
            }
        }
        binding.threeDWindow.rl3dWindow?.addOnLayoutChangeListener(layoutListener3)
    }

    /**
     * A long press on a window's click layer asks the handler to collapse that window. Returning
     * true consumes the press. The click layers are visible only in collapsed and minimized modes,
     * so a maximized window does not react.
     */
    private fun setupWindowsClickLayers() {
        binding.mapWindow.vMapClickLayer.setOnLongClickListener {
            handler.onCollapseWindowClick(WindowType.MAP)
            true
        }
        binding.fpvWindow.vFpvClickLayer.setOnLongClickListener {
            handler.onCollapseWindowClick(WindowType.FPV)
            true
        }
        binding.threeDWindow.v3dClickLayer.setOnLongClickListener {
            handler.onCollapseWindowClick(WindowType.THREE_D)
            true
        }
    }

    /**
     * Returns each type whose isAtFront value differs between the old and new state, and a null on
     * one side counts as a difference. Example: MAP moves FRONT to SLOT_1 and FPV moves SLOT_1 to
     * FRONT, while 3D moves SLOT_1 to SLOT_2, which is not the front either time; the result is
     * {MAP, FPV}. A type absent from both states gives null against null and is left out.
     */
    private fun getWindowsToResize(
        shownState: Map<WindowType, WindowState>?,
        newState: Map<WindowType, WindowState>
    ): Set<WindowType> {
        val stateToWindowsToResize = mutableListOf<WindowType>()
        enumValues<WindowType>().forEach { windowType ->
            val isFront = shownState?.get(windowType)?.position?.isAtFront
            val isNowFront = newState[windowType]?.position?.isAtFront
            if (isFront != isNowFront) stateToWindowsToResize.add(windowType)
        }
        return stateToWindowsToResize.toSet()
    }

    /**
     * Equal states are skipped. Otherwise the overlay flags and view order are fixed first, then
     * the pending resize set is built, then each window's mode and position are applied.
     */
    private fun startObservingWindowsState() {
        handler.getWindowsState().observe(viewLifecycleOwner) { windowsState ->
            if (windowsState.state != shownState) {
                fixSurfaceViewZIndexIssue(windowsState.state)

                // This has to run before shownState is overwritten, since it compares the new
                // state against the one still shown.
                setWindowsToResize(getWindowsToResize(shownState, windowsState.state))

                shownState = windowsState.state
                // Marks which types appear in the new state; those left false are shrunk to zero
                // size afterwards.
                val freeWindows = mutableMapOf(WindowType.MAP to false, WindowType.THREE_D to false, WindowType.FPV to false)
                windowsState.state.forEach { windowState ->
                    when (windowState.key) {
                        WindowType.MAP -> {
                            freeWindows[WindowType.MAP] = true
                            // Mode sizes the inner content container first, then position sizes
                            // and places the outer window view. The window count is passed on to
                            // the size helpers.
                            applyMapMode(windowState.value.mode, windowsState.state.size)
                            applyPosition(binding.mapWindow.rlMapWindow, windowState.value.position, windowsState)
                        }
                        WindowType.THREE_D -> {
                            freeWindows[WindowType.THREE_D] = true
                            applyThreeDMode(windowState.value.mode, windowsState.state.size)
                            applyPosition(binding.threeDWindow.rl3dWindow, windowState.value.position, windowsState)
                        }
                        WindowType.FPV -> {
                            freeWindows[WindowType.FPV] = true
                            applyFpvMode(windowState.value.mode, windowsState.state.size)
                            applyPosition(binding.fpvWindow.rlFpvWindow, windowState.value.position, windowsState)
                        }
                    }
                }
                // applyPosition with a null position gives these windows zero width and height but
                // leaves their visibility as it was.
                val unusedWindows = freeWindows.filterValues { !it }
                unusedWindows.forEach { windowState ->
                    when (windowState.key) {
                        WindowType.MAP -> {
                            applyPosition(binding.mapWindow.rlMapWindow, null, windowsState)
                        }
                        WindowType.THREE_D -> {
                            applyPosition(binding.threeDWindow.rl3dWindow, null, windowsState)
                        }
                        WindowType.FPV -> {
                            applyPosition(binding.fpvWindow.rlFpvWindow, null, windowsState)
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-runs the overlay and order fix with the handler's current state when the main-container
     * flag changes; shownState is left as it is.
     */
    private fun startObservingIsMainContainer() {
        handler.isCurrentContainerMain().observe(viewLifecycleOwner) {
            fixSurfaceViewZIndexIssue(handler.getCurrentWindowsState().state)
        }
    }

    /**
     * The confirmation dialog follows the handler's state: it is shown on Showing and hidden on
     * NotShowing.
     */
    private fun startObservingGalleryModeWarning() {
        handler.galleryModeWarningData().observe(viewLifecycleOwner) {
            when (it) {
                is FileUploadInProgressConfirmationState.Showing -> showGalleryModeWarning(it)
                is FileUploadInProgressConfirmationState.NotShowing -> hideGalleryModeWarning()
            }
        }
    }

    /**
     * The description is filled with the uploaded and total file counts. Confirming aborts the
     * upload and opens the camera, while the other button only hides the dialog.
     */
    private fun showGalleryModeWarning(state: FileUploadInProgressConfirmationState.Showing) {
        val title = getString(R.string.file_upload_in_progress_title)
        val description = getString(
            R.string.file_upload_in_progress_fpv_text,
            state.successfullyUploadedFileCount,
            state.totalFileCount
        )
        val positiveButton = getString(R.string.file_upload_in_progress_confirm)
        val negativeButton = getString(R.string.keep_uploading)
        getDialogHandler().showConfirmationDialog(
            title,
            description,
            positiveButton,
            negativeButton,
            ::onExpandFpvWhileFilesUploadingClick,
            ::hideGalleryModeWarning
        )
    }

    /**
     * The handler is told before the dialog is hidden, so the abort request is sent even though
     * the dialog closes right after.
     */
    private fun onExpandFpvWhileFilesUploadingClick() {
        handler.onConfirmedOpeningCameraAbortingUpload()
        hideGalleryModeWarning()
    }

    private fun hideGalleryModeWarning() {
        getDialogHandler().hideConfirmationDialog()
    }

    // Sets the media overlay flag of each window's surface and re-adds the window views
    // in an order matching those flags.
    private fun fixSurfaceViewZIndexIssue(windowsState: Map<WindowType, WindowState>) {
        val mapWindowState = windowsState[WindowType.MAP]?.mode
        val threeDWindowState = windowsState[WindowType.THREE_D]?.mode
        val fpvWindowState = windowsState[WindowType.FPV]?.mode

        // A window needs the overlay flag only when this container is main and the window is not
        // maximized, where a missing mode counts as not maximized. When the container is not main,
        // all three flags are false.
        val isMapZIndexOverlap = handler.getIsCurrentContainerMain()
                && (mapWindowState == WindowMode.MINIMIZED
                || mapWindowState == WindowMode.COLLAPSED
                || mapWindowState == null
                )
        val isThreeDZIndexOverlap = handler.getIsCurrentContainerMain()
                && (threeDWindowState == WindowMode.MINIMIZED
                || threeDWindowState == WindowMode.COLLAPSED
                || threeDWindowState == null
                )
        val isFpvZIndexOverlap = handler.getIsCurrentContainerMain()
                && (fpvWindowState == WindowMode.MINIMIZED
                || fpvWindowState == WindowMode.COLLAPSED
                || fpvWindowState == null
                )
        // The flags are set while all three windows are detached, and the views are re-attached
        // afterwards. Among children with equal z, later ones draw on top.
        binding.rootLayout.removeView(binding.mapWindow.rlMapWindow)
        binding.rootLayout.removeView(binding.threeDWindow.rl3dWindow)
        binding.rootLayout.removeView(binding.fpvWindow.rlFpvWindow)
        // These casts throw if the child fragment in a container is missing or of another type.
        val mapFragment = childFragmentManager.findFragmentById(R.id.fragment_map) as MapFragment
        val threeDFragment = childFragmentManager.findFragmentById(R.id.fragment_3d) as ThreeDFragment
        val baseFpvFragment = childFragmentManager.findFragmentById(R.id.fragment_fpv) as FpvFragment
        mapFragment.setZOrderMediaOverlay(isMapZIndexOverlap)
        threeDFragment.setZOrderMediaOverlay(isThreeDZIndexOverlap)
        baseFpvFragment.setZOrderMediaOverlay(isFpvZIndexOverlap)

        // The one window without the flag is added first so it sits beneath the others. Example:
        // FPV maximized with map and 3D minimized gives FPV, map, 3D. When 3D alone lacks the
        // flag, 3D goes first. Any other case, including no container being main, uses map, 3D,
        // FPV.
        if (!isFpvZIndexOverlap && isThreeDZIndexOverlap && isMapZIndexOverlap) {
            binding.rootLayout.addView(binding.fpvWindow.rlFpvWindow)
            binding.rootLayout.addView(binding.mapWindow.rlMapWindow)
            binding.rootLayout.addView(binding.threeDWindow.rl3dWindow)
        } else if (!isThreeDZIndexOverlap && isMapZIndexOverlap && isFpvZIndexOverlap) {
            binding.rootLayout.addView(binding.threeDWindow.rl3dWindow)
            binding.rootLayout.addView(binding.mapWindow.rlMapWindow)
            binding.rootLayout.addView(binding.fpvWindow.rlFpvWindow)
        } else {
            binding.rootLayout.addView(binding.mapWindow.rlMapWindow)
            binding.rootLayout.addView(binding.threeDWindow.rl3dWindow)
            binding.rootLayout.addView(binding.fpvWindow.rlFpvWindow)
        }
        // Only the map fragment is asked to redraw its overlay views after the reorder.
        mapFragment.invalidateOverlayViews()
    }

    /**
     * Looks up the collapsed state by matching position against the first window that holds it;
     * for a null position this matches only a window whose own position is null.
     */
    private fun applyPosition(view: View, position: WindowPosition?, state: WindowsState) {
        // A collapsed window in a slot is only as wide as its collapsed button.
        val isCollapsed = state.state.values.firstOrNull { it.position == position }?.mode == WindowMode.COLLAPSED
        when (position) {
            WindowPosition.SLOT_1 -> {
                moveViewToSlot1(view, isCollapsed, state.state.size)
                view.visibility = View.VISIBLE
            }
            WindowPosition.SLOT_2 -> {
                // Slot 2's left margin depends on whether the window in slot 1 is collapsed or
                // minimized.
                val slot1WindowCollapsed =
                    state.state.values.firstOrNull { it.position == WindowPosition.SLOT_1 }?.mode == WindowMode.COLLAPSED
                moveViewToSlot2(view, slot1WindowCollapsed, isCollapsed, state.state.size)
                view.visibility = View.VISIBLE
            }
            WindowPosition.FRONT -> {
                moveViewToFront(view)
                view.visibility = View.VISIBLE
            }
            else -> {
                val hiddenLayoutParams = view.layoutParams as RelativeLayout.LayoutParams
                hiddenLayoutParams.width = 0
                hiddenLayoutParams.height = 0
                view.layoutParams = hiddenLayoutParams
            }
        }
    }

    /**
     * Sizes the FPV content container. Collapsed shows the collapsed overlay and sets the content
     * to 0 by 0, minimized sets 120 by 90 dp, and maximized fills the window. Example: at density
     * 3.0, minimized is 360 by 270 px. The click layer is removed only when maximized, so touches
     * then reach the content.
     */
    private fun applyFpvMode(mode: WindowMode, windowsSize: Int) {
        when (mode) {
            WindowMode.COLLAPSED -> {
                binding.fpvWindow.rlFpvCollapsed.isVisible = true
                val fpvContainerLayoutParams = binding.fpvWindow.fpvContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = 0
                fpvContainerLayoutParams.height = 0
                binding.fpvWindow.fpvContainer.layoutParams = fpvContainerLayoutParams
                binding.fpvWindow.vFpvClickLayer.isVisible = true
            }
            WindowMode.MINIMIZED -> {
                binding.fpvWindow.rlFpvCollapsed.isGone = true
                val fpvContainerLayoutParams = binding.fpvWindow.fpvContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = dpToPx(requireContext(), getMinimizedWindowWidthDp(windowsSize)).roundToInt()
                fpvContainerLayoutParams.height = dpToPx(requireContext(), getMinimizedWindowHeightDp(windowsSize)).roundToInt()
                binding.fpvWindow.fpvContainer.layoutParams = fpvContainerLayoutParams
                binding.fpvWindow.vFpvClickLayer.isVisible = true
            }
            WindowMode.MAXIMIZED -> {
                binding.fpvWindow.rlFpvCollapsed.isGone = true
                val fpvContainerLayoutParams = binding.fpvWindow.fpvContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = MATCH_PARENT
                fpvContainerLayoutParams.height = MATCH_PARENT
                binding.fpvWindow.fpvContainer.layoutParams = fpvContainerLayoutParams
                binding.fpvWindow.vFpvClickLayer.isGone = true
            }
        }
    }

    /**
     * Sizes the 3D content container in the same three ways and shows or removes its collapsed
     * overlay and click layer to match.
     */
    private fun applyThreeDMode(mode: WindowMode, windowsSize: Int) {
        when (mode) {
            WindowMode.COLLAPSED -> {
                binding.threeDWindow.rl3dCollapsed.isVisible = true
                val fpvContainerLayoutParams = binding.threeDWindow.threeDContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = 0
                fpvContainerLayoutParams.height = 0
                binding.threeDWindow.threeDContainer.layoutParams = fpvContainerLayoutParams
                binding.threeDWindow.v3dClickLayer.isVisible = true
            }
            WindowMode.MINIMIZED -> {
                binding.threeDWindow.rl3dCollapsed.isGone = true
                val fpvContainerLayoutParams = binding.threeDWindow.threeDContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = dpToPx(requireContext(), getMinimizedWindowWidthDp(windowsSize)).roundToInt()
                fpvContainerLayoutParams.height = dpToPx(requireContext(), getMinimizedWindowHeightDp(windowsSize)).roundToInt()
                binding.threeDWindow.threeDContainer.layoutParams = fpvContainerLayoutParams
                binding.threeDWindow.v3dClickLayer.isVisible = true
            }
            WindowMode.MAXIMIZED -> {
                binding.threeDWindow.rl3dCollapsed.isGone = true
                val fpvContainerLayoutParams = binding.threeDWindow.threeDContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = MATCH_PARENT
                fpvContainerLayoutParams.height = MATCH_PARENT
                binding.threeDWindow.threeDContainer.layoutParams = fpvContainerLayoutParams
                binding.threeDWindow.v3dClickLayer.isGone = true
            }
        }
    }

    /**
     * Sizes the map content container in the same three ways and shows or removes its collapsed
     * overlay and click layer to match.
     */
    private fun applyMapMode(mode: WindowMode, windowsSize: Int) {
        when (mode) {
            WindowMode.COLLAPSED -> {
                binding.mapWindow.rlMapCollapsed.isVisible = true
                val fpvContainerLayoutParams = binding.mapWindow.mapContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = 0
                fpvContainerLayoutParams.height = 0
                binding.mapWindow.mapContainer.layoutParams = fpvContainerLayoutParams
                binding.mapWindow.vMapClickLayer.isVisible = true
            }
            WindowMode.MINIMIZED -> {
                binding.mapWindow.rlMapCollapsed.isGone = true
                val fpvContainerLayoutParams = binding.mapWindow.mapContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = dpToPx(requireContext(), getMinimizedWindowWidthDp(windowsSize)).roundToInt()
                fpvContainerLayoutParams.height = dpToPx(requireContext(), getMinimizedWindowHeightDp(windowsSize)).roundToInt()
                binding.mapWindow.mapContainer.layoutParams = fpvContainerLayoutParams
                binding.mapWindow.vMapClickLayer.isVisible = true
            }
            WindowMode.MAXIMIZED -> {
                binding.mapWindow.rlMapCollapsed.isGone = true
                val fpvContainerLayoutParams = binding.mapWindow.mapContainer.layoutParams as RelativeLayout.LayoutParams
                fpvContainerLayoutParams.width = MATCH_PARENT
                fpvContainerLayoutParams.height = MATCH_PARENT
                binding.mapWindow.mapContainer.layoutParams = fpvContainerLayoutParams
                binding.mapWindow.vMapClickLayer.isGone = true
            }
        }
    }

    /**
     * A device counts as a tablet when its smallest screen width is at least 600 dp; a phone at
     * 411 dp does not.
     */
    private fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Returns the tablet or the phone minimized width according to isTablet.
     */
    private fun getMinimizedWindowWidthDp(windowsSize: Int) = if (isTablet()) {
        MINIMIZED_WINDOW_WIDTH_TABLET_DP
    } else {
        MINIMIZED_WINDOW_WIDTH_DP
    }

    /**
     * Returns the tablet or the phone minimized height according to isTablet.
     */
    private fun getMinimizedWindowHeightDp(windowsSize: Int) = if (isTablet()) {
        MINIMIZED_WINDOW_HEIGHT_TABLET_DP
    } else {
        MINIMIZED_WINDOW_HEIGHT_DP
    }

    /**
     * Pins the window to the bottom of the parent with an 8 dp start margin and a 4 dp bottom
     * margin. Its width is 56 dp when collapsed, otherwise 120 dp, and its height is always 90 dp.
     * Pixel sizes are truncated: at density 2.625, 90 dp is 236.25 and becomes 236 px. A z of 1
     * draws it above the front window whatever the child order.
     */
    private fun moveViewToSlot1(view: View, isCollapsed: Boolean, windowsSize: Int) {
        val viewWidth = if (isCollapsed) COLLAPSED_WINDOW_WIDTH_DP else getMinimizedWindowWidthDp(windowsSize)
        val viewHeight = getMinimizedWindowHeightDp(windowsSize)
        val layoutParams =
            RelativeLayout.LayoutParams(
                dpToPx(requireContext(), viewWidth).toInt(),
                dpToPx(requireContext(), viewHeight).toInt()
            )
        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
        layoutParams.marginStart = dpToPx(requireContext(), MINIMIZED_WINDOW_MARGIN_DP).toInt()
        layoutParams.bottomMargin = dpToPx(requireContext(), 4f).toInt()
        view.layoutParams = layoutParams
        view.z = 1f
    }

    /**
     * Uses the same size, bottom pinning and z as slot 1 and differs only in its start margin.
     */
    private fun moveViewToSlot2(view: View, isSlot1InCollapsedMode: Boolean, isCollapsed: Boolean, windowsSize: Int) {
        val viewWidth = if (isCollapsed) COLLAPSED_WINDOW_WIDTH_DP else getMinimizedWindowWidthDp(windowsSize)
        val viewHeight = getMinimizedWindowHeightDp(windowsSize)
        val layoutParams =
            RelativeLayout.LayoutParams(
                dpToPx(requireContext(), viewWidth).toInt(),
                dpToPx(requireContext(), viewHeight).toInt()
            )
        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
        // Slot 1 starts 8 dp in. Slot 2 therefore starts at 8 + 56 + 8 = 72 dp when slot 1 is
        // collapsed, or at 8 + 120 + 8 = 136 dp when slot 1 is minimized.
        val marginStartFromRootDp = if (isSlot1InCollapsedMode) {
            COLLAPSED_WINDOW_WIDTH_DP + MINIMIZED_WINDOW_MARGIN_DP * 2
        } else {
            MINIMIZED_WINDOW_MARGIN_DP * 2 + getMinimizedWindowWidthDp(windowsSize)
        }
        layoutParams.marginStart = dpToPx(requireContext(), marginStartFromRootDp).toInt()
        layoutParams.bottomMargin = dpToPx(requireContext(), 4f).toInt()
        view.layoutParams = layoutParams
        view.z = 1f
    }

    /**
     * The window fills the area below top_container, with negative margins of 3 dp on every side
     * so it reaches 3 dp past its parent's edges; at density 2.0 each margin is -6 px. A z of 0
     * keeps it below the slot windows.
     */
    private fun moveViewToFront(view: View) {
        val layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        val fromRootMargin = dpToPx(requireContext(), 3f).roundToInt() * -1
        layoutParams.setMargins(fromRootMargin, fromRootMargin, fromRootMargin, fromRootMargin)
        layoutParams.addRule(BELOW, R.id.top_container)
        view.layoutParams = layoutParams
        view.z = 0f
    }
}
