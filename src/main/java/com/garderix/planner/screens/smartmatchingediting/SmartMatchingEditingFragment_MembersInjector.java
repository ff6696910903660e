/*
 * Fills the mapsProvider field of a SmartMatchingEditingFragment that already exists from a
 * Provider, so the dependency arrives by field assignment rather than through the fragment's
 * constructor.
 */
package com.garderix.planner.screens.smartmatchingediting;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SmartMatchingEditingFragment_MembersInjector implements MembersInjector<SmartMatchingEditingFragment> {
  private final Provider<MapsProvider> mapsProvider;

  /**
   * Private, so instances come only through create.
   */
  private SmartMatchingEditingFragment_MembersInjector(Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(SmartMatchingEditingFragment instance) {
    // The provider is resolved on each injectMembers call, so injecting the same fragment twice
    // may assign a different MapsProvider, depending on the provider's scope.
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<SmartMatchingEditingFragment> create(
      Provider<MapsProvider> mapsProvider) {
    return new SmartMatchingEditingFragment_MembersInjector(mapsProvider);
  }

  /**
   * Writes the field directly, so SmartMatchingEditingFragment.mapsProvider must stay non-private
   * and visible from this package.
   */
  public static void injectMapsProvider(SmartMatchingEditingFragment instance,
      MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
