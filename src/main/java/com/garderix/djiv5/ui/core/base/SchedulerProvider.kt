/*
 * Gives static access to the RxJava schedulers: the Android main thread, the computation pool and
 * the I/O pool.
 */
package com.garderix.djiv5.ui.core.base

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers the widgets observe on. */
object SchedulerProvider {
    @JvmStatic
    fun ui(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun computation(): Scheduler = Schedulers.computation()

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()
}
