/*
 * Fills the mapsProvider field of an existing SiteDetailsFragment: create wraps a Provider, and
 * injectMembers fetches a value from it and passes it to the static injectMapsProvider.
 */
package com.garderix.planner.screens.menu.sitedetails;

import com.garderix.maps.MapsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
})
public final class SiteDetailsFragment_MembersInjector implements MembersInjector<SiteDetailsFragment> {
  private final Provider<MapsProvider> mapsProvider;

  private SiteDetailsFragment_MembersInjector(Provider<MapsProvider> mapsProvider) {
    this.mapsProvider = mapsProvider;
  }

  @Override
  public void injectMembers(SiteDetailsFragment instance) {
    // Calls get() on every injection instead of keeping the value, so the provider decides whether
    // fragments share one MapsProvider.
    injectMapsProvider(instance, mapsProvider.get());
  }

  public static MembersInjector<SiteDetailsFragment> create(Provider<MapsProvider> mapsProvider) {
    return new SiteDetailsFragment_MembersInjector(mapsProvider);
  }

  // Assigns the field directly, so that field has to stay non-private and visible from this
  // package.
  public static void injectMapsProvider(SiteDetailsFragment instance, MapsProvider mapsProvider) {
    instance.mapsProvider = mapsProvider;
  }
}
