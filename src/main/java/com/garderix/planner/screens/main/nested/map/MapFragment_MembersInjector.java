/*
 * Sets the logger, event bus and maps provider fields of a MapFragment. The constructor and
 * create() store three providers. injectMembers asks each provider for a value and assigns them in
 * that order through the static inject methods, which write the fields directly, so those fields
 * must stay visible to this package. The static methods also let a caller set a single field from
 * a value it already holds, without going through providers.
 */
package com.garderix.planner.screens.main.nested.map;

import com.garderix.core.common.entities.Logger;
import com.garderix.maps.MapsProvider;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<MapsProvider> mapsProvider;

  public MapFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<MapsProvider> mapsProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.mapsProvider = mapsProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<MapsProvider> mapsProvider) {
    return new MapFragment_MembersInjector(loggerProvider, eventBusProvider, mapsProvider);
  }

  /**
   * Every call fetches fresh values and overwrites whatever those fields held. If a provider
   * throws partway, the fields assigned before it keep their new values and the later ones are
   * left unchanged.
   */
  @Override
  public void injectMembers(MapFragment instance) {
    injectLogger(instance, loggerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectMapsProvider(instance, mapsProvider.get());
  }

  /**
   * Each of these setters assigns only its field and performs no null check on the value.
   */
  public static void injectLogger(MapFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectEventBus(MapFragment instance, DhEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectMapsProvider(MapFragment instance, MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
