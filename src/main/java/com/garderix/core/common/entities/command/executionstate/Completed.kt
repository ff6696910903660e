package com.garderix.core.common.entities.command.executionstate

/**
 * Equal to another Completed exactly when the command names match.
 */
data class Completed(override val commandName: String) : CommandExecutionState
