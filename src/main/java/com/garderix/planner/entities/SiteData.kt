/*
 * Pairs a numeric id with a byte payload. Equality and hashing compare the array contents, because
 * the data-class defaults would compare array references.
 */
package com.garderix.planner.entities

import com.google.gson.annotations.SerializedName

data class SiteData(
    @SerializedName("id")
    val id: Long,
    @SerializedName("data")
    val data: ByteArray,
) {
    /**
     * Builds an entry with id 0 from the payload alone.
     */
    constructor(data: ByteArray) : this(0, data)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SiteData) return false
        if (id != other.id) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
