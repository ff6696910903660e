/*
 * Declares the one method through which a component injects dependencies into a
 * OneTimeCodeConfirmationFragment.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput;

public interface OneTimeCodeConfirmationFragment_GeneratedInjector {
  void injectOneTimeCodeConfirmationFragment(OneTimeCodeConfirmationFragment oneTimeCodeConfirmationFragment);
}
