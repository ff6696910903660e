/*
 * Turns the DJI key-value SDK readings for the remote controller, the air link and some
 * flight-controller keys into reactive streams that the rest of the app observes. init first
 * resets state, then registers KeyManager listeners that all use this object as their owner. Each
 * callback updates private fields and pushes derived values into StateFlowable or SharedFlowable
 * outputs, while the shutter, record and zoom-wheel inputs start camera commands or write keys.
 * Zoom listeners use a separate owner, so initCameraListeners and resetCameraListeners can cycle
 * them on their own. Dual-control fields are merged into one DualControlState on every change, and
 * link-quality values feed both a combined signal stream and low-signal alerts that only fire
 * while flying.
 */
package com.garderix.djiv5.droneapi.rc

import android.view.KeyEvent
import com.garderix.core.common.entities.Rc5DimensionButtonPressedStatus
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode
import com.garderix.core.common.entities.hardware.rc.DualControlChannel
import com.garderix.core.common.entities.hardware.rc.DualControlFailsafeAction
import com.garderix.core.common.entities.hardware.rc.DualControlLostControlEvent
import com.garderix.core.common.entities.hardware.rc.DualControlState
import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.core.common.entities.hardware.rc.SignalState
import com.garderix.core.common.entities.hardware.rc.SticksState
import com.garderix.core.common.entities.remotecontroller.RcBatteryInfo
import com.garderix.core.common.entities.remotecontroller.RcBatteryState
import com.garderix.core.common.entities.systemmessages.AlertPurpose
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.R
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.camera.commands.StartRecordingVideo
import com.garderix.djiv5.droneapi.camera.commands.StartTakePhoto
import com.garderix.djiv5.droneapi.camera.commands.StopRecordingVideo
import com.garderix.djiv5.droneapi.camera.commands.StopTakingPhoto
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.djiv5.utils.StringsProvider
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import dji.sdk.keyvalue.key.AirLinkKey
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.camera.ZoomRatiosRange
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.MultiControlAuthorityType
import dji.sdk.keyvalue.value.common.MultiControlChannel
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction
import dji.sdk.keyvalue.value.remotecontroller.BatteryInfo
import dji.sdk.keyvalue.value.remotecontroller.FiveDimensionPressedStatus
import dji.sdk.keyvalue.value.remotecontroller.MultiControlStatusInfo
import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch
import dji.sdk.keyvalue.value.remotecontroller.RemoteControllerType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Process-wide singleton: every non-camera listener is registered with this object as owner, so
 * reset can remove them all with one cancelListen(this) call.
 */
object RcDroneDataApi : Disposable {

    /**
     * Divisor applied to each raw stick value before it is stored; for example a raw 660 becomes
     * (660 / 6.6).toInt() = 100, and a raw -33 becomes -5.
     */
    private const val STICKS_POSITION_NORMALIZATION_COEFFICIENT = 6.6f
    /**
     * A normalized axis counts as in use only when its absolute value is above this, so 5 is idle
     * and 6 is in use.
     */
    private const val STICKS_POSITION_CHANGE_THRESHOLD = 5

    /**
     * Lowest link quality seen since takeoff, used as the baseline for low-signal alerts; the
     * flying listener seeds it on true and nulls it on false, which turns alerts off, and each
     * alert lowers it so the next alert needs a further drop.
     */
    private var minDownlinkWhileFlying: Int? = null
    private var minUplinkWhileFlying: Int? = null
    /**
     * Previous shutter state, kept so a photo fires only when the button goes from released to
     * pressed.
     */
    private var shutterButtonPressed = false
    /**
     * Mirrors the flight controller's flying flag; every signal alert check needs it to be true.
     */
    private var isFlying = false
    /**
     * Last reported channel number, stored as 0 when the SDK reports null; only this object can
     * write it.
     */
    var radioChanel: Int? = null
        private set

    /**
     * Zoom bounds as (first gear, last gear), filled by the range listeners; setZoomLevel does
     * nothing for a lens whose range is still null.
     */
    private var thermalZoomRange: Pair<Int, Int>? = null
    private var defaultZoomRange: Pair<Int, Int>? = null

    /**
     * Second-battery info that arrived before any main-battery reading existed; the first main
     * reading moves it into RcBatteryState and clears it.
     */
    private var additionalBatteryInfo: RcBatteryInfo? = null
    /**
     * Holds only the link-quality combineLatest subscription; reset clears it so the next init can
     * add a new one.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Read by handleKeyDown and handleKeyUp, which can run on a different thread from init and
     * reset.
     */
    @Volatile
    private var isInitialized = false

    /**
     * StateFlowable outputs keep their latest value readable through value, which the listeners
     * below compare against to skip duplicate emissions.
     */
    val flightMode = StateFlowable<ProfileFlightMode>()
    val signalLevel = StateFlowable<SignalState>()
    val sticksState = StateFlowable<SticksState>()
    val stickInUse = StateFlowable<Boolean>()
    val rcBatteryState = StateFlowable<RcBatteryState>()
    val c1ButtonPressed = StateFlowable<Boolean>()
    val c2ButtonPressed = StateFlowable<Boolean>()
    val c3ButtonPressed = StateFlowable<Boolean>()
    val l1ButtonPressed = StateFlowable<Boolean>()
    val l2ButtonPressed = StateFlowable<Boolean>()
    val l3ButtonPressed = StateFlowable<Boolean>()
    val r1ButtonPressed = StateFlowable<Boolean>()
    val r2ButtonPressed = StateFlowable<Boolean>()
    val r3ButtonPressed = StateFlowable<Boolean>()
    val pauseButtonPressed = StateFlowable<Boolean>()
    val fiveDimensionButtonPressedStatus = StateFlowable<Rc5DimensionButtonPressedStatus>()
    val dualControlState = StateFlowable<DualControlState>()
    /**
     * Carries text from two sources: owner-change messages built in processDualControlStateMessage
     * and anything passed to postDualControlMessage.
     */
    val dualControlMessages = SharedFlowable<String>()
    /**
     * Emitted only when both the channel and the control type of a lost-control notice can be
     * resolved.
     */
    val dualControlLostControlEvent = SharedFlowable<DualControlLostControlEvent>()

