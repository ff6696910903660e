/*
 * Discards any throwable passed in; nothing is logged and nothing is rethrown.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection

import io.reactivex.rxjava3.functions.Consumer

internal object OrbitIndexErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
