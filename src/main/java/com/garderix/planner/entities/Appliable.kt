/*
 * complete() sets isCompleted once and invokes the optional callback only on that first call.
 */
package com.garderix.planner.entities

abstract class Appliable(
    private val onComplete: (() -> Unit)? = null,
) {
    var isCompleted = false
        private set

    fun complete() {
        if (isCompleted) return
        isCompleted = true
        onComplete?.invoke()
    }
}
