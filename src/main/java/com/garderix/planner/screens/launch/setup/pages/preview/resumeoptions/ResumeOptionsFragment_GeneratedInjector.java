/*
 * Declares the single method through which a ResumeOptionsFragment receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.launch.setup.pages.preview.resumeoptions;

public interface ResumeOptionsFragment_GeneratedInjector {
  void injectResumeOptionsFragment(ResumeOptionsFragment resumeOptionsFragment);
}
