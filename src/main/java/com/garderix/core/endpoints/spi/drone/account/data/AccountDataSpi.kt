/*
 * Declares a one-shot Single lookup of the user account name.
 */
package com.garderix.core.endpoints.spi.drone.account.data

import io.reactivex.rxjava3.core.Single

interface AccountDataSpi {
    fun getUserAccountName(): Single<String>
}
