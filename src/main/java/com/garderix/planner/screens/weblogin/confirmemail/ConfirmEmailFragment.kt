/*
 * Shows the confirm-email screen. The fragment inflates its data-binding layout and hands it the
 * view-model, so the layout reads the email text and click handlers from it. The title bar's close
 * button calls the view-model's close handler.
 */
package com.garderix.planner.screens.weblogin.confirmemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentConfirmEmailBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModel
import com.garderix.planner.screens.weblogin.confirmemail.viewModel.ConfirmEmailViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class ConfirmEmailFragment : Hilt_ConfirmEmailFragment() {

    private lateinit var binding: FragmentConfirmEmailBinding
    private val viewModel: ConfirmEmailViewModel by viewModelsWithParams<ConfirmEmailViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConfirmEmailBinding.inflate(inflater, container, false)
        // Tying the binding to the view's lifecycle rather than the fragment's stops the layout
        // observing after the view is destroyed, even while the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned in onCreateView, which runs before this method, so it is ready
        // here.
        binding.titleView.initCloseButton { viewModel.onCloseClick() }
        binding.titleView.setTitleText(R.string.confirm_email_title)
    }
}
