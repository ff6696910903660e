/*
 * Declares the method through which Dagger injects OneTimeCodeEmailFragment's members.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail;

public interface OneTimeCodeEmailFragment_GeneratedInjector {
  void injectOneTimeCodeEmailFragment(OneTimeCodeEmailFragment oneTimeCodeEmailFragment);
}
