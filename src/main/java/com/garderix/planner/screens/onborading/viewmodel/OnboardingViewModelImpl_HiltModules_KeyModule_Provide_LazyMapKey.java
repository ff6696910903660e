/*
 * Holds the class-name string used as the lazy key for KeyModule's key-set entry; keepFieldType
 * references the type so code shrinking keeps it.
 */
package com.garderix.planner.screens.onborading.viewmodel;

public final class OnboardingViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings({"unused","deprecation"})
  static OnboardingViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModelImpl";
}
