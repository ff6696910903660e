/*
 * Pairs image bytes, read by Gson from the "data" key, with a hash string.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class GuidanceImageDescriptor(
    val hash: String,
    @SerializedName("data")
    val image: ByteArray,
) {
    // Descriptors are compared by hash only, not by image bytes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GuidanceImageDescriptor

        return hash == other.hash
    }

    /**
     * Uses only the hash, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return hash.hashCode()
    }
}
