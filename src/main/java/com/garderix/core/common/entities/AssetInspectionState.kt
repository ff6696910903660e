/*
 * Inspection outcomes an asset can have, with marker classification.
 */
package com.garderix.core.common.entities

enum class AssetInspectionState {
    NOT_INSPECTED,
    INSPECTED,
    MISSING_ASSET,
    ACCESS_ISSUE,
    FOLLOW_UP,
    RE_INSPECT;

    /**
     * Only NOT_INSPECTED and RE_INSPECT yield false.
     */
    fun isWithMarker() = when (this) {
        INSPECTED,
        MISSING_ASSET,
        ACCESS_ISSUE,
        FOLLOW_UP -> true
        else -> false
    }
}
