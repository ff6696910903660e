/*
 * Shows the camera settings detail screen. newInstance stores a ConsolidatedLaunchData in the
 * arguments, and onViewCreated passes it to the view model. The view model's settingsDialogData
 * then drives a multi-selection dialog: null hides it and a value shows it. onCreateView must run
 * first, because the binding it creates is used by every later step.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchSettingsCameraBinding
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModel
import com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.viewmodel.LaunchSettingsCameraViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchSettingsCameraFragment: Hilt_LaunchSettingsCameraFragment() {

    /**
     * The view model is scoped to this fragment and built by the Hilt-generated base class.
     */
    private val viewModel: LaunchSettingsCameraViewModel by viewModels<LaunchSettingsCameraViewModelImpl>()

    /**
     * The binding is only valid after onCreateView has assigned it.
     */
    lateinit var binding: FragmentLaunchSettingsCameraBinding

    private var isLaunchDataFed = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLaunchSettingsCameraBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpSettingsDialog()
        binding.titleView.setTitleText(getString(R.string.camera))
        binding.titleView.initBackButton { viewModel.onBackClick() }
        // The flag means the launch data reaches the view model only once, so a
        // later view creation on this instance does not feed it again.
        if (!isLaunchDataFed) {
            (arguments?.getSerializable(LAUNCH_DATA_KEY) as ConsolidatedLaunchData?)?.let { viewModel.onDataGot(consolidatedLaunchData = it) }
            isLaunchDataFed = true
        }
    }

    private fun setUpSettingsDialog() {
        viewModel.settingsDialogData.observe(viewLifecycleOwner) {
            // When a dialog is already visible, the old one is hidden first and the new data is
            // shown only in the hide callback, so the two never overlap.
            when {
                it != null -> {
                    when (binding.multiSelectionView.isDialogVisible) {
                        true -> hideDialog{showDialog(it)}
                        else -> showDialog(it)
                    }
                }
                else -> hideDialog()
            }
        }
    }

    fun showDialog(data: SettingsDialogData){
        // The apply and cancel actions forward to the callbacks carried in the dialog data.
        binding.multiSelectionView.show(data.title, data.items, { data.onApplyClick.invoke() }, { data.onCancelClick.invoke() })
    }

    private fun hideDialog(onFinished: (() -> Unit)? = null) {
        binding.multiSelectionView.hide(onFinished)
    }

    companion object {
        /**
         * The key is shared between newInstance, which writes it, and onViewCreated, which reads
         * it.
         */
        private const val LAUNCH_DATA_KEY = "com.garderix.planner.screens.launch.setup.pages.setttings.details.camera.LAUNCH_DATA_KEY"

        fun newInstance(launchData: ConsolidatedLaunchData): LaunchSettingsCameraFragment{
            val fragment = LaunchSettingsCameraFragment()
            val bundle = Bundle()
            // The bundle entry requires ConsolidatedLaunchData to be Serializable. It is read back
            // by getSerializable and a nullable cast.
            bundle.putSerializable(LAUNCH_DATA_KEY, launchData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
