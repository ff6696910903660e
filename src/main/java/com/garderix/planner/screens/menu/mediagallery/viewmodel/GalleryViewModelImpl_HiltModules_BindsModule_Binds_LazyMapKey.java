/*
 * Holds the class-name key for the BindsModule binding; it must equal GalleryViewModelImpl's fully
 * qualified name.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel;

public final class GalleryViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static GalleryViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.mediagallery.viewmodel.GalleryViewModelImpl";
}
