/*
 * Declares the method Hilt's generated component implements to inject dependencies into a
 * SaveSiteFragment.
 */
package com.garderix.planner.screens.menu.savesite;

public interface SaveSiteFragment_GeneratedInjector {
  void injectSaveSiteFragment(SaveSiteFragment saveSiteFragment);
}
