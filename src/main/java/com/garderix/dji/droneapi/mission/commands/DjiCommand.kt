/*
 * Base class for commands that drive the DJI SDK, giving subclasses helpers that fetch one SDK
 * component from the DJISDKManager or MissionControl singleton and hand it to a callback. The
 * listener-taking helpers fail the command through onCommandExecutionFailed with a
 * RuntimeException naming the missing part, and in that case they never call the action. The
 * value-returning overloads return the caller's default instead. Actions run synchronously on the
 * caller's thread, while waitForCondition defers its work to the main looper.
 */
package com.garderix.dji.droneapi.mission.commands

import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import dji.sdk.camera.Camera
import dji.sdk.camera.Lens
import dji.sdk.flightcontroller.FlightController
import dji.sdk.gimbal.Gimbal
import dji.sdk.mission.MissionControl
import dji.sdk.mission.waypoint.WaypointMissionOperator
import dji.sdk.mission.waypoint.WaypointV2MissionOperator
import dji.sdk.payload.Payload
import dji.sdk.products.Aircraft
import dji.sdk.sdkmanager.DJISDKManager
import java8.util.Lists

abstract class DjiCommand(logger: Logger?) : Command() {

    abstract val timeOutSeconds: Int
    /**
     * Derived from timeOutSeconds, so 30 gives 30000; the Long literal keeps the multiplication
     * from overflowing Int.
     */
    override val timeoutMillis: Long
        get() = timeOutSeconds * 1000L

    protected fun withPayload(listener: CommandProgressListener, action: (Payload) -> Unit) {
        val payload = DJISDKManager.getInstance()?.product?.payload
            ?: return listener.onCommandExecutionFailed(RuntimeException("Payload is null"))

        action.invoke(payload)
    }

    /**
     * Get the DJI SDK camera instance for the aircraft and invoke the given [action] with it.
     * If camera is null then led to [listener.onCommandExecutionFailed]
     * */
    fun withCamera(listener: CommandProgressListener, action: (Camera) -> Unit) {
        val camera = DJISDKManager.getInstance()?.product?.camera

        if (camera == null) {
            listener.onCommandExecutionFailed(RuntimeException("Camera is null"))
            return
        }

        action.invoke(camera)
    }

    protected fun withLenses(listener: CommandProgressListener, action: (List<Lens>) -> Unit) {
        val camera = DJISDKManager.getInstance()?.product?.camera

        if (camera == null) {
            listener.onCommandExecutionFailed(RuntimeException("Camera is null"))
            return
        }

        // A camera reporting null lenses yields an empty list, so the action still runs; otherwise
        // the action gets a copy of the SDK's list.
        val lenses: List<Lens> = camera.lenses?.let { Lists.copyOf(it) } ?: emptyList()

        action.invoke(lenses)
    }

    /**
     * Get a DJI SDK thermal lens and camera instance for the aircraft and invoke the given [action] with them.
     * [action] will be invoked with nulls if there are no thermal lens / camera attached
     * */
    protected fun withThermalCamera(action: (Lens?, Camera?) -> Unit) {
        val cameras = DJISDKManager.getInstance()?.product?.cameras

        // With no product or no cameras the action is not invoked at all, not even with nulls.
        if (cameras == null || cameras.size <= 0) return

        var thermalLens: Lens? = null
        // A camera without lenses qualifies by its own thermal flag; a camera with lenses
        // qualifies only if one of its lenses is thermal.
        val thermalCameras = cameras.filter {
            val lens = it.lenses
            if (lens == null || lens.size == 0) {
                it.isThermalCamera
            }
            else {
                val list = lens.filter { lens -> lens.isThermalLens }
                val found = list.firstOrNull()
                if (found != null) {
                    // Assigned for every qualifying camera with lenses, so after the filter it
                    // holds the thermal lens found last.
                    thermalLens = found
                }

                return@filter found != null
            }
        }

        if (thermalCameras.isNotEmpty()) {
            // Only the first qualifying camera is passed on.
            thermalCameras.first().let { camera ->
                logInfo("withThermalCamera: found thermal camera: ${camera.displayName} / lens: ${thermalLens?.displayName}")
                action.invoke(thermalLens, camera)
            }

        }
        else {
            // Cameras exist, but none of them is thermal.
            action.invoke(null, null)
        }
    }


    protected fun withGimbal(listener: CommandProgressListener, action: (Gimbal) -> Unit) {
        val gimbal = DJISDKManager.getInstance()?.product?.gimbal

        if (gimbal == null) {
            listener.onCommandExecutionFailed(RuntimeException("Gimbal is null"))
            return
        }

        action.invoke(gimbal)
    }

    protected fun withWaypointMissionOperator(
        listener: CommandProgressListener,
        action: (WaypointMissionOperator) -> Unit
    ) {
        val missionOperator = MissionControl.getInstance()?.waypointMissionOperator
        if (missionOperator == null) {
            listener.onCommandExecutionFailed(RuntimeException("Mission Operator is null"))
            return
        }

        action.invoke(missionOperator)
    }

    protected fun withWaypointMissionV2Operator(
        listener: CommandProgressListener,
        action: (WaypointV2MissionOperator) -> Unit
    ) {
        val missionOperator = MissionControl.getInstance()?.waypointMissionV2Operator
        if (missionOperator == null) {
            listener.onCommandExecutionFailed(RuntimeException("Mission Operator is null"))
            return
        }

        action.invoke(missionOperator)
    }

    /**
     * Returns defaultValue when the V2 operator is unavailable, with no listener to notify.
     */
    protected fun <T> withWaypointMissionV2Operator(
        defaultValue: T,
        action: (WaypointV2MissionOperator) -> T
    ): T {
        val missionOperator = MissionControl.getInstance()?.waypointMissionV2Operator

        return if (missionOperator != null) {
            action.invoke(missionOperator)
        } else defaultValue
    }

    /**
     * V1 counterpart of the overload above, with the same default-value fallback.
     */
    protected fun <T> withWaypointMissionOperator(
        defaultValue: T,
        action: (WaypointMissionOperator) -> T
    ): T {
        val missionOperator = MissionControl.getInstance()?.waypointMissionOperator

        return if (missionOperator != null) {
            action.invoke(missionOperator)
        } else defaultValue
    }

    protected fun withFlightController(
        listener: CommandProgressListener,
        action: (FlightController) -> Unit
    ) {
        val product = DJISDKManager.getInstance()?.product
        if (product == null) {
            listener.onCommandExecutionFailed(RuntimeException("Product is null"))
            return
        }

        if (product !is Aircraft) {
            listener.onCommandExecutionFailed(RuntimeException("Product is not aircraft"))
            return
        }

        // The elvis applies to the result of let, which is Unit whenever the controller exists, so
        // the failure is reported only for a null controller.
        product.flightController?.let { flightController ->
            action.invoke(flightController)
        } ?: listener.onCommandExecutionFailed(RuntimeException("FlightController is null"))
    }

    /**
     * Polls on the main thread every 200 ms until the condition holds, then runs onReady there.
     * The first check happens only after 200 ms. Each retry posts a new callback rather than
     * recursing on the stack, and there is no limit on attempts.
     */
    protected fun waitForCondition(condition: () -> Boolean, onReady: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (condition.invoke()) {
                onReady()
            } else {
                waitForCondition(condition, onReady)
            }
        }, 200)
    }
}
