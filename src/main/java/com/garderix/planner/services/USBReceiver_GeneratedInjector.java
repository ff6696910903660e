/*
 * Declares the hook through which a USBReceiver gets its dependencies injected.
 */
package com.garderix.planner.services;

public interface USBReceiver_GeneratedInjector {
  void injectUSBReceiver(USBReceiver uSBReceiver);
}
