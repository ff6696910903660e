/*
 * Models the lifecycle of one command as a closed set of states, each carrying the command it
 * describes. NotStarted, Executing and ExecutingWithoutProgress report isInProgress as true.
 * Failed, CompletedWithWarning and Completed make isFinished true. So in every state exactly one
 * of the two flags holds. Each state's toString shows the command name instead of the whole
 * command.
 */
package com.garderix.core.common.entities.command.executionstate

import com.garderix.core.common.entities.command.Command

sealed class CommandExecutionState {
    abstract val command: Command
    abstract val isInProgress: Boolean
    /**
     * This is computed from the concrete type, not overridden. A new terminal state must be added
     * to this check as well as returning false from isInProgress.
     */
    val isFinished: Boolean
        get() = this is Completed || this is Failed || this is CompletedWithWarning

    val commandName: String
        get() = command.name

    data class NotStarted(override val command: Command) : CommandExecutionState() {
        override val isInProgress: Boolean
            get() = true

        override fun toString(): String {
            return "NotStarted($commandName)"
        }
    }

    /**
     * progress is stored as given; no range is checked here.
     */
    data class Executing(
        override val command: Command,
        val progress: Float
    ) : CommandExecutionState() {
        override val isInProgress: Boolean
            get() = true

        override fun toString(): String {
            return "Executing($commandName, progress=$progress)"
        }
    }

    data class ExecutingWithoutProgress(override val command: Command) : CommandExecutionState() {
        override val isInProgress: Boolean
            get() = true

        override fun toString(): String {
            return "ExecutingWithoutProgress($commandName)"
        }
    }

    /**
     * message is the failure text and is included in toString.
     */
    data class Failed(override val command: Command, val message: String) : CommandExecutionState() {
        override val isInProgress: Boolean
            get() = false

        override fun toString(): String {
            return "Failed($commandName, message=$message)"
        }
    }

    data class CompletedWithWarning(override val command: Command, val message: String) : CommandExecutionState() {
        override val isInProgress: Boolean
            get() = false

        override fun toString(): String {
            return "CompletedWithWarning($commandName, message=$message)"
        }
    }

    data class Completed(override val command: Command) : CommandExecutionState() {
        override val isInProgress: Boolean
            get() = false

        override fun toString(): String {
            return "Completed($commandName)"
        }
    }
}