    /**
     * Keys are built once and reused for listening and for one-shot getValue reads.
     */
    private val rcTypeKey = KeyTools.createKey(RemoteControllerKey.KeyRemoteControllerType)
    private val rcSerialKey = KeyTools.createKey(RemoteControllerKey.KeyProductSerialNumber)
    private val rcFlightModeKey = KeyTools.createKey(RemoteControllerKey.KeyFlightModeSwitchState)
    private val stickLeftHorKey = KeyTools.createKey(RemoteControllerKey.KeyStickLeftHorizontal)
    private val stickLeftVertKey = KeyTools.createKey(RemoteControllerKey.KeyStickLeftVertical)
    private val stickRightHorKey = KeyTools.createKey(RemoteControllerKey.KeyStickRightHorizontal)
    private val stickRightVertKey = KeyTools.createKey(RemoteControllerKey.KeyStickRightVertical)
    private val shutterButtonKey = KeyTools.createKey(RemoteControllerKey.KeyShutterButtonDown)
    private val videoButtonKey = KeyTools.createKey(RemoteControllerKey.KeyRecordButtonDown)
    private val upLinkQualityKey = KeyTools.createKey(AirLinkKey.KeyUpLinkQuality)
    private val downLinkQualityKey = KeyTools.createKey(AirLinkKey.KeyDownLinkQuality)
    private val signalQualityKey = KeyTools.createKey(AirLinkKey.KeySignalQuality)
    private val channelNumberKey = KeyTools.createKey(AirLinkKey.KeyChannelNumber)
    private val batteryInfoKey = KeyTools.createKey(RemoteControllerKey.KeyBatteryInfo)
    private val secondBatteryInfoKey = KeyTools.createKey(RemoteControllerKey.KeySecondBatteryInfo)
    private val c1ButtonPressedKey = KeyTools.createKey(RemoteControllerKey.KeyCustomButton1Down)
    private val c2ButtonPressedKey = KeyTools.createKey(RemoteControllerKey.KeyCustomButton2Down)
    private val c3ButtonPressedKey = KeyTools.createKey(RemoteControllerKey.KeyCustomButton3Down)
    private val pauseButtonPressedKey = KeyTools.createKey(RemoteControllerKey.KeyPauseButtonDown)
    private val fiveDimensionButtonPressedStatusKey: DJIKey<FiveDimensionPressedStatus> =
        KeyTools.createKey(RemoteControllerKey.KeyFiveDimensionPressedStatus)

    private val aircraftIsFlyingKey = KeyTools.createKey(FlightControllerKey.KeyIsFlying)
    private val dualControlStatusKey = KeyTools.createKey(RemoteControllerKey.KeyMultiControlStatus)
    private val dualControlChannelKey = KeyTools.createKey(RemoteControllerKey.KeyMultiControlChannel)
    private val dualControlFlightControlOwnerKey = KeyTools
        .createKey(RemoteControllerKey.KeyMultiControlFlightControlAuthorityOwner)
    private val dualControlGimbalControlOwnerKey = KeyTools
        .createKey(RemoteControllerKey.KeyMultiControlGimbalAuthorityOwner)
    private val dualControlIsFlightControlLockedKey = KeyTools
        .createKey(RemoteControllerKey.KeyMultiControlFlightControlAuthorityLockStatus)
    private val dualControlLostControlEventKey = KeyTools
        .createKey(RemoteControllerKey.KeyMultiControlLostControlNotice)

    /**
     * This flight-controller key is read so that a lost-control event can include the current
     * failsafe action.
     */
    private val dualControlFailSafeActionKey = KeyTools.createKey(FlightControllerKey.KeyFailsafeAction)

    /**
     * Separate listener owner for the zoom keys: resetCameraListeners cancels only these, and
     * cancelListen(this) in reset leaves them registered.
     */
    private val cameraKeysListenHolder = Any()

    /**
     * Latest raw dual-control values; each listener stores its own piece and then rebuilds the
     * whole state from all of them.
     */
    private var dualControlFlightOwner: MultiControlChannel? = null
    private var currentDualControlChannel: MultiControlChannel? = null
    private var dualControlGimbalOwners: List<MultiControlChannel>? = null
    private var isFlightControlLocked = false
    private var dualControlStatus: MultiControlStatusInfo? = null
    private var failSafeAction: FailsafeAction? = null

    fun init(
        stringsProvider: StringsProvider,
        droneProfile: ProfileDrone
    ) {
        // Reset runs first so a repeated init does not register duplicate listeners or keep stale
        // values; isInitialized is set before any listener is added, so key events are accepted
        // from here on.
        reset()
        isInitialized = true
        listenToChannelNumber()
        listenToFlightMode(droneProfile)
        listenToSticksPositions()
        listenToAirLinkQuality()
        listenToBatteryInfo()
        listenToAircraftIsFlying()
        startHandlingShutterButtonDown()
        startHandlingVideoButtonDown()
        listenToCustomButtonsClicks()
        listenToPauseButton()
        // The strings provider is captured by the dual-control listeners and used to build
        // owner-change messages.
        listenToDualControlInfo(stringsProvider)
        listenToDualControlLostControlInfo()
    }

    /**
     * Meant for when camera keys are available; cancelling first stops repeated calls from
     * registering the zoom listeners twice.
     */
    fun initCameraListeners(droneProfile: ProfileDrone) {
        resetCameraListeners()
        listenToZoomWheelChanges(droneProfile)
    }

    fun reset() {
        isInitialized = false
        // Removes every listener owned by this object, but not the zoom listeners held by
        // cameraKeysListenHolder.
        KeyManager.getInstance().cancelListen(this)
        // clear, unlike dispose, leaves the container usable so the next init can add to it again.
        compositeDisposable.clear()
        additionalBatteryInfo = null
        isFlying = false
        // With isFlying false these values are not read for alerts until the flying listener sets
        // new ones.
        minUplinkWhileFlying = 0
        minDownlinkWhileFlying = 0
        defaultZoomRange = null
        thermalZoomRange = null
        // Makes sure no L/R button stream is left showing pressed across a re-init.
        resetLRButtonsPressed()
    }

