/*
 * Holds one metadata record for an asset at a site, whose raw data string is tagged by a numeric
 * type id.
 */
package com.garderix.planner.entities

data class EntityAssetMetadata(
    val id: String,
    val siteId: String,
    val siteName: String,
    val assetId: String,
    val assetName: String,
    val creationTime: Long,
    val syncTime: Long?,
    val userName: String?,
    val droneSerial: String?,
    val dataTypeId: Int,
    val data: String,
    val isDeleted: Boolean
) {
    /**
     * Recomputed on every read; null when dataTypeId matches no MetadataType entry, for example 3.
     */
    val dataType get() = MetadataType.fromTypeId(dataTypeId)

    enum class MetadataType(val typeId: Int) {
        INSPECTION_STATE(1),
        NOTE(2);

        companion object {
            fun fromTypeId(typeId: Int): MetadataType? = values().find { it.typeId == typeId }
        }
    }
}
