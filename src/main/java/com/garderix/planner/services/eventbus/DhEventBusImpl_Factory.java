/*
 * Dagger factory for DhEventBusImpl. Each get() asks the Context provider for a context and passes
 * it to newInstance, which calls the constructor, so every call yields a new bus and this class
 * caches nothing.
 */
package com.garderix.planner.services.eventbus;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DhEventBusImpl_Factory implements Factory<DhEventBusImpl> {
  private final Provider<Context> contextProvider;

  private DhEventBusImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DhEventBusImpl get() {
    return newInstance(contextProvider.get());
  }

  public static DhEventBusImpl_Factory create(Provider<Context> contextProvider) {
    return new DhEventBusImpl_Factory(contextProvider);
  }

  public static DhEventBusImpl newInstance(Context context) {
    return new DhEventBusImpl(context);
  }
}
