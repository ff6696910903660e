/*
 * Hosts the onboarding flow, placing one page fragment at a time into a single container as the
 * view model's current page changes. The view model is shared with the data-binding layout and,
 * through provideViewModel, with any caller that treats this fragment as a ViewModelProvider. Two
 * LiveData streams drive the screen: stepper dot state goes straight to the stepper view, and the
 * current page picks the child fragment and the title text. The binding must exist before the
 * observers run, so it is created in onCreateView and the observers are attached afterwards in
 * onViewCreated.
 */
package com.garderix.planner.screens.onborading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOnboardingBinding
import com.garderix.planner.entities.EmailLoginType
import com.garderix.planner.entities.eventbus.navigation.internal.Login
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.login.LoginFragment
import com.garderix.planner.screens.onborading.pages.cloudsync.OnboardingCloudSyncFragment
import com.garderix.planner.screens.onborading.pages.greetings.OnboardingGreetingsFragment
import com.garderix.planner.screens.onborading.pages.permissions.OnboardingPermissionsFragment
import com.garderix.planner.screens.onborading.pages.settings.OnboardingSettingsFragment
import com.garderix.planner.screens.onborading.pages.terms.OnboardingTermsFragment
import com.garderix.planner.screens.onborading.viewmodel.OnboardingPage
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModel
import com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModelImpl
import com.garderix.planner.utils.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint

/**
 * With Hilt, the generated Hilt_OnboardingFragment base extends the class named in the annotation.
 * This is how the fragment inherits RootFragment while still receiving injection.
 */
@AndroidEntryPoint(RootFragment::class)
class OnboardingFragment : Hilt_OnboardingFragment(), ViewModelProvider {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOnboardingBinding

    /**
     * Created lazily on first access as OnboardingViewModelImpl, but exposed only through the
     * OnboardingViewModel interface.
     */
    private val viewModel: OnboardingViewModel by viewModelsWithParams<OnboardingViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Layout expressions that read LiveData only update with a lifecycle owner. Using the view
        // lifecycle stops those updates when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpStepper()
    }

    private fun setUpStepper() {
        // Observing with viewLifecycleOwner removes both observers when the view is destroyed. A
        // recreated view registers fresh ones without stacking duplicates.
        viewModel.stepperDotsState.observe(viewLifecycleOwner) {
            binding.stepperDots.setDotsState(it)
        }
        viewModel.currentPage.observe(viewLifecycleOwner) {
            // Every page is committed under this same tag, so the lookup returns whichever page
            // currently fills the container. The type checks below then replace it only when it
            // differs. For example, if PERMISSIONS is emitted again while an
            // OnboardingPermissionsFragment holds the tag, no transaction runs and the existing
            // page keeps its state.
            val screen = childFragmentManager.findFragmentByTag(
                "com.garderix.planner.screens.onborading.OnboardingFragment"
            )
            when (it) {
                OnboardingPage.GREETINGS -> {
                    if (screen !is OnboardingGreetingsFragment) {
                        val newScreen = OnboardingGreetingsFragment()
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_container,
                                newScreen,
                                "com.garderix.planner.screens.onborading.OnboardingFragment"
                            )
                            .commit()
                    }
                    // The greetings page hides the shared title bar. Every other branch sets the
                    // title visibility explicitly because the same view is reused across pages.
                    binding.viewTitle.visibility = View.GONE
                }

                OnboardingPage.PERMISSIONS -> {
                    if (screen !is OnboardingPermissionsFragment) {
                        val newScreen = OnboardingPermissionsFragment()
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_container,
                                newScreen,
                                "com.garderix.planner.screens.onborading.OnboardingFragment"
                            )
                            .commit()
                    }
                    binding.viewTitle.setTitleText("Permissions")
                    binding.viewTitle.visibility = View.VISIBLE
                }

                OnboardingPage.ACCOUNT -> {
                    if (screen !is LoginFragment) {
                        // This page is built from a Login navigation entity with the ONBOARDING
                        // type rather than constructed directly. The check above expects a
                        // LoginFragment, so a result of another type would be replaced again on
                        // every ACCOUNT emission.
                        val newScreen = Login(EmailLoginType.ONBOARDING).createFilledFragmentInstance()
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_container,
                                newScreen,
                                "com.garderix.planner.screens.onborading.OnboardingFragment"
                            )
                            .commit()
                    }
                    binding.viewTitle.setTitleText("Account")
                    binding.viewTitle.visibility = View.VISIBLE
                }

                OnboardingPage.TERMS_OF_USE -> {
                    if (screen !is OnboardingTermsFragment) {
                        val newScreen = OnboardingTermsFragment()
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_container,
                                newScreen,
                                "com.garderix.planner.screens.onborading.OnboardingFragment"
                            )
                            .commit()
                    }
                    binding.viewTitle.setTitleText("Terms of use")
                    binding.viewTitle.visibility = View.VISIBLE
                }

                OnboardingPage.PRIMARY_SETTINGS -> {
                    if (screen !is OnboardingSettingsFragment) {
                        val newScreen = OnboardingSettingsFragment()
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_container,
                                newScreen,
                                "com.garderix.planner.screens.onborading.OnboardingFragment"
                            )
                            .commit()
                    }
                    binding.viewTitle.setTitleText("Primary settings")
                    binding.viewTitle.visibility = View.VISIBLE
                }

                OnboardingPage.CLOUD_SYNC -> {
                    if (screen !is OnboardingCloudSyncFragment) {
                        val newScreen = OnboardingCloudSyncFragment()
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_container,
                                newScreen,
                                "com.garderix.planner.screens.onborading.OnboardingFragment"
                            )
                            .commit()
                    }
                    binding.viewTitle.setTitleText("Cloud synchronization")
                    binding.viewTitle.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    /**
     * The cast is unchecked because T is erased at runtime. A caller that asks for an unrelated
     * type gets a ClassCastException where it uses the value, not here.
     */
    override fun <T> provideViewModel(): T {
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    /**
     * Always returns false, so this screen never reports itself as using telemetry.
     */
    override fun isWithTelemetry(): Boolean = false
}
