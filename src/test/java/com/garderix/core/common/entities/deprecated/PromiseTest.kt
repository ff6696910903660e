/*
 * Checks that resolving a Promise by timeout runs only its timeout handlers; the string records
 * which handlers ran, and in what order.
 */
package com.garderix.core.common.entities.deprecated

import org.junit.Assert.assertEquals
import org.junit.Test

class PromiseTest {
    @Test
    fun aTimeoutRunsTheTimeoutHandlersAndNotTheFailHandlers() {
        var outcome = ""
        val promise = Promise.build().timeout { outcome += "timeout" }.fail { outcome += "fail" }

        promise.resolveTimeout()

        assertEquals("timeout", outcome)
    }
}
