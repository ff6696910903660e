/*
 * Inflates a login layout and forwards its login and Google sign-in clicks to callbacks that a
 * host registers beforehand. If no callback is registered, the click does nothing.
 */
package com.garderix.planner.screens.login.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOnboardingAccountLoginBinding
import com.garderix.planner.entities.Credentials
import com.garderix.planner.root.RootFragment

class OnboardingLoginFragment : RootFragment() {
    private var onLoginClick: ((credentials: Credentials) -> Unit)? = null
    private var onGoogleSignInClick: (() -> Unit)? = null

    fun setOnLoginClickListener(function: (credentials: Credentials) -> Unit) {
        onLoginClick = function
    }

    fun onGoogleSignInClick(function: () -> Unit) {
        onGoogleSignInClick = function
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnboardingAccountLoginBinding
            .inflate(
                inflater,
                container,
                false
            )
        binding.apply {
            // Ties the binding to the view lifecycle rather than the fragment's, so its observers
            // stop when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            tvLogin.setOnClickListener {
                // Credentials are read from the email and password fields at click time, so they
                // hold whatever is typed when the button is pressed.
                onLoginClick?.invoke(Credentials(dhEtEmail.getText(), dhEtPassword.getText()))
            }
            dhEtEmail.setHint(getString(R.string.email_address))
            dhEtPassword.setHint(getString(R.string.password))
            googleSignIn.setOnClickListener {
                onGoogleSignInClick?.invoke()
            }
        }
        return binding.root
    }
}
