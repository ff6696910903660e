/*
 * Handles fly-safe notifications. Tip, warning, serious warning and return to home updates are
 * only logged by event name. Surrounding fly zone updates are checked against the aircraft's
 * current position, using FlightControllerDroneDataApi to find enhanced warning and authorization
 * zones there. Any zones still to be reported are posted back to it as one fly zone warning event.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.PreferencesManager
import dji.v5.manager.aircraft.flysafe.FlySafeNotificationListener
import dji.v5.manager.aircraft.flysafe.info.FlySafeReturnToHomeInformation
import dji.v5.manager.aircraft.flysafe.info.FlySafeSeriousWarningInformation
import dji.v5.manager.aircraft.flysafe.info.FlySafeTipInformation
import dji.v5.manager.aircraft.flysafe.info.FlySafeWarningInformation
import dji.v5.manager.aircraft.flysafe.info.FlyZoneCategory
import dji.v5.manager.aircraft.flysafe.info.FlyZoneInformation

internal class FlySafeNotificationHandler(private val preferencesManager: PreferencesManager, private val lastMotorsStartedTimestamp: Long) : FlySafeNotificationListener {
    override fun onTipNotificationUpdate(information: FlySafeTipInformation) {
        Logger.logInfo("Received tip notification: ${information.getEvent().name}")
    }

    override fun onWarningNotificationUpdate(information: FlySafeWarningInformation) {
        Logger.logInfo("Received warning notification: ${information.getEvent().name}")
    }

    override fun onSeriousWarningNotificationUpdate(information: FlySafeSeriousWarningInformation) {
        Logger.logInfo("Received serious warning notification: ${information.getEvent().name}")
    }

    override fun onReturnToHomeNotificationUpdate(information: FlySafeReturnToHomeInformation) {
        Logger.logInfo("Received return to home notification: ${information.getEvent().name}")
    }

    override fun onSurroundingFlyZonesUpdate(infos: List<FlyZoneInformation>) {
        // With no known aircraft position, the update is dropped without logging.
        val currentAircraftPoint = FlightControllerDroneDataApi.aircraftPositionOriented.value?.point3d?.point2d?.asPoint() ?: return

        // Enhanced warning zones are reported only while hasUnlockedAllEnhancedWarningZones is
        // false, and authorization zones whenever any remain. Both lists are flattened into one,
        // and an empty result logs one line instead of posting an event.
        val enhancedWarningFlyZonesAtLocation = FlightControllerDroneDataApi.getFlyZoneNamesWithCategoryAtAircraftLocation(
                currentAircraftPoint, FlyZoneCategory.ENHANCED_WARNING, infos)
        // An authorization zone is kept only if its stored unlock timestamp is before
        // lastMotorsStartedTimestamp. For example, an unlock at 900 with motors started at 1000
        // keeps the zone, while an unlock at 1000 or later drops it.
        val authorizationFlyZonesAtLocation = FlightControllerDroneDataApi.getFlyZoneNamesWithCategoryAtAircraftLocation(
                currentAircraftPoint, FlyZoneCategory.AUTHORIZATION, infos).filter { preferencesManager.getAuthorizationUnlockTimestamp(it.id) < lastMotorsStartedTimestamp }
        (listOf(
                if (FlightControllerDroneDataApi.hasUnlockedAllEnhancedWarningZones) null else enhancedWarningFlyZonesAtLocation.also { Logger.logInfo("Found not unlocked enhanced warning zones at drone location: ${enhancedWarningFlyZonesAtLocation.map { it.name }}") },
                if (authorizationFlyZonesAtLocation.isEmpty()) null else authorizationFlyZonesAtLocation.also { Logger.logInfo("Found not unlocked authorization zones at drone location: ${authorizationFlyZonesAtLocation.map { it.name }}") }
        ).filterNotNull().flatten()).takeIf { it.isNotEmpty() }?.also { FlightControllerDroneDataApi.postFlyZoneWarningEvent(it) } ?: Logger.logInfo("No enhanced warning and authorization zones found")
    }
}
