/*
 * Grades LTE link quality, with level running from 0 (NOT_LINKED) to 3 (GOOD).
 */
package com.garderix.core.common.entities.hardware.lte

enum class LteLinkQuality(val level: Int) {
    NOT_LINKED(0),
    LOW(1),
    MEDIUM(2),
    GOOD(3),
}
