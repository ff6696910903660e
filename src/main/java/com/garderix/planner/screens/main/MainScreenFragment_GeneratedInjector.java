/*
 * Entry point a component implements to inject a MainScreenFragment's fields.
 */
package com.garderix.planner.screens.main;

public interface MainScreenFragment_GeneratedInjector {
  void injectMainScreenFragment(MainScreenFragment mainScreenFragment);
}
