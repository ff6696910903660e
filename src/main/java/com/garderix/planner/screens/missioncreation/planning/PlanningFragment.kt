/*
 * Hosts the mission planning screen. It keeps one child page in the page container and switches it
 * between a map chooser and a mission computation page as the view model's planning state changes.
 * Each child page reports panel offsets through listeners, which become title margins and button
 * weights here, and the matching handler is told how much bottom space this screen's own controls
 * take up. The observers start in onViewCreated and are tied to the view lifecycle. They also
 * drive the close and upload confirmation dialogs and a title error highlight.
 */
package com.garderix.planner.screens.missioncreation.planning

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentPlanningBinding
import com.garderix.planner.entities.FileUploadInProgressConfirmationState
import com.garderix.planner.entities.MultiButtonState
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.mapchooser.MapChooserFragment
import com.garderix.planner.screens.mapchooser.handler.MapChooserHandler
import com.garderix.planner.screens.missioncreation.planning.missioncomputation.MissionComputationFragment
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModel
import com.garderix.planner.screens.missioncreation.planning.viewmodel.PlanningViewModelImpl
import com.garderix.planner.utils.AnimUtils
import com.garderix.planner.utils.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint(RootFragment::class)
class PlanningFragment :
    Hilt_PlanningFragment(),
    ViewModelProvider,
    MapChooserHandler.Provider {
    /**
     * Assigned in onCreateView; every observer and offset helper reads it, so none may run before
     * the view is inflated.
     */
    private lateinit var binding: FragmentPlanningBinding

    private val viewModel by viewModelsWithParams<PlanningViewModelImpl>()
    /**
     * Blocks overlapping highlight animations: cleared when one starts and set again only by the
     * animation's success callback.
     */
    private var canAnimateTitleError: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentPlanningBinding.inflate(inflater, container, false).also {
        binding = it
        // Setting the lifecycle owner lets bindings on view model LiveData refresh while the view
        // is alive.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        startObservingPlanningState()
        startObservingShowTitleError()
        startObservingClosePlanningDialog()
        startObservingFileUploadInProgressDialog()
    }

    /**
     * Hands out the view model's map chooser handler to whoever asks through
     * MapChooserHandler.Provider.
     */
    override fun provide(): MapChooserHandler = viewModel.getMapChooserHandler()

    /**
     * The cast is unchecked because T is erased, so a caller asking for the wrong type fails where
     * it uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> provideViewModel(): T = viewModel as T

    private fun startObservingPlanningState() {
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            val existingChildFragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG)

            when (state.state) {
                // All four chooser states share one MapChooserFragment, so going from AREA_CHOOSER
                // to LIFTOFF_CHOOSER only reruns setup and keeps the page.
                PlanningViewModel.State.AREA_CHOOSER,
                PlanningViewModel.State.FACADE_CHOOSER,
                PlanningViewModel.State.LIFTOFF_CHOOSER,
                PlanningViewModel.State.LANDING_CHOOSER,
                -> {
                    when (existingChildFragment) {
                        is MapChooserFragment -> setupMapChooserFragment(existingChildFragment)
                        else -> {
                            // Listeners are attached before the commit so the new page can report
                            // offsets from its first layout.
                            val fragment = setupMapChooserFragment(MapChooserFragment())
                            childFragmentManager.beginTransaction().replace(
                                R.id.page_container,
                                fragment,
                                FRAGMENT_TAG,
                            ).commit()
                        }
                    }
                }
                // A page of another type under the tag, or none at all, is replaced by a fresh
                // MissionComputationFragment.
                PlanningViewModel.State.MISSION_COMPUTATION -> {
                    when (existingChildFragment) {
                        is MissionComputationFragment -> setupMissionComputationFragment(existingChildFragment)
                        else -> {
                            val fragment = setupMissionComputationFragment(MissionComputationFragment())
                            childFragmentManager.beginTransaction().replace(
                                R.id.page_container,
                                fragment,
                                FRAGMENT_TAG,
                            ).commit()
                        }
                    }
                }
            }
            // Button states are refreshed on every emission, after the page choice, whether or not
            // the page changed.
            binding.button.setButtonState(state?.buttonStates ?: MultiButtonState.default)
        }
    }

    private fun startObservingShowTitleError() {
        viewModel.showTitleError().observe(viewLifecycleOwner) { e ->
            if (canAnimateTitleError && !e.isCompleted) {
                e.complete()
                canAnimateTitleError = false
                addDisposable(
                    AnimUtils.animateTextColorHighlight(
                        binding.title,
                        ContextCompat.getColor(requireContext(), R.color.red),
                    ).subscribe(
                        {
                            canAnimateTitleError = true
                        },
                        {
                        },
                    ),
                )
            }
        }
    }

    private fun startObservingFileUploadInProgressDialog() {
        viewModel.getFileUploadInProgressConfirmationState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is FileUploadInProgressConfirmationState.Showing -> showFileUploadInProgressDialog(state)
                is FileUploadInProgressConfirmationState.NotShowing -> dialogHandler.hideConfirmationDialog()
            }
        }
    }

    private fun startObservingClosePlanningDialog() {
        viewModel.showClosePlanningDialog().observe(viewLifecycleOwner) { shouldShow ->
            when (shouldShow) {
                // Confirm and dismiss both go back to the view model, which then emits the next
                // visibility value.
                true -> {
                    provideConfirmationDialog().show(
                        R.string.close_planning_while_computing_dialog_title,
                        R.string.close_planning_while_computing_dialog_description,
                        R.string.exit,
                        R.string.cancel,
                        viewModel::onConfirmClosePlanningDialog,
                        viewModel::onDismissClosePlanningDialog,
                    )
                }
                else -> {
                    provideConfirmationDialog().dismiss()
                }
            }
        }
    }

    /**
     * The message is filled with the uploaded and total counts, for example 3 of 5 files.
     */
    private fun showFileUploadInProgressDialog(state: FileUploadInProgressConfirmationState.Showing) {
        dialogHandler.showConfirmationDialog(
            titleText = getString(R.string.file_upload_in_progress_title),
            text = getString(
                R.string.proceed_to_mission_and_upload_stops,
                state.successfullyUploadedFileCount,
                state.totalFileCount,
            ),
            proceedText = getString(R.string.proceed_to_mission),
            cancelText = getString(R.string.keep_uploading),
            onProceed = viewModel::onCancelUploadsClick,
            onDismiss = viewModel::onMissionLaunchCancelled,
        )
    }

    private fun setupMapChooserFragment(fragment: MapChooserFragment): MapChooserFragment {
        fragment.setPortraitVerticalOffsetListener {
            setTitleVerticalOffset(it)
        }
        fragment.setLandscapeHorizontalOffsetListener {
            setButtonsHorizontalOffset(it)
        }
        // When the map chooser's bottom panel is available, the title panel is hidden and the flag
        // is passed on to the button.
        fragment.setBottomPanelAvailabilityListener { availability ->
            binding.titleWithProgressAvailability.visibility = if (availability) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.button.setButtonAvailability(availability)
        }

        viewModel.getMapChooserHandler().setBottomMenuOffset(
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> 0
                Configuration.ORIENTATION_LANDSCAPE -> resources.getDimension(R.dimen.multi_button_height).roundToInt()
                else -> 0
            },
        )
        return fragment
    }

    private fun setupMissionComputationFragment(fragment: MissionComputationFragment): MissionComputationFragment {
        // Starts from a zero margin so no offset left over from the previous page remains before
        // this page reports its own.
        setTitleVerticalOffset(0)

        fragment.setPortraitVerticalOffsetListener {
            setTitleVerticalOffset(it)
        }
        fragment.setLandscapeHorizontalOffsetListener {
            setButtonsHorizontalOffset(it)
        }

        viewModel.getMissionComputationHandler().setBottomMenuOffset(
            when (resources.configuration.orientation) {
                // In portrait the offset covers the title panel plus the progress bar, and the sum
                // is rounded once, so 56.4 + 7.3 gives 64.
                Configuration.ORIENTATION_PORTRAIT ->
                    resources.getDimension(R.dimen.planning_title_panel_height) + resources.getDimension(
                        R.dimen.progress_step_bar_height,
                    )
                Configuration.ORIENTATION_LANDSCAPE -> resources.getDimension(R.dimen.multi_button_height)
                else -> 0f
            }.roundToInt(),
        )

        return fragment
    }

    /**
     * Forces the title back to visible, since the bottom panel listener may have hidden it, then
     * moves the title layout up by the reported offset.
     */
    private fun setTitleVerticalOffset(offset: Int) {
        binding.titleWithProgress.visibility = View.VISIBLE
        val layoutParams = binding.titleLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, offset)
        // Assigning the layout params back makes the view lay itself out again with the new
        // margin.
        binding.titleLayout.layoutParams = layoutParams
    }

    private fun setButtonsHorizontalOffset(offset: Int) {
        // Runs only in landscape; in portrait the buttons keep the weight set in the layout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Weight relative to the offset panel so the buttons fill the remaining width
            binding.button.apply {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    // With a 1000 px wide root and a 250 px offset, the weight is 750 / 250 = 3.0.
                    weight = (binding.root.width - offset).toFloat() / offset
                }
            }
        }
    }

    companion object {
        /**
         * Only one page uses this tag at a time, because each switch replaces the page in
         * page_container.
         */
        private const val FRAGMENT_TAG = "com.garderix.planner.screens.planning.FRAGMENT_TAG"
    }
}