    fun resetCameraListeners() {
        KeyManager.getInstance().cancelListen(cameraKeysListenHolder)
    }

    fun getSerial(): String? = KeyManager.getInstance().getValue(rcSerialKey)

    /**
     * Gives the enum name of the controller type, or null when no type value is available.
     */
    fun getRcType() = KeyManager.getInstance().getValue(rcTypeKey)?.name

    /**
     * Lets other components post text into the same stream that carries dual-control owner-change
     * messages.
     */
    fun postDualControlMessage(message: String) {
        dualControlMessages.onNext(message)
    }

    /**
     * Only the key code decides the button; the event argument is not read, and any other code is
     * ignored.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent?) {
        if (!isInitialized) return

        // Key codes of the L1-L3 and R1-R3 buttons
        when (keyCode) {
            131 -> onL1PressedChanged(true)
            132 -> onL2PressedChanged(true)
            133 -> onL3PressedChanged(true)
            134 -> onR1PressedChanged(true)
            135 -> onR2PressedChanged(true)
            136 -> onR3PressedChanged(true)
        }
    }

    /**
     * Release counterpart of handleKeyDown with the same mapping; repeated up events emit nothing,
     * because the change helpers skip unchanged values.
     */
    fun handleKeyUp(keyCode: Int, event: KeyEvent?) {
        if (!isInitialized) return

        when (keyCode) {
            131 -> onL1PressedChanged(false)
            132 -> onL2PressedChanged(false)
            133 -> onL3PressedChanged(false)
            134 -> onR1PressedChanged(false)
            135 -> onR2PressedChanged(false)
            136 -> onR3PressedChanged(false)
        }
    }

    private fun listenToDualControlLostControlInfo() {
        // Caches the failsafe action so that later lost-control notices can include it.
        KeyManager.getInstance().listen(dualControlFailSafeActionKey, this) { _, newValue ->
            failSafeAction = newValue
        }

        KeyManager.getInstance().listen(dualControlLostControlEventKey, this) { _, newValue ->
            if (newValue != null) {
                // The notice's type is the channel that lost control; UNKNOWN maps to null, and
                // then no event is emitted.
                val channel = newValue.type.toDualControlChannel()
                // The control type comes from the notice's authority list by picking the mapped
                // type with the highest importance; when the list is null or nothing in it maps,
                // mapNotNull plus maxByOrNull give null and the owner fallback below decides.
                val type = newValue.value
                    ?.mapNotNull { it.lockAuthorityType.toDualControlType() }
                    ?.maxByOrNull { it.importance }
                    ?: channel?.let {
                        // The flight owner is checked first, so a channel that owns both flight
                        // and gimbal is reported as FLIGHT_CONTROL; a channel that owns neither
                        // gives null and suppresses the event.
                        when (it) {
                            dualControlFlightOwner?.toDualControlChannel() -> DualControlType.FLIGHT_CONTROL
                            getGimbalControlOwner(dualControlFlightOwner)?.toDualControlChannel() ->
                                DualControlType.GIMBAL_CONTROL
                            else -> null
                        }
                    }

                // This local shadows the field; a null cached action becomes UNSPECIFIED.
                val failSafeAction = failSafeAction.toDualControlFailSafeAction()
                if (channel != null && type != null) {
                    dualControlLostControlEvent.onNext(
                        DualControlLostControlEvent(channel, type, failSafeAction)
                    )
                }
            }
        }
    }

    private fun listenToDualControlInfo(stringsProvider: StringsProvider) {
        // Each of the five listeners stores its value and then recomputes, so the state is built
        // from whatever has arrived so far; any missing piece keeps it Inactive.
        KeyManager.getInstance().listen(dualControlStatusKey, this) { _, newValue ->
            dualControlStatus = newValue
            updateDualControlState(stringsProvider)
        }

        KeyManager.getInstance().listen(dualControlChannelKey, this) { _, newValue ->
            currentDualControlChannel = newValue
            updateDualControlState(stringsProvider)
        }

        KeyManager.getInstance().listen(dualControlFlightControlOwnerKey, this) { _, newValue ->
            dualControlFlightOwner = newValue?.flightControlOwner
            updateDualControlState(stringsProvider)
        }

        KeyManager.getInstance().listen(dualControlGimbalControlOwnerKey, this) { _, newValue ->
            dualControlGimbalOwners = newValue?.map { it.value }
            updateDualControlState(stringsProvider)
        }

        KeyManager.getInstance().listen(dualControlIsFlightControlLockedKey, this) { _, newValue ->
            isFlightControlLocked = newValue ?: false
            updateDualControlState(stringsProvider)
        }
    }

    private fun updateDualControlState(stringsProvider: StringsProvider) {
        // The fields are copied into locals so that smart casts work and the computation uses one
        // consistent snapshot.
        val dualControlStatus = dualControlStatus
        val dualControlChannel = currentDualControlChannel
        val currentChannel = dualControlChannel?.toDualControlChannel()
        val flightControlChannel = dualControlFlightOwner?.toDualControlChannel()
        val gimbalControlChannel = getGimbalControlOwner(dualControlFlightOwner)?.toDualControlChannel()
        val flightControlLocked = isFlightControlLocked
        // The previous state is read before the new one is emitted, so the message step can
        // compare the two.
        val prevState = dualControlState.value
        // Active requires both controllers and both apps to be online and every channel to be
        // resolved; a null or UNKNOWN channel falls back to Inactive.
        val newState = if (
            dualControlStatus != null &&
            dualControlStatus.isDualControlActive() &&
            currentChannel != null &&
            flightControlChannel != null &&
            gimbalControlChannel != null
        ) {
            DualControlState.Active(
                currentChannel = currentChannel,
                flightControlChannel = flightControlChannel,
                gimbalControlChannel = gimbalControlChannel,
                isFlightControlLocked = flightControlLocked,
            )
        } else DualControlState.Inactive
        dualControlState.onNext(newState)
        processDualControlStateMessage(stringsProvider, prevState, newState)
    }

