/*
 * Builds SmartMatchingViewModelImpl instances for Dagger from three providers: event bus,
 * navigation manager and gallery manager. Each get resolves all three afresh and passes them
 * through newInstance to the constructor, so no view model is cached here.
 */
package com.garderix.planner.screens.smartmatching.viewmodel;

import com.garderix.planner.model.mediagallery.GalleryManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmartMatchingViewModelImpl_Factory implements Factory<SmartMatchingViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<GalleryManager> galleryManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private SmartMatchingViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<GalleryManager> galleryManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.galleryManagerProvider = galleryManagerProvider;
  }

  @Override
  public SmartMatchingViewModelImpl get() {
    // Arguments are resolved left to right in constructor order; if one provider throws, the later
    // ones are not asked and no view model is built.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), galleryManagerProvider.get());
  }

  /**
   * Wraps the three providers without resolving any of them; resolution waits until get.
   */
  public static SmartMatchingViewModelImpl_Factory create(
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<GalleryManager> galleryManagerProvider) {
    return new SmartMatchingViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, galleryManagerProvider);
  }

  /**
   * Builds the view model from values that are already resolved, in the order event bus,
   * navigation manager, gallery manager.
   */
  public static SmartMatchingViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, GalleryManager galleryManager) {
    return new SmartMatchingViewModelImpl(eventBus, navigationManager, galleryManager);
  }
}
