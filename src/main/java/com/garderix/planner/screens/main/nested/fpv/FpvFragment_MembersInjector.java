/*
 * Fills the logger field of an FpvFragment from a Logger provider. Each injectMembers call fetches
 * one Logger and hands it to injectLogger. injectLogger writes the field directly, so that field
 * must stay visible to this package.
 */
package com.garderix.planner.screens.main.nested.fpv;

import com.garderix.core.common.entities.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FpvFragment_MembersInjector implements MembersInjector<FpvFragment> {
  private final Provider<Logger> loggerProvider;

  public FpvFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<FpvFragment> create(Provider<Logger> loggerProvider) {
    return new FpvFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(FpvFragment instance) {
    // A repeated call replaces the logger with the provider's current value.
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(FpvFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
