/*
 * Kinds of unlock certificate, shown to users through FlyZoneCertificate.typeAsString.
 */
package com.garderix.core.common.entities.flyzones

enum class FlyZoneCertificateType {
    GEO_UNLOCK,
    CIRCLE_UNLOCK_AREA,
    COUNTRY_UNLOCK,
    PARAMETER_CONFIGURATION,
    PENTAGON_UNLOCK_AREA,
    POWER_UNLOCK,
    HEIGHT_UNLOCK,
    POLYGON_UNLOCK_AREA
}
