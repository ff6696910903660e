/*
 * Declares one method taking a DownloadsFragment, through which its dependencies get injected.
 */
package com.garderix.planner.screens.menu.downloads;

public interface DownloadsFragment_GeneratedInjector {
  void injectDownloadsFragment(DownloadsFragment downloadsFragment);
}
