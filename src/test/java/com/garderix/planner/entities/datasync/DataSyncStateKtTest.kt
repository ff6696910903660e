/*
 * Checks that a ConnectException, a failure to reach the host, maps to the Network sync error.
 */
package com.garderix.planner.entities.datasync

import java.net.ConnectException
import org.junit.Assert.assertEquals
import org.junit.Test

class DataSyncStateKtTest {
    @Test
    fun aSyncThatCannotConnectIsANetworkError() {
        assertEquals(DataSyncState.Error.Network, ConnectException("Failed to connect").toDataSyncError())
    }
}
