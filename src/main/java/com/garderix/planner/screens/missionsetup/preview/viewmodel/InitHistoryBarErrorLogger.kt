/*
 * Reports each Throwable through Logger.logError as its class simple name and message; a null
 * message prints as null.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object InitHistoryBarErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Init history bar: ${it::class.simpleName} - ${it.message}")
    }
}
