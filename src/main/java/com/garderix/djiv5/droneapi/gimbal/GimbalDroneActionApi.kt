/*
 * Wraps gimbal commands as RxJava Completables that send DJI SDK key actions through KeyManager.
 * Most public methods build a GimbalAngleRotation in absolute-angle mode and pass it to
 * rotateGimbal, or ask for a yaw-only reset through resetGimbalByType. Both helpers turn the SDK
 * completion callback into completion or error of the Completable. The combined "by resetting"
 * methods chain a yaw reset, a one-second pause and then a pitch change. No action is sent until a
 * returned Completable is subscribed, because each action runs inside Completable.create.
 */
package com.garderix.djiv5.droneapi.gimbal

import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.gimbal.commands.ToggleGimbalMode
import com.garderix.djiv5.ui.widgets.utils.componentIndexType

import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotationMode
import dji.sdk.keyvalue.value.gimbal.GimbalResetType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object GimbalDroneActionApi :
        Disposable {

    override fun dispose() {
    }

    fun reset() {
    }

    fun centerYawByResetting(): Completable {
        return resetGimbalByType(GimbalResetType.ONLY_YAW)
    }

    /**
     * Drives only yaw to 0 in absolute mode over half a second; pitch and roll are ignored, so the
     * current pitch is kept.
     */
    fun centerYawByRotating(): Completable {
        val gimbalAngleRotation = GimbalAngleRotation().apply {
            mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
            yaw = 0.0
            pitchIgnored = true
            rollIgnored = true
            duration = 0.5
        }
        return rotateGimbal(gimbalAngleRotation, "Failed to set gimbal yaw to center")
    }

    fun forwardPitch(): Completable {
        return setPitch(0.0)
    }

    fun downPitch(): Completable {
        // Pitch -90 in absolute mode is the value this class calls down, while forward is 0.
        return setPitch(-90.0)
    }

    /**
     * The value goes to setPitch unchanged, with no range check in this method.
     */
    fun customDegreePitch(value: Double): Completable {
        return setPitch(value)
    }

    fun downPitchAndCenterYawByResetting(): Completable {
        // The delayed empty Completable starts only after the reset completes, so the pitch
        // command is sent at least one second after a successful reset. If the reset fails, the
        // delay and the pitch step are skipped. setPitch is called here right away, but its action
        // runs only when the chain reaches it.
        return centerYawByResetting()
            .andThen(Completable.complete().delay(1, TimeUnit.SECONDS))
            .andThen(setPitch(-90.0))
    }

    fun forwardPitchAndCenterYawByResetting(): Completable {
        return centerYawByResetting()
            .andThen(Completable.complete().delay(1, TimeUnit.SECONDS))
            .andThen(setPitch(0.0))
    }

    fun downPitchAndCenterYawByRotating(): Completable {
        // Unlike the resetting variants, this sends one rotation command that sets both axes
        // together, with no pause.
        return setPitchAndYaw(-90.0, 0.0)
    }

    fun forwardPitchAndCenterYawByRotating(): Completable {
        return setPitchAndYaw(0.0, 0.0)
    }

    /**
     * A null axis is marked ignored rather than set, so setPitchAndYaw(-45.0, null) turns pitch to
     * -45 and leaves yaw where it is.
     */
    fun setPitchAndYaw(pitch: Double?, yaw: Double?): Completable {
        val gimbalAngleRotation = GimbalAngleRotation().apply {
            mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
            if (pitch != null) {
                this.pitch = pitch
            } else {
                this.pitchIgnored = true
            }
            if (yaw != null) {
                this.yaw = yaw
            } else {
                this.yawIgnored = true
            }
            rollIgnored = true
            duration = 0.5
        }
        return rotateGimbal(gimbalAngleRotation, "Failed to set gimbal pitch and yaw")
    }

    fun toggleGimbalMode(): Completable {
        // The toggle's Completable is subscribed on the io scheduler, like rotateGimbal.
        return ToggleGimbalMode().asCompletable().subscribeOn(Schedulers.io())
    }

    //region private

    private fun setPitch(value: Double): Completable {
        // Only pitch is driven; yaw and roll are ignored, and the move takes half a second.
        val gimbalAngleRotation = GimbalAngleRotation().apply {
            mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE
            pitch = value
            yawIgnored = true
            rollIgnored = true
            duration = 0.5
        }
        // The message carries the requested angle, for example "Failed to set gimbal to look
        // -90.0".
        return rotateGimbal(gimbalAngleRotation, "Failed to set gimbal to look $value")
    }

    /**
     * The rotate key is built on each subscription for componentIndexType. Success completes the
     * Completable. Failure logs the given message with the SDK error description appended and
     * emits it as a RuntimeException. The action is subscribed on the io scheduler.
     */
    private fun rotateGimbal(gimbalAngleRotation: GimbalAngleRotation, errorMessage: String): Completable =
        Completable.create { ce ->
            val key = KeyTools.createKey(GimbalKey.KeyRotateByAngle, componentIndexType)
            KeyManager.getInstance().performAction(
                key, gimbalAngleRotation,
                object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                    override fun onSuccess(p0: EmptyMsg?) {
                        ce.onComplete()
                    }

                    override fun onFailure(djiError: IDJIError) {
                        val message = "$errorMessage: ${djiError.description()}"
                        Logger.logError(message)
                        ce.onError(RuntimeException(message))
                    }
                }
            )
        }.subscribeOn(Schedulers.io())

    /**
     * This helper has no subscribeOn, so performAction is called on the subscribing thread. The
     * error text holds the reset type name, the SDK description and the error code, and it is
     * emitted without logging.
     */
    private fun resetGimbalByType(value: GimbalResetType): Completable =
        Completable.create { ce ->
            val key = KeyTools.createKey(GimbalKey.KeyGimbalReset, componentIndexType)
            KeyManager.getInstance().performAction(
                key, value,
                object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                    override fun onSuccess(p0: EmptyMsg?) {
                        ce.onComplete()
                    }

                    override fun onFailure(error: IDJIError) {
                        ce.onError(
                            RuntimeException(
                                "Failed to reset gimbal by type: ${value.name}: ${error.description()}, ${error.errorCode()}"
                            )
                        )
                    }
                }
            )
        }
    //endregion private
}
