/*
 * Fills the eventBus field of a LaunchParamsSetupFragment. create wraps an event bus provider.
 * Each injectMembers call takes one instance from that provider and assigns it through the static
 * injectEventBus.
 */
package com.garderix.planner.screens.missionsetup.launchparams;

import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LaunchParamsSetupFragment_MembersInjector implements MembersInjector<LaunchParamsSetupFragment> {
  // This provider is asked once per injectMembers call, so each fragment gets whatever it returns
  // at that moment.
  private final Provider<DhEventBus> eventBusProvider;

  private LaunchParamsSetupFragment_MembersInjector(Provider<DhEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(LaunchParamsSetupFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static MembersInjector<LaunchParamsSetupFragment> create(
      Provider<DhEventBus> eventBusProvider) {
    return new LaunchParamsSetupFragment_MembersInjector(eventBusProvider);
  }

  // Writes the field directly, so eventBus must be reachable from this package. Callers can also
  // use this method to set the field without a provider.
  public static void injectEventBus(LaunchParamsSetupFragment instance, DhEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
