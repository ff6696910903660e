/*
 * Models each phase of mission execution as a closed set of states: an idle state, preparation,
 * executing, paused, waiting for an automated or user action, and unknown-mission variants that
 * carry no queue. Every state exposes a display name, an integer hashCode property, the queue it
 * runs (null for Idle and the unknown-mission states) and a coarser SimplifiedState. The base
 * equals treats two states as equal when their hashCode properties match. Those values are built
 * from the name, plus the queue for PreFlightPreparation, Executing and Paused.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AutomatedActionType
import java.util.Objects

sealed class MissionExecutionState {
    abstract val name: String
    /**
     * A property distinct from hashCode(); the base equals compares it, so states with equal
     * values count as equal under that equals.
     */
    abstract val hashCode: Int
    abstract val queueInExecution: MissionQueue?
    abstract val simplifiedState: SimplifiedState
    override fun equals(other: Any?): Boolean = other is MissionExecutionState && this.hashCode == other.hashCode
    /**
     * Depends only on the runtime class, so every instance of one subclass shares a value
     * regardless of its fields.
     */
    override fun hashCode(): Int = this::class.java.hashCode()

    // Mission state when no mission is being executed
    object Idle : MissionExecutionState() {
        // Computed once when the object initialises; this works because the name getter returns a
        // constant and needs no backing field.
        private val hash = name.hashCode()
        override val name: String
            get() = "Idle"
        override val hashCode: Int
            get() = hash
        override val queueInExecution: MissionQueue?
            get() = null
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.IDLE
    }

    data class PreFlightPreparation(
        val missionQueue: MissionQueue,
        val actionExecutingState: ActionExecutionState
    ): MissionExecutionState() {
        override val name: String
            get() = "Pre Flight Preparation"
        override val hashCode: Int
            get() = Objects.hash(name, missionQueue)
        override val queueInExecution: MissionQueue
            get() = missionQueue
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.PRE_FLIGHT_PREPARATION
    }
    // Mission state when a new mission is being executed
    data class Executing(
        val missionQueue: MissionQueue
    ): MissionExecutionState() {
        override val name: String
            get() = "Executing"
        override val hashCode: Int
            get() = Objects.hash(name, missionQueue)
        override val queueInExecution: MissionQueue
            get() = missionQueue
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.EXECUTING
    }

    // Mission state when drone is executing action
    // in which no mission queue is needed
    object ExecutingUnknownMission: MissionExecutionState() {
        override val name: String
            get() = "Executing Unknown Mission"
        override val hashCode: Int
            get() = name.hashCode()
        override val queueInExecution: MissionQueue?
            get() = null
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.EXECUTING
    }

    /**
     * Paused counterpart of ExecutingUnknownMission, with no queue attached.
     */
    object PausedUnknownMission: MissionExecutionState() {
        override val name: String
            get() = "Paused Unknown Mission"
        override val hashCode: Int
            get() = name.hashCode()
        override val queueInExecution: MissionQueue?
            get() = null
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.PAUSED
    }

    data class Paused(
        val missionQueue: MissionQueue
    ): MissionExecutionState() {
        override val name: String
            get() = "Paused"
        override val hashCode: Int
            get() = Objects.hash(name, missionQueue)
        override val queueInExecution: MissionQueue
            get() = missionQueue
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.PAUSED
    }

    data class WaitingForAutomatedAction(
        val missionQueue: MissionQueue,
        val automatedActionType: AutomatedActionType
    ): MissionExecutionState() {
        /**
         * Embeds the action type's name, for example "Waiting for " followed by that name.
         */
        override val name: String
            get() = "Waiting for ${automatedActionType.name}"
        /**
         * Hashes the name alone, so two such states with the same action type but different queues
         * get the same value.
         */
        override val hashCode: Int
            get() = name.hashCode()
        override val queueInExecution: MissionQueue
            get() = missionQueue
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.EXECUTING
    }

    data class WaitingForUserAction(
        val missionQueue: MissionQueue,
        val actionType: ActionType
    ): MissionExecutionState() {
        /**
         * Uses the simple class name of actionType, so all instances of one ActionType subclass
         * produce the same name and hash.
         */
        override val name: String
            get() = "Waiting for ${actionType::class.simpleName}"
        override val hashCode: Int
            get() = name.hashCode()
        override val queueInExecution: MissionQueue
            get() = missionQueue
        override val simplifiedState: SimplifiedState
            get() = SimplifiedState.EXECUTING
    }
}
