/*
 * Supplies a CoreApi to the dependency graph by delegating to BinderModule.provideCoreApi. An
 * instance holds the module and seven Providers. get() pulls one value from each provider, in
 * parameter order, and hands them to the static provideCoreApi, which calls the module and rejects
 * a null result. create is the only way to build an instance, and the static method can also be
 * called directly with dependencies that are already resolved.
 */
package com.garderix.binder;

import android.content.Context;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.common.entities.SystemData;
import com.garderix.core.common.utils.CoreDroneDataRepository;
import com.garderix.core.common.utils.MissionQueueRepository;
import com.garderix.core.common.utils.TowerInspectionRepository;
import com.garderix.core.endpoints.api.CoreApi;
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BinderModule_ProvideCoreApiFactory implements Factory<CoreApi> {
  /**
   * Module instance whose provideCoreApi builds the result; every get() call on this factory
   * reuses it.
   */
  private final BinderModule module;

  private final Provider<DroneProfileTranslator> profileTranslatorProvider;

  private final Provider<MissionQueueRepository> missionQueueRepositoryProvider;

  private final Provider<TowerInspectionRepository> towerInspectionRepositoryProvider;

  private final Provider<OrbitInspectionManager> orbitInspectionManagerProvider;

  private final Provider<CoreDroneDataRepository> coreDroneDataRepositoryProvider;

  private final Provider<SystemData> systemDataProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create; it stores the references as given and checks none
   * of them for null.
   */
  private BinderModule_ProvideCoreApiFactory(BinderModule module,
      Provider<DroneProfileTranslator> profileTranslatorProvider,
      Provider<MissionQueueRepository> missionQueueRepositoryProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<OrbitInspectionManager> orbitInspectionManagerProvider,
      Provider<CoreDroneDataRepository> coreDroneDataRepositoryProvider,
      Provider<SystemData> systemDataProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.profileTranslatorProvider = profileTranslatorProvider;
    this.missionQueueRepositoryProvider = missionQueueRepositoryProvider;
    this.towerInspectionRepositoryProvider = towerInspectionRepositoryProvider;
    this.orbitInspectionManagerProvider = orbitInspectionManagerProvider;
    this.coreDroneDataRepositoryProvider = coreDroneDataRepositoryProvider;
    this.systemDataProvider = systemDataProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreApi get() {
    // Nothing is cached here: each call resolves all seven providers again, left to right in
    // argument order. Whether dependencies or the CoreApi are reused therefore depends on what
    // those providers and the module return.
    return provideCoreApi(module, profileTranslatorProvider.get(), missionQueueRepositoryProvider.get(), towerInspectionRepositoryProvider.get(), orbitInspectionManagerProvider.get(), coreDroneDataRepositoryProvider.get(), systemDataProvider.get(), contextProvider.get());
  }

  /**
   * Wraps the module and providers without resolving any of them; resolution waits until get() is
   * called.
   */
  public static BinderModule_ProvideCoreApiFactory create(BinderModule module,
      Provider<DroneProfileTranslator> profileTranslatorProvider,
      Provider<MissionQueueRepository> missionQueueRepositoryProvider,
      Provider<TowerInspectionRepository> towerInspectionRepositoryProvider,
      Provider<OrbitInspectionManager> orbitInspectionManagerProvider,
      Provider<CoreDroneDataRepository> coreDroneDataRepositoryProvider,
      Provider<SystemData> systemDataProvider, Provider<Context> contextProvider) {
    return new BinderModule_ProvideCoreApiFactory(module, profileTranslatorProvider, missionQueueRepositoryProvider, towerInspectionRepositoryProvider, orbitInspectionManagerProvider, coreDroneDataRepositoryProvider, systemDataProvider, contextProvider);
  }

  public static CoreApi provideCoreApi(BinderModule module, DroneProfileTranslator profileTranslator,
      MissionQueueRepository missionQueueRepository,
      TowerInspectionRepository towerInspectionRepository,
      OrbitInspectionManager orbitInspectionManager,
      CoreDroneDataRepository coreDroneDataRepository, SystemData systemData, Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so this
    // method never hands back a null CoreApi; a non-null value passes through unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideCoreApi(profileTranslator, missionQueueRepository, towerInspectionRepository, orbitInspectionManager, coreDroneDataRepository, systemData, context));
  }
}
