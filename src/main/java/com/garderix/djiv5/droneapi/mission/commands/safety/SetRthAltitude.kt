/*
 * Writes the flight controller's go-home height as a DjiCommand. executeInternal reports a start
 * without progress, sends the height through KeyManager, and turns the completion callback into
 * success or into a failure carrying the SDK error description.
 */
package com.garderix.djiv5.droneapi.mission.commands.safety

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetRthAltitude(private val height: Int) : DjiCommand() {

	private val goHomeHeightKey = KeyTools.createKey(FlightControllerKey.KeyGoHomeHeight)
	
	override val name get() = "Setting Rth Altitude"

	/**
	 * No state is kept between runs, so there is nothing to reset.
	 */
	override fun clearState() = Unit
	override val timeOutSeconds = 5
	
	override fun executeInternal(listener: Command.CommandProgressListener) {
		listener.onStartedWithoutProgress()
		KeyManager.getInstance().setValue(goHomeHeightKey, height, object : CommonCallbacks.CompletionCallback {
			override fun onSuccess() {
				listener.onCommandExecutedSuccessfully()
			}

			override fun onFailure(error: IDJIError) {
				listener.onCommandExecutionFailed(RuntimeException(error.description()))
			}
		})
	}
}
