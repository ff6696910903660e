/*
 * Runs the calibration screen. onCreateView inflates a data-bound layout and gives it the view
 * model, and onViewCreated wires everything else up: alert, calibration-type and close-dialog
 * observers, view elevations, button labels, and a listener for finish requests. A finish
 * confirmation can come from the confirm button or from a view-model flow, and both paths go
 * through confirmFinishCalibration. That method reads the camera type from the nested windows
 * fragment. The fragment serves as WindowHandlerProvider by handing back the view model's handler,
 * which the type observer also uses to show or hide the FPV target.
 */
package com.garderix.planner.screens.calibration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentCalibrationBinding
import com.garderix.planner.entities.IntroInstruction
import com.garderix.planner.model.sound.SoundManager
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.calibration.viewModel.CalibrationViewModel
import com.garderix.planner.screens.calibration.viewModel.CalibrationViewModelImpl
import com.garderix.planner.screens.windows.WindowHandlerProvider
import com.garderix.planner.screens.windows.WindowsFragment
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.shared.entities.CalibrationType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(RootFragment::class)
class CalibrationFragment : Hilt_CalibrationFragment(), WindowHandlerProvider {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCalibrationBinding

    @Inject
    lateinit var soundManager: SoundManager

    private val viewModel: CalibrationViewModel by viewModelsWithParams<CalibrationViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        binding = FragmentCalibrationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, data binding would not observe LiveData expressions in the
        // layout, so bound values would not update.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun provideWindowHandler(): WindowsHandler {
        return viewModel.getWindowHandler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startObservingAlertsToShow()
        startObservingCalibrationType()
        startObservingIsConfirmCloseCalibrationDialogVisibility()
        setupZLevels()
        setupButtons()
        startListeningToRequestConfirmFinishCalibrationClick()
    }

    // Raise the controls and the alert box; the loading view stays on top of them.
    private fun setupZLevels() {
        binding.buttonMoveGimbalForward.z = 2.75f
        binding.buttonFinishVertical.z = 2.75f
        binding.buttonCancel.z = 2.75f
        binding.buttonConfirm.z = 2.75f
        binding.buttonMoveGimbalDown.z = 2.75f
        binding.buttonFinishHorizontal.z = 2.75f
        binding.alertBox.z = 2.75f
        binding.loadingView.z = 5f
    }

    private fun setupButtons() {
        // Read once, so the labels below keep whatever id was current when the view was created.
        // For example, a non-null id picks the "_with_bind" format string and fills it with that
        // id, while null falls back to the plain label.
        val bindButtonId = viewModel.getNextBindButtonId()

        binding.buttonAbortCalibration.setText(R.string.abort_calibration)

        binding.buttonMoveGimbalForward.text = if (bindButtonId != null)
            resources.getString(R.string.move_gimbal_forward_with_bind, bindButtonId)
        else
            resources.getString(R.string.move_gimbal_forward)

        binding.buttonFinishVertical.text = if (bindButtonId != null)
            resources.getString(R.string.finish_vertical_calibration_with_bind, bindButtonId)
        else
            resources.getString(R.string.finish_vertical_calibration)

        binding.buttonCancel.setText(R.string.cancel)

        binding.buttonConfirm.text = if (bindButtonId != null)
            resources.getString(R.string.confirm_with_bind, bindButtonId)
        else
            resources.getString(R.string.confirm)

        binding.buttonMoveGimbalDown.text = if (bindButtonId != null)
            resources.getString(R.string.move_gimbal_down_with_bind, bindButtonId)
        else
            resources.getString(R.string.move_gimbal_down)

        binding.buttonFinishHorizontal.text = if (bindButtonId != null)
            resources.getString(R.string.finish_horizontal_calibration_with_bind, bindButtonId)
        else
            resources.getString(R.string.finish_horizontal_calibration)

        // This is the only click listener the fragment sets. It shares its path with the
        // flow-driven request below.
        binding.buttonConfirm.setOnClickListener {
            confirmFinishCalibration()
        }
    }

    private fun startListeningToRequestConfirmFinishCalibrationClick() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED. A request sent while stopped
            // is not handled until collection restarts, and only if the flow still delivers it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getRequestConfirmFinishCalibrationClick().collect {
                    confirmFinishCalibration()
                }
            }
        }
    }

    private fun confirmFinishCalibration() {
        // The camera type comes from the child WindowsFragment in the windowsFragment container.
        // If it is null, the confirmation is silently dropped and the view model is never told.
        val currentCameraType = binding.windowsFragment.getFragment<WindowsFragment>().currentCameraType
        if (currentCameraType != null) {
            viewModel.onConfirmFinishCalibrationClick(currentCameraType)
        }
    }

    private fun startObservingIsConfirmCloseCalibrationDialogVisibility() {
        viewModel.isConfirmCloseCalibrationDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible == true) {
                // Proceeding and dismissing each report back to the view model, which decides the
                // next visibility value.
                provideConfirmationDialog().show(
                    titleResId = R.string.close_calibration_confirmation_dialog_title,
                    textResId = R.string.close_calibration_confirmation_dialog_description,
                    proceedResId = R.string.confirm,
                    cancelResId = R.string.cancel,
                    onProceed = { viewModel.onConfirmCloseCalibrationClick() },
                    onDismiss = { viewModel.onCancelCloseCalibrationClick() },
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }
    }

    private fun startObservingCalibrationType() {
        viewModel.getCalibrationType().observe(viewLifecycleOwner) { newType ->
            when (newType) {
                CalibrationType.ASSET_LAT_LNG ->
                    showInstructions(listOf(IntroInstruction(layout = R.layout.electric_d_calibration_intro)), "electric").also {
                        provideWindowHandler().getFpvHandler().showTarget(FpvComponent.TargetType.CENTER)
                    }

                CalibrationType.DRONE_LAT_LNG_ALT, CalibrationType.ASSET_LAT_LNG_ALT, CalibrationType.UNANCHORED_YAW_LAT_LNG_ALT ->
                    showInstructions(listOf(IntroInstruction(layout = R.layout.vertical_tower_calibration_intro)), "vertical", false).also {
                        provideWindowHandler().getFpvHandler().showTarget(FpvComponent.TargetType.HORIZONTAL_LEVEL)
                    }

                CalibrationType.DRONE_LAT_LNG, CalibrationType.ORIENTATION_LAT_LNG, CalibrationType.UNANCHORED_YAW_LAT_LNG ->
                    showInstructions(listOf(IntroInstruction(layout = R.layout.horizontal_tower_calibration_intro)), "horizontal", false).also {
                        provideWindowHandler().getFpvHandler().showTarget(FpvComponent.TargetType.CENTER)
                    }

                else -> provideWindowHandler().getFpvHandler().hideTarget()
            }
        }
    }

    private fun startObservingAlertsToShow() {
        // The dismiss callback is registered before observation starts, so every alert shown below
        // already reports its dismissal to the view model.
        binding.alertBox.setup {
            viewModel.onAlertDismissed()
        }

        viewModel.getAlertToShow().observe(viewLifecycleOwner) {
            // Only the second component of the emitted value is used. A null emission returns
            // early and leaves the alert box as it is.
            val (_, newAlert) = it ?: return@observe
            binding.alertBox.showAlert(newAlert)
        }
    }
}
