/*
 * Maps two simple asset kinds to matching AreaType values and back.
 */
package com.garderix.shared.entities

enum class SimpleAssetType {
    ASSET_ELECTRIC_POLE,
    ASSET_WIND_TURBINE;

    fun toAreaType(): AreaType = when (this) {
        ASSET_ELECTRIC_POLE -> AreaType.ELECTRIC_POLE
        ASSET_WIND_TURBINE -> AreaType.WIND_TURBINE
    }

    companion object {
        /**
         * Reverse mapping: any other AreaType gives null, so round trips hold only for these two.
         */
        fun AreaType.toSimpleAssetType(): SimpleAssetType? = when (this) {
            AreaType.ELECTRIC_POLE -> ASSET_ELECTRIC_POLE
            AreaType.WIND_TURBINE -> ASSET_WIND_TURBINE
            else -> null
        }
    }
}
