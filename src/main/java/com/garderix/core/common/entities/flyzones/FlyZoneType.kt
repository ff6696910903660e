/*
 * The two categories a fly zone can have in FlyZoneInfo.type.
 */
package com.garderix.core.common.entities.flyzones

enum class FlyZoneType {
    ENHANCED_WARNING,
    AUTHORIZATION
}
