/*
 * Sets the RTK station's reference position. It hands one 3D coordinate to the SDK's RTK station
 * manager and turns the asynchronous completion callback into a success or failure report on the
 * command progress listener.
 */
package com.garderix.djiv5.droneapi.flightcontroller.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.shared.entities.Point3d
import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

class ChangeRtkStationCoordinates(private val coordinates: Point3d) : DjiCommand() {
    override val name get(): String = "Change RTK Station Coordinates"

    override fun executeInternal(commandProgressListener: Command.CommandProgressListener) {
        // The Point3d fields map one to one onto the SDK coordinate: latitude, longitude,
        // altitude. The listener hears nothing until this callback fires.
        RTKCenter.getInstance().rtkStationManager.setRTKStationReferencePosition(LocationCoordinate3D(coordinates.latitude, coordinates.longitude, coordinates.altitude), object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                commandProgressListener.onCommandExecutedSuccessfully()
            }

            // The SDK description and error code both go into the logged message and into the
            // exception passed to the listener.
            override fun onFailure(error: IDJIError) {
                val message = "Failed to change RTK station coordinates: ${error.description()}, ${error.errorCode()}"
                Logger.logError(message)
                commandProgressListener.onCommandExecutionFailed(RuntimeException(message))
            }
        })
    }

    /**
     * Nothing to reset, since the command holds only its constructor value.
     */
    override fun clearState() {}
    override val timeOutSeconds get(): Int = 10
}
