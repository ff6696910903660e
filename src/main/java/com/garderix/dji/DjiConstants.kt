/*
 * Holds one shared list of drone model strings containing only "m300".
 */
package com.garderix.dji

object DjiConstants {
    val dronesWithWaypointV2: List<String> = listOf("m300")
}
