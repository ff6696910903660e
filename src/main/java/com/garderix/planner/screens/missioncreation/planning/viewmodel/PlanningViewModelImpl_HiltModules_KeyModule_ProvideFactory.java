/*
 * Exposes KeyModule's key-set flag for PlanningViewModelImpl as a Factory, delegating to
 * KeyModule.provide.
 */
package com.garderix.planner.screens.missioncreation.planning.viewmodel;

import dagger.internal.Factory;

public final class PlanningViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean to fit the Factory type.
    return provide();
  }

  public static PlanningViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlanningViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared factory until create first touches it. JVM
   * class initialization makes sure that creation happens only once.
   */
  private static final class InstanceHolder {
    static final PlanningViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlanningViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
