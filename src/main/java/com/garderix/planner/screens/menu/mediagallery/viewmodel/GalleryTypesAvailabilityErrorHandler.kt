/*
 * Used as an RxJava error consumer, it logs a failed subscription to available gallery types along
 * with the throwable's localized message.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel

import com.garderix.core.common.utils.logger.Logger

import io.reactivex.rxjava3.functions.Consumer

internal object GalleryTypesAvailabilityErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) =
        Logger.logError("Failed to subscribe on available gallery types: ${throwable.localizedMessage}")

}
