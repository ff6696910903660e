/*
 * Hosts the forgot-password screen through data binding. It inflates the layout, binds the
 * Hilt-provided view model into it, and then wires the title bar. The title bar's close button
 * forwards to `viewModel.onCloseClick`, and the title is set from a string resource. Everything
 * else the layout does runs through the bound view model.
 */
package com.garderix.planner.screens.weblogin.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentForgotPasswordBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.garderix.planner.screens.weblogin.forgotpassword.viewmodel.ForgotPasswordViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class ForgotPasswordFragment : Hilt_ForgotPasswordFragment() {

    /**
     * Declared as the interface but created as the Hilt implementation, scoped to this fragment.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels<ForgotPasswordViewModelImpl>()

    lateinit var binding: FragmentForgotPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        // Uses the view's lifecycle so LiveData bindings stop when the view is destroyed, even if
        // the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done in `onViewCreated` because `binding` is only assigned in `onCreateView`.
        binding.titleView.initCloseButton {
            viewModel.onCloseClick()
        }

        binding.titleView.setTitleText(R.string.forgot_password)
    }
}
