/*
 * Adds a fallback step to Single results: a Failure is replaced by the fallback Single, while
 * Success passes through unchanged.
 */
@file:JvmName("WorkResultKt")

package com.garderix.planner.entities

import io.reactivex.rxjava3.core.Single

fun <Success, Failure> Single<WorkResult<Success, Failure>>.switchIfFailure(
    fallbackSingle: Single<WorkResult<Success, Failure>>
): Single<WorkResult<Success, Failure>> {
    return flatMap {
        // fallbackSingle is subscribed only when upstream yields a Failure, and that Failure's
        // reason is dropped.
        if (it is WorkResult.Failure) {
            fallbackSingle
        } else {
            Single.just(it)
        }
    }
}
