/*
 * Keeps the latest system status, health infos and scope-updated message in one process-wide
 * object and turns them into SystemStatusUpdate values on the systemMessages stream. The replace
 * and clear methods only store or drop a piece; nothing is published until sendMessageUpdate runs.
 * That method gathers the stored pieces into one list and counts those missing from the last
 * published update by warning level. It publishes only when the message set changed or some count
 * is non-zero.
 */
package com.garderix.core.common.utils.systemmessages

import com.garderix.core.common.entities.systemmessages.ScopeUpdatedMessage
import com.garderix.core.common.entities.systemmessages.SystemHealthInfo
import com.garderix.core.common.entities.systemmessages.SystemMessage
import com.garderix.core.common.entities.systemmessages.SystemStatus
import com.garderix.core.common.entities.systemmessages.SystemStatusUpdate
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable

object SystemMessageReporter {

    /**
     * Its current value is the last published update, which sendMessageUpdate and
     * updateNewMessageCount read back to decide what is new.
     */
    val systemMessages = StateFlowable<SystemStatusUpdate>()

    /**
     * These are only incremented, so the counts keep growing over the object's lifetime. Once any
     * is above zero, every later sendMessageUpdate call publishes.
     */
    private var newNormalMessages = 0
    private var newWarningMessages = 0
    private var newDangerMessages = 0

    private var lastSystemStatus: SystemStatus? = null
    private var lastSystemHealthInfos: List<SystemHealthInfo> = listOf()
    private var scopeUpdatedMessage: ScopeUpdatedMessage? = null

    /**
     * Replaces all system health infos with the new list of system health infos.
     */
    fun replaceAllSystemHealthInfos(newInfos: List<SystemHealthInfo>) {
        lastSystemHealthInfos = newInfos
    }

    /**
     * Replaces the last system status with the new system status.
     */
    fun replaceLastSystemStatus(newStatus: SystemStatus) {
        lastSystemStatus = newStatus
    }

    /**
     * Replaces the last scope updated message.
     */
    fun replaceScopeUpdatedMessage(message: ScopeUpdatedMessage) {
        scopeUpdatedMessage = message
    }

    fun clearLastSystemStatus() {
        lastSystemStatus = null
    }

    fun clearSystemHealthInfos() {
        lastSystemHealthInfos = listOf()
    }

    fun clearScopeUpdatedMessage() {
        scopeUpdatedMessage = null
    }

    fun sendMessageUpdate(isReceivedDuringFlight: Boolean) {
        // Snapshot of the last published messages; with no update yet it is empty, so every stored
        // piece counts as new.
        val currentMessages: List<SystemMessage> = systemMessages.value?.messages ?: listOf()
        val setOfCurrentMessages = currentMessages.toSet()

        val newMessages: MutableList<SystemMessage> = mutableListOf()
        val setOfNewMessages = mutableSetOf<SystemMessage>()

        // The list order is status first, then health infos in their given order, then the scope
        // message. The set comparison below ignores this order and any duplicates.
        lastSystemStatus?.let {
            newMessages.add(it)
            setOfNewMessages.add(it)

            updateNewMessageCount(it)
        }
        lastSystemHealthInfos.forEach { value ->
            newMessages.add(value)
            setOfNewMessages.add(value)

            updateNewMessageCount(value)
        }

        scopeUpdatedMessage?.let {
            newMessages.add(it)
            setOfNewMessages.add(it)

            updateNewMessageCount(it)
        }

        // Publish unless the message set is unchanged and nothing new was counted
        if (setOfCurrentMessages != setOfNewMessages || !isNoNewMessages()) {
            val statusUpdate = SystemStatusUpdate(
                newMessages,
                newNormalMessages,
                newWarningMessages,
                newDangerMessages,
                isReceivedDuringFlight
            )
            systemMessages.onNext(statusUpdate)
        }
    }

    private fun updateNewMessageCount(message: SystemMessage) {
        // A message counts as new only if it is not equal to one in the last published update, not
        // one counted earlier in this same pass.
        val currentMessages: List<SystemMessage> = systemMessages.value?.messages ?: listOf()
        val setOfCurrentMessages = currentMessages.toSet()

        when (message.warningLevel) {
            WarningLevel.NORMAL -> {
                if (!setOfCurrentMessages.contains(message)) {
                    newNormalMessages++
                }
            }
            WarningLevel.WARNING -> {
                if (!setOfCurrentMessages.contains(message)) {
                    newWarningMessages++
                }
            }
            WarningLevel.DANGER -> {
                if (!setOfCurrentMessages.contains(message)) {
                    newDangerMessages++
                }
            }
        }
    }

    private fun isNoNewMessages(): Boolean {
        return newNormalMessages == 0 && newWarningMessages == 0 && newDangerMessages == 0
    }

}
