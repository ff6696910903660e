/*
 * Declares the single method a component uses to inject an ExternalStorageReceiver.
 */
package com.garderix.planner.services.receivers;

public interface ExternalStorageReceiver_GeneratedInjector {
  void injectExternalStorageReceiver(ExternalStorageReceiver externalStorageReceiver);
}
