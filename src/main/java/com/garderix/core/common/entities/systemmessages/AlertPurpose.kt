/*
 * Two-value category separating general alerts from calibration-related ones.
 */
package com.garderix.core.common.entities.systemmessages

enum class AlertPurpose {
    GENERAL,
    CALIBRATION
}
