/*
 * Tracks the drone's FPV camera and vision-assist state from the camera stream manager and exposes
 * it as StateFlowable values, with pass-through accessors to an optional orbit inspection manager.
 * init first resets any earlier session, then creates a new CompositeDisposable, registers both
 * stream listeners and sends the saved vision-assist preference to the drone. Each vision-assist
 * callback updates one observable and then calls initVisionAssistActiveDirection, which at most
 * once per session moves the drone to a supported direction. reset unregisters the listeners and
 * disposes pending requests but leaves the observable values as they were.
 */
package com.garderix.djiv5.droneapi.fpv

import android.annotation.SuppressLint
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionControlsManager
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsKey

import dji.sdk.keyvalue.value.common.ComponentIndexType
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection
import dji.v5.manager.datacenter.MediaDataCenter
import dji.v5.manager.interfaces.ICameraStreamManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

@SuppressLint("CheckResult")
object FpvDroneDataApi {
    val fpvProvider: FpvComponentProvider = FpvComponentProviderImpl()
    /**
     * Null between reset and init, so any disposable added in that window is dropped by the safe
     * call.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Replaced as a whole on each availability callback and stays empty until the first one
     * arrives.
     */
    private var supportedCameraTypes: List<ComponentIndexType> = emptyList()
    private var orbitInspectionManager: OrbitInspectionControlsManager? = null
    /**
     * Cleared only by reset, so the direction fallback can run again in a new session.
     */
    private var isActiveDirectionInitialized = false

    val isVisionAssistEnabled = StateFlowable(false)
    val visionAssistModes = StateFlowable<List<VisionAssistDirection>>(emptyList())
    /**
     * SingleValue(null) means the drone has not reported a direction yet.
     */
    val currentVisionAssistDirection = StateFlowable<SingleValue<VisionAssistDirection>>(SingleValue(null))

    private val availableCameraUpdateListener = object : ICameraStreamManager.AvailableCameraUpdatedListener {
        // Stream enable changes are ignored; only the list of available cameras is kept.
        override fun onCameraStreamEnableUpdate(cameraStreamEnableMap: MutableMap<ComponentIndexType, Boolean>) {
        }

        override fun onAvailableCameraUpdated(availableCameraList: MutableList<ComponentIndexType>) {
            supportedCameraTypes = availableCameraList
        }
    }

    private val visionAssistStatusListener = object : ICameraStreamManager.VisionAssistStatusListener {
        override fun onVisionAssistEnabled(isEnable: Boolean) {
            isVisionAssistEnabled.onNext(isEnable)

            initVisionAssistActiveDirection()
        }

        // Nulls are dropped and only the four horizontal directions are kept; for example, a
        // report of [null, BACK, LEFT] becomes [BACK, LEFT].
        override fun onVisionAssistViewDirectionRangeUpdated(modes: MutableList<VisionAssistDirection>) {
            visionAssistModes.onNext(
                modes.filterNotNull().filter { supportedVisionAssistDirections.contains(it) }
            )

            initVisionAssistActiveDirection()
        }

        override fun onVisionAssistViewDirectionUpdated(mode: VisionAssistDirection) {
            currentVisionAssistDirection.onNext(SingleValue(mode))

            initVisionAssistActiveDirection()
        }
    }

    private val supportedVisionAssistDirections = setOf(
        VisionAssistDirection.FRONT,
        VisionAssistDirection.BACK,
        VisionAssistDirection.LEFT,
        VisionAssistDirection.RIGHT
    )

    /**
     * Listeners are removed before the disposables are dropped; the StateFlowable values keep
     * their last state.
     */
    fun reset() {
        resetListeners()
        compositeDisposable?.dispose()
        compositeDisposable?.clear()
        compositeDisposable = null
        isActiveDirectionInitialized = false
    }

    /**
     * Calling reset first means a second init does not register the listeners twice.
     */
    fun init(preferencesManager: PreferencesManager) {
        reset()
        compositeDisposable = CompositeDisposable()
        initListeners()
        initVisionAssistIfNeeded(preferencesManager)
    }

    fun setOrbitInspectionManager(orbitInspectionManager: OrbitInspectionControlsManager) {
        this.orbitInspectionManager = orbitInspectionManager
    }

