/*
 * Holds the fully qualified class name used as the lazy map key for the key-set entry, and a
 * static field typed as the view model that keeps the class referenced.
 */
package com.garderix.planner.screens.locationrequest.viewmodel;

public final class LocationRequestViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.locationrequest.viewmodel.LocationRequestViewModelImpl";

  static LocationRequestViewModelImpl keepFieldType;
}
