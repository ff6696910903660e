/*
 * Exposes KeyModule's constant true as a Dagger factory. The create method returns one shared
 * instance held in a nested holder, and get boxes the result of provide for Factory<Boolean>.
 */
package com.garderix.planner.screens.inspectionstatistics.viewmodel;

import dagger.internal.Factory;

public final class InspectionStatisticsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result from provide.
    return provide();
  }

  public static InspectionStatisticsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InspectionStatisticsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built through JVM class initialization the first time create touches this holder,
   * and it is reused afterwards.
   */
  private static final class InstanceHolder {
    static final InspectionStatisticsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspectionStatisticsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
