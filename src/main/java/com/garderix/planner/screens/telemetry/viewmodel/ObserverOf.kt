package com.garderix.planner.screens.telemetry.viewmodel

import androidx.lifecycle.Observer

/** Wraps a function into a LiveData observer. */
internal fun <T> observerOf(function: (T) -> Unit): Observer<T> = Observer(function)
