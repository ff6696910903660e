/*
 * Hosts the create-new-password screen. It inflates the data-binding layout and gives it the view
 * model and the view lifecycle owner, so the layout's bindings follow the view model's LiveData.
 * It then wires the title bar's close button to the view model and sets the title text.
 */
package com.garderix.planner.screens.weblogin.createnewpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentCreateNewPasswordBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModel
import com.garderix.planner.screens.weblogin.createnewpassword.viewModel.CreateNewPasswordViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation names RootFragment as the superclass, which is why the class extends the Hilt_
 * base.
 */
@AndroidEntryPoint(RootFragment::class)
class CreateNewPasswordFragment: Hilt_CreateNewPasswordFragment() {

    lateinit var binding: FragmentCreateNewPasswordBinding
    private val viewModel: CreateNewPasswordViewModel by viewModelsWithParams<CreateNewPasswordViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here and used again in onViewCreated, which runs after onCreateView
        // returns.
        binding = FragmentCreateNewPasswordBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.initCloseButton { viewModel.onCloseClick() }
        binding.titleView.setTitleText(R.string.create_new_password)
    }
}
