/*
 * Builds LaunchingViewModelImpl instances on demand from six held Providers. The static create
 * method is the only way to obtain the factory, because its constructor is private. Each get()
 * call asks every provider for a value and passes them, in constructor order, to the static
 * newInstance. newInstance performs the actual constructor call and can also be used directly when
 * the dependencies are already at hand.
 */
package com.garderix.planner.screens.launching.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.mission.MissionManager;
import com.garderix.planner.model.string.StringProvider;
import com.garderix.planner.services.eventbus.DhEventBus;
import com.garderix.planner.services.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LaunchingViewModelImpl_Factory implements Factory<LaunchingViewModelImpl> {
  // Each provider field is read only inside get(), so a dependency is resolved when a view model
  // is built, not when the factory is created.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<MissionManager> missionManagerProvider;

  private final Provider<StringProvider> stringProvider;

  private LaunchingViewModelImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<MissionManager> missionManagerProvider,
      Provider<StringProvider> stringProvider) {
    this.eventBusProvider = eventBusProvider;
    this.stateProvider = stateProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.missionManagerProvider = missionManagerProvider;
    this.stringProvider = stringProvider;
  }

  // Java evaluates the arguments left to right, so the providers are queried in the order event
  // bus, state handle, navigation, core API, missions, strings.
  @Override
  public LaunchingViewModelImpl get() {
    return newInstance(eventBusProvider.get(), stateProvider.get(), navigationManagerProvider.get(), coreApiProvider.get(), missionManagerProvider.get(), stringProvider.get());
  }

  // The parameter order must match the private constructor, because every argument is a Provider
  // and a mismatch of same-kind types would not be caught.
  public static LaunchingViewModelImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<SavedStateHandle> stateProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<MissionManager> missionManagerProvider,
      Provider<StringProvider> stringProvider) {
    return new LaunchingViewModelImpl_Factory(eventBusProvider, stateProvider, navigationManagerProvider, coreApiProvider, missionManagerProvider, stringProvider);
  }

  // Takes ready instances rather than providers, so callers that already hold the dependencies can
  // build the view model without wrapping them.
  public static LaunchingViewModelImpl newInstance(DhEventBus eventBus, SavedStateHandle state,
      NavigationManager navigationManager, CoreApi coreApi, MissionManager missionManager,
      StringProvider stringProvider) {
    return new LaunchingViewModelImpl(eventBus, state, navigationManager, coreApi, missionManager, stringProvider);
  }
}
