/*
 * Shows the update-app screen by inflating a data-bound layout, handing the layout the view model,
 * and then wiring the title close button and three action rows to the view model's click handlers.
 * The binding is created in onCreateView but configured only in onViewCreated, so it must exist
 * before the rows are set up.
 */
package com.garderix.planner.screens.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentUpdateBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModel
import com.garderix.planner.screens.upgrade.viewmodel.UpdateAppViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class UpdateAppFragment : Hilt_UpdateAppFragment() {
    private val viewModel: UpdateAppViewModel by viewModelsWithParams<UpdateAppViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentUpdateBinding.inflate(inflater, container, false).apply {
            viewModel = this@UpdateAppFragment.viewModel
            // Uses the view's lifecycle rather than the fragment's, because the fragment can
            // outlive its view and bound observers must stop with the view.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside with(binding), a bare viewModel would mean the binding's property, so the lambdas
        // below qualify it with this@UpdateAppFragment.
        with(binding) {
            title.setTitleText(R.string.update_app)
            // Closing goes through the view model, which navigates back.
            title.initCloseButton { this@UpdateAppFragment.viewModel.onBackClick() }

            rowReadReleaseNotes.setUp(
                imageSrc = R.drawable.ic_release_notes,
                stringResId = R.string.read_release_notes,
                onClick = { this@UpdateAppFragment.viewModel.onReleaseNotesClick() },
            )

            rowDownloadApp.setUp(
                imageSrc = R.drawable.ic_download,
                stringResId = R.string.legacy_app_download,
                onClick = { this@UpdateAppFragment.viewModel.onDownloadAppClick() },
            )

            rowIgnore.setUp(
                imageSrc = R.drawable.ic_close_light_grey,
                stringResId = R.string.ignore_this_version,
                onClick = { this@UpdateAppFragment.viewModel.onIgnoreVersionClick() },
            )
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentUpdateBinding
}
