/*
 * Declares the one method through which the injection component fills the injected members of a
 * RtkMenuFragment.
 */
package com.garderix.planner.screens.menu.rtkmenu;

public interface RtkMenuFragment_GeneratedInjector {
  void injectRtkMenuFragment(RtkMenuFragment rtkMenuFragment);
}
