/*
 * An RxJava error consumer that logs a failed notification load, appending the throwable's
 * localized message.
 */
package com.garderix.planner.screens.main.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

object UpdateNotificationsDhErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.logError("Fail to load dh notification ${it.localizedMessage}")
    }
}
