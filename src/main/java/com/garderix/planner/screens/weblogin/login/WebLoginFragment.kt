/*
 * Hosts the email sign-in screen by inflating the data-bound layout and giving it the view model,
 * so the layout reads and writes the view model's LiveData fields. It also wires the title bar's
 * close button to the view model and sets the title text.
 */
package com.garderix.planner.screens.weblogin.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentWebLoginBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModel
import com.garderix.planner.screens.weblogin.login.viewmodel.WebLoginViewModelImpl

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class WebLoginFragment : Hilt_WebLoginFragment() {
	// It is for DataBinding
	lateinit var binding: FragmentWebLoginBinding

	private val viewModel: WebLoginViewModel by viewModelsWithParams<WebLoginViewModelImpl>()

	override fun isWithTelemetry(): Boolean = false

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentWebLoginBinding.inflate(inflater, container, false).also {
			// Binding to the view lifecycle rather than the fragment's means LiveData observers
			// stop when the view is destroyed, even if the fragment itself remains.
			it.lifecycleOwner = viewLifecycleOwner
			it.viewModel = viewModel
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// binding is assigned in onCreateView, which runs before this method, so the lateinit
		// property is initialized here.
		binding.titleView.initCloseButton {
			viewModel.onCloseClick()
		}
		binding.titleView.setTitleText(R.string.sign_in_email_title)
	}
}
