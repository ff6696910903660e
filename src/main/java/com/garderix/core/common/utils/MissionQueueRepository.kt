/*
 * Contract for saving, loading and clearing one stored MissionQueue; getSavedQueue may return
 * null.
 */
package com.garderix.core.common.utils

import com.garderix.core.common.entities.mission.MissionQueue

interface MissionQueueRepository {
    fun getSavedQueue(): MissionQueue?
    fun saveCurrentQueue(queue: MissionQueue)
    fun clearSavedQueue()
}
