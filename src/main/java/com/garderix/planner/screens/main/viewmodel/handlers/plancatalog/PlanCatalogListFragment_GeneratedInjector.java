/*
 * Declares the one method Hilt calls to inject dependencies into a PlanCatalogListFragment.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.plancatalog;

public interface PlanCatalogListFragment_GeneratedInjector {
  void injectPlanCatalogListFragment(PlanCatalogListFragment planCatalogListFragment);
}
