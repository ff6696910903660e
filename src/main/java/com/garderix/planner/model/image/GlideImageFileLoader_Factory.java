/*
 * Supplies GlideImageFileLoader objects, which take no dependencies. Because of that, one shared
 * factory serves every caller, while get still builds a fresh loader on each call.
 */
package com.garderix.planner.model.image;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlideImageFileLoader_Factory implements Factory<GlideImageFileLoader> {
  @Override
  public GlideImageFileLoader get() {
    return newInstance();
  }

  public static GlideImageFileLoader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlideImageFileLoader newInstance() {
    return new GlideImageFileLoader();
  }

  // Because this holder is a nested class, the JVM's lazy, synchronized class initialization
  // creates the shared factory only when create first reads INSTANCE.
  private static final class InstanceHolder {
    static final GlideImageFileLoader_Factory INSTANCE = new GlideImageFileLoader_Factory();
  }
}
