package com.garderix.core.common.entities.command.executionstate

/**
 * The Failed state of [CommandExecutionState], under the top-level name its users import.
 */
typealias Failed = CommandExecutionState.Failed
