/*
 * Declares the single method a component calls to inject members into a
 * FullscreenMediaFileFragment.
 */
package com.garderix.planner.screens.menu.fullscreenmediafile;

public interface FullscreenMediaFileFragment_GeneratedInjector {
  void injectFullscreenMediaFileFragment(FullscreenMediaFileFragment fullscreenMediaFileFragment);
}
