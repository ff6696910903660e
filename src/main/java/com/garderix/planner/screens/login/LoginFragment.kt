/*
 * Shows the account screen: it inflates a data-bound layout, hands it the view model, and copies
 * the view model's user-data LiveData onto the account summary view. onCreateView must run before
 * onViewCreated, because binding is lateinit and is only assigned there. Observers are tied to the
 * view's lifecycle, so they stop when the view is destroyed, while the view model lives as long as
 * the fragment.
 */
package com.garderix.planner.screens.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOnboardingAccountBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.login.handler.LoginViewModel
import com.garderix.planner.screens.login.handler.LoginViewModelImpl
import com.garderix.planner.screens.login.login.OnboardingLoginFragment
import com.garderix.planner.screens.login.signup.OnboardingSignUpFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class LoginFragment : Hilt_LoginFragment() {

    /**
     * viewModels scopes the instance to this fragment, so it survives configuration changes;
     * callers see the LoginViewModel interface while LoginViewModelImpl is the class that gets
     * created.
     */
    private val viewModel: LoginViewModel by viewModels<LoginViewModelImpl>()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOnboardingAccountBinding

    /**
     * Returns false for this screen; what the flag controls is decided by the base class.
     */
    override fun isWithTelemetry(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOnboardingAccountBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Uses the view's lifecycle, not the fragment's, so bindings in the layout stop updating
        // once the view is torn down.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setTitleText(R.string.sign_up)
        binding.title.initCloseButton(viewModel::onCloseClick)
        binding.asvAccount.changeTextColor(R.color.color_text_dark)
        // The title bar is shown only when this fragment is top-level, not nested inside another
        // fragment.
        if (parentFragment == null)
            binding.title.visibility = View.VISIBLE

        updateValues()
    }

    private fun updateValues() {
        viewModel.userDataVisible().observe(viewLifecycleOwner) { show ->
            binding.asvAccount.visibility = if (show) View.VISIBLE else View.GONE
        }
        // Null user fields become empty strings, so the view's setters always receive non-null
        // text.
        viewModel.userDataToShow().observe(viewLifecycleOwner) { user ->
            binding.asvAccount.setEmail(user.email ?: "")
            binding.asvAccount.setImage(user.pictureUrl ?: "")
            binding.asvAccount.setName(user.firstName ?: "", user.lastName ?: "")
        }
    }

    private inner class ConnectAccountPagerAdapter() : FragmentStateAdapter(this@LoginFragment) {
        override fun getItemCount(): Int = 2

        /**
         * Position 0 yields the login page and any other position yields the sign-up page; both
         * send Google sign-in to the same view model handler.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) OnboardingLoginFragment().apply {
                onGoogleSignInClick {
                    viewModel.onGoogleSignInClick()
                }
                setOnLoginClickListener {

                }
            } else
                OnboardingSignUpFragment().apply {
                    onGoogleSignInClick {
                        viewModel.onGoogleSignInClick()
                    }
                    setOnCreateAccountClickListener {

                    }
                }
        }
    }
}
