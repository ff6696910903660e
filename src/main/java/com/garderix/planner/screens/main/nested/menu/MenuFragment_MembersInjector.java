/*
 * Fills four fields of an existing MenuFragment: appSetupManager, userDataRepository,
 * droneMenuManager and eventBus. create captures one provider per field. injectMembers asks each
 * provider for a value and passes it to the matching static setter. Each setter assigns its field
 * directly, so the fields must remain accessible from this package, and a setter can also be
 * called by itself to replace one dependency.
 */
package com.garderix.planner.screens.main.nested.menu;

import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository;
import com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu.DroneMenuManager;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "SpellCheckingInspection",
    "unchecked"
})
public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<DroneMenuManager> droneMenuManagerProvider;

  private final Provider<DhEventBus> eventBusProvider;

  // Private constructor, so create is the only way to build an injector. The providers are not
  // called until injectMembers runs.
  private MenuFragment_MembersInjector(Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneMenuManager> droneMenuManagerProvider, Provider<DhEventBus> eventBusProvider) {
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.droneMenuManagerProvider = droneMenuManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Values are fetched and set one at a time in this order. An exception from a later provider
    // leaves the earlier fields already assigned and the rest untouched.
    injectAppSetupManager(instance, appSetupManagerProvider.get());
    injectUserDataRepository(instance, userDataRepositoryProvider.get());
    injectDroneMenuManager(instance, droneMenuManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static MembersInjector<MenuFragment> create(
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<DroneMenuManager> droneMenuManagerProvider,
      Provider<DhEventBus> eventBusProvider) {
    return new MenuFragment_MembersInjector(appSetupManagerProvider, userDataRepositoryProvider, droneMenuManagerProvider, eventBusProvider);
  }

  // Overwrites the field on every call with no null check, so passing null clears it.
  public static void injectAppSetupManager(MenuFragment instance,
      AppSetupManager appSetupManager) {
    instance.appSetupManager = appSetupManager;
  }

  public static void injectUserDataRepository(MenuFragment instance,
      UserDataRepository userDataRepository) {
    instance.userDataRepository = userDataRepository;
  }

  public static void injectDroneMenuManager(MenuFragment instance,
      DroneMenuManager droneMenuManager) {
    instance.droneMenuManager = droneMenuManager;
  }

  public static void injectEventBus(MenuFragment instance, DhEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