    /**
     * Prefers a gimbal owner that differs from the flight owner, and falls back to the first known
     * owner. Examples: owners [A, B] with flight A gives B; owners [A] with flight A gives A;
     * owners [UNKNOWN] gives null. With no flight owner the result is null, which makes the state
     * Inactive.
     */
    private fun getGimbalControlOwner(dualControlFlightOwner: MultiControlChannel?) =
        if (dualControlFlightOwner == null) {
            null
        } else {
            (dualControlGimbalOwners?.filterNot { it == MultiControlChannel.UNKNOWN })?.let {
                it.firstOrNull { it != dualControlFlightOwner } ?: it.firstOrNull()
            }
        }

    private fun processDualControlStateMessage(
        stringsProvider: StringsProvider,
        prevState: DualControlState?,
        state: DualControlState,
    ) {
        // Messages are built only for an Active-to-Active transition; becoming active or inactive
        // posts nothing.
        if (state !is DualControlState.Active || prevState !is DualControlState.Active) return

        // The flight-owner change is checked first, so if both owners change in one update only
        // the flight message is posted.
        val message: String? = when {
            prevState.flightControlChannel != state.flightControlChannel ->
                if (state.flightControlChannel == state.currentChannel) {
                    stringsProvider.formatString(R.string.obtained_aircraft_flight_control)
                } else stringsProvider.formatString(
                    R.string.aicraft_flight_control_obtained_by_remote_controller,
                    state.flightControlChannel.letter
                )

            prevState.gimbalControlChannel != state.gimbalControlChannel ->
                if (state.gimbalControlChannel == state.currentChannel) {
                    stringsProvider.formatString(R.string.obtained_control_of_gimbal)
                } else stringsProvider.formatString(
                    R.string.remote_controller_obtained_gimbal_control,
                    state.gimbalControlChannel.letter
                )

            else -> null
        }
        if (message != null) {
            dualControlMessages.onNext(message)
        }
    }

    /**
     * All four flags must be true: both controllers and both apps online.
     */
    private fun MultiControlStatusInfo.isDualControlActive() =
        rcAOnline && rcBOnline && rcAAppOnline && rcBAppOnline

    private fun listenToZoomWheelChanges(droneProfile: ProfileDrone) {
        // Only the profile ids m30 and m30t get zoom-wheel handling; any other profile returns
        // before a listener is registered.
        if (!listOf("m30", "m30t").contains(droneProfile.id)) return

        // The range keys supply the bounds, while the per-lens ratio keys built below are the ones
        // read and written on each wheel event.
        val defaultZoomKey = KeyTools.createKey(CameraKey.KeyCameraZoomRatiosRange, componentIndexType)
        val thermalZoomKey = KeyTools.createKey(CameraKey.KeyThermalZoomRatiosRange, componentIndexType)
        val defaultZoomKey2 = KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatios, componentIndexType, CameraLensType.CAMERA_LENS_ZOOM)
        val thermalZoomKey2 = KeyTools.createCameraKey(CameraKey.KeyThermalZoomRatios, componentIndexType, CameraLensType.CAMERA_LENS_THERMAL)
        val wheelKey = KeyTools.createKey(RemoteControllerKey.KeyScrollWheel)

        // A range is kept only when it has at least two gears, stored as the first and last gear;
        // a shorter list leaves the previous range in place.
        KeyManager.getInstance().listen(defaultZoomKey, cameraKeysListenHolder) { _: ZoomRatiosRange?, value: ZoomRatiosRange? ->
            if (value?.gears != null && value.gears.size >= 2) {
                defaultZoomRange = value.gears.first() to value.gears.last()
            }
        }

        KeyManager.getInstance().listen(thermalZoomKey, cameraKeysListenHolder) { _: ZoomRatiosRange?, value: ZoomRatiosRange? ->
            if (value?.gears != null && value.gears.size >= 2) {
                thermalZoomRange = value.gears.first() to value.gears.last()
            }
        }

