/*
 * Declares the single call that supplies an OfflineMapStorageFragment with its injected
 * dependencies.
 */
package com.garderix.planner.screens.menu.offlinemapstorage;

public interface OfflineMapStorageFragment_GeneratedInjector {
  void injectOfflineMapStorageFragment(OfflineMapStorageFragment offlineMapStorageFragment);
}
