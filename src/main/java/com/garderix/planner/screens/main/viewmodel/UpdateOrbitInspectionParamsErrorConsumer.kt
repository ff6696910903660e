/*
 * An RxJava error consumer that takes a throwable and does nothing with it.
 */
package com.garderix.planner.screens.main.viewmodel

import io.reactivex.rxjava3.functions.Consumer

object UpdateOrbitInspectionParamsErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
