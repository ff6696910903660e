/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's entry. The typed
 * field keeps that class referenced under the same name.
 */
package com.garderix.planner.screens.inspectionstatistics.viewmodel;

public final class InspectionStatisticsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static InspectionStatisticsViewModelImpl keepFieldType;

  public static String lazyClassKeyName =
      "com.garderix.planner.screens.inspectionstatistics.viewmodel.InspectionStatisticsViewModelImpl";
}
