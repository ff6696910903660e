/*
 * Builds FpvViewModelImpl instances for Dagger from providers of a logger, event bus, navigation
 * manager, core API and sound manager. The constructor and create() only store the providers. Each
 * get() queries all five in that order and passes the values to newInstance, which calls the view
 * model constructor. newInstance can also be called directly with dependencies a caller already
 * holds.
 */
package com.garderix.planner.screens.main.nested.fpv.viewmodel;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.sound.SoundManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FpvViewModelImpl_Factory implements Factory<FpvViewModelImpl> {
  /**
   * No provider is queried until get() runs, so each view model receives whatever its provider
   * yields at that moment.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<SoundManager> soundManagerProvider;

  public FpvViewModelImpl_Factory(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<SoundManager> soundManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.soundManagerProvider = soundManagerProvider;
  }

  /**
   * Each call creates a new view model. If a provider throws, the ones before it have already been
   * queried and nothing is returned.
   */
  @Override
  public FpvViewModelImpl get() {
    return newInstance(loggerProvider.get(), eventBusProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), soundManagerProvider.get());
  }

  public static FpvViewModelImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<SoundManager> soundManagerProvider) {
    return new FpvViewModelImpl_Factory(loggerProvider, eventBusProvider, navigationManagerProvider, coreApiProvider, soundManagerProvider);
  }

  /**
   * The argument order must match the FpvViewModelImpl constructor exactly, since get() builds
   * every instance here.
   */
  public static FpvViewModelImpl newInstance(Logger logger, DhEventBus eventBus,
      NavigationManager navigationManager, CoreApi coreApi, SoundManager soundManager) {
    return new FpvViewModelImpl(logger, eventBus, navigationManager, coreApi, soundManager);
  }
}
