/*
 * Hosts the web sign-in screen. It reads the login type from its arguments, passes it to the view
 * model and sets a title for that type. It loads every URL the view model publishes into a
 * JavaScript-enabled WebView and hands the close button to the view model. newInstance is the way
 * to build it, because onViewCreated acts only on a type stored under the argument key.
 */
package com.garderix.planner.screens.websignin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentWebLoginBinding
import com.garderix.planner.entities.WebLoginType
import com.garderix.planner.root.RootFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class WebLoginFragment : Hilt_WebLoginFragment() {


    companion object {
        private const val LOGIN_TYPE_KEY = "com.garderix.refactored.screens.websignin.WebLoginType"

        /**
         * Stores the enum's name string, which onViewCreated turns back into the enum with
         * valueOf.
         */
        fun newInstance(loginType: WebLoginType): WebLoginFragment {
            val fragment = WebLoginFragment()
            fragment.arguments = Bundle().apply {
                putString(LOGIN_TYPE_KEY, loginType.name)
            }
            return fragment
        }
    }

    lateinit var binding: FragmentWebLoginBinding

    private val viewModel: WebLoginViewModel by viewModels<WebLoginViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the arguments are missing or already cleared, neither the view model call nor the
        // title runs.
        arguments?.getString(LOGIN_TYPE_KEY)?.let {
            val loginType = WebLoginType.valueOf(it)
            viewModel.onLoginTypeGot(loginType)
            binding.titleView.setTitleText(getString(when(loginType) {
                WebLoginType.GOOGLE -> R.string.sign_in_google_title
                WebLoginType.APPLE -> R.string.sign_in_apple_title
                WebLoginType.EMAIL_PASS -> R.string.sign_in_email_title
            }))
        }

        // Clearing the arguments makes later onViewCreated calls on this fragment skip the block
        // above, so onLoginTypeGot runs once per arguments set.
        arguments = null

        binding.titleView.initCloseButton {
            viewModel.onCloseClick()
        }

        // Each emitted URL sets a default WebViewClient, which keeps link navigation inside this
        // WebView, and turns on JavaScript before loading.
        viewModel.urlToShow.observe(viewLifecycleOwner) {
            binding.webView.webViewClient = WebViewClient()
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.loadUrl(it)
        }
    }


}
