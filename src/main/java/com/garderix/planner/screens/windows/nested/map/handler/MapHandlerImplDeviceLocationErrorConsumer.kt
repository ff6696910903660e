/*
 * Shared RxJava Consumer for the device location stream's error callback; accept does nothing.
 */
package com.garderix.planner.screens.windows.nested.map.handler

import io.reactivex.rxjava3.functions.Consumer

// Errors are ignored.
internal object MapHandlerImplDeviceLocationErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}
    }
