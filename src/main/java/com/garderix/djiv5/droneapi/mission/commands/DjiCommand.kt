/*
 * Base for SDK-backed commands that converts a per-command timeout in seconds to milliseconds and
 * offers main-thread condition polling.
 */
package com.garderix.djiv5.droneapi.mission.commands

import android.os.Handler
import android.os.Looper

import com.garderix.core.common.entities.command.Command

abstract class DjiCommand : Command() {

    abstract val timeOutSeconds: Int
    /**
     * The 1000L literal keeps the product Long; 5 seconds gives 5000 ms.
     */
    override val timeoutMillis: Long
        get() = timeOutSeconds * 1000L

    // Polls the condition on the main thread every 200 ms until it holds
    protected fun waitForCondition(condition: () -> Boolean, onReady: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (condition()) {
                onReady()
            } else {
                // Each failed check schedules another poll with no attempt limit.
                waitForCondition(condition, onReady)
            }
        }, 200)
    }
}
