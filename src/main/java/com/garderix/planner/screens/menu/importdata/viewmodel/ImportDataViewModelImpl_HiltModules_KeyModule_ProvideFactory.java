/*
 * Supplies the ImportDataViewModelImpl key string to Dagger by delegating to KeyModule.provide().
 * It rejects a null result through checkNotNullFromProvides.
 */
package com.garderix.planner.screens.menu.importdata.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImportDataViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImportDataViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ImportDataViewModelImpl_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the single shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ImportDataViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportDataViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
