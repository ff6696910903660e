/*
 * Supplies the Logger binding by calling the module's bindLogger method on each get() and
 * rejecting a null result.
 */
package com.garderix.planner.di;

import com.garderix.core.common.entities.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_BindLoggerFactory implements Factory<Logger> {
  private final DataModule module;

  public DataModule_BindLoggerFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return bindLogger(module);
  }

  public static DataModule_BindLoggerFactory create(DataModule module) {
    return new DataModule_BindLoggerFactory(module);
  }

  public static Logger bindLogger(DataModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // caller of get() never receives a null Logger.
    return Preconditions.checkNotNullFromProvides(instance.bindLogger());
  }
}
