/*
 * Records attached to an asset, either a text note or an inspection-state entry, each sharing an
 * id, asset id, author name and time added.
 */
package com.garderix.core.common.entities

import java.util.Date

sealed class AssetMetadata {
    abstract val id: String
    abstract val assetId: String
    abstract val userName: String
    abstract val timeAdded: Date

    /**
     * Deletion is a flag, so a deleted note is still a record.
     */
    data class Note(
        override val id: String,
        override val assetId: String,
        override val userName: String,
        override val timeAdded: Date,
        val text: String,
        val isDeleted: Boolean
    ) : AssetMetadata() {
    }

    data class InspectionState(
        override val id: String,
        override val assetId: String,
        override val userName: String,
        override val timeAdded: Date,
        val state: AssetInspectionState
    ) : AssetMetadata() {
    }
}
