/*
 * Sealed type whose value is either text or a whole number.
 */
package com.garderix.planner.model.network.response

sealed class StringOrInt {
    /**
     * These nested names shadow kotlin.String and kotlin.Int, so the payload types are written
     * fully qualified.
     */
    data class String(val value: kotlin.String) : StringOrInt()
    data class Int(val value: kotlin.Int) : StringOrInt()
}
