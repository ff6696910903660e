/*
 * Declares the commands a caller can send to the aircraft: flight phases, return-home handling,
 * limits, lights, fly-zone certificates, simulation and home location. Apart from setShiftVector,
 * each call hands back an RxJava Completable or Single, so the caller learns of success or failure
 * only by subscribing.
 */
package com.garderix.core.endpoints.api.drone.aircraft.action

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.flyzones.FlyZonesUnlockResult
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AircraftActionApi {
    fun startDroneTakeOff(): Completable

    fun startDroneLanding(): Completable

    fun stopDroneLanding(): Completable

    fun stopRth(): Completable

    fun cancelGoHomeWhenBatteryIsLow(): Completable

    fun confirmGoHomeWhenBatteryIsLow(): Completable

    fun setDistanceLimit(limit: Int): Completable

    /**
     * Unlike its neighbours it returns nothing, so no completion or error reaches the caller, and
     * it accepts null as the argument.
     */
    fun setShiftVector(vector: CalibrationData?)

    fun setHeightLimit(limit: Int): Completable

    fun setDistanceLimitEnabled(enabled: Boolean): Completable

    fun setRthAltitude(rthAltitude: Int): Completable

    fun setObstacleAvoidanceEnabled(isEnabled: Boolean): Completable

    /**
     * Toggles take no target state, so the outcome depends on the light's state at the time of the
     * call.
     */
    fun toggleTopAuxiliaryLight(): Completable

    fun toggleBottomAuxiliaryLight(): Completable

    fun changeFrontLEDsOnValue(): Completable

    fun changeNavigationLEDsOnValue(): Completable

    fun changeStatusIndicatorLEDsOnValue(): Completable

    fun changeRearLEDsOnValue(): Completable

    fun unlockFlyZonesWithWarning(): Single<FlyZonesUnlockResult>

    fun setFlyZoneCertificateEnabled(certificate: FlyZoneCertificate, enable: Boolean): Completable

    fun importAllFlyZoneCertificatesToDrone(): Completable

    fun deleteAllFlyZoneCertificatesFromDrone(): Completable

    fun closeFlyZonesWarning(): Completable

    fun startSimulation(startPosition: Point2d, updateFrequency: Int, satCount: Int): Completable

    fun setHomeLocation(position: Point2d): Completable
}
