/*
 * Shows a launch warning screen where the user ticks a conditions checkbox or closes the notice,
 * with the state kept in LaunchWarningViewModel. The view model's checked value is mirrored into
 * the checkbox, and checkbox changes are sent back to the view model, so either side can change
 * it. Tapping the conditions text only toggles the box. Closing reports a dismissal, and the image
 * resource comes from the view model.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLaunchWarningBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel
import com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LaunchWarningFragment : Hilt_LaunchWarningFragment() {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLaunchWarningBinding

    private val viewModel: LaunchWarningViewModel by viewModels<LaunchWarningViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLaunchWarningBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting isChecked here fires the change listener below, which sends the value back to
        // the view model. CompoundButton skips the callback when the state is unchanged, so the
        // exchange ends after one round.
        viewModel.isCheckChecked.observe(viewLifecycleOwner) { isChecked ->
            binding.cbConditions.isChecked = isChecked
        }
        binding.cbConditions.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onCheckChecked(isChecked)
        }
        binding.textConditions.setOnClickListener {
            binding.cbConditions.isChecked = !binding.cbConditions.isChecked
        }
        binding.viewStandardTitleView.setTitleText(getString(R.string.important_information))
        binding.viewStandardTitleView.initCloseButton {
            viewModel.onAgreementDismissed()
        }
        viewModel.warningImageResId.observe(viewLifecycleOwner) {
            binding.image.setImageResource(it)
        }
    }
}
