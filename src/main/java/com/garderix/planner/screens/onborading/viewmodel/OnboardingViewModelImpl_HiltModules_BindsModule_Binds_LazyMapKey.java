/*
 * Holds the class-name string used as the lazy key for BindsModule's map entry; keepFieldType
 * references the type so code shrinking keeps it.
 */
package com.garderix.planner.screens.onborading.viewmodel;

public final class OnboardingViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings({"unused","deprecation"})
  static OnboardingViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.onborading.viewmodel.OnboardingViewModelImpl";
}
