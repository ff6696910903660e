/*
 * Shows the downloads screen. It inflates a data-binding layout and binds it to the view model
 * under the view's lifecycle, then sets the header title and routes the header close button to the
 * view model's back handler.
 */
package com.garderix.planner.screens.menu.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentDownloadsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModel
import com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModelImpl
import com.garderix.planner.utils.AndroidUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Naming RootFragment makes Hilt_DownloadsFragment extend it, so this fragment keeps
 * RootFragment's behaviour while receiving injection.
 */
@AndroidEntryPoint(RootFragment::class)
class DownloadsFragment : Hilt_DownloadsFragment() {
    lateinit var binding: FragmentDownloadsBinding

    /**
     * Scoped to this fragment, so it survives configuration changes.
     */
    private val viewModel: DownloadsViewModel by viewModels<DownloadsViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // The view lifecycle stops bound LiveData observers from outliving the view after
        // onDestroyView.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.title.setTitleText(AndroidUtils.formatString(R.string.downloads))
        binding.title.initCloseButton {
            viewModel.onBackClick()
        }
        return binding.root
    }
}
