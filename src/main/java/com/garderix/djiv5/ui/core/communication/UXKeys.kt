/*
 * Factory for keys of the in-memory keyed store.
 */
package com.garderix.djiv5.ui.core.communication

object UXKeys {
    /**
     * UXKey is a data class, so keys made from equal names compare equal.
     */
    @JvmStatic
    fun create(keyName: String): UXKey = UXKey(keyName)
}
