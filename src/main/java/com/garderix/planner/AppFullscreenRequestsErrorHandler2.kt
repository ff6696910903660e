/*
 * Provides an RxJava error consumer whose accept discards every Throwable silently.
 */
package com.garderix.planner

import io.reactivex.rxjava3.functions.Consumer

object AppFullscreenRequestsErrorHandler2 : Consumer<Throwable> {override fun accept(it: Throwable) {}}
