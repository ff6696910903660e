/*
 * Declares one method taking a DataSyncFragment, through which its dependencies get injected.
 */
package com.garderix.planner.screens.menu.datasync;

public interface DataSyncFragment_GeneratedInjector {
  void injectDataSyncFragment(DataSyncFragment dataSyncFragment);
}
