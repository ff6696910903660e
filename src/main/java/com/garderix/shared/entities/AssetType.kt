/*
 * Defines asset kinds and converts them to and from case-insensitive names, fixed numeric ids, and
 * SimpleAssetType.
 */
package com.garderix.shared.entities

enum class AssetType {

    ELECTRIC_TOWER,
    ELECTRIC_POLE,
    WIND_TURBINE;

    companion object {
        /**
         * ELECTRIC_TOWER has no SimpleAssetType, so it maps to null. Because this is an extension
         * inside the companion, callers need it in scope.
         */
        fun AssetType.toSimpleAssetType() = when (this) {
            ELECTRIC_POLE -> SimpleAssetType.ASSET_ELECTRIC_POLE
            WIND_TURBINE -> SimpleAssetType.ASSET_WIND_TURBINE
            else -> null
        }

        /**
         * The name is uppercased first, so "wind_turbine" matches WIND_TURBINE.
         */
        fun fromString(value: String): AssetType? {
            return try {
                valueOf(value.uppercase())
            } catch (e: IllegalArgumentException) {
                null // Return null if the value does not exist in the enum
            }
        }

        /**
         * The ids do not follow declaration order: WIND_TURBINE is 2 and ELECTRIC_POLE is 3.
         */
        fun AssetType.toAssetTypeId() = when(this) {
            ELECTRIC_TOWER -> 1
            WIND_TURBINE -> 2
            ELECTRIC_POLE -> 3
        }

        /**
         * This is the inverse of toAssetTypeId. Any id other than 1 to 3 gives null.
         */
        fun getAssetTypeFromId(id: Int) = when(id) {
            1 -> ELECTRIC_TOWER
            2 -> WIND_TURBINE
            3 -> ELECTRIC_POLE
            else -> null
        }
    }
}
