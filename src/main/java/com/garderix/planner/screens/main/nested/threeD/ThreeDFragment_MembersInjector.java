/*
 * Fills ThreeDFragment's logger field. injectMembers takes one Logger from the provider on each
 * call and assigns it through injectLogger.
 */
package com.garderix.planner.screens.main.nested.threeD;

import com.garderix.core.common.entities.Logger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThreeDFragment_MembersInjector implements MembersInjector<ThreeDFragment> {
  private final Provider<Logger> loggerProvider;

  public ThreeDFragment_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<ThreeDFragment> create(Provider<Logger> loggerProvider) {
    return new ThreeDFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(ThreeDFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. It assigns the field directly,
   * so the field cannot be private.
   */
  public static void injectLogger(ThreeDFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
