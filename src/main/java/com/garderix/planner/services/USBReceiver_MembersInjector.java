/*
 * Fills the usbManager, coreApi and logger fields of an existing USBReceiver. injectMembers asks
 * each provider for a value and hands it to the matching static setter. The setters are public and
 * static, so they can also be called one at a time on any receiver instance.
 */
package com.garderix.planner.services;

import com.garderix.core.common.entities.Logger;
import com.garderix.core.common.entities.UsbStateManager;
import com.garderix.core.endpoints.api.CoreApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class USBReceiver_MembersInjector implements MembersInjector<USBReceiver> {
  private final Provider<UsbStateManager> usbManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<Logger> loggerProvider;

  public USBReceiver_MembersInjector(Provider<UsbStateManager> usbManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<Logger> loggerProvider) {
    this.usbManagerProvider = usbManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<USBReceiver> create(Provider<UsbStateManager> usbManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<Logger> loggerProvider) {
    return new USBReceiver_MembersInjector(usbManagerProvider, coreApiProvider, loggerProvider);
  }

  /**
   * Fields are set in a fixed order: USB state manager, core API, then logger. Each value is
   * assigned as returned, so a null from a provider is stored unchanged.
   */
  @Override
  public void injectMembers(USBReceiver instance) {
    injectUsbManager(instance, usbManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectUsbManager(USBReceiver instance, UsbStateManager usbManager) {
    instance.usbManager = usbManager;
  }

  public static void injectCoreApi(USBReceiver instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  public static void injectLogger(USBReceiver instance, Logger logger) {
    instance.logger = logger;
  }
}
