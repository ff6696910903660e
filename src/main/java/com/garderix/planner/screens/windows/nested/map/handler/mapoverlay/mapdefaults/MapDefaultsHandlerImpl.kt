/*
 * Publishes map defaults through two LiveData streams for the map screen to observe: the map type
 * and open-bounds requests. The map type comes from a MapTypeProvider built from the injected
 * dependencies. It is posted once on construction and again on each updateMapType call. Bounds
 * requests fall back from explicit bounds to aircraft position, then device location, then the
 * last saved bounds. triggerGeoBounds re-emits whatever was last set.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.utils.asPoint
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapProvider
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.devicelocation.DeviceLocationManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootHandler
import com.garderix.planner.screens.windows.nested.map.OpenBoundsRequest
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.services.maptype.MapTypeProvider
import com.garderix.planner.utils.services.maptype.MapTypeProviderImpl

class MapDefaultsHandlerImpl(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val mapsProvider: MapsProvider,
    private val userDataRepository: UserDataRepository,
    private val deviceLocationManager: DeviceLocationManager,
    private val appSetupManager: AppSetupManager,
) : RootHandler(eventBus),
    MapDefaultsHandler {
    /**
     * Must stay above the init block, because Kotlin runs initializers in declaration order and
     * setMapType reads this property.
     */
    private val mapTypeProvider = makeMapTypeProvider()

    override val geoBounds = MutableLiveData<OpenBoundsRequest>()
    override val mapType = MutableLiveData<MapType>()

    init {
        setMapType()
    }

    // Google maps are hidden unless enabled; if nothing else is left, all maps are returned
    override val availableMaps: List<MapProvider>
        get() {
            val availableMaps = mapsProvider.getAvailableMaps()
            if (appSetupManager.isEnabled(AppFunctionality.USE_GOOGLE_MAPS)) {
                return availableMaps
            }
            return availableMaps.filter {
                it.providerName != "Google"
            }.ifEmpty {
                availableMaps
            }
        }

    override fun updateMapType(type: MapType) {
        // postValue delivers on the main thread later; if several values are posted before
        // delivery, observers see only the last.
        mapType.postValue(type)
    }

    override fun updateGeoBounds(bounds: GeoBounds?) {
        updateGeoBounds(bounds = bounds, forceNoPadding = false)
    }

    /**
     * Here addBoundsPadding is always false, even though the bounds are explicit.
     */
    override fun updateGeoBoundsWithoutPadding(bounds: GeoBounds) {
        updateGeoBounds(bounds = bounds, forceNoPadding = true)
    }

    override fun triggerGeoBounds() {
        // Re-posts the current value so observers fire again. If the value is null, nothing is
        // posted, and a post that is still pending is not yet visible here.
        geoBounds.value?.let(geoBounds::postValue)
    }

    private fun updateGeoBounds(
        bounds: GeoBounds?,
        forceNoPadding: Boolean
    ) {
        // Example: with null bounds, no calibrated aircraft position and a known device location,
        // the request holds single-point bounds at the device. If every source is null, the method
        // returns without posting.
        val geoBoundsWithNoDefaultZoomLevel = bounds
            ?: coreApi.aircraftDataApi?.calibratedAircraftPosition?.value
                ?.point3d?.point2d?.asPoint()?.let {
                    GeoBounds.fromPoints(listOf(it))
                }
            ?: deviceLocationManager.getCurrentLocation()?.let {
                GeoBounds.fromPoints(listOf(it.asPoint()))
            }
            ?: this.userDataRepository.getLastGeoBounds()
            ?: return

        geoBounds.postValue(
            OpenBoundsRequest(
                bounds = geoBoundsWithNoDefaultZoomLevel.run {
                    // The request carries a new GeoBounds rebuilt from only the four edge
                    // coordinates.
                    GeoBounds(
                        northLatitude = this.northLatitude,
                        eastLongitude = this.eastLongitude,
                        southLatitude = this.southLatitude,
                        westLongitude = this.westLongitude
                    )
                },
                // Only explicitly given bounds keep the flag; fallback positions never do
                addBoundsPadding = !forceNoPadding && bounds != null
            )
        )
    }

    private fun setMapType() {
        mapType.postValue(mapTypeProvider.getCurrentOrDefaultMapType())
    }

    private fun makeMapTypeProvider(): MapTypeProvider = MapTypeProviderImpl(
        userDataRepository = userDataRepository,
        mapsProvider = mapsProvider,
        appSetupManager = appSetupManager,
    )
}
