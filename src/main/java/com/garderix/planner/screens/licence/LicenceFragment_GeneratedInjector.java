/*
 * Declares the single entry point that injects dependencies into a LicenceFragment.
 */
package com.garderix.planner.screens.licence;

public interface LicenceFragment_GeneratedInjector {
  void injectLicenceFragment(LicenceFragment licenceFragment);
}
