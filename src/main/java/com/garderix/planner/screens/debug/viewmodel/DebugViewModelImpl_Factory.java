/*
 * Builds DebugViewModelImpl instances for Dagger from four providers: event bus, navigation,
 * clipboard and debug logs. The create method stores the providers. Each get call reads one value
 * from every provider and passes the values to newInstance, which calls the constructor. Code that
 * already holds the four dependencies can call newInstance directly and bypass the providers.
 */
package com.garderix.planner.screens.debug.viewmodel;

import com.garderix.planner.model.clipboard.ClipboardManager;
import com.garderix.planner.model.debuglogs.DebugLogsManager;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugViewModelImpl_Factory implements Factory<DebugViewModelImpl> {
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  private final Provider<DebugLogsManager> debugLogsManagerProvider;

  /**
   * Private, so every factory instance comes from create.
   */
  private DebugViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<DebugLogsManager> debugLogsManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
    this.debugLogsManagerProvider = debugLogsManagerProvider;
  }

  @Override
  public DebugViewModelImpl get() {
    // The providers are read on each call rather than at construction, so this class caches
    // nothing. The argument order follows the constructor and must change along with it.
    return newInstance(eventBusProvider.get(), navigationManagerProvider.get(), clipboardManagerProvider.get(), debugLogsManagerProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them; nothing is fetched until get runs.
   */
  public static DebugViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<DebugLogsManager> debugLogsManagerProvider) {
    return new DebugViewModelImpl_Factory(eventBusProvider, navigationManagerProvider, clipboardManagerProvider, debugLogsManagerProvider);
  }

  /**
   * Passes its arguments to the constructor unchanged and in the same order.
   */
  public static DebugViewModelImpl newInstance(DhEventBus eventBus,
      NavigationManager navigationManager, ClipboardManager clipboardManager,
      DebugLogsManager debugLogsManager) {
    return new DebugViewModelImpl(eventBus, navigationManager, clipboardManager, debugLogsManager);
  }
}
