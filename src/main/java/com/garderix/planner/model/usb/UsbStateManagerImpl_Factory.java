/*
 * Dagger factory that builds UsbStateManagerImpl objects from a Context provider; create wraps the
 * provider, and get resolves it anew on each call before passing that context to newInstance.
 */
package com.garderix.planner.model.usb;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UsbStateManagerImpl_Factory implements Factory<UsbStateManagerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create.
   */
  private UsbStateManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbStateManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static UsbStateManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new UsbStateManagerImpl_Factory(contextProvider);
  }

  public static UsbStateManagerImpl newInstance(Context context) {
    return new UsbStateManagerImpl(context);
  }
}
