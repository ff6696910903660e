/*
 * Bundles a stateChanged flag, two Boolean consumers and a no-argument cancel callback; it extends
 * no Event.
 */
package com.garderix.planner.entities.eventbus

import java.util.function.Consumer

data class ShowResumeDialog(
        val stateChanged: Boolean,
        val continueFromLastWp: Consumer<Boolean>,
        val startFirstWp: Consumer<Boolean>,
        val onCancel: () -> Unit)
