/*
 * Lets the Hilt component inject dependencies into a PluginChooseAreaFragment instance.
 */
package com.garderix.planner.screens.choosearea;

public interface PluginChooseAreaFragment_GeneratedInjector {
  void injectPluginChooseAreaFragment(PluginChooseAreaFragment pluginChooseAreaFragment);
}
