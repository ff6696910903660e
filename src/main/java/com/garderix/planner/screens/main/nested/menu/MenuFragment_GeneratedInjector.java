/*
 * Entry point a component implements to inject a MenuFragment's fields.
 */
package com.garderix.planner.screens.main.nested.menu;

public interface MenuFragment_GeneratedInjector {
  void injectMenuFragment(MenuFragment menuFragment);
}
