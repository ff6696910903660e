/*
 * Backs the RTK station settings screen: it exposes LiveData for station telemetry, login state,
 * the editable name, coordinates and passwords, and turns user actions into calls on the connected
 * RTK API. Construction starts watching the RTK connection state. A disconnect, or station data
 * that is missing or belongs to a station other than the destination's stationId, posts a message
 * and returns to the main screen. Each action subscribes to an API call, keeps its disposable
 * through addDisposable, and reports the outcome as a MessageEvent on the event bus. Altitude is
 * shown in the user's measurement system and converted back to default units before saving.
 */
package com.garderix.planner.screens.menu.rtkstationsettings.viewmodel


import com.garderix.planner.screens.menu.rtkstationsettings.viewmodel.RtkStationSettingsViewModel.ConnectedRtkStationInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.rtk.RtkStation
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKStationSettings
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.shared.entities.Point3d

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RtkStationSettingsViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi
) : ViewModelWithParams(eventBus, navigationManager, state), RtkStationSettingsViewModel {

    /**
     * Navigation arguments for this screen; only stationId is read, to check that incoming station
     * data belongs to the station this screen was opened for.
     */
    private val destination: RTKStationSettings = getInitializingDestination(RTKStationSettings.serializer())

    // region UI data

    private val isChangeNameTabExpandedVolatile = VolatileMutableLiveData(false)
    override fun isChangeNameTabExpanded(): LiveData<Boolean> = isChangeNameTabExpandedVolatile.asLiveData()

    private val isChangeCoordinatesTabExpandedVolatile = VolatileMutableLiveData(false)
    override fun isChangeCoordinatesTabExpanded(): LiveData<Boolean> = isChangeCoordinatesTabExpandedVolatile.asLiveData()

    private val isChangePasswordTabExpandedVolatile = VolatileMutableLiveData(false)
    override fun isChangePasswordTabExpanded(): LiveData<Boolean> = isChangePasswordTabExpandedVolatile.asLiveData()

    private val connectedRtkStation = MutableLiveData<ConnectedRtkStationInfo?>()
    override fun getConnectedRtkStation(): MutableLiveData<ConnectedRtkStationInfo?> = connectedRtkStation

    private val isLoggedIn = MutableLiveData(false)
    override fun isLoggedIn(): MutableLiveData<Boolean> = isLoggedIn

    private val isLoginDialogVisible = MutableLiveData(false)
    override fun isLoginDialogVisible(): MutableLiveData<Boolean> = isLoginDialogVisible

    /**
     * Stays null until a coordinates read or reset returns a value and postNewCoordinates runs.
     */
    private val rtkStationCoordinates = MutableLiveData<Point3d?>(null)
    override fun getRtkStationCoordinates(): MutableLiveData<Point3d?> = rtkStationCoordinates

    /**
     * These text values are exposed as MutableLiveData so callers can write them; onSaveNewName,
     * onSaveNewCoordinates and onChangePassword read whatever value is held here when they run.
     */
    private val rtkStationName = MutableLiveData("")
    override fun getRtkStationName(): MutableLiveData<String> = rtkStationName

    private val rtkStationLongitude = MutableLiveData("")
    override fun getRtkStationLongitude(): MutableLiveData<String> = rtkStationLongitude

    private val rtkStationLatitude = MutableLiveData("")
    override fun getRtkStationLatitude(): MutableLiveData<String> = rtkStationLatitude

    private val rtkStationAltitude = MutableLiveData("")
    override fun getRtkStationAltitude(): MutableLiveData<String> = rtkStationAltitude

    private val currentPassword = MutableLiveData("")
    override fun getCurrentPassword(): MutableLiveData<String> = currentPassword

    private val newPassword = MutableLiveData("")
    override fun getNewPassword(): MutableLiveData<String> = newPassword

    private val isLoginDialogLoadingVisible = MutableLiveData(false)
    override fun isLoginDialogLoadingVisible(): MutableLiveData<Boolean> = isLoginDialogLoadingVisible

    // endregion

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so this runs
        // after every field above exists; the first state is handled synchronously and already
        // uses destination and the LiveData fields.
        startObservingRtkConnectionState()
    }

    /**
     * Reads the global setting on each call, so it follows changes to the measurement system
     * without caching.
     */
    override fun isMetricUnits(): Boolean = GlobalSettings.measurementSystem == MeasurementSystem.METRIC

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onLoginClick() {
        isLoginDialogVisible.postValue(true)
    }

    override fun onLoginProceed(password: String) {
        // The loading indicator is shown before the request; every completed path below hides it
        // again.
        isLoginDialogLoadingVisible.postValue(true)
        // After the password is accepted, the station coordinates are fetched so the coordinate
        // fields are filled for the logged-in user.
        addDisposable(coreApi.connectedRtkApi?.actionApi?.loginRtkStation(password)
            ?.subscribe({
                // Login counts as successful even if fetching the coordinates fails
                addDisposable(coreApi.connectedRtkApi?.dataApi?.rtkStationCoordinates
                    ?.subscribe({ newCoordinates ->
                        newCoordinates.value?.let { postNewCoordinates(it) }
                        // Closes the dialog and marks the user as logged in; the fields are
                        // updated only if the read returned a value.
                        onLoginDismiss()
                        isLoggedIn.postValue(true)
                        isLoginDialogLoadingVisible.postValue(false)
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_logged_in)))
                    }, {
                        // Same outcome as a successful read, without touching the coordinate
                        // fields.
                        onLoginDismiss()
                        isLoggedIn.postValue(true)
                        isLoginDialogLoadingVisible.postValue(false)
                        eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_logged_in)))
                    })
                )
            }, {
                // A rejected password hides the loading indicator but leaves the dialog open for
                // another attempt, and isLoggedIn keeps its value.
                isLoginDialogLoadingVisible.postValue(false)
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.incorrect_password)))
            })
        )
    }

    override fun onLoginDismiss() {
        isLoginDialogVisible.postValue(false)
    }

    override fun onSaveNewName() {
        // Without a connected station API the action is a silent no-op; the same guard opens the
        // other save and reset actions.
        val api = coreApi.connectedRtkApi ?: return
        // A null field is sent as an empty name.
        val newName = rtkStationName.value ?: ""
        addDisposable(
            api.actionApi
                .setRtkStationName(newName)
                .subscribe({
                    // Posts the sent name back so the field matches what the station accepted.
                    rtkStationName.postValue(newName)
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_changed_the_name)))
                }, {
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_change_the_name)))
                })
        )
    }

    override fun onResetCoordinates() {
        val api = coreApi.connectedRtkApi ?: return
        addDisposable(
            api.actionApi.resetRtkStationCoordinates()
                .subscribe({
                    // After a reset the new coordinates are read back; the success message is
                    // posted whether or not that read succeeds.
                    addDisposable(
                        api.dataApi.rtkStationCoordinates
                            .subscribe({ newCoordinates ->
                                newCoordinates.value?.let { postNewCoordinates(it) }
                                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_reset_coordinates)))
                            }, {
                                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_reset_coordinates)))
                            })
                    )
                }, {
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_reset_coordinates)))
                })
        )
    }

    override fun onSaveNewCoordinates() {
        val api = coreApi.connectedRtkApi ?: return
        // Parsing stops at the first invalid field, which has already posted its own message, so
        // nothing is sent.
        val newCoordinates = getVerifiedNewCoordinates(
            rtkStationLongitude.value,
            rtkStationLatitude.value,
            rtkStationAltitude.value
        ) ?: return
        // The typed altitude is in the user's current measurement system, and the API receives it
        // in default units; postNewCoordinates does the reverse conversion for display.
        val altitudeInDefaultUnits = MeasurementSystemUtils.getValueInDefaultUnits(
            newCoordinates.altitude,
            MeasurementSystemCategory.LENGTH,
            GlobalSettings.measurementSystem
        )
        // The copy keeps the parsed point and replaces only z with the converted altitude.
        val coordinatesToChange = newCoordinates.copy(z = altitudeInDefaultUnits)
        addDisposable(
            api.actionApi.changeRtkStationCoordinates(coordinatesToChange)
                .subscribe({
                    // As with a reset, the stored coordinates are read back and the success
                    // message appears even if that read fails.
                    addDisposable(
                        api.dataApi.rtkStationCoordinates
                            .subscribe({ newCoordinates ->
                                newCoordinates.value?.let { postNewCoordinates(it) }
                                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_changed_coordinates)))
                            }, {
                                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_changed_coordinates)))
                            })
                    )
                }, {
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_change_coordinates)))
                })
        )
    }

    override fun onChangePassword() {
        val api = coreApi.connectedRtkApi ?: return
        addDisposable(
            api.actionApi
                .changeRtkStationPassword(currentPassword.value ?: "", newPassword.value ?: "")
                .subscribe({
                    // Both password fields are cleared only on success; after a failure they keep
                    // the typed values for another try.
                    currentPassword.postValue("")
                    newPassword.postValue("")
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.successfully_changed_password)))
                }, {
                    eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.failed_to_change_password)))
                })
        )
    }

    override fun onChangeNameTabClick() {
        // Flips the expanded state, treating null as false, so a first click on a collapsed tab
        // posts true.
        isChangeNameTabExpandedVolatile.postValue(!(isChangeNameTabExpandedVolatile.value ?: false))
    }

    override fun onChangeCoordinatesTabClick() {
        isChangeCoordinatesTabExpandedVolatile.postValue(!(isChangeCoordinatesTabExpandedVolatile.value ?: false))
    }

    override fun onChangePasswordTabClick() {
        isChangePasswordTabExpandedVolatile.postValue(!(isChangePasswordTabExpandedVolatile.value ?: false))
    }

    // region RTK station connection

    private fun startObservingRtkConnectionState() {
        // Handles the current state right away, treating a missing value as Disconnected, and then
        // follows later changes from the flowable; errors from the stream are ignored.
        processNewRtkConnectionState(coreApi.rtkApi.getValueOrDefault(RtkApiConnectionState.Disconnected))
        addDisposable(
            coreApi.rtkApi.flowable
                .subscribe({ processNewRtkConnectionState(it) }, {})
        )
    }

    private fun processNewRtkConnectionState(connectionState: RtkApiConnectionState) {
        return when (connectionState) {
            is RtkApiConnectionState.Disconnected -> {
                // Clears the disposables stored under the same key that the Connected branch uses
                // for the station subscription.
                resetReusableDisposables("AIRCRAFT")
                eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.rtk_not_connected)))
                // Leaving the screen means no further action runs without a connection.
                navigateWithPopBack(MainScreen())
            }

            is RtkApiConnectionState.Connected -> {
                // Handles the station value that is already present before subscribing, so the
                // screen fills in without waiting for the next emission.
                processNewConnectedRtkStationData(
                    connectionState.api.dataApi.connectedRtkStation.value?.value
                )
                // Stored under the "AIRCRAFT" key so that resetReusableDisposables with that key
                // on disconnect covers this subscription.
                addReusableDisposable(
                    connectionState.api.dataApi.connectedRtkStation
                        .flowable.subscribe(
                            { processNewConnectedRtkStationData(it.value) },
                            {},
                        ), "AIRCRAFT"
                )
            }
        }
    }

    private fun processNewConnectedRtkStationData(station: RtkStation.ConnectedRtkStation?) {
        // Both a null station and a station with another id are treated as a lost connection.
        if (station != null && station.id == destination.stationId) {
            // The name field is replaced only when the station reports a name change, so a name
            // being typed is not overwritten by every telemetry update.
            if (station.nameChanged) {
                rtkStationName.postValue(station.name)
            }
            // Each telemetry value is formatted into a display string here, so the view only shows
            // text.
            connectedRtkStation.postValue(
                ConnectedRtkStationInfo(
                    name = station.name,
                    signalLevel = AndroidUtils.formatString(R.string.rtk_station_signal_level, station.signalLevel),
                    batteryVoltage = AndroidUtils.formatString(R.string.rtk_station_battery_voltage, station.batteryVoltage),
                    batteryCurrent = AndroidUtils.formatString(R.string.rtk_station_battery_current, station.batteryCurrent),
                    batteryTemperature = AndroidUtils.formatString(R.string.rtk_station_battery_temperature, station.batteryTemperature),
                    batteryPercentsLeft = AndroidUtils.formatString(R.string.rtk_station_battery_percents, station.batteryCapacityPercent)
                )
            )
        } else {
            // Posts the message and then returns to the main screen, dropping this screen from the
            // back stack.
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.lost_connection_to_rtk_station)))
            navigateWithPopBack(MainScreen())
        }
    }

    // endregion

    fun postNewCoordinates(coordinates: Point3d) {
        // Longitude and latitude are shown as raw Double strings, so they parse back unchanged in
        // getVerifiedNewCoordinates.
        rtkStationCoordinates.postValue(coordinates)
        rtkStationLongitude.postValue(coordinates.longitude.toString())
        rtkStationLatitude.postValue(coordinates.latitude.toString())
        // Wraps the altitude as a length value so it can be converted from default units into the
        // current measurement system for display.
        val altitude = UnitData(
            coordinates.altitude,
            MeasurementSystemCategory.LENGTH,
            2,
            false
        )
        rtkStationAltitude.postValue(
            MeasurementSystemUtils.getConvertedValueAsString(
                altitude,
                GlobalSettings.measurementSystem
            )
        )
    }

    private fun getVerifiedNewCoordinates(longitude: String?, latitude: String?, altitude: String?): Point3d? {
        val newLongitude = longitude?.toDoubleOrNull()
        if (newLongitude == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.invalid_longitude)))
            return null
        }

        val newLatitude = latitude?.toDoubleOrNull()
        if (newLatitude == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.invalid_latitude)))
            return null
        }

        val newAltitude = altitude?.toDoubleOrNull()
        if (newAltitude == null) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.invalid_altitude)))
            return null
        }

        // Each number has parsed at this point; the point is built so its 2D position can be
        // range-checked below.
        val newCoordinates = Point3d(newLatitude, newLongitude, newAltitude)
        // Only the 2D position is checked; altitude passes as long as it parsed as a number.
        if (!GeoUtils.isGeoPointValid(newCoordinates.point2d)) {
            eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.invalid_coordinates)))
            return null
        }

        return newCoordinates
    }
}
