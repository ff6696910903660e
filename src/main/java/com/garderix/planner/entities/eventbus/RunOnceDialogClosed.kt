/*
 * Data holder, not an Event subclass, carrying an optional no-argument callback.
 */
package com.garderix.planner.entities.eventbus

data class RunOnceDialogClosed(val func: (() -> Unit)?)
