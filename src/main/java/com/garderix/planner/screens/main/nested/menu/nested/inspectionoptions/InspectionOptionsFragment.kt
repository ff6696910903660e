/*
 * Inspection options screen that takes its InspectionOptionsHandler from the parent fragment and
 * turns the handler's observable state into views. onCreateView must run first, because it assigns
 * the handler and binding that every later call reads. onViewCreated then builds the bottom bars
 * and starts watching the file-upload confirmation state. Bottom bars are kept in a map under the
 * keys "missions", "orbiting" and "manual", and other code reads them through
 * provideListBottomView. Header data comes from the handler's menu mode, and every observer is
 * bound to viewLifecycleOwner so it stops when the view is destroyed.
 */
package com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.garderix.planner.R
import com.garderix.planner.customui.buttons.UnstrokedImage
import com.garderix.planner.customui.other.ManageMissionsBar
import com.garderix.planner.customui.other.ManageMissionsBar.Companion.deleteAvailable
import com.garderix.planner.customui.other.ManageMissionsBar.Companion.launchAvailable
import com.garderix.planner.customui.other.ManageMissionsBar.Companion.menuMode
import com.garderix.planner.customui.other.ManageMissionsBar.Companion.setHandler
import com.garderix.planner.customui.other.ManageMissionsBar.Companion.shareAvailable
import com.garderix.planner.databinding.FragmentInspectionOptionsBinding
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.catalog.CatalogHandlerProvider
import com.garderix.planner.screens.catalog.HeaderSetupData
import com.garderix.planner.screens.catalog.handler.CatalogHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.handler.InspectionOptionsHandlerProvider
import com.garderix.planner.utils.AndroidUtils
import com.garderix.maps.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint(RootFragment::class)
class InspectionOptionsFragment : Hilt_InspectionOptionsFragment(), CatalogHandlerProvider,
    CatalogSetupDataProvider {

    /**
     * Assigned in onCreateView; reading it earlier, for example through provideCatalogHandler,
     * throws because it is lateinit.
     */
    private lateinit var handler: InspectionOptionsHandler
    private lateinit var binding: FragmentInspectionOptionsBinding

    /**
     * Filled in onViewCreated and handed out as the same instance, so a caller that reads it
     * before then sees an empty map.
     */
    private val bottomBars = mutableMapOf<String, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInspectionOptionsBinding.inflate(inflater, container, false)
        // Throws if there is no parent fragment or if the parent does not implement
        // InspectionOptionsHandlerProvider.
        handler = (parentFragment as InspectionOptionsHandlerProvider).provideInspectionOptionsHandler()
        binding.handler = handler
        // Lets LiveData bound in the layout update while the view is alive and stop when it is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super and after the view exists, because these observers need
        // viewLifecycleOwner.
        initBottomBars()
        startObservingFileUploadInProgressDialogVisibility()
    }

    override fun provideCatalogHandler(): CatalogHandler = handler.provideCatalogHandler()

    override fun provideCatalogSetupData(): LiveData<HeaderSetupData?> {
        // Emits header data with a newly built close button each time the mode is Visible, and
        // null for any other mode; the mapping runs only while the result is observed.
        return handler.getMenuMode().map { menuModel ->
            if (menuModel is InspectionOptionsHandler.MenuMode.Visible) {
                HeaderSetupData(provideLeftTabView(), createCloseButton())
            } else {
                null
            }
        }
    }

    override fun provideListBottomView(): Map<String, View> = bottomBars

    private fun provideLeftTabView(): View? = null

    private fun initBottomBars() {
        bottomBars["missions"] = createMissionsBottomMenu()

        // One "start" bar per simple inspection type
        for (key in listOf("orbiting", "manual")) {
            // Inside with and apply on a View, a bare handler would resolve to View.getHandler(),
            // so the fragment's handler is reached through the label.
            with(createStartBottomBar()) {
                // Passes the bar's key, for example "orbiting", to the launch call.
                setOnClickListener { this@InspectionOptionsFragment.handler.onLaunchInspectionClick(key) }
                // If the availability map has no entry for the key, no observer is attached and
                // the bar keeps the available colour set when it was created.
                this@InspectionOptionsFragment.handler.getSimpleBottomBarStartAvailability()[key]?.observe(viewLifecycleOwner) {
                    setAvailable(it)
                }
                bottomBars[key] = this
            }
        }
    }

    private fun startObservingFileUploadInProgressDialogVisibility() {
        // Showing opens the dialog with its counts, and NotShowing hides whatever confirmation
        // dialog is open.
        handler.getFileUploadInProgressConfirmationState().observe(viewLifecycleOwner) {
            when (it) {
                is FileUploadInProgressConfirmationState.Showing -> showFileUploadInProgressDialog(it)
                is FileUploadInProgressConfirmationState.NotShowing -> getDialogHandler().hideConfirmationDialog()
            }
        }
    }

    private fun showFileUploadInProgressDialog(state: FileUploadInProgressConfirmationState.Showing) {
        // The message is formatted with the uploaded and total file counts; the two lambdas call
        // onCancelUploadsClick and onProceedToMissionCancelled in that order of arguments.
        getDialogHandler().showConfirmationDialog(
            getString(R.string.file_upload_in_progress_title),
            getString(
                R.string.proceed_to_mission_and_upload_stops,
                state.successfullyUploadedFileCount,
                state.totalFileCount
            ),
            getString(R.string.proceed_to_mission),
            getString(R.string.keep_uploading),
            { handler.onCancelUploadsClick() },
            { handler.onProceedToMissionCancelled() }
        )
    }

    private fun createCloseButton(): UnstrokedImage {
        // Wrap-content size with RelativeLayout.LayoutParams; clicking it closes the menu through
        // the handler.
        return UnstrokedImage(requireContext()).apply {
            setSrc(R.drawable.ic_close_white)
            setLayoutParams(
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            setOnClickListener { this@InspectionOptionsFragment.handler.onCloseMenuClick() }
        }
    }

    private fun createBackButton(): UnstrokedImage {
        return UnstrokedImage(requireContext()).apply {
            setSrc(R.drawable.ic_back)
            setLayoutParams(
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            setOnClickListener { this@InspectionOptionsFragment.handler.onCloseMenuClick() }
        }
    }

    private fun createMissionsBottomMenu(): View {
        return ManageMissionsBar(requireContext()).apply {
            // A local val shadows View.handler inside apply, so the setters and observers below
            // use the fragment's handler.
            val handler = this@InspectionOptionsFragment.handler
            setHandler(this, handler)
            // Each observer forwards one handler state to a ManageMissionsBar companion setter;
            // the share and launch states count as true only for their AVAILABLE_FOR_SHARE and
            // AVAILABLE_FOR_LAUNCH values.
            handler.getMenuMode().observe(viewLifecycleOwner) { menuModel ->
                menuMode(this, menuModel)
            }
            handler.getShareMissionState().observe(viewLifecycleOwner) { shareMissionState ->
                shareAvailable(this, shareMissionState == InspectionOptionsHandler.ShareAvailabilityState.AVAILABLE_FOR_SHARE)
            }
            handler.isDeleteOptionAvailable().observe(viewLifecycleOwner) { deleteOptionAvailable ->
                deleteAvailable(this, deleteOptionAvailable)
            }
            handler.getLaunchOptionState().observe(viewLifecycleOwner) { launchOptionState ->
                launchAvailable(this, launchOptionState == InspectionOptionsHandler.LaunchAvailabilityState.AVAILABLE_FOR_LAUNCH)
            }
            // Full width; the height follows the bar's content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createStartBottomBar(): TextView {
        // A 44 dp high start bar with white centred text and a ripple, starting in the available
        // colour.
        return TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.start)
            AndroidUtils.addRipple(this)
            setAvailable(true)
            isClickable = true
            isFocusable = true
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireContext().dpToPx(44f).roundToInt())
            // Comes after layoutParams is assigned, because updateLayoutParams needs params of
            // that type to exist; a half-dp margin of 1.5 px rounds to 2.
            updateLayoutParams<FrameLayout.LayoutParams> {
                marginStart = requireContext().dpToPx(0.5f).roundToInt()
                marginEnd = requireContext().dpToPx(0.5f).roundToInt()
            }
        }
    }

    /**
     * Changes only the background, secondary colour when true and gray_light when false;
     * clickability and the click listener stay as they are.
     */
    private fun TextView.setAvailable(availabale: Boolean) {
        setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (availabale) R.color.color_web_secondary else R.color.gray_light
            )
        )
    }
}
