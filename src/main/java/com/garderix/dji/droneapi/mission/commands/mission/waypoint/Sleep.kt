/*
 * Waits for a fixed delay on the main looper and then reports success; nothing is sent to the
 * drone.
 */
package com.garderix.dji.droneapi.mission.commands.mission.waypoint

import android.os.Handler
import android.os.Looper
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.command.Command
import com.garderix.dji.droneapi.mission.commands.DjiCommand

/**
 * Waits for specified number of milliseconds.
 */
internal class Sleep(private val durationMillis: Int, logger: Logger) : DjiCommand(logger)
{
    override val name: String get() = "Waiting"

    /**
     * The timeout is five times the delay in whole seconds, using integer division: 2000 ms gives
     * 10 s, and any delay below 200 ms gives 0.
     */
    override val timeOutSeconds: Int get() = durationMillis * 5 / 1000

    override fun executeInternal(listener: Command.CommandProgressListener)
    {
        listener.onStartedWithoutProgress()
        // The completion runs on the main thread once the delay has passed.
        Handler(Looper.getMainLooper()).postDelayed({
                                                        listener.onCommandExecutedSuccessfully()
                                                    }, durationMillis.toLong())
    }

    override val retryCount: Int
        get() = 2

    override fun clearState()
    {

    }
}
