/*
 * Supplies the app-wide singletons for the drone core API, the orbit inspection manager and the
 * map providers. The orbit inspection manager provided here is injected into provideCoreApi, so
 * the DJI-backed implementation and the adapter wrapping it share one instance. The maps provider
 * checks Google Play services once, when it is created, and exposes a fixed list of providers that
 * all its lookups search in order.
 */
package com.garderix.binder

import android.app.Application
import android.content.Context
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.SystemData
import com.garderix.core.common.utils.CoreDroneDataRepository
import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.CoreSpiToApiAdapter
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManagerImpl
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.djiv5.DjiCoreSpiImpl
import com.garderix.googlemaps.GoogleMapsProvider
import com.garderix.mapbox.MapboxProvider
import com.garderix.maps.MapProvider
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class BinderModule {

    @Provides
    @Singleton
    fun provideCoreApi(
        profileTranslator: DroneProfileTranslator,
        missionQueueRepository: MissionQueueRepository,
        towerInspectionRepository: TowerInspectionRepository,
        orbitInspectionManager: OrbitInspectionManager,
        coreDroneDataRepository: CoreDroneDataRepository,
        systemData: SystemData,
        @ApplicationContext context: Context,
    ): CoreApi {
        // The cast relies on the injected application context being the Application object; any
        // other Context type would throw ClassCastException when this graph is built.
        val coreDjiImpl = DjiCoreSpiImpl(
            profileTranslator,
            orbitInspectionManager,
            context as Application
        )
        // The same profileTranslator and orbitInspectionManager go to both the DJI implementation
        // and this adapter, so both act on shared singleton state rather than separate copies.
        return CoreSpiToApiAdapter(
            profileTranslator,
            missionQueueRepository,
            towerInspectionRepository,
            orbitInspectionManager,
            coreDroneDataRepository,
            systemData,
            coreDjiImpl
        )
    }


    @Provides
    @Singleton
    fun provideOrbitInspectionManager(
        profileTranslator: DroneProfileTranslator,
        orbitInspectionParamsRepository: OrbitInspectionParamsRepository
    ): OrbitInspectionManager =
        OrbitInspectionManagerImpl(
            profileTranslator = profileTranslator,
            orbitInspectionParamsRepository = orbitInspectionParamsRepository
        )

    @Provides
    @Singleton
    fun provideMap(
        @ApplicationContext context: Context,
    ): MapsProvider {
        // The list is fixed when the provider is created, so later changes in Play services
        // availability are not seen. Google Maps comes first, so it wins any guid lookup that both
        // providers can answer.
        val availableProviders = if (isGooglePlayServicesAvailable(context)) {
            listOf(GoogleMapsProvider((context)), MapboxProvider(context))
        } else listOf(MapboxProvider(context))

        return object : MapsProvider {
            override fun getAvailableMaps(): List<MapProvider> {
                return availableProviders
            }

            // Matches providerName by exact, case-sensitive string equality.
            override fun isMapAvailable(mapProviderName: String): Boolean {
                return availableProviders.any { it.providerName == mapProviderName }
            }

            override fun getMapProviderNameByMapGuid(guid: String): String {
                // Returns the name of the first provider that lists a map type with this guid; an
                // unknown guid throws NoSuchElementException.
                return availableProviders.firstNotNullOfOrNull { provider ->
                    provider.availableMapTypes.firstNotNullOfOrNull { mapType ->
                        if (mapType.guid == guid)
                            provider.providerName
                        else
                            null
                    }
                } ?: throw NoSuchElementException("No map type with guid $guid")
            }

            // Same first-match search as getMapProviderNameByMapGuid, but it returns the MapType
            // itself, taking it from the earliest provider in list order.
            override fun getMapTypeTypeByGuid(guid: String): MapType {
                return availableProviders.firstNotNullOfOrNull { provider -> provider.availableMapTypes.firstOrNull { it.guid == guid } }
                    ?: throw NoSuchElementException("No map type with guid $guid")
            }
        }
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return try {
            // Only SUCCESS counts; any other result, such as services needing an update, falls
            // back to the Mapbox-only list.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            // Any Throwable, including errors thrown by the Play services library, is treated as
            // services being unavailable.
            false
        }
    }
}
