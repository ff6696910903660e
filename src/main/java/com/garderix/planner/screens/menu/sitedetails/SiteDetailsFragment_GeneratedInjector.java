/*
 * Declares the hook a component calls to fill a SiteDetailsFragment's injected members.
 */
package com.garderix.planner.screens.menu.sitedetails;

public interface SiteDetailsFragment_GeneratedInjector {
  void injectSiteDetailsFragment(SiteDetailsFragment siteDetailsFragment);
}
