/*
 * Hosts the record-from-flight screen, binding its layout to a view model that supplies the record
 * type, alerts, recording state and window handler. Once the view exists, the fragment subscribes
 * to alerts and recording state and orders the overlay layers, and on every resume it passes an
 * intro layout chosen by record type to showInstructions. Other components push views into the
 * bottom slide-up container through consumeBottomSlideUpView, which animates them in and out. A
 * confirmation dialog for cancelling a pattern recording is shown or dismissed as the view model's
 * recording state changes.
 */
package com.garderix.planner.screens.recordfromflight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentRecordFromFlightBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.entities.RecordFromFlightType
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.BottomSlideComponentConsumer
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModel
import com.garderix.planner.screens.recordfromflight.viewmodel.RecordFromFlightViewModelImpl
import com.garderix.planner.screens.windows.WindowHandlerProvider
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.planner.utils.AnimUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_RecordFromFlightFragment with RootFragment as its superclass, so this class
 * extends RootFragment through it.
 */
@AndroidEntryPoint(RootFragment::class)
class RecordFromFlightFragment : Hilt_RecordFromFlightFragment(), BottomSlideComponentConsumer, WindowHandlerProvider {

    private val viewModel: RecordFromFlightViewModel by viewModelsWithParams<RecordFromFlightViewModelImpl>()
    @Inject
    lateinit var soundManager: SoundManager

    /**
     * Set in onCreateView; reading it before then throws, so every other method relies on the view
     * having been created.
     */
    lateinit var binding: FragmentRecordFromFlightBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecordFromFlightBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Uses the view lifecycle so the layout's LiveData bindings stop when the view is
        // destroyed, not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startObservingAlertsToShow()
        startObservingPluginRecordingState()
        setupZLevels()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just the first, and passes the record type's enum name along
        // with the instructions.
        showInstructions(getInstructions(), viewModel.getType().name, doNotShowAgain = true)
    }

    private fun getInstructions(): List<IntroInstruction> {
        // The when has no else branch, so a new RecordFromFlightType must be mapped here before it
        // compiles; ELECTRIC_TOWER reuses the pole layout and four area-like types share one
        // layout.
        val instructions = when (viewModel.getType()) {
            RecordFromFlightType.PATTERN -> R.layout.record_pattern_intro
            RecordFromFlightType.POI -> R.layout.record_poi_intro
            RecordFromFlightType.ELECTRIC_POLE -> R.layout.record_pole_intro
            RecordFromFlightType.ELECTRIC_TOWER -> R.layout.record_pole_intro
            RecordFromFlightType.WIND_TURBINE -> R.layout.record_wind_turbine_intro
            RecordFromFlightType.POLYGON -> R.layout.record_area_intro
            RecordFromFlightType.GEO_FENCE -> R.layout.record_area_intro
            RecordFromFlightType.NO_FLY_ZONE -> R.layout.record_area_intro
            RecordFromFlightType.LINE -> R.layout.record_area_intro
        }
        return listOf(
            IntroInstruction(layout = instructions)
        )
    }

    override fun provideWindowHandler(): WindowsHandler {
        return viewModel.getWindowHandler()
    }

    override fun consumeBottomSlideUpView(view: View?) {
        // A new view replaces any current content and starts hidden before sliding up; animation
        // errors are ignored.
        if (view != null) {
            binding.containerSlideUp.visibility = View.GONE
            binding.containerSlideUp.removeAllViews()
            binding.containerSlideUp.addView(view)
            addDisposable(
                AnimUtils.slideUpFromBottom(binding.containerSlideUp)
                    .subscribe({ }, {})
            )
        } else if (binding.containerSlideUp.visibility == View.VISIBLE) {
            // A null view only triggers a slide-down when the container is showing, and children
            // are removed only after the animation succeeds.
            addDisposable(
                AnimUtils.slideDownToBottom(binding.containerSlideUp)
                    .subscribe({
                        binding.containerSlideUp.removeAllViews()
                    }) {}
            )
        }
    }

    private fun setupZLevels() {
        // The alert box at 2.75 draws above both slide containers at 2.5.
        binding.containerSlideUp.z = 2.5f
        binding.containerSlideBottom.z = 2.5f
        binding.alertBox.z = 2.75f
    }

    private fun startObservingAlertsToShow() {
        binding.alertBox.setup {
            viewModel.dismissAlert()
        }
        viewModel.getAlertToShow().observe(viewLifecycleOwner) {
            // Only the second element of the alert pair is shown.
            binding.alertBox.showAlert(it.second)
        }
    }

    private fun startObservingPluginRecordingState() {
        viewModel.getPluginRecordingState().observe(viewLifecycleOwner) {
            // Any other state closes the dialog only when it holds this content id, leaving
            // dialogs opened for other content alone.
            if (it == RecordFromFlightViewModel.RecordingLayoutState.CONFIRM_CANCEL_RECORDING_PATTERN) {
                provideConfirmationDialog().show(
                    R.string.cancel_recording,
                    R.string.progress_loss_warning,
                    R.string.confirm,
                    R.string.cancel,
                    { viewModel.onConfirmCancelRecordingClick() },
                    { viewModel.onContinueRecordingClick() },
                    CANCEL_RECORDING_PATTERN_CONTENT_ID,
                )
            } else if (provideConfirmationDialog().contentId == CANCEL_RECORDING_PATTERN_CONTENT_ID) {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    companion object {
        private const val CANCEL_RECORDING_PATTERN_CONTENT_ID = "CANCEL_RECORDING_PATTERN_CONTENT_ID"
    }
}
