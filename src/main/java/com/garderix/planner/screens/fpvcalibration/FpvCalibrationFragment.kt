/*
 * Shows a camera live view on the calibration screen, inside a data-bound layout tied to the
 * calibration view model. Once the view exists, the fragment observes the view model's FPV
 * provider. It asks each provider for a component, sets it up with no overlay interaction, a
 * centre target, hidden controls and an alignment chosen by orientation, then fills the container
 * with it. The empty-container check means only the first component is attached while the view
 * lives.
 */
package com.garderix.planner.screens.fpvcalibration

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.garderix.core.common.entities.uiComponentProviders.FpvComponent
import com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider
import com.garderix.planner.databinding.FragmentFpvCalibrationBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.fpvcalibration.viewmodel.FpvCalibrationViewModel
import com.garderix.planner.screens.fpvcalibration.viewmodel.FpvCalibrationViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class FpvCalibrationFragment : Hilt_FpvCalibrationFragment() {

    /**
     * Lazily created through the Hilt view model factory and kept across configuration changes, so
     * the fragment only sees the interface.
     */
    private val calibrationViewModel: FpvCalibrationViewModel by viewModels<FpvCalibrationViewModelImpl>()

    /**
     * Set in onCreateView, so any use before that throws.
     */
    lateinit var binding: FragmentFpvCalibrationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFpvCalibrationBinding.inflate(inflater, container, false)
        binding.viewModel = calibrationViewModel
        // Binding to the view's lifecycle lets LiveData expressions in the layout refresh and stop
        // with the view rather than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle owner so that a recreated view gets a fresh observer
        // and the current provider is delivered again.
        calibrationViewModel.fpvProvider.observe(viewLifecycleOwner) { showFpv(it) }
    }

    private fun showFpv(fpvProvider: FpvComponentProvider) {
        // The provider receives the context under the key "context"; a null component is ignored.
        fpvProvider.getFpvComponent(hashMapOf("context" to requireContext()))?.let { fpvComponent ->
            if (fpvComponent is View && binding.fpvContainer.childCount == 0) {
                fpvComponent.disableOverlayInteraction()
                // Landscape aligns the feed to the left, and any other orientation aligns it to
                // the top.
                fpvComponent.setFpvAlignment(if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    FpvComponent.Alignment.LEFT else FpvComponent.Alignment.TOP)
                fpvComponent.showCenterTarget()
                fpvComponent.hideControls()
                setFpvComponent(fpvComponent)
            }
        }
    }

    private fun setFpvComponent(v: View) {
        // Returns without attaching when the fragment is no longer attached to a context.
        if (context == null) return
        v.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.fpvContainer.visibility = View.VISIBLE
        binding.fpvContainer.removeAllViews()
        binding.fpvContainer.addView(v)
    }
}
