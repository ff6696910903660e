/*
 * Entry point a component implements to inject a ConnectionFragment's fields.
 */
package com.garderix.planner.screens.main.nested.connection;

public interface ConnectionFragment_GeneratedInjector {
  void injectConnectionFragment(ConnectionFragment connectionFragment);
}
