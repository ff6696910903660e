/*
 * Immutable alert record combining message text, severity, alert type and dismiss setting; purpose
 * defaults to GENERAL.
 */
package com.garderix.core.common.entities.systemmessages

data class SystemAlert(
    val message: String,
    val warningLevel: WarningLevel,
    val type: AlertType,
    val dismissParam: DismissParam,
    val purpose: AlertPurpose = AlertPurpose.GENERAL
)
