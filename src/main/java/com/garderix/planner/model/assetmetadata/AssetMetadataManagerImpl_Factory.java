/*
 * Supplies AssetMetadataManagerImpl objects to Dagger from eight providers. get resolves five of
 * them at once but wraps the CoreApi, NetworkManager and AppSetupManager providers with
 * DoubleCheck.lazy. The manager therefore receives Lazy handles that resolve on their first get
 * call and then return the cached value. create stores the providers, and newInstance runs the
 * constructor with plain values or Lazy handles already in hand.
 */
package com.garderix.planner.model.assetmetadata;

import android.content.SharedPreferences;

import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.planner.model.appsetup.AppSetupManager;
import com.garderix.planner.model.auth.UserDataManager;
import com.garderix.planner.model.network.NetworkManager;
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository;
import com.garderix.planner.model.state.StateManager;
import com.garderix.planner.services.eventbus.DhEventBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AssetMetadataManagerImpl_Factory implements Factory<AssetMetadataManagerImpl> {
  // Held as providers so that no dependency is resolved when the factory itself is built.
  private final Provider<DhEventBus> eventBusProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppSetupManager> appSetupManagerProvider;

  private final Provider<AssetMetadataRepository> assetMetadataRepositoryProvider;

  // Private; create is the entry point, and it keeps the parameter order identical to the
  // constructor's.
  private AssetMetadataManagerImpl_Factory(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.coreApiProvider = coreApiProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
    this.assetMetadataRepositoryProvider = assetMetadataRepositoryProvider;
  }

  @Override
  public AssetMetadataManagerImpl get() {
    // Each call creates fresh Lazy wrappers, so the once-only caching is per manager instance: two
    // managers from two get calls each resolve the lazy providers separately on first use.
    // Building the manager therefore never builds CoreApi, NetworkManager or AppSetupManager;
    // those are resolved only when the manager first calls get on its Lazy handle.
    return newInstance(eventBusProvider.get(), DoubleCheck.lazy(coreApiProvider), stateManagerProvider.get(), preferencesProvider.get(), DoubleCheck.lazy(networkManagerProvider), userDataManagerProvider.get(), DoubleCheck.lazy(appSetupManagerProvider), assetMetadataRepositoryProvider.get());
  }

  public static AssetMetadataManagerImpl_Factory create(Provider<DhEventBus> eventBusProvider,
      Provider<CoreApi> coreApiProvider, Provider<StateManager> stateManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppSetupManager> appSetupManagerProvider,
      Provider<AssetMetadataRepository> assetMetadataRepositoryProvider) {
    return new AssetMetadataManagerImpl_Factory(eventBusProvider, coreApiProvider, stateManagerProvider, preferencesProvider, networkManagerProvider, userDataManagerProvider, appSetupManagerProvider, assetMetadataRepositoryProvider);
  }

  // Three parameters are Lazy rather than plain values. Changing one of them to a plain type here
  // also requires replacing the matching DoubleCheck.lazy call in get with a direct provider get.
  public static AssetMetadataManagerImpl newInstance(DhEventBus eventBus, Lazy<CoreApi> coreApi,
      StateManager stateManager, SharedPreferences preferences, Lazy<NetworkManager> networkManager,
      UserDataManager userDataManager, Lazy<AppSetupManager> appSetupManager,
      AssetMetadataRepository assetMetadataRepository) {
    return new AssetMetadataManagerImpl(eventBus, coreApi, stateManager, preferences, networkManager, userDataManager, appSetupManager, assetMetadataRepository);
  }
}
