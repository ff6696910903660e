/*
 * Declares the member-injection entry point through which the Hilt component fills the injected
 * fields of an OnboardingFragment.
 */
package com.garderix.planner.screens.onborading;

public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
