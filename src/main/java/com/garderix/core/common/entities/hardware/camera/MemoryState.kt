/*
 * Pairs the active storage, null when none is set, with each storage's state.
 */
package com.garderix.core.common.entities.hardware.camera

data class MemoryState(
    val active: StorageType?,
    val storages: Map<StorageType, StorageState>
) {
    enum class StorageType {
        INTERNAL,
        SD_CARD
    }
}
