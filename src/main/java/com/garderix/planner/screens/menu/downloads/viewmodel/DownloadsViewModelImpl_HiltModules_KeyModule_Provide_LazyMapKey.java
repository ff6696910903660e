/*
 * Holds DownloadsViewModelImpl's fully qualified class name as the lazy map key for the key-set
 * entry.
 */
package com.garderix.planner.screens.menu.downloads.viewmodel;

public final class DownloadsViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static DownloadsViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.downloads.viewmodel.DownloadsViewModelImpl";
}
