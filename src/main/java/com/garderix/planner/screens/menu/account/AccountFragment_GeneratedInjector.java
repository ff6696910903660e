/*
 * Declares the call Hilt uses to inject dependencies into an AccountFragment.
 */
package com.garderix.planner.screens.menu.account;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
