/*
 * Read-only telemetry facade for a DJI aircraft that maps each AircraftDataSpi getter onto one of
 * three sources: the flight controller, remote controller and battery data APIs. Most values come
 * in pairs, a Flowable for updates and a nullable latest-value getter for a snapshot. The class
 * keeps no state of its own and only forwards calls. The constructor registers an
 * ExtendedBatteryStateSpi feature backed by the battery API, and getStateUpdatedFlow combines
 * change signals from the flight controller and battery sources.
 */
package com.garderix.dji.spiimpl.aircraft

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.Attitude
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3dDirected
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.hardware.aircraft.battery.ChargeState
import com.garderix.core.common.entities.hardware.aircraft.battery.ExtendedChargeState
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.aircraft.data.AircraftDataSpi
import com.garderix.core.endpoints.spi.drone.aircraft.data.features.ExtendedBatteryStateSpi
import com.garderix.dji.droneapi.batteries.BatteriesDroneDataApi
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.droneapi.rc.RcDroneDataApi

import io.reactivex.Flowable
import io.reactivex.Single

class AircraftDataSpiImpl(
    private val fcDroneDataApi: FlightControllerDroneDataApi,
    private val rcDroneDataApi: RcDroneDataApi,
    private val batteriesDroneDataApi: BatteriesDroneDataApi
) : AbstractSupportsSpiFeatures(), AircraftDataSpi {
    init {
        // Optional capability registered at construction. Both members read from
        // batteriesDroneDataApi, one as a stream and one as a snapshot.
        addSupportedFeature(object : ExtendedBatteryStateSpi {
            override fun getExtendedBatteriesStateFlow(): Flowable<ExtendedChargeState> {
                return batteriesDroneDataApi.getExtendedChargeStateFlow()
            }

            override fun getExtendedBatteriesState(): ExtendedChargeState {
                return batteriesDroneDataApi.extendedChargeState
            }
        })
    }

    /**
     * The flight controller's model id and model name are reported as the manufacturer id and
     * name.
     */
    override fun getDroneManufacturerId() = fcDroneDataApi.droneModelId

    override fun getDroneManufacturerName() = fcDroneDataApi.droneModelName

    override fun getAircraftPositionFlow(): Flowable<Position3dDirected> {
        return fcDroneDataApi.aircraftPositionFlow
    }

    override fun getLatestPosition(): Position3dDirected? {
        return fcDroneDataApi.latestAircraftPosition
    }

    override fun getVelocityFlow(): Flowable<Velocity> {
        return fcDroneDataApi.velocityFlow
    }

    override fun getLatestVelocity(): Velocity? {
        return fcDroneDataApi.latestVelocity
    }

    override fun getIsFlyingStateFlow(): Flowable<Boolean> {
        return fcDroneDataApi.isFlyingFlow
    }

    override fun getLatestIsFlyingState(): Boolean? {
        return fcDroneDataApi.latestIsFlyingState
    }

    /**
     * Flight mode is read from the remote controller API, not the flight controller.
     */
    override fun getFlightModeFlow(): Flowable<ProfileFlightMode> {
        return rcDroneDataApi.getFlightModeFlow()
    }

    override fun getLatestFlightMode(): ProfileFlightMode? {
        return rcDroneDataApi.getLastFlightModeValue()
    }

    /**
     * Charge state, stream and snapshot alike, comes from the battery API.
     */
    override fun getChargeStateFlow(): Flowable<ChargeState> {
        return batteriesDroneDataApi.chargeStateFlow
    }

    override fun getLatestChargeState(): ChargeState? {
        return batteriesDroneDataApi.latestChargeState
    }

    override fun getGpsStateFlow(): Flowable<GpsState> {
        return fcDroneDataApi.gpsStateFlow
    }

    override fun getLatestGpsState(): GpsState? {
        return fcDroneDataApi.latestGpsState
    }

    /**
     * merge interleaves signals from both sources as they arrive, and an error from either ends
     * the merged flow. A Unit item only says something changed, so subscribers read the latest
     * getters for values. Remote controller updates are not part of this flow.
     */
    override fun getStateUpdatedFlow(): Flowable<Unit> {
        return Flowable.merge(
            fcDroneDataApi.stateUpdatedFlow,
            batteriesDroneDataApi.stateUpdatedFlow
        )
    }

    /**
     * The raw integer fly state is passed through without mapping.
     */
    override fun getLastFlyState(): Int? {
        return fcDroneDataApi.lastFlyState
    }

    /**
     * Unlike most snapshot getters here, the home location is typed non-null.
     */
    override fun getLatestHomeLocation(): Position2d {
        return fcDroneDataApi.lastHomePosition
    }

    override fun getHomeLocationFlow(): Flowable<Position2d> {
        return fcDroneDataApi.homeLocationFlow
    }

    override fun getLatestAttitude(): Attitude? {
        return fcDroneDataApi.latestAttitude
    }

    override fun getLatestDroneSerial(): String {
        return fcDroneDataApi.latestDroneSerial
    }

    override fun getLatestFlyZone(): String {
        return fcDroneDataApi.latestFlyZone
    }

    /**
     * Resolved asynchronously as a Single instead of being read from a cached snapshot.
     */
    override fun getCurrentRTHValue(): Single<SingleValue<Int>> {
        return fcDroneDataApi.currentRTHValue
    }

    /**
     * Also resolved as a Single; the value is in milliseconds.
     */
    override fun getFlightTimeMillis(): Single<Long> {
        return fcDroneDataApi.flightTimeMillis
    }
}
