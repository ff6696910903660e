/*
 * Declares a single method that fills a SyncDetailsFragment's dependencies.
 */
package com.garderix.planner.screens.menu.syncdetails;

public interface SyncDetailsFragment_GeneratedInjector {
  void injectSyncDetailsFragment(SyncDetailsFragment syncDetailsFragment);
}
