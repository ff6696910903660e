package com.garderix.core.common.entities.command.executionstate

/**
 * Failure state; the message is required and cannot be null.
 */
data class Failed(override val commandName: String, val message: String) : CommandExecutionState
