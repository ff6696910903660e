/*
 * Writes a new home location to the flight controller through the SDK's key-value KeyManager and
 * reports the write's completion to the progress listener. The home-location key is built once,
 * when the command is constructed. The value is sent only when executeInternal runs.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.shared.entities.Point2d
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetHomePosition(
    private val homePosition: Point2d
) : DjiCommand() {
    /**
     * The key is typed as LocationCoordinate2D, so the value written carries no altitude.
     */
    private val homeLocationKey: DJIKey<LocationCoordinate2D> = KeyTools.createKey(FlightControllerKey.KeyHomeLocation)

    override val name get(): String {
        return "Setting home position"
    }

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        commandProgressListener.onStartedWithoutProgress()
        // Only the Point2d's latitude and longitude are written, in that order.
        KeyManager.getInstance().setValue(homeLocationKey, LocationCoordinate2D(homePosition.latitude, homePosition.longitude), object: CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The exception message is the SDK description alone, without the error code, and
                // nothing is logged on this path.
                commandProgressListener.onCommandExecutionFailed(RuntimeException(error.description()))
            }
        })
    }

    override fun clearState() {
    }

    override val timeOutSeconds get(): Int {
        return 10
    }
}
