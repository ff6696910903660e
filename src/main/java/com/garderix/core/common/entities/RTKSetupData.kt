/*
 * Holds NTRIP connection settings for RTK setup and checks that the settings are filled in.
 */
package com.garderix.core.common.entities

data class RTKSetupData(
    val ntripHost: String,
    val port: Int,
    val user: String,
    val password: String,
    val mountPoint: String,
) {
    /**
     * True only when host, user, password and mount point are all non-blank; the port is not
     * checked.
     */
    fun isValid() = ntripHost.isNotBlank() && user.isNotBlank() &&
            password.isNotBlank() && mountPoint.isNotBlank()
}
