/*
 * Supplies the KeyModule flag to Dagger as a Boolean factory that forwards to KeyModule.provide.
 */
package com.garderix.planner.screens.main.nested.connection.viewmodel;

import dagger.internal.Factory;

public final class ConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectionViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, the first time create touches this class, so
   * every create call returns the same factory.
   */
  private static final class InstanceHolder {
    static final ConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectionViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
