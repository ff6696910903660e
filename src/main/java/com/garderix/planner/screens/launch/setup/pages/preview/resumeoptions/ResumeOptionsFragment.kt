/*
 * Screen that lists the points from which a launch can resume. A new instance carries the
 * consolidated launch data as a serialized argument. When the view is created, the fragment passes
 * that data to its view model once and wires the title bar's back button to the view model. It
 * then hands each list the view model publishes to the adapter. The data binding layout receives
 * the view model as its handler and the adapter directly.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentResumeOptionsBinding
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModel
import com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.handler.ResumeOptionsViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class ResumeOptionsFragment : Hilt_ResumeOptionsFragment() {

    companion object {
        private const val LAUNCH_DATA_KEY =
            "com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions.LAUNCH_DATA_KEY"

        /**
         * Create the fragment through this rather than the constructor, so the launch data sits in
         * the arguments bundle and onViewCreated can read it back under the same key.
         */
        fun newInstance(launchData: ConsolidatedLaunchData): ResumeOptionsFragment {
            return ResumeOptionsFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable(LAUNCH_DATA_KEY, launchData)
                arguments = bundle
            }
        }
    }

    private lateinit var binding: FragmentResumeOptionsBinding
    private val viewModel: ResumeOptionsViewModel by viewModels<ResumeOptionsViewModelImpl>()
    private val resumeOptionsAdapter: ResumeOptionsAdapter = ResumeOptionsAdapter()
    private var launchDataDelivered = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflated view is not attached to the container here, because the fragment manager
        // attaches the returned root itself.
        binding = FragmentResumeOptionsBinding.inflate(inflater, container, false)
        binding.handler = viewModel
        binding.adapter = resumeOptionsAdapter
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when there are no arguments or no entry under the key. In that case the
        // view model is never fed and no list appears.
        val launchData = arguments?.getSerializable(LAUNCH_DATA_KEY) as ConsolidatedLaunchData?
        if (!launchDataDelivered) {
            launchData?.let(viewModel::onDataGot)
        }
        // Fed once per fragment instance so a recreated view does not feed the same data again,
        // which would re-query progress and reset the user's selection.
        launchDataDelivered = true

        binding.viewStandardTitleView.setTitleText(getString(R.string.resume_options))
        binding.viewStandardTitleView.initBackButton {
            viewModel.onBackClick()
        }

        // The list is observed with the view lifecycle, so a recreated view gets the latest posted
        // list again without the launch data being fed twice.
        viewModel.resumeOptionsToShow.observe(viewLifecycleOwner) {
            resumeOptionsAdapter.submitList(it)
        }
    }
}
