/*
 * Lists the five categories a no-fly zone can be tagged with.
 */
package com.garderix.core.common.entities.noflyzone;

public enum NoFlyZoneCategory {
    WARNING,
    ENHANCED_WARNING,
    AUTHORIZATION,
    RESTRICTED,
    UNKNOWN
}
