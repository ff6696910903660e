/*
 * Declares the single method a component uses to inject a USBReceiver.
 */
package com.garderix.planner.services.receivers;

public interface USBReceiver_GeneratedInjector {
  void injectUSBReceiver(USBReceiver uSBReceiver);
}