        // Each wheel event steps the zoom lens and the thermal lens by the same speed; a null
        // speed is ignored.
        KeyManager.getInstance().listen(wheelKey, cameraKeysListenHolder) { _: Int?, wheelSpeed: Int? ->
            wheelSpeed?.let {
                setZoomLevel(defaultZoomKey2, defaultZoomRange, it, isZoom = true)
                setZoomLevel(thermalZoomKey2, thermalZoomRange, it, isZoom = false)
            }
        }
    }

    private fun listenToPauseButton() {
        KeyManager.getInstance().listen(pauseButtonPressedKey, this) { _, newValue ->
            val pressedButton = newValue ?: false
            if (pressedButton != pauseButtonPressed.value) pauseButtonPressed.onNext(pressedButton)
        }
    }

    private fun listenToCustomButtonsClicks() {
        // Each custom button is compared with its stream's current value, so holding a button
        // gives a single true.
        KeyManager.getInstance().listen(c1ButtonPressedKey, this) { _, newValue ->
            val pressedButton = newValue ?: false
            if (pressedButton != c1ButtonPressed.value) c1ButtonPressed.onNext(pressedButton)
        }

        KeyManager.getInstance().listen(c2ButtonPressedKey, this) { _, newValue ->
            val pressedButton = newValue ?: false
            if (pressedButton != c2ButtonPressed.value) c2ButtonPressed.onNext(pressedButton)
        }

        KeyManager.getInstance().listen(c3ButtonPressedKey, this) { _, newValue ->
            val pressedButton = newValue ?: false
            if (pressedButton != c3ButtonPressed.value) c3ButtonPressed.onNext(pressedButton)
        }

        KeyManager.getInstance().listen(fiveDimensionButtonPressedStatusKey, this) { _, newValue ->
            val pressedButton = newValue.toRc5DimensionButtonPressedStatus()
            if (pressedButton != fiveDimensionButtonPressedStatus.value) {
                fiveDimensionButtonPressedStatus.onNext(pressedButton)
            }
        }
    }

    /**
     * Acts only on the edge from released to pressed. Each press first signals takePhotoRequest,
     * then either stops a running interval shoot or, when photos are not blocked, starts a photo
     * with the parameters below.
     */
    private fun startHandlingShutterButtonDown() = KeyManager.getInstance().listen(shutterButtonKey, this) { _, newValue ->
        val currentDrone = FlightControllerDroneDataApi.getDroneProfile()
        // The shutter button is not handled for m4e
        if (currentDrone?.id == "m4e") return@listen

        val buttonPressed = newValue ?: false
        // Example: false then true fires once; true then true, as repeated reports while held,
        // fires nothing; true then false only updates the stored state.
        if (buttonPressed != shutterButtonPressed && buttonPressed) {
            CameraDroneDataApi.takePhotoRequest.onNext(Unit)
            if (CameraDroneDataApi.isShootingInterval())
                StopTakingPhoto()
                    .asCompletable()
                    .subscribe({}, { it.printStackTrace() })
            else if (!CameraDroneDataApi.isTakingPhotoBlocked) {
                StartTakePhoto(
                    recordingParams = LaunchRecordingParams(
                        recordingType = LaunchRecordingType.PHOTO,
                        photoMode = LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
                        intervalSeconds = 2.0f,
                        autoResumeAfterPhotoTaken = false,
                    ),
                )
                    .asCompletable()
                    .subscribe({}, { it.printStackTrace() })
            }
        }
        // Stored after every report that passes the profile check, so the next comparison sees the
        // latest state.
        shutterButtonPressed = buttonPressed
    }

    /**
     * Each true report toggles recording, stopping it when isRecording is true and starting it
     * otherwise, including when that value is null; false reports are ignored.
     */
    private fun startHandlingVideoButtonDown() = KeyManager.getInstance().listen(videoButtonKey, this) { _, newValue ->
        val currentDrone = FlightControllerDroneDataApi.getDroneProfile()

        // The video button is not handled for m4e
        if (currentDrone?.id == "m4e") return@listen

        if (newValue == true) {
            if (CameraDroneDataApi.isRecording.value == true) {
                StopRecordingVideo().asCompletable().subscribe({}, { it.printStackTrace() })
            } else {
                StartRecordingVideo().asCompletable().subscribe({}, { it.printStackTrace() })
            }
        }
    }

    private fun listenToBatteryInfo() {
        KeyManager.getInstance().listen(batteryInfoKey, this) { _: BatteryInfo?, newValue: BatteryInfo? ->
            newValue?.let {
                val oldValue = rcBatteryState.value
                // The main battery is always marked present by the true first argument, with
                // batteryPower divided by 100.
                val newRcBatteryInfo = RcBatteryInfo(true, it.batteryPower / 100, it.batteryPercent)

                // When no state exists yet, this first main reading takes in any second-battery
                // info that arrived earlier and clears the buffer.
                val newRcBatteryState: RcBatteryState = if (oldValue != null) {
                    oldValue.copy(
                        mainBattery = newRcBatteryInfo
                    )
                } else {
                    val rcBatteryInfo = additionalBatteryInfo
                    additionalBatteryInfo = null
                    RcBatteryState(newRcBatteryInfo, rcBatteryInfo)
                }

                rcBatteryState.onNext(newRcBatteryState)
            }
        }

        // Before any main reading there is no state to copy, so the second battery is parked in
        // additionalBatteryInfo; after that it updates the state directly.
        KeyManager.getInstance().listen(secondBatteryInfoKey, this) { _: BatteryInfo?, newValue: BatteryInfo? ->
            newValue?.let {
                val oldValue = rcBatteryState.value
                val newRcBatteryInfo = RcBatteryInfo(
                    it.enabled,
                    it.batteryPower / 100,
                    it.batteryPercent
                )
                if (oldValue != null) {
                    rcBatteryState.onNext(oldValue.copy(additionalBattery = newRcBatteryInfo))
                } else {
                    additionalBatteryInfo = newRcBatteryInfo
                }
            }
        }
    }

    /**
     * One-shot read of the switch: emits the mapped mode, and completes empty for a null profile,
     * a null mode or an SDK failure, so it never signals an error; the read starts on the io
     * scheduler.
     */
    fun requestCurrentFlightMode(droneProfile: ProfileDrone?): Maybe<ProfileFlightMode> {
        if (droneProfile == null) return Maybe.empty()

        return Maybe.create { emitter: MaybeEmitter<ProfileFlightMode> ->
            KeyManager.getInstance().getValue(
                rcFlightModeKey,
                object : CommonCallbacks.CompletionCallbackWithParam<RCFlightModeSwitch> {
                    override fun onSuccess(mode: RCFlightModeSwitch?) {
                        if (mode != null) {
                            emitter.onSuccess(getFlightMode(mode, droneProfile))
                        } else {
                            emitter.onComplete()
                        }
                    }

                    override fun onFailure(error: IDJIError) {
                        emitter.onComplete()
                    }
                }
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Emits every switch change, and also notifies the flight controller data API when the mapped
     * mode is not auto-capable.
     */
    private fun listenToFlightMode(droneProfile: ProfileDrone) = KeyManager.getInstance().listen(rcFlightModeKey, this) { _, newValue ->
        newValue?.let {
            val mode = getFlightMode(it, droneProfile)
            flightMode.onNext(mode)
            if (!mode.autoCapable) {
                FlightControllerDroneDataApi.notifyFlightModeNotAutoCapable()
            }
        }
    }

    /**
     * Each axis listener updates one field of SticksState; the other three are taken from the last
     * emitted state.
     */
    private fun listenToSticksPositions() {
        KeyManager.getInstance().listen(stickLeftHorKey, this) { _, newValue ->
            newValue?.let { updateStickState(it, StickPositionUpdate.LEFT_HORIZONTAL) }
        }
        KeyManager.getInstance().listen(stickLeftVertKey, this) { _, newValue ->
            newValue?.let { updateStickState(it, StickPositionUpdate.LEFT_VERTICAL) }
        }
        KeyManager.getInstance().listen(stickRightHorKey, this) { _, newValue ->
            newValue?.let { updateStickState(it, StickPositionUpdate.RIGHT_HORIZONTAL) }
        }
        KeyManager.getInstance().listen(stickRightVertKey, this) { _, newValue ->
            newValue?.let { updateStickState(it, StickPositionUpdate.RIGHT_VERTICAL) }
        }
    }

    private fun listenToAirLinkQuality() {
        // Both subjects feed combineLatest, so signalLevel emits once each has a value, and then
        // on every later value of either.
        val upLinkQualityQSubject = PublishSubject.create<Int>()
        val downLinkQualityQSubject = PublishSubject.create<Int>()

        compositeDisposable.add(
            Flowable.combineLatest(
                listOf(upLinkQualityQSubject.toFlowable(
                    BackpressureStrategy.LATEST
                ), downLinkQualityQSubject.toFlowable(
                    BackpressureStrategy.LATEST
                ))
            ) { qualities ->
                val upLink = qualities[0] as Int
                val downLink = qualities[1] as Int
                // The overall level follows the weaker link, for example up 70 and down 35 gives
                // min 35 and LOW.
                SignalState(intToSignalStrength(minOf(upLink, downLink)), upLink, downLink)
            }
                .subscribe({ signalLevel.onNext(it) }, { it.printStackTrace() })
        )

        // Locals captured by the three listener lambdas below; they hold the latest raw values for
        // as long as those listeners exist.
        var signalQuality: Int? = null
        var uplinkQuality: Int? = null
        var downlinkQuality: Int? = null

        KeyManager.getInstance().listen(signalQualityKey, this) { _, newValue ->
            signalQuality = newValue

            // General signal alerts are checked only while the per-link values are not usable;
            // null quality is treated as 0.
            if (!shouldUseUplinkDownlink(uplinkQuality, downlinkQuality)) { postSignalSystemAlertIfNeeded(signalQuality ?: 0) }
            postSignalLevels(
                signalQuality,
                uplinkQuality,
                downlinkQuality,
                upLinkQualityQSubject,
                downLinkQualityQSubject
            )
        }

        KeyManager.getInstance().listen(upLinkQualityKey, this) { _, newValue ->
            uplinkQuality = newValue
            // Per-link alerts are checked only when both link values are usable.
            if (shouldUseUplinkDownlink(uplinkQuality, downlinkQuality)) { postUplinkSystemAlertIfNeeded(newValue ?: 0) }
            postSignalLevels(
                signalQuality,
                uplinkQuality,
                downlinkQuality,
                upLinkQualityQSubject,
                downLinkQualityQSubject
            )
        }

        KeyManager.getInstance().listen(downLinkQualityKey, this) { _, newValue ->
            downlinkQuality = newValue
            if (shouldUseUplinkDownlink(uplinkQuality, downlinkQuality)) { postDownlinkSystemAlertIfNeeded(newValue ?: 0) }
            postSignalLevels(
                signalQuality,
                uplinkQuality,
                downlinkQuality,
                upLinkQualityQSubject,
                downLinkQualityQSubject
            )
        }
    }

    /**
     * Per-link values are used only when both are non-null and at least one is positive; for
     * example (0, 0) or (50, null) fall back to the general signal.
     */
    private fun shouldUseUplinkDownlink(upLink: Int?, downLink: Int?) = upLink != null && downLink != null && (upLink > 0 || downLink > 0)

    private fun postSignalLevels(
        signal: Int?,
        upLink: Int?,
        downLink: Int?,
        upLinkQualityQSubject: PublishSubject<Int>,
        downLinkQualityQSubject: PublishSubject<Int>
    ) {
        // In the fallback the single signal value goes to both links, for example signal 45
        // becomes (45, 45); a null value becomes 0.
        val (upLinkValue, downLinkValue) = if (shouldUseUplinkDownlink(upLink, downLink)) {
            Pair(upLink ?: 0, downLink ?: 0)
        } else {
            Pair(signal ?: 0, signal ?: 0)
        }
        upLinkQualityQSubject.onNext(upLinkValue)
        downLinkQualityQSubject.onNext(downLinkValue)
    }

    /**
     * Alerts when quality is at least 10 below the stored minimum and under 80, or when the
     * minimum was 80 or more and quality falls under 80. Example: minimum 90 and quality 79 alerts
     * and sets the minimum to 79; then 75 does not alert, being only 4 lower; 69 alerts again.
     */
    private fun postSignalSystemAlertIfNeeded(quality: Int) {
        val minDownlink = minDownlinkWhileFlying
        if (isFlying && minDownlink != null) {
            // post alert if the signal is significantly worse than the minimum while flying
            // or if it has just dropped below 80
            if ((quality <= minDownlink - 10 && quality < 80) || (minDownlink >= 80 && quality < 80)) {
                minDownlinkWhileFlying = quality
                postUplinkDownlinkSystemAlert(quality, SignalQualityType.GENERAL)
            }
        }
    }

    /**
     * Same thresholds as the general check, reading and lowering the downlink minimum.
     */
    private fun postDownlinkSystemAlertIfNeeded(quality: Int) {
        val minDownlink = minDownlinkWhileFlying
        if (isFlying && minDownlink != null) {
            // post alert if the downlink is significantly worse than the minimum while flying
            // or if it has just dropped below 80
            if ((quality <= minDownlink - 10 && quality < 80) || (minDownlink >= 80 && quality < 80)) {
                minDownlinkWhileFlying = quality
                postUplinkDownlinkSystemAlert(quality, SignalQualityType.DOWNLINK)
            }
        }
    }

    /**
     * Same thresholds, but reading and lowering the uplink minimum.
     */
    private fun postUplinkSystemAlertIfNeeded(quality: Int) {
        val minUplink = minUplinkWhileFlying
        if (isFlying && minUplink != null) {
            // post alert if the uplink is significantly worse than the minimum while flying
            // or if it has just dropped below 80
            if ((quality <= minUplink - 10 && quality < 80) || (minUplink >= 80 && quality < 80)) {
                minUplinkWhileFlying = quality
                postUplinkDownlinkSystemAlert(quality, SignalQualityType.UPLINK)
            }
        }
    }

    /**
     * The link label goes into the alert text; every caller passes a quality below 80, so these
     * alerts come out as DANGER.
     */
    private fun postUplinkDownlinkSystemAlert(quality: Int, signalQualityType: SignalQualityType) {
        val linkTypeName = when (signalQualityType) {
            SignalQualityType.UPLINK -> "Uplink"
            SignalQualityType.DOWNLINK -> "Downlink"
            SignalQualityType.GENERAL -> "Signal"
        }

        FlightControllerDroneDataApi.postSystemAlert(
            SystemAlert(
                "$linkTypeName quality dropped down to $quality%",
                if (quality >= 80) WarningLevel.WARNING else WarningLevel.DANGER,
                AlertType.LowSignal,
                dismissParam = DismissParam(autoDismiss = true, 4),
                purpose = AlertPurpose.GENERAL
            )
        )
    }

    /**
     * At takeoff the minimums are seeded from the latest combined signal, or 0 when none has been
     * emitted yet.
     */
    private fun initMinUplinkDownlinkQualities() {
        val signal = signalLevel.value
        minUplinkWhileFlying = signal?.upLink ?: 0
        minDownlinkWhileFlying = signal?.downLink ?: 0
    }

    private fun resetMinUplinkDownlinkQualities() {
        minUplinkWhileFlying = null
        minDownlinkWhileFlying = null
    }

    private fun listenToAircraftIsFlying() {
        KeyManager.getInstance().listen(aircraftIsFlyingKey, this) { _, newValue ->
            val aircraftIsFlying = newValue ?: false

            // Every true report re-seeds the minimums from the current levels.
            if (aircraftIsFlying) initMinUplinkDownlinkQualities()
            else resetMinUplinkDownlinkQualities()

            // The minimums are set before isFlying, so they are in place by the time the alert
            // checks see true.
            isFlying = aircraftIsFlying
        }
    }

    /**
     * Below 10 each tick moves one step, and from 10 up it moves two, then the result is clamped
     * to the range. Example: 8.4 rounds to 8, and a speed of +3 gives 9, 10, 12; a speed of -2
     * from 11 gives 9, then 8. A zero speed does nothing, and the write result is ignored.
     */
    private fun setZoomLevel(key: DJIKey<Double>, range: Pair<Int, Int>?, wheelSpeed: Int, isZoom: Boolean) {
        val value: Double? = KeyManager.getInstance().getValue(key)
        if (value != null && range != null && wheelSpeed != 0) {
            var zoom = value.roundToInt()
            val direction = wheelSpeed / abs(wheelSpeed)
            for (i in 0 until abs(wheelSpeed)) zoom += (if (zoom < 10) 1 else 2) * direction

            zoom = NumberUtils.minMaxBounds(zoom, range.first, range.second)
            KeyManager.getInstance().setValue(key, zoom.toDouble(), object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {}

                override fun onFailure(error: IDJIError) {}
            })
        }
    }

    private fun updateStickState(value: Int, position: StickPositionUpdate) {
        // The other three axes come from the last emitted state, or 0 before any emission.
        val currentSticksState = sticksState.value

        var leftHorizontal = currentSticksState?.leftHorizontal ?: 0
        var leftVertical = currentSticksState?.leftVertical ?: 0
        var rightHorizontal = currentSticksState?.rightHorizontal ?: 0
        var rightVertical = currentSticksState?.rightVertical ?: 0

        when (position) {
            StickPositionUpdate.LEFT_HORIZONTAL -> {
                leftHorizontal = (value / STICKS_POSITION_NORMALIZATION_COEFFICIENT).toInt()
            }

            StickPositionUpdate.LEFT_VERTICAL -> {
                leftVertical = (value / STICKS_POSITION_NORMALIZATION_COEFFICIENT).toInt()
            }

            StickPositionUpdate.RIGHT_HORIZONTAL -> {
                rightHorizontal = (value / STICKS_POSITION_NORMALIZATION_COEFFICIENT).toInt()
            }

            StickPositionUpdate.RIGHT_VERTICAL -> {
                rightVertical = (value / STICKS_POSITION_NORMALIZATION_COEFFICIENT).toInt()
            }
        }

        // Emitted on every axis update: true when any normalized axis is beyond the threshold.
        stickInUse.onNext(
            abs(rightHorizontal) > STICKS_POSITION_CHANGE_THRESHOLD ||
                    abs(rightVertical) > STICKS_POSITION_CHANGE_THRESHOLD ||
                    abs(leftHorizontal) > STICKS_POSITION_CHANGE_THRESHOLD ||
                    abs(leftVertical) > STICKS_POSITION_CHANGE_THRESHOLD
        )

        sticksState.onNext(
            SticksState(
                leftHorizontal,
                leftVertical,
                rightHorizontal,
                rightVertical,
            )
        )
    }

    private fun listenToChannelNumber() = KeyManager.getInstance().listen(channelNumberKey, this) { _: Int?, newValue: Int? ->
        radioChanel = newValue ?: 0
    }

    /**
     * Disposes only the Rx container; KeyManager listeners stay until reset or
     * resetCameraListeners.
     */
    override fun dispose() {
        compositeDisposable.dispose()
    }

    /**
     * Ranges are 1–39 LOW, 40–59 MEDIUM and 60 or more GOOD; 0 and negative values give NO_SIGNAL.
     */
    internal fun intToSignalStrength(s: Int): SignalLevel = when {
        s in 1 until 40 -> SignalLevel.LOW
        s in 40 until 60 -> SignalLevel.MEDIUM
        s >= 60 -> SignalLevel.GOOD
        else -> SignalLevel.NO_SIGNAL
    }

    private enum class StickPositionUpdate {
        LEFT_HORIZONTAL,
        LEFT_VERTICAL,
        RIGHT_HORIZONTAL,
        RIGHT_VERTICAL,
    }

    /**
     * Switch positions 1 to 3 pick the profile's modes counting from 1; UNKNOWN (-1) or a position
     * past the end of the list gives name "-" with autoCapable true. Example: modes [P, S] with
     * SWITCH_THREE gives ("-", true).
     */
    internal fun getFlightMode(mode: RCFlightModeSwitch, droneProfile: ProfileDrone): ProfileFlightMode {
        var switchIndex: Int = when (mode) {
            RCFlightModeSwitch.SWITCH_ONE -> 1
            RCFlightModeSwitch.SWITCH_TWO -> 2
            RCFlightModeSwitch.SWITCH_THREE -> 3
            RCFlightModeSwitch.UNKNOWN -> -1
        }

        val map = HashMap<Int, ProfileFlightMode>()
        val modes = getFlightModes(droneProfile)
        if (modes != null) {
            for (i in 0 until modes.size) {
                map[i + 1] = modes[i]
            }
        }

        val flightMode = map[switchIndex]

        val name = flightMode?.name ?: "-"
        val autoCapable = flightMode?.autoCapable ?: true

        return ProfileFlightMode(name, autoCapable)
    }

    /**
     * Returns a fixed S/N/F list, with only N auto-capable, when the profile id is m300 and the
     * controller reports DJI_RC_PLUS; otherwise returns the profile's modes, or an empty list when
     * those are null.
     */
    fun getFlightModes(droneProfile: ProfileDrone): List<ProfileFlightMode> {
        val isM300Drone = droneProfile.id == "m300"
        val isRcPlus = KeyManager.getInstance().getValue(rcTypeKey) == RemoteControllerType.DJI_RC_PLUS
        return if (isM300Drone && isRcPlus) {
            listOf(
                ProfileFlightMode("S", false),
                ProfileFlightMode("N", true),
                ProfileFlightMode("F", false)
            )
        } else {
            droneProfile.modes.orEmpty()
        }
    }

    /**
     * Returns the same value as the radioChanel property.
     */
    fun getLatestRadioChanel(): Int? {
        return radioChanel
    }

    /**
     * Returns false when no switch value is available; an UNKNOWN switch maps to autoCapable true
     * through getFlightMode.
     */
    fun isCurrentRcFlightModeAutoCapable(droneProfile: ProfileDrone): Boolean {
        val value = KeyManager.getInstance().getValue(rcFlightModeKey) ?: return false
        val flightMode = getFlightMode(value, droneProfile)
        return flightMode.autoCapable
    }

    /**
     * Flags are checked in order, so several at once resolve to the first match: center, left, up,
     * right, down.
     */
    private fun FiveDimensionPressedStatus?.toRc5DimensionButtonPressedStatus(): Rc5DimensionButtonPressedStatus = when {
        this == null -> Rc5DimensionButtonPressedStatus.NOT_PRESSED
        this.middlePressed -> Rc5DimensionButtonPressedStatus.CENTER
        this.leftwards -> Rc5DimensionButtonPressedStatus.LEFT
        this.upwards -> Rc5DimensionButtonPressedStatus.TOP
        this.rightwards -> Rc5DimensionButtonPressedStatus.RIGHT
        this.downwards -> Rc5DimensionButtonPressedStatus.BOTTOM
        else -> Rc5DimensionButtonPressedStatus.NOT_PRESSED
    }

    private fun MultiControlChannel.toDualControlChannel(): DualControlChannel? = when (this) {
        MultiControlChannel.CHANNEL_A -> DualControlChannel.CHANNEL_A
        MultiControlChannel.CHANNEL_B -> DualControlChannel.CHANNEL_B
        MultiControlChannel.UNKNOWN -> null
    }

    /**
     * Authority types split into a flight group and a gimbal/payload group; UNKNOWN gives null,
     * which mapNotNull drops in the lost-control listener.
     */
    private fun MultiControlAuthorityType.toDualControlType(): DualControlType? = when (this) {
        MultiControlAuthorityType.FPV_FC_CONTROL_AUTH,
        MultiControlAuthorityType.FLIGHT_CONTROL_AUTHORITY,
        MultiControlAuthorityType.FLIGHT_CONTROL_AUTH_OLD,
        -> DualControlType.FLIGHT_CONTROL

        MultiControlAuthorityType.FPV_GIM_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD1_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD2_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD3_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD4_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD5_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD6_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD7_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD8_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD1_GIM_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD1_DEV_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD2_GIM_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD2_DEV_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD3_GIM_CONTROL_AUTH,
        MultiControlAuthorityType.PAYLOAD3_DEV_CONTROL_AUTH,
        MultiControlAuthorityType.GIMBAL_LEFT_CONTROL_AUTHORITY,
        MultiControlAuthorityType.GIMBAL_RIGHT_CONTROL_AUTHORITY,
        MultiControlAuthorityType.GIMBAL_UP_CONTROL_AUTHORITY,
        -> DualControlType.GIMBAL_CONTROL

        MultiControlAuthorityType.UNKNOWN -> null
    }

    /**
     * Any other action, or null, becomes UNSPECIFIED.
     */
    private fun FailsafeAction?.toDualControlFailSafeAction(): DualControlFailsafeAction = when (this) {
        FailsafeAction.GOHOME -> DualControlFailsafeAction.RTH
        FailsafeAction.LANDING -> DualControlFailsafeAction.LANDING
        FailsafeAction.HOVER -> DualControlFailsafeAction.HOVER
        else -> DualControlFailsafeAction.UNSPECIFIED
    }

    /**
     * Each helper emits false when its stream holds true or has no value yet, since null differs
     * from false.
     */
    private fun resetLRButtonsPressed() {
        onL1PressedChanged(false)
        onL2PressedChanged(false)
        onL3PressedChanged(false)
        onR1PressedChanged(false)
        onR2PressedChanged(false)
        onR3PressedChanged(false)
    }

    /**
     * Emits only when the new state differs from the stream's current value.
     */
    private fun onL1PressedChanged(isPressed: Boolean) {
        if (isPressed != l1ButtonPressed.value) l1ButtonPressed.onNext(isPressed)
    }

    private fun onL2PressedChanged(isPressed: Boolean) {
        if (isPressed != l2ButtonPressed.value) l2ButtonPressed.onNext(isPressed)
    }

    private fun onL3PressedChanged(isPressed: Boolean) {
        if (isPressed != l3ButtonPressed.value) l3ButtonPressed.onNext(isPressed)
    }

    private fun onR1PressedChanged(isPressed: Boolean) {
        if (isPressed != r1ButtonPressed.value) r1ButtonPressed.onNext(isPressed)
    }

    private fun onR2PressedChanged(isPressed: Boolean) {
        if (isPressed != r2ButtonPressed.value) r2ButtonPressed.onNext(isPressed)
    }

    private fun onR3PressedChanged(isPressed: Boolean) {
        if (isPressed != r3ButtonPressed.value) r3ButtonPressed.onNext(isPressed)
    }

    /**
     * Picks the link label used in the low-signal alert text.
     */
    private enum class SignalQualityType {
        UPLINK, DOWNLINK, GENERAL
    }
}
