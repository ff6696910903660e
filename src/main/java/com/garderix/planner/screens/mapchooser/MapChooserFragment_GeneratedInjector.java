/*
 * Declares the hook through which a component injects fields into a MapChooserFragment.
 */
package com.garderix.planner.screens.mapchooser;

public interface MapChooserFragment_GeneratedInjector {
  void injectMapChooserFragment(MapChooserFragment mapChooserFragment);
}
