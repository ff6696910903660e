/*
 * Builds LaunchRecordingTypeViewModelImpl objects for Dagger from four stored providers: logger,
 * event bus, navigation manager and licence manager. Each get() resolves all four and forwards
 * them to newInstance, which calls the constructor in the same order. create() is the static way
 * to wire a new factory. newInstance lets callers that already hold the four dependencies skip the
 * providers.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.recordingType.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.planner.model.licence.LicenceManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchRecordingTypeViewModelImpl_Factory implements Factory<LaunchRecordingTypeViewModelImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  /**
   * Of the view models built here, only this one takes a licence manager; its provider is resolved
   * on each get() like the others.
   */
  private final Provider<LicenceManager> licenceManagerProvider;

  public LaunchRecordingTypeViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<LicenceManager> licenceManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.licenceManagerProvider = licenceManagerProvider;
  }

  @Override
  public LaunchRecordingTypeViewModelImpl get() {
    // A new view model is created on every call. Sharing of the dependency objects depends only on
    // each Provider's scope, not on this factory.
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), licenceManagerProvider.get());
  }

  public static LaunchRecordingTypeViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<LicenceManager> licenceManagerProvider) {
    return new LaunchRecordingTypeViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, licenceManagerProvider);
  }

  public static LaunchRecordingTypeViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, LicenceManager licenceManager) {
    // Arguments pass straight to the constructor, so their order must keep matching its parameter
    // list.
    return new LaunchRecordingTypeViewModelImpl(logger, eventBus, navigationManager, licenceManager);
  }
}
