/*
 * Builds ImageManagerImpl objects for Dagger from a Context provider. create stores the provider,
 * get reads a Context from it on each call, and newInstance passes that Context to the
 * constructor.
 */
package com.garderix.planner.model.image;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageManagerImpl_Factory implements Factory<ImageManagerImpl> {
  private final Provider<Context> contextProvider;

  private ImageManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageManagerImpl get() {
    // No instance is cached, so two get calls give two managers, each built with whatever Context
    // the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static ImageManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new ImageManagerImpl_Factory(contextProvider);
  }

  public static ImageManagerImpl newInstance(Context context) {
    return new ImageManagerImpl(context);
  }
}
