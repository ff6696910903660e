/*
 * An RxJava error consumer that passes the throwable's message, which may be null, to
 * Logger.logError.
 */
package com.garderix.planner.screens.calibration.viewModel

import com.garderix.core.common.utils.logger.Logger
import io.reactivex.rxjava3.functions.Consumer

internal object MakePhotoAndLaunchMissionConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        Logger.logError(throwable.message)
    }
}
