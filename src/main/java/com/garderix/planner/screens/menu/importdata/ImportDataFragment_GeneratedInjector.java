/*
 * Declares the one method Hilt calls to inject dependencies into an ImportDataFragment.
 */
package com.garderix.planner.screens.menu.importdata;

public interface ImportDataFragment_GeneratedInjector {
  void injectImportDataFragment(ImportDataFragment importDataFragment);
}
