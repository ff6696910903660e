/*
 * Declares the one method through which a ConfirmEmailFragment instance receives its injected
 * dependencies.
 */
package com.garderix.planner.screens.weblogin.confirmemail;

public interface ConfirmEmailFragment_GeneratedInjector {
  void injectConfirmEmailFragment(ConfirmEmailFragment confirmEmailFragment);
}
