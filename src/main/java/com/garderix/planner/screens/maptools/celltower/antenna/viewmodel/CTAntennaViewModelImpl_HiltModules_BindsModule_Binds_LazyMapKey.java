/*
 * Holds the class-name string used as the BindsModule map key. keepFieldType keeps a typed
 * reference to CTAntennaViewModelImpl beside it.
 */
package com.garderix.planner.screens.maptools.celltower.antenna.viewmodel;

public final class CTAntennaViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garderix.planner.screens.maptools.celltower.antenna.viewmodel.CTAntennaViewModelImpl";

  static CTAntennaViewModelImpl keepFieldType;
}
