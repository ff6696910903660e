/*
 * Class-name key for the KeyModule entry; it matches the BindsModule key, so both maps name the
 * same class.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel;

public final class GalleryViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static GalleryViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModelImpl";
}
