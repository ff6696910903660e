/*
 * Declares the hook through which a component injects fields into a CellTowerFragment.
 */
package com.garderix.planner.screens.maptools.celltower;

public interface CellTowerFragment_GeneratedInjector {
  void injectCellTowerFragment(CellTowerFragment cellTowerFragment);
}
