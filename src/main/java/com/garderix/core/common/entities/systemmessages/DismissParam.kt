/*
 * Pairs an auto-dismiss flag with an optional seconds value, null by default.
 */
package com.garderix.core.common.entities.systemmessages

data class DismissParam(
    val autoDismiss: Boolean,
    val seconds: Int? = null,
)
