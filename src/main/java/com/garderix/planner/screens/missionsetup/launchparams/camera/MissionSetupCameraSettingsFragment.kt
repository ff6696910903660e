/*
 * Shows the camera launch settings screen and a multi-selection dialog that the view model drives
 * through LiveData. onCreateView inflates the data-binding layout and hands it the view model, so
 * the layout reads its values directly. onViewCreated then watches the dialog data and sets the
 * title and the back button. Null data hides the dialog. Non-null data shows it, and if a dialog
 * is already visible, the new one is shown from the hide's completion callback.
 */
package com.garderix.planner.screens.missionsetup.launchparams.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentMissionSetupCameraSettingsBinding
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.LaunchSettingsCameraViewModel
import com.garderix.planner.screens.missionsetup.launchparams.camera.viewmodel.MissionSetupCameraSettingsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class MissionSetupCameraSettingsFragment : Hilt_MissionSetupCameraSettingsFragment() {
    /**
     * Created through viewModelsWithParams with the concrete implementation type, but used only
     * through the interface.
     */
    private val viewModel: LaunchSettingsCameraViewModel by viewModelsWithParams<MissionSetupCameraSettingsViewModelImpl>()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMissionSetupCameraSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMissionSetupCameraSettingsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Tying bound LiveData to the view lifecycle keeps layout updates from reaching a
        // destroyed view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes with viewLifecycleOwner, so it must run after the view exists and stops when
        // the view is destroyed.
        setUpSettingsDialog()
        binding.titleView.setTitleText(getString(R.string.camera))
        binding.titleView.initBackButton { viewModel.onBackClick() }
    }

    private fun setUpSettingsDialog() {
        viewModel.getSettingsDialogData().observe(viewLifecycleOwner) {
            if (it != null) {
                // A dialog already on screen is hidden first, then the new one is shown
                if (binding.multiSelectionView.isDialogVisible()) {
                    hideDialog { showDialog(it) }
                } else {
                    showDialog(it)
                }
            } else {
                hideDialog()
            }
        }
    }

    private fun showDialog(data: SettingsDialogData) {
        // Apply and cancel only forward to the data's callbacks; the fragment never clears the
        // LiveData itself.
        binding.multiSelectionView.show(data.title, data.items, {
            data.onApplyClick()
        }, {
            data.onCancelClick()
        })
    }

    /**
     * With the default null there is no follow-up action after hiding.
     */
    private fun hideDialog(onFinished: (() -> Unit)? = null) {
        binding.multiSelectionView.hide(onFinished)
    }
}
