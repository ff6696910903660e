/*
 * Chooses the map type to display. It uses the user's saved choice unless that choice names Google
 * while app setup has Google Maps disabled. Otherwise it takes a hybrid-style type from the first
 * allowed map provider, or that provider's first type. The Google check is recomputed on every
 * call from the repository and setup manager, so a changed setting takes effect at the next call.
 */
package com.garderix.planner.utils.services.maptype

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.maps.MapStyle
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository

/** Provides current going map type */
class MapTypeProviderImpl(
    private val userDataRepository: UserDataRepository,
    private val mapsProvider: MapsProvider,
    private val appSetupManager: AppSetupManager,
) : MapTypeProvider {
    override fun getCurrentOrDefaultMapType(): MapType {
        // If the selected provider lists no map types, first() throws.
        return getChosenMapType() ?: getAvailableMapTypes().let { mapTypes ->
            mapTypes.find { it.style == MapStyle.HYBRID } ?: mapTypes.first()
        }
    }

    private fun shouldForceAgainstGoogleMaps(): Boolean {
        // Any saved value containing "Google" counts, and the match is case-sensitive; with no
        // saved choice this is false.
        val isChosenMapsGoogle = userDataRepository.getChosenMapType()?.contains("Google") == true
        appSetupManager.isEnabled(AppFunctionality.USE_GOOGLE_MAPS)
        return !appSetupManager.isEnabled(AppFunctionality.USE_GOOGLE_MAPS) && isChosenMapsGoogle
    }

    private fun getChosenMapType(): MapType? {
        val isForcedAgainstGoogleMaps = shouldForceAgainstGoogleMaps()

        return userDataRepository.getChosenMapType()
            .takeIf { !isForcedAgainstGoogleMaps }
            ?.let { mapsProvider.getMapTypeTypeByGuid(it) }
    }

    private fun getAvailableMapTypes(): List<MapType> {
        val availableMaps = mapsProvider.getAvailableMaps()
        val isForcedAgainstGoogleMaps = shouldForceAgainstGoogleMaps()
        // If Google is excluded and every provider is Google, the first provider is still used.
        return (availableMaps.filter { mapProvider ->
            !(isForcedAgainstGoogleMaps && mapProvider.providerName == "Google")
        }.firstOrNull() ?: availableMaps.first()).availableMapTypes
    }
}
