/*
 * Groups account access into a data half, for reading the user account name, and an action half,
 * for signing in.
 */
package com.garderix.core.endpoints.spi.drone.account

import com.garderix.core.endpoints.spi.drone.account.action.AccountActionSpi
import com.garderix.core.endpoints.spi.drone.account.data.AccountDataSpi

interface AccountSpi {
    val dataSpi: AccountDataSpi
    val actionSpi: AccountActionSpi
}
