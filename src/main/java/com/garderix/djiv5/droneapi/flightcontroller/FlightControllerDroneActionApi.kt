/*
 * Wraps drone flight-controller, gimbal, LED, fly-zone and obstacle-avoidance operations of the
 * DJI SDK as RxJava Completables and Singles, plus builders of Command lists for a CommandQueue.
 * Most public methods open Completable.create around a KeyManager, FlyZoneManager or
 * PerceptionManager call and hand the emitter to a callback object, so the stream ends only when
 * that callback finishes it; most add subscribeOn(Schedulers.io()). Flight and gimbal steering go
 * straight to VirtualStickManager and KeyManager and return nothing. Current drone state, such as
 * whether it is flying and the fly-zone warning, is read from FlightControllerDroneDataApi, and
 * unlock results are written back to it.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.command.CommandQueue
import com.garderix.core.common.entities.flyzones.FlyZoneCertificate
import com.garderix.core.common.entities.flyzones.FlyZoneInfo
import com.garderix.core.common.entities.flyzones.FlyZoneType
import com.garderix.core.common.entities.flyzones.FlyZonesUnlockResult
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.NumberUtils
import com.garderix.djiv5.PreferencesManager
import com.garderix.djiv5.droneapi.flightcontroller.commands.SetHomePosition
import com.garderix.djiv5.droneapi.flightcontroller.commands.StartSimulation
import com.garderix.djiv5.droneapi.mission.commands.mission.TakeOff
import com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick.DisableVirtualStickMode
import com.garderix.djiv5.droneapi.mission.commands.mission.virtualstick.EnableVirtualStickMode
import com.garderix.djiv5.droneapi.mission.commands.safety.SetRthAltitude
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.CommandRelativeOrientation
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchParams

import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.DJIKey.ActionKey
import dji.sdk.keyvalue.key.FlightAssistantKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.sdk.keyvalue.value.flightassistant.AuxiliaryLightMode
import dji.sdk.keyvalue.value.flightcontroller.FlightCoordinateSystem
import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings
import dji.sdk.keyvalue.value.flightcontroller.RollPitchControlMode
import dji.sdk.keyvalue.value.flightcontroller.VerticalControlMode
import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam
import dji.sdk.keyvalue.value.flightcontroller.YawControlMode
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotationMode
import dji.sdk.keyvalue.value.gimbal.GimbalSpeedRotation
import dji.v5.manager.KeyManager
import dji.v5.manager.aircraft.flysafe.FlyZoneManager
import dji.v5.manager.aircraft.perception.PerceptionManager
import dji.v5.manager.aircraft.perception.data.ObstacleAvoidanceType
import dji.v5.manager.aircraft.perception.data.PerceptionDirection
import dji.v5.manager.aircraft.virtualstick.VirtualStickManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.math.roundToInt

/**
 * Stateless singleton apart from the SDK keys below, which are built once when the object is first
 * used and reused by every call.
 */
object FlightControllerDroneActionApi : Disposable {

