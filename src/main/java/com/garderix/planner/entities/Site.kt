/*
 * Describes a site as a Gson-serialized record. It holds ids, a name, two timestamps, a
 * latitude/longitude bounding box and a link to stored data. Equality and hashing leave out the
 * data link and the deletion flag. The factory builds a new site from a State, filling in fresh
 * ids, the current time and whole-globe bounds where the state has none.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.generateGuid
import com.google.gson.annotations.SerializedName

data class Site(
    @SerializedName("siteId")
    val id: String,
    @SerializedName("revisionId")
    val revisionId: String,
    @SerializedName("skinId")
    val skinId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("modificationDate")
    val modificationDate: Long,
    @SerializedName("addedLocallyDate")
    val addedLocallyDate: Long,
    @SerializedName("boundingNorthLatitude")
    val boundingNorthLatitude: Double,
    @SerializedName("boundingSouthLatitude")
    val boundingSouthLatitude: Double,
    @SerializedName("boundingEastLongitude")
    val boundingEastLongitude: Double,
    @SerializedName("boundingWestLongitude")
    val boundingWestLongitude: Double,
    @SerializedName("data_id")
    val dataId: Long,
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false,
) {
    // dataId and isDeleted are not part of equality
    override fun equals(other: Any?): Boolean {
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (this === other) return true
        if (other !is Site) return false
        if (id != other.id) return false
        if (revisionId != other.revisionId) return false
        if (skinId != other.skinId) return false
        if (name != other.name) return false
        if (modificationDate != other.modificationDate) return false
        if (addedLocallyDate != other.addedLocallyDate) return false
        return boundingNorthLatitude == other.boundingNorthLatitude &&
            boundingSouthLatitude == other.boundingSouthLatitude &&
            boundingEastLongitude == other.boundingEastLongitude &&
            boundingWestLongitude == other.boundingWestLongitude
    }

    /**
     * Mixes the same ten fields that equals compares. Each step multiplies the running value by 31
     * and adds the next field's hash; skinId is added as its raw Int.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + revisionId.hashCode()
        result = 31 * result + skinId
        result = 31 * result + name.hashCode()
        result = 31 * result + modificationDate.hashCode()
        result = 31 * result + addedLocallyDate.hashCode()
        result = 31 * result + boundingNorthLatitude.hashCode()
        result = 31 * result + boundingSouthLatitude.hashCode()
        result = 31 * result + boundingEastLongitude.hashCode()
        result = 31 * result + boundingWestLongitude.hashCode()
        return result
    }

    companion object {
        /**
         * The id comes from siteIdToOverwrite first, then id, then a new GUID. For example, id "a"
         * with siteIdToOverwrite "b" yields "b". The revisionId is always new, and skinId is fixed
         * at 0.
         */
        fun createFromState(
            id: String? = null,
            representedState: State,
            name: String,
            dataId: Long?,
            siteIdToOverwrite: String?,
        ): Site {
            // A null geoBounds gives whole-globe edges: north 90, south -90, east 180, west -180.
            val geoBounds = representedState.geoBounds
            // Both dates come from separate clock reads. A null dataId becomes -1, and isDeleted
            // stays false.
            return Site(
                id = siteIdToOverwrite ?: id ?: generateGuid(),
                revisionId = generateGuid(),
                skinId = 0,
                name = name,
                modificationDate = System.currentTimeMillis(),
                addedLocallyDate = System.currentTimeMillis(),
                boundingNorthLatitude = geoBounds?.northLatitude ?: 90.0,
                boundingSouthLatitude = geoBounds?.southLatitude ?: -90.0,
                boundingEastLongitude = geoBounds?.eastLongitude ?: 180.0,
                boundingWestLongitude = geoBounds?.westLongitude ?: -180.0,
                dataId = dataId ?: -1,
            )
        }
    }
}
