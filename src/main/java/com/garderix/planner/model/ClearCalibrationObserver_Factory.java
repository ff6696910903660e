/*
 * Dagger factory that builds ClearCalibrationObserver from an event bus and a CoreApi. Factories
 * come only from create, since the constructor is private. Each get() call pulls fresh values from
 * both providers and constructs a new observer.
 */
package com.garderix.planner.model;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearCalibrationObserver_Factory implements Factory<ClearCalibrationObserver> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private ClearCalibrationObserver_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public ClearCalibrationObserver get() {
    return newInstance(eventBusProvider.get(), coreApiProvider.get());
  }

  public static ClearCalibrationObserver_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider) {
    return new ClearCalibrationObserver_Factory(eventBusProvider, coreApiProvider);
  }

  /**
   * Builds an observer directly from given dependencies, bypassing the providers, so callers can
   * construct one without a factory.
   */
  public static ClearCalibrationObserver newInstance(DhEventBus eventBus, CoreApi coreApi) {
    return new ClearCalibrationObserver(eventBus, coreApi);
  }
}
