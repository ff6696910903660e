/*
 * An RxJava error consumer that logs any update failure through Logger, with the Throwable's
 * string form in the message.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.electric

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object InspectionFindingsUpdateErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.logError("Error updating state: $error")
    }
}
