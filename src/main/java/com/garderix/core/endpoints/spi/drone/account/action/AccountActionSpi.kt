/*
 * Declares sign-in as a Completable, and because context is typed Any, its concrete type is left
 * to each implementation.
 */
package com.garderix.core.endpoints.spi.drone.account.action

import io.reactivex.rxjava3.core.Completable

interface AccountActionSpi {
    fun signIn(context: Any): Completable
}
