/*
 * Builds HardwareMonitorManagerImpl objects for Dagger from one Context dependency. create wraps a
 * Context provider in a factory. Each later get call reads the current Context from that provider
 * and passes it to newInstance, which calls the constructor directly.
 */
package com.garderix.planner.model.hardwaremonitor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HardwareMonitorManagerImpl_Factory implements Factory<HardwareMonitorManagerImpl> {
  // Stored as given with no null check; it is read again on every get call, not once at
  // construction.
  private final Provider<Context> applicationContextProvider;

  private HardwareMonitorManagerImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public HardwareMonitorManagerImpl get() {
    // A new manager is built on every call, because nothing here keeps an earlier result.
    return newInstance(applicationContextProvider.get());
  }

  public static HardwareMonitorManagerImpl_Factory create(
      Provider<Context> applicationContextProvider) {
    return new HardwareMonitorManagerImpl_Factory(applicationContextProvider);
  }

  public static HardwareMonitorManagerImpl newInstance(Context applicationContext) {
    return new HardwareMonitorManagerImpl(applicationContext);
  }
}
