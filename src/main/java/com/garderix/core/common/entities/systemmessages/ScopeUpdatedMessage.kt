/*
 * System message with text and a click callback, fixed at WARNING level.
 */
package com.garderix.core.common.entities.systemmessages

data class ScopeUpdatedMessage(
    val message: String,
    val onClick: () -> Unit,
) : SystemMessage() {
    override val warningLevel: WarningLevel = WarningLevel.WARNING

}
