package com.garderix.core.common.entities.command.executionstate

/**
 * Progress is stored as given; no range is enforced here.
 */
data class Executing(override val commandName: String, val progress: Float) : CommandExecutionState
