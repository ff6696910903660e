/*
 * Hosts the custom Google login screen. It inflates a data-binding layout, gives it the view model
 * and the view's lifecycle so bound LiveData updates the layout, and sends title-bar close clicks
 * to the view model's back action.
 */
package com.garderix.planner.screens.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.planner.databinding.FragmentCustomGoogleLoginBinding
import com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModel
import com.garderix.planner.screens.login.viewmodel.CustomGoogleLoginViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class CustomGoogleLoginFragment : Hilt_CustomGoogleLoginFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCustomGoogleLoginBinding
    private val viewModel: CustomGoogleLoginViewModel by viewModels<CustomGoogleLoginViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCustomGoogleLoginBinding.inflate(inflater, container, false).apply {
            viewModel = this@CustomGoogleLoginFragment.viewModel
            // Using the view's lifecycle rather than the fragment's stops binding observers when
            // the view is destroyed while the fragment still exists.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.initCloseButton {
            viewModel.onBackClick()
        }
    }
}
