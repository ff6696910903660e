/*
 * Declares the method Hilt's generated component implements to inject dependencies into a
 * SettingsFragment.
 */
package com.garderix.planner.screens.menu.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
