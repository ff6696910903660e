/*
 * Supplies Hilt with objects shared across the application, and also brings in the bindings of
 * AppBindsModule. Most providers are singletons, built once for the application component from
 * injected repositories, the core API or the application context. Two providers expose an
 * already-injected object under a second interface type. Two others call the same
 * DroneProfileManagerImpl factory with identical arguments. The last three providers have no
 * scope, so Hilt calls them again for every injection.
 */
package com.garderix.planner.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.impl.launch.LaunchManager
import com.garderix.core.implementation.adapters.mission.impl.launch.LaunchManagerImpl
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.droneprofile.DroneProfileManagerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.model.string.StringProviderImpl
import com.garderix.planner.services.logger.LoggerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.JsonProvider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import javax.inject.Singleton

/**
 * The app-specific Hilt module that provides app-wide object instances into the application context
 * so they can be later injected via constructor injection.
 */
@Module(includes = [AppBindsModule::class])
@InstallIn(SingletonComponent::class)
class DataModule {

	companion object {
		/**
		 * Name of the shared preferences file; changing it points the app at a different file and
		 * leaves values stored under the old name unread.
		 */
		private const val PREFERENCES_KEY = "com.garderix.app.preferences"
	}

	@Provides
	@Singleton
	fun provideSystemData(
		@ApplicationContext context: Context,
		droneDataRepository: DroneDataRepository,
	): SystemData {
		// The orientation flag is read only once, at first injection; because the result is a
		// singleton, a later rotation does not update it.
		return SystemData(
			droneDataRepository.getShiftVector(),
			context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
		)
	}

	@Provides
	@Singleton
	fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
		return AppDatabase.getInstance(context)
	}

	@Provides
	@Singleton
	fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
		// MODE_PRIVATE limits access to this file to this app.
		return context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
	}

	@Provides
	@Singleton
	fun provideGlobalSettings(
		coreApi: CoreApi,
		globalSettingsRepository: GlobalSettingsRepository,
	): GlobalSettings {
		return GlobalSettings.getInstance(globalSettingsRepository, coreApi)
	}

	@Provides
	@Singleton
	fun provideDroneProfileManager(
		networkManager: Lazy<NetworkManager>,
		droneDateRepository: DroneDataRepository,
		userProgressRepository: UserProgressRepository,
		eventBus: DhEventBus,
		preferences: SharedPreferences,
	): DroneProfileManager {
		// NetworkManager arrives as a Lazy, so it is only created when the manager first calls
		// get() on it.
		return DroneProfileManagerImpl.getInstance(networkManager, droneDateRepository, userProgressRepository, eventBus, preferences)
	}

	@Provides
	@Singleton
	fun provideProfileTranslator(
		networkManager: Lazy<NetworkManager>,
		droneDateRepository: DroneDataRepository,
		userProgressRepository: UserProgressRepository,
		eventBus: DhEventBus,
		preferences: SharedPreferences,
	): DroneProfileTranslator {
		// Uses the same factory and arguments as provideDroneProfileManager, so the translator
		// binding also comes from DroneProfileManagerImpl.getInstance.
		return DroneProfileManagerImpl.getInstance(networkManager, droneDateRepository, userProgressRepository, eventBus, preferences)
	}

	/**
	 * Exposes the injected OrbitInspectionManager under its controls interface, so both types
	 * resolve to that one object.
	 */
	@Provides
	@Singleton
	fun provideOrbitInspectionControlsManager(manager: OrbitInspectionManager): OrbitInspectionControlsManager = manager

	/**
	 * Callers that ask for the params repository receive the UserDataRepository instance.
	 */
	@Provides
	@Singleton
	fun provideOrbitInspectionParamsRepository(userDataRepository: UserDataRepository): OrbitInspectionParamsRepository = userDataRepository

	/**
	 * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope;
	 * with no dispatcher given, launches default to Dispatchers.Default.
	 */
	@Provides
	@Singleton
	fun provideApplicationCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob())

	@Provides
	@Singleton
	fun provideJson(): Json = JsonProvider.instance

	/**
	 * Returns the LoggerImpl object itself, so every injection shares one instance without a scope
	 * annotation.
	 */
	@Provides
	fun bindLogger(): Logger = LoggerImpl

	@Provides
	fun provideStringProvider(application: Application): StringProvider = StringProviderImpl(application)

	/**
	 * Unscoped, so each injection point receives its own LaunchManagerImpl built around the
	 * injected CoreApi.
	 */
	@Provides
	fun provideLaunchManager(coreApi: CoreApi): LaunchManager = LaunchManagerImpl(coreApi)

}
