/*
 * Keeps the drone connection widget's state in LiveData fed by RxJava streams from the core API,
 * the USB state manager and the drone profile manager. The init block starts every observer once;
 * each observer posts a snapshot of the current value first, so observers see data before any
 * stream emits, and then subscribes with addDisposable. Whenever an aircraft, camera, gimbal or RC
 * stream emits or fails, and on every USB change after the first,
 * setDroneConnectionStatusMonitorVisible shows the widget, which only onCloseConnectionWidgetClick
 * hides again. Camera text combines the camera link state with the connected camera profile.
 */
package com.garderix.planner.screens.main.nested.connection.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.UsbStateManager
import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.CameraApiConnectionState
import com.garderix.core.common.entities.connection.api.GimbalApiConnectionState
import com.garderix.core.common.entities.connection.api.RcApiConnectionState
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.DHApplication
import com.garderix.planner.R
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel.CameraConnectionState
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.jakewharton.processphoenix.ProcessPhoenix

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Flowable

import javax.inject.Inject

@HiltViewModel
class ConnectionViewModelImpl @Inject constructor(
        eventBus: DhEventBus,
        navigationManager: NavigationManager,
        private val coreApi: CoreApi,
        private val stringProvider: StringProvider,
        private val usbStateManager: UsbStateManager,
        private val droneProfileManager: DroneProfileManager,
) : RootViewModel(eventBus, navigationManager), ConnectionViewModel {

    /**
     * Widget visibility; set to true only by setDroneConnectionStatusMonitorVisible and to false
     * only by onCloseConnectionWidgetClick.
     */
    private val fragmentVisible = VolatileMutableLiveData(false)

    private val rcConnected = MutableLiveData(false)
    private val aircraftConnected = MutableLiveData(false)
    private val gimbalConnected = MutableLiveData(false)
    private val isDroneReady = MutableLiveData(false)
    private val shouldShowDroneReadyProgressBar = MutableLiveData(false)

    private val droneProfileName = MutableLiveData<String?>(null)

    /**
     * Null until the first USB emission, which lets that first value be stored without showing the
     * widget.
     */
    private var lastUsbConnectedValue : Boolean? = null

    private val cameraConnected = MutableLiveData<CameraConnectionState>(CameraConnectionState.Disconnected)

    /**
     * All values are set with postValue, which hands the update to the main thread, so writing
     * them from stream callbacks on any thread is allowed; if several posts land before delivery,
     * only the last is seen.
     */
    init {
        startObservingUsbStateChanges()
        startObservingDroneProfileConnection()
        startObservingAircraftApiConnectionState()
        startObservingCameraApiConnectionState()
        startObservingGimbalApiConnectionState()
        startObservingRcApiConnectionState()
        startObservingIsDroneReady()
    }

    override fun onCloseConnectionWidgetClick() {
        fragmentVisible.postValue(false)
    }

    override fun isFragmentVisible(): LiveData<Boolean> {
        return fragmentVisible.asLiveData()
    }

    override fun isRcConnected(): LiveData<Boolean> {
        return rcConnected
    }

    override fun isAircraftConnected(): LiveData<Boolean> {
        return aircraftConnected
    }

    override fun getCameraConnectionState(): LiveData<CameraConnectionState> {
        return cameraConnected
    }

    override fun isGimbalConnected(): LiveData<Boolean> {
        return gimbalConnected
    }

    override fun isDroneReady(): LiveData<Boolean> {
        return isDroneReady
    }

    override fun shouldShowDroneReadyProgressBar(): LiveData<Boolean> {
        return shouldShowDroneReadyProgressBar
    }

    override fun getDroneProfile(): LiveData<String?>{
        return droneProfileName
    }

    /**
     * Always false here, so the restart button is never reported as visible by this class.
     */
    override fun isRestartButtonVisible(): Boolean {
        return false
    }

    override fun onRestartButtonClick() {
        // Restarts the whole app process through ProcessPhoenix using the application instance.
        ProcessPhoenix.triggerRebirth(DHApplication.instance)
    }

    /**
     * The first emission only records the value; later ones show the widget. For emissions true,
     * false, the first sets lastUsbConnectedValue to true without showing, and the second shows
     * the widget.
     */
    private fun startObservingUsbStateChanges() {
        addDisposable(usbStateManager.usbStateConnectedFlow.subscribe(
            { connected ->
                if(lastUsbConnectedValue != null) setDroneConnectionStatusMonitorVisible()
                lastUsbConnectedValue = connected
            },
            { error ->
                Logger.logError("USB state flow error: " + error.localizedMessage)
            }
        ))
    }

    private fun startObservingDroneProfileConnection() {
        // Snapshot first so a name is known before the profile flow emits; a missing profile posts
        // null.
        droneProfileName.postValue(droneProfileManager.getConnectedDroneProfile()?.name)
        addDisposable(droneProfileManager.getConnectedDroneProfileFlow().subscribe(
                { state ->
                    val value = state?.value
                    // A null emission or an empty wrapper both post null, clearing the shown
                    // profile name.
                    droneProfileName.postValue(value?.name)
                },
                { error ->
                    // Do nothing
                }
        ))
    }

    private fun startObservingAircraftApiConnectionState() {
        // Initial snapshot; any state other than Connected counts as disconnected.
        aircraftConnected.postValue(coreApi.aircraftApi.value is AircraftApiConnectionState.Connected)
        addDisposable(coreApi.aircraftApi.flowable.subscribe(
                { state ->
                    setDroneConnectionStatusMonitorVisible()
                    // Any emission shows the widget, a disconnect as well as a connect.
                    aircraftConnected.postValue(state is AircraftApiConnectionState.Connected)
                },
                {
                    setDroneConnectionStatusMonitorVisible()
                    // A failed stream is shown as disconnected, and the widget is still surfaced.
                    aircraftConnected.postValue(false)
                }
        ))
    }

    private fun startObservingCameraApiConnectionState() {
        // combineLatest waits until both sources have emitted once, so this snapshot covers the
        // time before that; a missing camera value falls back to Disconnected.
        cameraConnected.postValue(
            resolveState(
                coreApi.cameraApi.getValueOrDefault(CameraApiConnectionState.Disconnected),
                droneProfileManager.getConnectedCameraProfile(),
            )
        )

        // Recomputes the camera text whenever either the camera link or the camera profile
        // changes, using the latest value of the other.
        addDisposable(
            Flowable.combineLatest(
                coreApi.cameraApi.flowable,
                droneProfileManager.getConnectedCameraProfileFlow()
            ) { camera, cameraProfile ->
                return@combineLatest Pair(camera, cameraProfile)
            }.subscribe(
                { data ->
                    cameraConnected.postValue(
                        resolveState(
                            data.first,
                            data.second?.value,
                        )
                    )
                },
                { error ->
                    // Do nothing.
                }
            )
        )

        // A second, separate subscription on the camera flow whose only job is showing the widget
        // on each camera change or error.
        addDisposable(
            coreApi.cameraApi.flowable.subscribe(
                { state ->
                    setDroneConnectionStatusMonitorVisible()
                },
                {
                    setDroneConnectionStatusMonitorVisible()
                }
            )
        )
    }

    /**
     * Maps the link state and profile to display state, with the profile used only for the name.
     */
    private fun resolveState(
        state: CameraApiConnectionState,
        cameraProfile: ProfileCamera?
    ): CameraConnectionState {
        return if (state is CameraApiConnectionState.Connected) {
            // For a connected camera with no profile, the name is the localized "connected"
            // string; with a profile it is the profile's name.
            val name = cameraProfile?.name ?: stringProvider.getString(R.string.connected)
            CameraConnectionState.Connected(name)
        }
        else CameraConnectionState.Disconnected
    }

    private fun startObservingGimbalApiConnectionState() {
        gimbalConnected.postValue(coreApi.gimbalApi.value is GimbalApiConnectionState.Connected)
        addDisposable(coreApi.gimbalApi.flowable.subscribe(
                { state ->
                    setDroneConnectionStatusMonitorVisible()
                    gimbalConnected.postValue(state is GimbalApiConnectionState.Connected)
                },
                {
                    setDroneConnectionStatusMonitorVisible()
                    gimbalConnected.postValue(false)
                }
        ))
    }

    private fun startObservingRcApiConnectionState() {
        rcConnected.postValue(coreApi.rcApi.value is RcApiConnectionState.Connected)
        addDisposable(coreApi.rcApi.flowable.subscribe(
                { state ->
                    setDroneConnectionStatusMonitorVisible()
                    rcConnected.postValue(state is RcApiConnectionState.Connected)
                },
                {
                    setDroneConnectionStatusMonitorVisible()
                    rcConnected.postValue(false)
                }
        ))
    }

    private fun startObservingIsDroneReady() {
        // Read once at init and never refreshed, so later settings changes do not reach the
        // progress bar flag.
        val requiresDroneReadinessProgressBarDuringConnection = coreApi.droneProviderSettings.requiresDroneReadinessProgressBarDuringConnection
        shouldShowDroneReadyProgressBar.postValue(requiresDroneReadinessProgressBarDuringConnection)

        // Readiness follows the stream directly; on error it falls back to false.
        addDisposable(coreApi.isDroneReady.flowable.subscribe(
                { state ->
                    isDroneReady.postValue(state)
                },
                { error ->
                    isDroneReady.postValue(false)
                }
        ))
    }

    private fun setDroneConnectionStatusMonitorVisible() {
        // Shows the widget only when the provider supports drones; it never hides it, so once
        // shown it stays until the close click.
        if (coreApi.droneProviderSettings.supportsDrones) {
            fragmentVisible.postValue(true)
        }
    }

    private fun prettify(text: String): String {
        // Lowercases, splits on underscores and capitalizes each piece, e.g. "DRONE_READY" gives
        // "Drone Ready"; reduce throws on no pieces, though split always returns at least one.
        return text.lowercase().split("_").map { it.replaceFirstChar(Char::uppercase) }.reduce{ acc, s -> "$acc $s" }
    }

}
