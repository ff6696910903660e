/*
 * Fills the ImageFileLoader field of a FullscreenMediaFileFragment. create wraps a loader
 * provider. injectMembers pulls one loader from that provider and assigns it through the static
 * injectImageFileLoader.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile;

import com.garderix.planner.model.image.ImageFileLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FullscreenMediaFileFragment_MembersInjector implements MembersInjector<FullscreenMediaFileFragment> {
  private final Provider<ImageFileLoader> imageFileLoaderProvider;

  private FullscreenMediaFileFragment_MembersInjector(
      Provider<ImageFileLoader> imageFileLoaderProvider) {
    this.imageFileLoaderProvider = imageFileLoaderProvider;
  }

  @Override
  public void injectMembers(FullscreenMediaFileFragment instance) {
    injectImageFileLoader(instance, imageFileLoaderProvider.get());
  }

  public static MembersInjector<FullscreenMediaFileFragment> create(
      Provider<ImageFileLoader> imageFileLoaderProvider) {
    return new FullscreenMediaFileFragment_MembersInjector(imageFileLoaderProvider);
  }

  public static void injectImageFileLoader(FullscreenMediaFileFragment instance,
      ImageFileLoader imageFileLoader) {
    // A direct field write, so the field must not be private and must be visible in this package;
    // the assignment runs after construction, so the fragment cannot rely on the field inside its
    // constructor.
    instance.imageFileLoader = imageFileLoader;
  }
}
