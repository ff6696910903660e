/*
 * Declares the member-injection entry point through which the Hilt component fills the injected
 * fields of a PayloadConnectionFragment.
 */
package com.garderix.planner.screens.payloadconnection;

public interface PayloadConnectionFragment_GeneratedInjector {
  void injectPayloadConnectionFragment(PayloadConnectionFragment payloadConnectionFragment);
}
