/*
 * Supplies an OrbitInspectionManager built by BinderModule.provideOrbitInspectionManager from a
 * DroneProfileTranslator and an OrbitInspectionParamsRepository. create stores the module and both
 * providers. get() resolves them, translator first, and passes them to the static method, which
 * can also be called with values already in hand.
 */
package com.garderix.binder;

import com.garderix.core.common.entities.DroneProfileTranslator;
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager;
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BinderModule_ProvideOrbitInspectionManagerFactory implements Factory<OrbitInspectionManager> {
  private final BinderModule module;

  private final Provider<DroneProfileTranslator> profileTranslatorProvider;

  private final Provider<OrbitInspectionParamsRepository> orbitInspectionParamsRepositoryProvider;

  /**
   * Private; instances come from create, which passes its arguments straight through.
   */
  private BinderModule_ProvideOrbitInspectionManagerFactory(BinderModule module,
      Provider<DroneProfileTranslator> profileTranslatorProvider,
      Provider<OrbitInspectionParamsRepository> orbitInspectionParamsRepositoryProvider) {
    this.module = module;
    this.profileTranslatorProvider = profileTranslatorProvider;
    this.orbitInspectionParamsRepositoryProvider = orbitInspectionParamsRepositoryProvider;
  }

  @Override
  public OrbitInspectionManager get() {
    // Each call resolves both providers anew and asks the module again; this factory holds no
    // instance between calls.
    return provideOrbitInspectionManager(module, profileTranslatorProvider.get(), orbitInspectionParamsRepositoryProvider.get());
  }

  public static BinderModule_ProvideOrbitInspectionManagerFactory create(BinderModule module,
      Provider<DroneProfileTranslator> profileTranslatorProvider,
      Provider<OrbitInspectionParamsRepository> orbitInspectionParamsRepositoryProvider) {
    return new BinderModule_ProvideOrbitInspectionManagerFactory(module, profileTranslatorProvider, orbitInspectionParamsRepositoryProvider);
  }

  public static OrbitInspectionManager provideOrbitInspectionManager(BinderModule module,
      DroneProfileTranslator profileTranslator,
      OrbitInspectionParamsRepository orbitInspectionParamsRepository) {
    // A null from the module raises NullPointerException via checkNotNullFromProvides, so a
    // missing manager fails here rather than later in the code that uses it.
    return Preconditions.checkNotNullFromProvides(module.provideOrbitInspectionManager(profileTranslator, orbitInspectionParamsRepository));
  }
}
