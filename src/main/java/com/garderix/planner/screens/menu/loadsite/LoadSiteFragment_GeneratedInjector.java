/*
 * Declares the hook that fills LoadSiteFragment's injected fields.
 */
package com.garderix.planner.screens.menu.loadsite;

public interface LoadSiteFragment_GeneratedInjector {
  void injectLoadSiteFragment(LoadSiteFragment loadSiteFragment);
}
