/*
 * Turns Android LocationManager callbacks into Rx streams and a cached last position. Start and
 * stop register or remove this object as the listener on the main thread. Each fix then updates
 * position and is pushed to the point and altitude subjects, whose flows deliver on io threads. A
 * separate enabled flag is set at construction when the location permission is already granted,
 * and is kept and emitted through its own subject. Every operation does nothing when the system
 * location service is unavailable.
 */
package com.garderix.planner.model.devicelocation

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.garderix.core.common.utils.DeviceLocationSource
import com.garderix.planner.entities.Permission
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceLocationManagerImpl @Inject constructor(
    private val application: Application,
    androidPermissionManager: AndroidPermissionManager,
) : DeviceLocationManager, LocationListener, DeviceLocationSource {

    /**
     * Passed to requestLocationUpdates as the minimum time between updates, in milliseconds; the
     * next field is the minimum distance in meters.
     */
    private val LOCATION_UPDATE_TIMEOUT: Long = 2000
    private val LOCATION_UPDATE_METERS: Float = 2.0f

    private var locationEnabled = false
    /**
     * Last point received by the listener; null until the first fix arrives, and not cleared when
     * recording stops.
     */
    private var position: Point2d? = null
    /**
     * Guards against registering the listener twice; set only after requestLocationUpdates is
     * called.
     */
    private var started = false

    /**
     * Null when the service can't be obtained as a LocationManager; isRecordingLocation and
     * isLocationEnabled then return false.
     */
    private var locationManager: LocationManager? = application.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Publish subjects replay nothing, so a subscriber only sees values emitted after it
     * subscribes; use getCurrentLocation or isLocationEnabled for the current state.
     */
    private val locationFlow: PublishSubject<Point2d> = PublishSubject.create()
    private val altitudeFlow: PublishSubject<Double> = PublishSubject.create()
    private var locationEnabledFlow: PublishSubject<Boolean> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Must stay below the field initializers, since setLocationEnabled reads locationManager and
     * emits on locationEnabledFlow.
     */
    init {
        if (androidPermissionManager.isPermissionGranted(Permission.LOCATION)) {
            setLocationEnabled(true)
        }
    }

    override fun startRecordingLocation() {
        // Runs on the main thread because this overload of requestLocationUpdates delivers
        // callbacks on the calling thread's Looper; errors go to the empty handler and are
        // dropped.
        Completable.create { emitter ->
            withLocationManager {
                // Checking the fine-location permission first avoids a SecurityException from
                // requestLocationUpdates; without the permission the call just completes without
                // registering.
                if (!started && ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    it.requestLocationUpdates(getAvailableLocationProvider(), LOCATION_UPDATE_TIMEOUT, LOCATION_UPDATE_METERS, this)
                    started = true
                }
            }
            emitter.onComplete()
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {},
            {},
            compositeDisposable
        )
    }

    override fun stopRecordingLocation() {
        Completable.create { emitter ->
            withLocationManager {
                // Clears started even if no updates were registered, so a later start can register
                // again.
                it.removeUpdates(this)
                started = false
            }
            emitter.onComplete()
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {},
            {},
            compositeDisposable
        )
    }

    override fun getCurrentLocation(): Point2d? {
        return position
    }

    override fun getLocationFlow(): Flowable<Point2d> {
        // LATEST keeps only the newest point when a subscriber lags; subscribers receive values on
        // io threads, not on the main thread where fixes arrive.
        return locationFlow.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    override fun getAltitudeFlow(): Flowable<Double> {
        return altitudeFlow.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    override fun isRecordingLocation(): Boolean {
        return (locationManager != null) && started
    }

    override fun isLocationEnabled(): Boolean {
        return (locationManager != null) && locationEnabled
    }

    override fun getLocationEnabledFlow(): Observable<Boolean> {
        return locationEnabledFlow.toFlowable(BackpressureStrategy.LATEST).toObservable().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    override fun setLocationEnabled(enabled: Boolean) {
        withLocationManager {
            // Without a LocationManager the flag stays unchanged and nothing is emitted.
            locationEnabled = enabled
            locationEnabledFlow.onNext(enabled)
        }
    }

    //region LocationListener
    override fun onLocationChanged(location: Location) {
        val longitude = location.longitude
        val latitude = location.latitude
        val altitude = location.altitude
        // Built with latitude as the first argument and longitude as the second; position is set
        // before emitting.
        val point = Point2d(latitude, longitude)
        position = point
        locationFlow.onNext(point)
        altitudeFlow.onNext(altitude)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Not implemented
    }

    override fun onProviderEnabled(provider: String) {
        // Not implemented
    }

    override fun onProviderDisabled(provider: String) {
        // Not implemented
    }
    //endregion

    @Suppress("DEPRECATION")
    private fun getAvailableLocationProvider(): String {
        // API 31 (S) and later use the fused provider; older versions request GPS directly.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                LocationManager.FUSED_PROVIDER
            }
            else -> {
                LocationManager.GPS_PROVIDER
            }
        }
    }

    // Runs the action only when a LocationManager is available; returns whether it ran
    private fun withLocationManager(action: (LocationManager) -> Unit): Boolean {
        // let yields Unit when the manager exists and null otherwise, so the result is true
        // exactly when action ran.
        return locationManager?.let(action) != null
    }
}
