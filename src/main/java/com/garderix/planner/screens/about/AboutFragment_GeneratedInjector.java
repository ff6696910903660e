/*
 * Declares the method a component uses to inject an AboutFragment.
 */
package com.garderix.planner.screens.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
