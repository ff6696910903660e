/*
 * Waits a fixed number of milliseconds on the main looper and then reports success, without
 * calling the drone.
 */
package com.garderix.djiv5.droneapi.mission.commands.mission.waypoint

import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.command.Command.CommandProgressListener
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand

class Sleep(private val durationMillis: Int) : DjiCommand() {

    override val name get() = "Waiting"

    override val timeOutSeconds: Int
        get() {
            // Five times the wait, in whole seconds. For example, 2000 ms gives 10 s, and integer
            // division rounds down.
            return durationMillis * 5 / 1000
        }

    override fun executeInternal(listener: CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // The success callback runs on the main thread, whatever thread executeInternal was called
        // on.
        Handler(Looper.getMainLooper()).postDelayed({
            listener.onCommandExecutedSuccessfully()
        }, durationMillis.toLong())
    }

    override fun clearState() {
    }

    override val retryCount: Int
        get() {
            return 2
        }
}