    /**
     * True only when the filtered mode list is not empty and the drone has reported a direction.
     */
    fun isVisionAssistSupported() = visionAssistModes.value?.isNotEmpty() == true &&
            currentVisionAssistDirection.value?.value != null

    fun isFpvFeedSupported() = supportedCameraTypes.contains(ComponentIndexType.FPV)

    /**
     * A null isFlying value counts as not flying, so on that drone the feed stays blocked until
     * flight is confirmed.
     */
    fun isVisionAssistBlocked(cameraIndex: ComponentIndexType): Boolean {
        val droneId = FlightControllerDroneDataApi.getDroneProfile()?.id

        // The vision assist feed is blocked on "m4e" drones unless they are flying
        return cameraIndex == ComponentIndexType.VISION_ASSIST &&
                droneId == "m4e" &&
                FlightControllerDroneDataApi.isFlying.value != true
    }

    fun getOrbitRadius() = orbitInspectionManager?.orbitRadius

    /**
     * Returns null when no manager is set, and otherwise emits true only while the state is
     * Calibration.
     */
    fun getCanTurnDroneToYawFlow() = orbitInspectionManager?.orbitInspectionState?.flowable?.
        map { it is OrbitInspectionState.InOrbitInspection.Calibration }

    fun getCanTurnDroneToYaw(): Boolean {
        return orbitInspectionManager?.orbitInspectionState?.value is OrbitInspectionState.InOrbitInspection.Calibration
    }

    fun getOrbitInspectionState() = orbitInspectionManager?.orbitInspectionState

    fun getOrbitInspectionPhotosProgress() = orbitInspectionManager?.orbitInspectionPhotosProgress

    /**
     * Only updates the local observable and sends nothing to the drone.
     */
    fun setVisionAssistEnabled(isEnabled: Boolean) {
        isVisionAssistEnabled.onNext(isEnabled)
    }

    fun setVisionAssistDirection(direction: VisionAssistDirection) {
        currentVisionAssistDirection.onNext(SingleValue(direction))
    }

    private fun initListeners() {
        MediaDataCenter.getInstance().cameraStreamManager.apply {
            addVisionAssistStatusListener(visionAssistStatusListener)
            addAvailableCameraUpdatedListener(availableCameraUpdateListener)
        }
    }

    private fun resetListeners() {
        MediaDataCenter.getInstance().cameraStreamManager.apply {
            removeVisionAssistStatusListener(visionAssistStatusListener)
            removeAvailableCameraUpdatedListener(availableCameraUpdateListener)
        }
    }

    private fun initVisionAssistIfNeeded(preferencesManager: PreferencesManager) {
        val isEnabled = preferencesManager.isFpvSettingsSelected(FpvSettingsKey.VISION_ASSIST_KEY)
        // Errors are swallowed by the empty handler, and the confirmed state comes back through
        // onVisionAssistEnabled.
        val disposable = FpvDroneActionApi.setVisionAssistEnabled(isEnabled).subscribe({}, {})
        compositeDisposable?.add(disposable)
    }

    private fun initVisionAssistActiveDirection() {
        val isEnabled = isVisionAssistEnabled.requireValue
        val modes = visionAssistModes.requireValue
        val currentDirection = currentVisionAssistDirection.value?.value

        // This runs at most once per session. The flag is set as soon as all three values are known, even when
        // no change is sent, so later direction updates never trigger another fallback.
        if (!isActiveDirectionInitialized && isEnabled && modes.isNotEmpty() && currentDirection != null) {
            // Falls back to FRONT, or the first available direction, when the current one isn't supported
            if (!modes.contains(currentDirection)) {
                // For example, a current direction of BACK with modes [FRONT, LEFT] picks FRONT,
                // and with modes [LEFT, RIGHT] picks LEFT.
                val direction = if (modes.contains(VisionAssistDirection.FRONT)) {
                    VisionAssistDirection.FRONT
                } else {
                    modes.first()
                }

                        // This is fire-and-forget; the drone's confirmation arrives through
                        // onVisionAssistViewDirectionUpdated after the flag is already set.
                        val disposable = FpvDroneActionApi.setVisionAssistActiveDirection(direction).subscribe({}, {})
                        compositeDisposable?.add(disposable)
                    }

            // The flag is set whether or not a request was sent.
            isActiveDirectionInitialized = true
        }
    }
}
