/*
 * Creates a PermissionManagerImpl from a Context and a DhEventBus, each taken from its Provider
 * when get() is called rather than at construction. newInstance calls the constructor directly for
 * a caller that already holds both objects.
 */
package com.garderix.planner.model.permissions;

import android.content.Context;

import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionManagerImpl_Factory implements Factory<PermissionManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DhEventBus> eventBusProvider;

  public PermissionManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PermissionManagerImpl get() {
    // No caching happens in this factory, so each call constructs a new PermissionManagerImpl.
    return newInstance(contextProvider.get(), eventBusProvider.get());
  }

  public static PermissionManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<DhEventBus> eventBusProvider) {
    return new PermissionManagerImpl_Factory(contextProvider, eventBusProvider);
  }

  public static PermissionManagerImpl newInstance(Context context, DhEventBus eventBus) {
    return new PermissionManagerImpl(context, eventBus);
  }
}
