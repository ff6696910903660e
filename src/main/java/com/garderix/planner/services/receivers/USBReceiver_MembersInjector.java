/*
 * Dagger members injector that fills the usbManager and coreApi fields of an existing USBReceiver.
 * create() keeps one provider per dependency. injectMembers reads both providers on each call and
 * writes the values through the two static helpers, which can also be called on their own to set
 * just one field.
 */
package com.garderix.planner.services.receivers;

import com.garderix.core.common.entities.UsbStateManager;
import com.garderix.core.endpoints.api.CoreApi;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class USBReceiver_MembersInjector implements MembersInjector<USBReceiver> {
  private final Provider<UsbStateManager> usbManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private USBReceiver_MembersInjector(Provider<UsbStateManager> usbManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    this.usbManagerProvider = usbManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public void injectMembers(USBReceiver instance) {
    // The USB state manager is assigned first, then the core API; the two writes are independent
    // of each other.
    injectUsbManager(instance, usbManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  public static MembersInjector<USBReceiver> create(Provider<UsbStateManager> usbManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    return new USBReceiver_MembersInjector(usbManagerProvider, coreApiProvider);
  }

  public static void injectUsbManager(USBReceiver instance, UsbStateManager usbManager) {
    instance.usbManager = usbManager;
  }

  public static void injectCoreApi(USBReceiver instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
