/*
 * Declares the single call that supplies a GalleryFragment instance with its injected
 * dependencies.
 */
package com.garderix.planner.screens.menu.mediagallery.fragment;

public interface GalleryFragment_GeneratedInjector {
  void injectGalleryFragment(GalleryFragment galleryFragment);
}
