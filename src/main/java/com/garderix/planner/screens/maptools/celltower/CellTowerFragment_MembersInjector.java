/*
 * Fills two fields of a CellTowerFragment, mapsProvider and eventBus, from Dagger providers.
 * create stores both providers. injectMembers fetches a value from each and assigns it through its
 * matching static method. Both fields are written directly, so neither can be private.
 */
package com.garderix.planner.screens.maptools.celltower;

import com.garderix.maps.MapsProvider;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CellTowerFragment_MembersInjector implements MembersInjector<CellTowerFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private CellTowerFragment_MembersInjector(Provider<MapsProvider> mapsProvider,
      Provider<DhEventBus> eventBusProvider) {
    this.mapsProvider = mapsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(CellTowerFragment instance) {
    // The maps provider is set before the event bus. If the second provider throws, the fragment
    // is left with only mapsProvider assigned.
    injectMapsProvider(instance, mapsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static MembersInjector<CellTowerFragment> create(Provider<MapsProvider> mapsProvider,
      Provider<DhEventBus> eventBusProvider) {
    return new CellTowerFragment_MembersInjector(mapsProvider, eventBusProvider);
  }

  /**
   * Assigns the field directly, so it can also be used to set a value by hand.
   */
  public static void injectMapsProvider(CellTowerFragment instance, MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }

  /**
   * Sets the fragment's event bus reference. Nothing here registers or unregisters the fragment
   * with the bus.
   */
  public static void injectEventBus(CellTowerFragment instance, DhEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
