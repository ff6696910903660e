/*
 * Exposes aircraft commands to API callers by forwarding each one to the AircraftActionSpi, and
 * most of them move subscription onto the RxJava io scheduler. The shift vector is the exception:
 * it is stored in the shared AircraftSpiDataHandler rather than sent to the SPI, which is how
 * AircraftDataSpiToApiAdapter can later read it back. The toggle, go-home confirmation and
 * fly-zone warning calls hand back the SPI's result unchanged.
 */
package com.garderix.core.implementation.adapters.aircraft

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.endpoints.api.drone.aircraft.action.AircraftActionApi
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The inherited dispose() disposes neither constructor argument, and this class adds nothing to
 * the inherited disposables or wrapper list.
 */
internal class AircraftActionSpiToApiAdapter(
    private val aircraftSpi: AircraftActionSpi,
    private val aircraftSpiDataHandler: AircraftSpiDataHandler,
) : RootSpiToApiAdapter(), AircraftActionApi {
    /**
     * subscribeOn(Schedulers.io()) makes subscription to the SPI's Completable happen on an io
     * thread, so a caller subscribing from the UI thread is not blocked by work done at subscribe
     * time; observers are notified on whatever thread the SPI signals from.
     */
    override fun startSimulation(
        startPosition: Point2d,
        updateFrequency: Int,
        satCount: Int,
    ): Completable {
        return aircraftSpi.startSimulation(
            startPosition,
            updateFrequency,
            satCount,
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Goes to the data handler, not the SPI; a null vector is passed through as it is, and no
     * scheduler is applied.
     */
    override fun setShiftVector(vector: CalibrationData?) = aircraftSpiDataHandler.setShiftVector(vector)

    /**
     * The value reaches the SPI unchecked; the range AircraftDataSpiToApiAdapter reports as
     * rthRange is not enforced here, and the same holds for the height and distance limits below.
     */
    override fun setRthAltitude(rthAltitude: Int): Completable {
        return aircraftSpi.setRthAltitude(rthAltitude).subscribeOn(Schedulers.io())
    }

    override fun setHeightLimit(limit: Int): Completable {
        return aircraftSpi.setHeightLimit(limit).subscribeOn(Schedulers.io())
    }

    override fun setDistanceLimitEnabled(enabled: Boolean): Completable {
        return aircraftSpi.setDistanceLimitEnabled(enabled).subscribeOn(Schedulers.io())
    }

    override fun setDistanceLimit(limit: Int): Completable {
        return aircraftSpi.setDistanceLimit(limit).subscribeOn(Schedulers.io())
    }

    override fun setHomeLocation(position: Point2d): Completable {
        return aircraftSpi.setHomeLocation(position).subscribeOn(Schedulers.io())
    }

    override fun importAllFlyZoneCertificatesToDrone(): Completable {
        return aircraftSpi.importAllFlyZoneCertificatesToDrone().subscribeOn(Schedulers.io())
    }

    override fun deleteAllFlyZoneCertificatesFromDrone(): Completable {
        return aircraftSpi.deleteAllFlyZoneCertificatesFromDrone().subscribeOn(Schedulers.io())
    }

    override fun setFlyZoneCertificateEnabled(
        certificate: FlyZoneCertificate,
        enable: Boolean,
    ): Completable {
        return aircraftSpi.setFlyZoneCertificateEnabled(certificate, enable).subscribeOn(Schedulers.io())
    }

    override fun stopRth(): Completable {
        return aircraftSpi.stopRth().subscribeOn(Schedulers.io())
    }

    override fun startDroneTakeOff(): Completable {
        return aircraftSpi.startDroneTakeOff().subscribeOn(Schedulers.io())
    }

    override fun startDroneLanding(): Completable {
        return aircraftSpi.startDroneLanding().subscribeOn(Schedulers.io())
    }

    override fun stopDroneLanding(): Completable {
        return aircraftSpi.stopDroneLanding().subscribeOn(Schedulers.io())
    }

    override fun changeFrontLEDsOnValue(): Completable {
        return aircraftSpi.changeFrontLEDsOnValue().subscribeOn(Schedulers.io())
    }

    override fun changeRearLEDsOnValue(): Completable {
        return aircraftSpi.changeRearLEDsOnValue().subscribeOn(Schedulers.io())
    }

    override fun changeNavigationLEDsOnValue(): Completable {
        return aircraftSpi.changeNavigationLEDsOnValue().subscribeOn(Schedulers.io())
    }

    override fun changeStatusIndicatorLEDsOnValue(): Completable {
        return aircraftSpi.changeStatusIndicatorLEDsOnValue().subscribeOn(Schedulers.io())
    }

    override fun setObstacleAvoidanceEnabled(isEnabled: Boolean): Completable {
        return aircraftSpi.setObstacleAvoidanceEnabled(isEnabled).subscribeOn(Schedulers.io())
    }

    /**
     * These six calls return exactly what the SPI produces, with no subscribeOn, so their
     * threading is whatever the SPI implementation gives.
     */
    override fun toggleBottomAuxiliaryLight() = aircraftSpi.toggleBottomAuxiliaryLight()
    override fun toggleTopAuxiliaryLight() = aircraftSpi.toggleTopAuxiliaryLight()

    override fun confirmGoHomeWhenBatteryIsLow() = aircraftSpi.confirmGoHomeWhenBatteryIsLow()
    override fun cancelGoHomeWhenBatteryIsLow() = aircraftSpi.cancelGoHomeWhenBatteryIsLow()

    override fun unlockFlyZonesWithWarning() = aircraftSpi.unlockFlyZonesWithWarning()
    override fun closeFlyZonesWarning() = aircraftSpi.closeFlyZonesWarning()
}
