/*
 * Repeats the account view model's class-name key for its key-set entry, matching the binding's
 * key.
 */
package com.garderix.planner.screens.menu.account.viewmodel;

public final class AccountViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "com.garderix.planner.screens.menu.account.viewmodel.AccountViewModelImpl";
}
