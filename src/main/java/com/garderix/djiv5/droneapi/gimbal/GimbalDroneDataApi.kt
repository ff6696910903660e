/*
 * Publishes gimbal pitch and yaw from DJI SDK key listeners into two StateFlowable streams. init
 * first clears earlier listeners and then listens on the gimbal connection key with this object as
 * owner. Each true connection value registers the attitude and yaw listeners, owned by the holder,
 * and any other value cancels them. reset cancels both the holder's listeners and the connection
 * listener.
 */
package com.garderix.djiv5.droneapi.gimbal

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.root.Disposable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Yaw

import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.Attitude
import dji.v5.manager.KeyManager

object GimbalDroneDataApi :
        Disposable {

    /**
     * The holder is the owner of the attitude and yaw listeners, so they can be cancelled apart
     * from the connection listener, which is owned by this object.
     */
    private val lhGimbal = GimbalListenHolder(0)

    val gimbalPitchDegrees: StateFlowable<Double> = StateFlowable()
    val gimbalYaw: StateFlowable<Yaw> = StateFlowable()


    fun init(droneProfile: ProfileDrone) {
        // Clearing first keeps a repeated init from stacking a second connection listener on top
        // of the first.
        reset()

        initGimbal(lhGimbal, droneProfile)
    }


    fun reset() {
        KeyManager.getInstance().cancelListen(lhGimbal)
        KeyManager.getInstance().cancelListen(this)
    }


    override fun dispose() {
    }


    private fun initGimbal(
        lhGimbal: GimbalListenHolder,
        droneProfile: ProfileDrone,
    ) {
        // Attitude and yaw listeners live only while the gimbal is connected
        KeyManager.getInstance().listen(lhGimbal.connectionKey, this) { _, b1 ->
            if (b1 != true) {
                // A false or null value cancels only the holder's listeners. The connection
                // listener stays, so a later true value registers them again.
                KeyManager.getInstance().cancelListen(lhGimbal)
                return@listen
            }

            KeyManager.getInstance().listen(lhGimbal.attitudeKey, lhGimbal) { _, attitude ->
                if (attitude != null) {
                    // Only the pitch part of Attitude is forwarded; its roll and yaw are not used.
                    val pitch = attitude.pitch
                    gimbalPitchDegrees.onNext(pitch)
                }
            }

            // This yaw is taken relative to the aircraft heading and wrapped in Yaw before it is
            // emitted.
            KeyManager.getInstance().listen(lhGimbal.yawRelativeToHeadingKey, lhGimbal) { _, yaw ->
                if (yaw != null) {
                    gimbalYaw.onNext(Yaw(yaw!!))
                }
            }
        }
    }


    private fun getInitGimbalOrientation(id: Int) = GimbalOrientation(id, GimbalPitch(0.0))

    private data class GimbalListenHolder(val index: Int) {

        var gimbalOrientation = getInitGimbalOrientation(index)

        // Each getter builds a new key on every access for componentIndexType; the holder's index
        // is not used in any key.
        val connectionKey: DJIKey<Boolean>
            get() = KeyTools.createKey(GimbalKey.KeyConnection, componentIndexType)

        val attitudeKey: DJIKey<Attitude>
            get() = KeyTools.createKey(GimbalKey.KeyGimbalAttitude, componentIndexType)

        val yawRelativeToHeadingKey: DJIKey<Double>
            get() = KeyTools.createKey(GimbalKey.KeyYawRelativeToAircraftHeading, componentIndexType)
    }
}
