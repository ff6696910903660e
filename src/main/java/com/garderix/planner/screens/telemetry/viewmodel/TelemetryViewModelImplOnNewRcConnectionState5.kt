package com.garderix.planner.screens.telemetry.viewmodel

import io.reactivex.rxjava3.functions.Consumer

/** Ignores errors of the subscription. */
internal val onNewRcConnectionStateError5 =
    Consumer<Throwable> { }
