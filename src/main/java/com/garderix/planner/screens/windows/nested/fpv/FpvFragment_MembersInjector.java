/*
 * Sets FpvFragment's eventBus field. injectMembers reads the provider once per call and passes the
 * value to injectEventBus, which assigns the field directly. For that assignment to compile, the
 * field must stay non-private and visible from this package.
 */
package com.garderix.planner.screens.windows.nested.fpv;

import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FpvFragment_MembersInjector implements MembersInjector<FpvFragment> {
  private final Provider<DhEventBus> eventBusProvider;

  private FpvFragment_MembersInjector(Provider<DhEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(FpvFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static MembersInjector<FpvFragment> create(Provider<DhEventBus> eventBusProvider) {
    return new FpvFragment_MembersInjector(eventBusProvider);
  }

  /**
   * Static, so the bus can be set on a fragment without a provider; a later call overwrites any
   * earlier value.
   */
  public static void injectEventBus(FpvFragment instance, DhEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
