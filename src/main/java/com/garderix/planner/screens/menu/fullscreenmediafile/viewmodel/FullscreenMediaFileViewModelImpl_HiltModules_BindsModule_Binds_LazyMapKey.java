/*
 * Names, as a string, the class key for BindsModule's lazy map entry; keepFieldType holds a typed
 * reference to FullscreenMediaFileViewModelImpl.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel;

public final class FullscreenMediaFileViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static FullscreenMediaFileViewModelImpl keepFieldType;

  public static String lazyClassKeyName =
      "com.garderix.planner.screens.menu.fullscreenmediafile.viewmodel.FullscreenMediaFileViewModelImpl";
}
