/*
 * Holds the full class name behind the KeyModule lazy map key, plus a field typed as that view
 * model.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel;

public final class CreationMethodViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreationMethodViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.missioncreation.method.viewmodel.CreationMethodViewModelImpl";
}