    /**
     * Action keys carry an input message and an EmptyMsg result; value keys such as the Int limits
     * are read or written with getValue and setValue.
     */
    private val gimbalRotateByAngleKey : ActionKey<GimbalAngleRotation, EmptyMsg> = KeyTools.createKey(GimbalKey.KeyRotateByAngle)
    private val gimbalRotateBySpeedKey : ActionKey<GimbalSpeedRotation, EmptyMsg> = KeyTools.createKey(GimbalKey.KeyRotateBySpeed)
    private val heightLimitKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyHeightLimit)
    private val distanceLimitKey: DJIKey<Int> = KeyTools.createKey(FlightControllerKey.KeyDistanceLimit)
    private val homeLocationKey: DJIKey<LocationCoordinate2D> = KeyTools.createKey(FlightControllerKey.KeyHomeLocation)
    private val stopRthKey: ActionKey<EmptyMsg, EmptyMsg> = KeyTools.createKey(FlightControllerKey.KeyStopGoHome)
    // Drone take off/landing
    private val startDroneTakeOff : ActionKey<EmptyMsg, EmptyMsg> = KeyTools.createKey(FlightControllerKey.KeyStartTakeoff)
    private val startDroneLanding : ActionKey<EmptyMsg, EmptyMsg> = KeyTools.createKey(FlightControllerKey.KeyStartAutoLanding)
    private val confirmDroneLanding : ActionKey<EmptyMsg, EmptyMsg> = KeyTools.createKey(FlightControllerKey.KeyConfirmLanding)
    private val stopDroneLanding : ActionKey<EmptyMsg, EmptyMsg> = KeyTools.createKey(FlightControllerKey.KeyStopAutoLanding)
    /**
     * Visible across the module, unlike the private keys.
     */
    internal val ledSettingsKey: DJIKey<LEDsSettings> = KeyTools.createKey(FlightControllerKey.KeyLEDsSettings)
    private val distanceLimitEnabledKey: DJIKey<Boolean> = KeyTools.createKey(FlightControllerKey.KeyDistanceLimitEnabled)
    internal val bottomAuxiliaryLight: DJIKey<AuxiliaryLightMode> = KeyTools.createKey(FlightAssistantKey.KeyBottomAuxiliaryLightMode)
    internal val topAuxiliaryLightKey: DJIKey<AuxiliaryLightMode> = KeyTools.createKey(FlightAssistantKey.KeyTopAuxiliaryLightMode)
    /**
     * One action key serves both confirming and cancelling the low-battery return, chosen by the
     * Boolean passed to performAction.
     */
    private val lowBatteryRthConfirmKey: ActionKey<Boolean, EmptyMsg> = KeyTools.createKey(FlightControllerKey.KeyLowBatteryRTHConfirm)

    /**
     * Builds the steps for entering virtual stick mode: a take-off first unless the drone already
     * reports flying, then enabling virtual stick. A null flying state counts as not flying, so
     * TakeOff is added.
     */
    fun enterVSAndTakeOff(): List<Command> {
        val commands = mutableListOf<Command>()

        if (FlightControllerDroneDataApi.isFlying.value != true) {
            commands.add(TakeOff())
        }
        commands.add(EnableVirtualStickMode())
        return commands
    }

    /**
     * Returns the safety steps to run before a launch, in order: RTH altitude first, then home
     * position. Each is added only when its input is present, so the list is empty when neither is
     * given.
     */
    fun createSafetyCommands(launchParams: LaunchParams, currentPositionOnLand: Point2d?): List<Command> {
        val safetyCommands = mutableListOf<Command>()

        // The requested altitude passes through NumberUtils.minMaxBounds with 20 and 500 before it
        // becomes a command.
        launchParams.safetyParams.rthAltitudeMeters?.let { rthAltitude ->
            safetyCommands.add(SetRthAltitude(NumberUtils.minMaxBounds(rthAltitude, 20, 500)))
        }

        if (currentPositionOnLand != null) {
            safetyCommands.add(SetHomePosition(currentPositionOnLand))
        }

        return safetyCommands
    }

    fun exitVirtualStickMode(): Completable =
        DisableVirtualStickMode().asCompletable()
            .subscribeOn(Schedulers.io())

    fun startSimulation(
        startPosition: Point2d,
        satCount: Int
    ) : Completable =
        StartSimulation(startPosition, satCount).asCompletable()
            .subscribeOn(Schedulers.io())

    /**
     * Main steering path: the drone velocity vector and yaw go to virtual stick, then the gimbal
     * is pointed in a second, separate SDK call. Both calls ignore their results.
     */
    fun executeFlightCommand(command: CommandAbsoluteOrientation) {
        sendFlightControlData(
            command.droneDirectionVector.pitch.toFloat(),
            command.droneDirectionVector.roll.toFloat(),
            command.yaw?.toDJIYaw(),
            command.droneDirectionVector.alt.toFloat(),
            YawControlMode.ANGLE
        )

        rotateGimbalByAngle(command.gimbalPitchDeg, command.gimbalYawDeg)
    }

    @Deprecated("Not used for now")
    fun executeFlightCommand(command: CommandRelativeOrientation) {
        // Unlike the absolute version, yaw is passed as is and read as an angular rate, and the
        // gimbal turns by speed on pitch only.
        sendFlightControlData(
            command.droneDirectionVector.pitch.toFloat(),
            command.droneDirectionVector.roll.toFloat(),
            command.yaw,
            command.droneDirectionVector.alt.toFloat(),
            YawControlMode.ANGULAR_VELOCITY
        )

        rotateGimbalBySpeed(command.gimbalPitchDeg)
    }

    /**
     * Runs the steps from enterVSAndTakeOff through a fresh CommandQueue; the Completable ends
     * when the queue's observable completes or errors.
     */
    fun enterVirtualStickMode(): Completable {
        val commandQueue = CommandQueue()
        commandQueue.enqueue(enterVSAndTakeOff())

        return Completable.fromObservable(commandQueue.asObservable())
            .subscribeOn(Schedulers.io())
    }

    fun setRthAltitude(rthAltitude: Int): Completable {
        return SetRthAltitude(rthAltitude).asCompletable().subscribeOn(Schedulers.io())
    }

    fun setHeightLimit(limit: Int): Completable {
        // Uses a null-safe call on KeyManager.getInstance(), unlike the sibling setters.
        return Completable.create { KeyManager.getInstance()?.setValue(heightLimitKey, limit, SetHeightLimitCallback(it)) }
            .subscribeOn(Schedulers.io())
    }

    fun setDistanceLimitEnabled(enabled: Boolean): Completable {
        return Completable
            .create {
                KeyManager.getInstance().setValue(distanceLimitEnabledKey, enabled, SetDistanceLimitEnabledCallback(it, enabled))
            }.subscribeOn(Schedulers.io())
    }

    fun setDistanceLimit(limit: Int): Completable {
        return Completable.create { KeyManager.getInstance().setValue(distanceLimitKey, limit, SetDistanceLimitCallback(it)) }
            .subscribeOn(Schedulers.io())
    }

    fun setHomeLocation(position: Point2d): Completable {
        // Point2d x goes to the first LocationCoordinate2D argument and y to the second.
        return Completable.create { KeyManager.getInstance().setValue(homeLocationKey, LocationCoordinate2D(position.x, position.y), SetHomeLocationCallback(it)) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Tries to unlock every zone in the current fly-zone warning and reports FULL, PARTIAL or an
     * error. With no warning state, or one with no zones, it returns FULL at once without any SDK
     * call.
     */
    fun unlockFlyZonesWithWarning(preferencesManager: PreferencesManager): Single<FlyZonesUnlockResult> {
        val flyZonesWarningState = FlightControllerDroneDataApi.flyZonesWarningState.value?.value

        return if (flyZonesWarningState != null && flyZonesWarningState.zones.isNotEmpty()) {
            // Every warning zone id starts as not unlocked; the unlock callbacks below flip
            // entries to true. Zones sharing an id share one entry.
            val flyZoneIdToIsUnlocked = flyZonesWarningState.zones.map { it.id }.associateWith { false }.toMutableMap()
            val unlockCompletables = mutableListOf<Completable>()
            // Built here but run only after all unlock attempts finish, so it reads the map as the
            // attempts left it.
            val unlockSingle = Single.create<FlyZonesUnlockResult> { single ->
                val isAtLeastOneFlyZoneUnlocked = flyZoneIdToIsUnlocked.values.any { it }
                val isAllZonesUnlocked = flyZoneIdToIsUnlocked.values.all { it }

                when {
                    // Zones of a type other than ENHANCED_WARNING or AUTHORIZATION are never set
                    // to true, so their presence rules out FULL.
                    isAllZonesUnlocked -> {
                        FlightControllerDroneDataApi.closeFlyZonesWarningState()
                        single.onSuccess(FlyZonesUnlockResult.FULL)
                    }
                    !isAllZonesUnlocked && isAtLeastOneFlyZoneUnlocked -> {
                        // Every zone id is a key in the map, so the non-null assertion holds here.
                        val flyZonesIdsWhichWereNotUnlocked = flyZonesWarningState.zones.filter { !flyZoneIdToIsUnlocked[it.id]!! }
                        FlightControllerDroneDataApi.partiallyUnlockFlyZones(flyZonesIdsWhichWereNotUnlocked)

                        single.onSuccess(FlyZonesUnlockResult.PARTIAL)
                    }
                    else -> {
                        // Reached when no zone was unlocked, including when no attempt succeeded.
                        single.onError(RuntimeException("Failed to unlock all warning fly zones"))
                    }
                }
            }

            // All enhanced-warning zones are unlocked by a single SDK call; on success each of
            // them is marked unlocked.
            val enhancedUnlocksZoneIds = flyZonesWarningState.zones.filter { it.type == FlyZoneType.ENHANCED_WARNING }

            if (enhancedUnlocksZoneIds.isNotEmpty()) {
                val unlockCompletable = unlockAllEnhancedWarningFlyZones(
                    onSuccess = {
                        FlightControllerDroneDataApi.unlockAllEnhancedWarningFlyZones(preferencesManager)
                        for (flyZone in enhancedUnlocksZoneIds) {
                            flyZoneIdToIsUnlocked[flyZone.id] = true
                        }
                    },
                    onFailure = null
                ).onErrorComplete()

                unlockCompletables.add(unlockCompletable)
            }

            val authorizationUnlockZones = flyZonesWarningState.zones.filter { it.type == FlyZoneType.AUTHORIZATION }

            // Authorization zones are unlocked one by one, each by its own id.
            for (flyZone in authorizationUnlockZones) {
                val unlockCompletable = unlockAuthorizationFlyZoneById(
                    flyZone = flyZone,
                    onSuccess = {
                        FlightControllerDroneDataApi.unlockAuthorizationFlyZone(preferencesManager, flyZone.id)
                        flyZoneIdToIsUnlocked[flyZone.id] = true
                    }
                ).onErrorComplete()

                unlockCompletables.add(unlockCompletable)
            }

            // concat subscribes to the attempts one after another, enhanced-warning first, then
            // the authorization zones in list order, and only then evaluates the result.
            Completable.concat(unlockCompletables)
                .andThen(unlockSingle)
                .subscribeOn(Schedulers.io())
        } else {
            Single.just(FlyZonesUnlockResult.FULL)
        }
    }

    fun closeFlyZonesWarning(): Completable {
        return Completable.fromAction { FlightControllerDroneDataApi.closeFlyZonesWarningState() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Pushes the fly-zone licenses to the aircraft; the callback finishes the Completable.
     */
    fun importAllFlyZoneCertificatesToDrone(): Completable {
        return Completable
            .create {
                FlyZoneManager.getInstance().pushFlyZoneLicensesToAircraft(ImportAllFlyZoneCertificatesCallback(it))
            }.subscribeOn(Schedulers.io())
    }

    fun deleteAllFlyZoneCertificatesFromDrone(): Completable {
        return Completable
            .create() {
                FlyZoneManager.getInstance().deleteFlyZoneLicensesFromAircraft(DeleteAllFlyZoneCertificatesCallback(it))
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Starts by pulling the licenses from the aircraft. The callback gets the manager, the enable
     * flag, the emitter and the certificate so it can act on the pulled list and finish the
     * Completable.
     */
    fun setFlyZoneCertificateEnabled(certificate: FlyZoneCertificate, enable: Boolean): Completable {
        return Completable
            .create {
                val flyZoneManager = FlyZoneManager.getInstance()
                flyZoneManager.pullFlyZoneLicensesFromAircraft(FlyZoneCertificateEnabledCallback(flyZoneManager, enable, it, certificate))
            }.subscribeOn(Schedulers.io())
    }

    fun startDroneTakeOff() =
        Completable
            .create {
                KeyManager.getInstance().performAction(startDroneTakeOff, StartDroneTakeOffCallback(it))
            }.subscribeOn(Schedulers.io())

    /**
     * Starts auto landing and, only after that call completes, sends the landing confirmation. An
     * error in the first step ends the chain before the confirmation is sent.
     */
    fun startDroneLanding() =
        processDroneLanding()
            .andThen(confirmDroneLanding())
            .subscribeOn(Schedulers.io())

    /**
     * Unlike its siblings, this one does not add subscribeOn.
     */
    fun stopDroneLanding(): Completable =
        Completable
            .create {
                KeyManager.getInstance().performAction(stopDroneLanding, StopDroneLandingCallback(it))
            }

    fun stopRth(): Completable =
        Completable
            .create {
                KeyManager.getInstance().performAction(stopRthKey, StopRthCallback(it))
            }.subscribeOn(Schedulers.io())

    fun changeFrontLEDsOnValue(): Completable =
        Completable
            .create {
                // This only reads the current LED settings. Finishing the Completable is left to
                // ChangeFrontLEDsOnValueCallback.
                KeyManager.getInstance().getValue(ledSettingsKey, ChangeFrontLEDsOnValueCallback(it))
            }.subscribeOn(Schedulers.io())

    fun changeStatusIndicatorLEDsOnValue(): Completable =
        Completable
            .create {
                // As with the front LEDs, this only reads the LED settings and the callback
                // finishes the Completable; the same holds for the rear and navigation variants
                // below.
                KeyManager.getInstance().getValue(ledSettingsKey, ChangeStatusIndicatorLEDsOnValueCallback(it))
            }.subscribeOn(Schedulers.io())

    fun changeRearLEDsOnValue(): Completable =
        Completable
            .create {
                KeyManager.getInstance().getValue(ledSettingsKey, ChangeRearLEDsOnValueCallback(it))
            }.subscribeOn(Schedulers.io())

    fun changeNavigationLEDsOnOnValue(): Completable =
        Completable
            .create {
                KeyManager.getInstance().getValue(ledSettingsKey, ChangeNavigationLEDsOnValueCallback(it))
            }.subscribeOn(Schedulers.io())

    /**
     * Sets obstacle avoidance in three ways at once: the perception enabled flag, the perception
     * avoidance type and the radar enabled flag.
     */
    fun setObstacleAvoidanceEnabled(isEnabled: Boolean): Completable {
        val setPerceptionEnabledSingle = setObstacleAvoidanceEnabledCompletableByPerceptionManager(isEnabled)
        val setPerceptionTypeSingle    =  makeObstacleAvoidanceSetterCompletableByPerceptionManager(isEnabled)
        val setRadarEnabledSingle      =    makeObstacleAvoidanceSetterCompletableByRadarManager(isEnabled)

        // Each part is turned into a SingleValue holding null on success or its error, so no
        // single failure cuts the others short. merge runs them concurrently, so list order
        // follows completion order, and ObstacleAvoidanceResultMapper turns the three outcomes
        // into the final result.
        return Single.merge(
            setPerceptionEnabledSingle.toSingleDefault(SingleValue<Throwable?>(null)).onErrorReturn { SingleValue(it) },
            setPerceptionTypeSingle.toSingleDefault(SingleValue<Throwable?>(null)).onErrorReturn { SingleValue(it) },
            setRadarEnabledSingle.toSingleDefault(SingleValue<Throwable?>(null)).onErrorReturn { SingleValue(it) },
        ).toList()
            .flatMapCompletable(ObstacleAvoidanceResultMapper)
            .subscribeOn(Schedulers.io())
    }

    fun toggleBottomAuxiliaryLight(): Completable {
        // Reads the current bottom light mode; BottomAuxiliaryLightCallback gets the emitter and
        // finishes the Completable. The top light works the same way.
        return Completable.create { KeyManager.getInstance().getValue(bottomAuxiliaryLight, BottomAuxiliaryLightCallback(it)) }
            .subscribeOn(Schedulers.io())
    }

    fun toggleTopAuxiliaryLight(): Completable {
        return Completable.create { KeyManager.getInstance().getValue(topAuxiliaryLightKey, TopAuxiliaryLightCallback(it)) }
            .subscribeOn(Schedulers.io())
    }

    fun confirmGoHomeWhenBatteryIsLow(): Completable {
        return Completable.create {
            // Passing true confirms the low-battery return; the cancel method below passes false
            // on the same key.
            KeyManager.getInstance().performAction(lowBatteryRthConfirmKey, true, ConfirmGoHomeWhenBatteryIsLowCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    fun cancelGoHomeWhenBatteryIsLow(): Completable {
        return Completable.create {
            KeyManager.getInstance().performAction(lowBatteryRthConfirmKey, false, CancelGoHomeWhenBatteryIsLowCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Both unlock helpers let the caller add actions; the callback decides when to run them and
     * finish the emitter.
     */
    private fun unlockAuthorizationFlyZoneById(flyZone: FlyZoneInfo, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null): Completable =
        Completable.create {
            FlyZoneManager.getInstance().unlockAuthorizationFlyZone(flyZone.id, UnlockAuthorizationFlyZoneCallback(flyZone, onSuccess, it, onFailure))
        }.subscribeOn(Schedulers.io())

    private fun unlockAllEnhancedWarningFlyZones(onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null): Completable =
        Completable.create {
            FlyZoneManager.getInstance().unlockAllEnhancedWarningFlyZone(UnlockEnhancedWarningFlyZonesCallback(onSuccess, it, onFailure))
        }.subscribeOn(Schedulers.io())

    /**
     * Builds one virtual stick frame: horizontal values are velocities in the ground frame and the
     * vertical value is a velocity. Yaw and its control mode are set only together, so a null yaw
     * keeps the parameter's defaults for both.
     */
    private fun sendFlightControlData(
        pitch: Float,
        roll: Float,
        yaw: Float?,
        altitude: Float,
        yawControlMode: YawControlMode
    ) {
        val param = VirtualStickFlightControlParam()

        param.pitch = roll.toDouble() // Roll param is Pitch in DJI
        param.roll = pitch.toDouble() // Pitch param is Roll in DJI
        if (yaw != null) {
            param.yaw = yaw.toDouble()
            param.yawControlMode = yawControlMode
        }
        param.verticalThrottle = altitude.toDouble()
        param.rollPitchCoordinateSystem = FlightCoordinateSystem.GROUND
        param.rollPitchControlMode = RollPitchControlMode.VELOCITY
        param.verticalControlMode = VerticalControlMode.VELOCITY

        // Sent without a callback or result.
        VirtualStickManager.getInstance().sendVirtualStickAdvancedParam(param)
    }

    /**
     * Points the gimbal to absolute angles. Skips the call when both axes are null; otherwise a
     * null axis is flagged as ignored, not set to zero.
     */
    private fun rotateGimbalByAngle(pitch: Float?, yaw: Float?) {
        if (pitch == null && yaw == null) return

        val rotationAngle = GimbalAngleRotation()
        rotationAngle.mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
        if (pitch != null) rotationAngle.pitch = pitch.toDouble()
        else rotationAngle.isPitchIgnored = true

        if (yaw != null) rotationAngle.yaw = yaw.toDouble()
        else rotationAngle.isYawIgnored = true

        // Short fixed duration for each rotation command.
        rotationAngle.duration = 0.1
        KeyManager.getInstance().performAction(gimbalRotateByAngleKey, rotationAngle, RotateGimbalByAngleCallback())
    }

    private fun rotateGimbalBySpeed(pitch: Float) {
        val rotationSpeed = GimbalSpeedRotation()
        rotationSpeed.pitch = pitch.toDouble()

        KeyManager.getInstance().performAction(gimbalRotateBySpeedKey, rotationSpeed, RotateGimbalBySpeedCallback())
    }

    /**
     * First step of startDroneLanding; the next helper is its confirmation step.
     */
    private fun processDroneLanding(): Completable =
        Completable.create { KeyManager.getInstance().performAction(startDroneLanding, ProcessDroneLandingCallback(it)) }.subscribeOn(Schedulers.io())

    private fun confirmDroneLanding(): Completable =
        Completable.create { KeyManager.getInstance().performAction(confirmDroneLanding, ConfirmDroneLandingCallback(it)) }.subscribeOn(Schedulers.io())

    /**
     * Maps a clockwise-from-north heading onto a signed range: values up to 180 stay as they are,
     * larger ones have 360 taken off. For example 90 stays 90, 180 stays 180, and 270 becomes -90.
     */
    private fun Yaw.toDJIYaw() =
        (if (clockwiseFromNorthDegrees <= 180.0) {
            clockwiseFromNorthDegrees
        } else {
            clockwiseFromNorthDegrees - 360.0.roundToInt()
        }).toFloat()

    private fun makeObstacleAvoidanceSetterCompletableByRadarManager(isEnabled: Boolean): Completable {
        return Completable.create {
            // Applies to the horizontal direction only, as does the perception enabled setter
            // below.
            PerceptionManager.getInstance().radarManager.setObstacleAvoidanceEnabled(isEnabled, PerceptionDirection.HORIZONTAL, RadarObstacleAvoidanceCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    private fun makeObstacleAvoidanceSetterCompletableByPerceptionManager(isEnabled: Boolean): Completable {
        // Enabling picks the BRAKE avoidance type and disabling picks CLOSE.
        val type = if (isEnabled) ObstacleAvoidanceType.BRAKE else ObstacleAvoidanceType.CLOSE

        return Completable.create {
            PerceptionManager.getInstance().setObstacleAvoidanceType(type, PerceptionManagerCompletionCallback(it))
        }.subscribeOn(Schedulers.io())
    }

    private fun setObstacleAvoidanceEnabledCompletableByPerceptionManager(isEnabled: Boolean): Completable =
        Completable.create {
            PerceptionManager.getInstance().setObstacleAvoidanceEnabled(isEnabled, PerceptionDirection.HORIZONTAL, PerceptionObstacleAvoidanceCallback(it))
        }.subscribeOn(Schedulers.io())

    /**
     * The object holds no subscriptions or listeners of its own, so there is nothing to release.
     */
    override fun dispose() {
    }
}
