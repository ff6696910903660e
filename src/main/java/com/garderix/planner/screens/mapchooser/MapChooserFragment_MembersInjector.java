/*
 * Fills MapChooserFragment's mapsProvider field from a Dagger provider. injectMembers fetches one
 * MapsProvider and hands it to injectMapsProvider, which assigns the field directly. For that
 * direct assignment to compile, the field cannot be private.
 */
package com.garderix.planner.screens.mapchooser;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MapChooserFragment_MembersInjector implements MembersInjector<MapChooserFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private MapChooserFragment_MembersInjector(Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(MapChooserFragment instance) {
    // A value is fetched on every injection, so injecting twice may assign a new MapsProvider,
    // depending on the provider's scope.
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<MapChooserFragment> create(
      Provider<MapsProvider> mapsProvider) {
    return new MapChooserFragment_MembersInjector(mapsProvider);
  }

  /**
   * Writes the field without any check. A null argument leaves the fragment holding null.
   */
  public static void injectMapsProvider(MapChooserFragment instance, MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
