/*
 * Builds the sign-up form from a data-bound layout and sets each field's hint from string
 * resources. The two button taps call callbacks supplied through the two setters. The
 * create-account callback receives all five field texts packed in SignUpData. Nothing here checks
 * those texts: empty or malformed values are passed on as they are.
 */
package com.garderix.planner.screens.login.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOnboardingAccountSignUpBinding
import com.garderix.planner.root.RootFragment

/**
 * The sign-up page of the onboarding account pager. The callbacks are plain fields, not saved
 * state: a recreated fragment needs them set again, and until then taps do nothing.
 */
class OnboardingSignUpFragment : RootFragment() {

    /**
     * Holds the field texts as read at the tap, passed on without trimming or checks, empty ones
     * included.
     */
    data class SignUpData(
        val firstName: String,
        val lastName: String,
        val company: String,
        val email: String,
        val password: String,
    )

    private var onCreateAccountClick: ((signUpData: SignUpData) -> Unit)? = null
    private var onGoogleSignInClick: (() -> Unit)? = null

    fun setOnCreateAccountClickListener(function: (signUpData: SignUpData) -> Unit) {
        onCreateAccountClick = function
    }

    /**
     * Only stores the callback that a tap on googleSignIn invokes; calling this does not start a
     * sign-in.
     */
    fun onGoogleSignInClick(function: () -> Unit) {
        onGoogleSignInClick = function
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnboardingAccountSignUpBinding.inflate(inflater, container, false)
        binding.apply {
            // With the view lifecycle owner set, bound LiveData expressions in the layout follow
            // the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
            dhEtFirstName.setHint(getString(R.string.first_name))
            dhEtLastName.setHint(getString(R.string.last_name))
            dhEtCompany.setHint(getString(R.string.company))
            dhEtEmail.setHint(getString(R.string.email_address))
            dhEtPassword.setHint(getString(R.string.password))
            tvSignUp.setOnClickListener {
                // Reads every field's text at the moment of the tap.
                onCreateAccountClick?.invoke(
                    SignUpData(
                        dhEtFirstName.getText(),
                        dhEtLastName.getText(),
                        dhEtCompany.getText(),
                        dhEtEmail.getText(),
                        dhEtPassword.getText(),
                    )
                )
            }
            googleSignIn.setOnClickListener {
                // With no callback set, the tap does nothing.
                onGoogleSignInClick?.invoke()
            }
        }
        return binding.root
    }
}
