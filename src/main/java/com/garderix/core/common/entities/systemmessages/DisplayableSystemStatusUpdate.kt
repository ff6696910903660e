/*
 * Wraps a SystemStatusUpdate with options that choose which warning levels trigger display and
 * whether sound is suppressed. hasMessagesForAutoDisplay is computed once at construction from the
 * messages' levels, while the other flags are getters recomputed on each read from the update's
 * new-message counters. A level is displayed only when its counter is nonzero and its option is
 * enabled.
 */
package com.garderix.core.common.entities.systemmessages

data class DisplayableSystemStatusUpdate(
    val statusUpdate: SystemStatusUpdate,
    val displayOptions: DisplayOptions,
) {
    data class DisplayOptions(
        val displayAfterDangerMessages: Boolean = true,
        val displayAfterWarningMessages: Boolean = true,
        val displayAfterInfoMessages: Boolean = true,
        val suppressSound: Boolean = false,
    ) {
        companion object {
            /**
             * Every level enabled and sound not suppressed.
             */
            val default = DisplayOptions()
        }
    }

    val hasMessagesForAutoDisplay: Boolean = run {
        val displayTypes = mutableSetOf<WarningLevel>()

        // Each && short-circuits, so a level enters the set only when its option is true, and the
        // Boolean results are discarded. Info maps to NORMAL. Example: with only danger enabled
        // the set is {DANGER}, so an update containing only WARNING messages gives false.
        displayOptions.displayAfterDangerMessages && displayTypes.add(WarningLevel.DANGER)
        displayOptions.displayAfterWarningMessages && displayTypes.add(WarningLevel.WARNING)
        displayOptions.displayAfterInfoMessages && displayTypes.add(WarningLevel.NORMAL)

        statusUpdate.messages
            .any { it.warningLevel in displayTypes }
    }

    /**
     * Uses a nonzero test, so a negative counter also counts as new.
     */
    val hasNewMessages: Boolean get() = hasNewNormalMessages || hasNewWarningMessages || hasNewDangerMessages
    val hasNewNormalMessages: Boolean get() = statusUpdate.newNormalMessages != 0
    val hasNewWarningMessages: Boolean get() = statusUpdate.newWarningMessages != 0
    val hasNewDangerMessages: Boolean get() = statusUpdate.newDangerMessages != 0

    val displayDangerMessages: Boolean get() = hasNewDangerMessages && displayOptions.displayAfterDangerMessages
    val displayWarningMessages: Boolean get() = hasNewWarningMessages && displayOptions.displayAfterWarningMessages
    val displayInfoMessages: Boolean get() = hasNewNormalMessages && displayOptions.displayAfterInfoMessages
    val displayMessages: Boolean get() = displayDangerMessages || displayWarningMessages || displayInfoMessages

    companion object {
        /**
         * Built from SystemStatusUpdate.default with all-default options.
         */
        val default = DisplayableSystemStatusUpdate(SystemStatusUpdate.default, DisplayOptions())
    }
}
