/*
 * An RxJava error consumer that silently discards every Throwable it receives.
 */
package com.garderix.planner.screens.mapchooser.handler

import io.reactivex.rxjava3.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) { }
}
