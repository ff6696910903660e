/*
 * Keeps one class's last sync time in SharedPreferences under a key built from that class's
 * qualified name. It mirrors that value into a StateFlowable seeded from storage at construction.
 * updateSyncTime reads one timestamp and both emits and writes it, so the stream and storage get
 * the same number. getLastSyncTime reads storage directly instead of the stream.
 */
package com.garderix.planner.model.helpers.synctimestorage

import android.content.SharedPreferences

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.utils.getCurrentTimeMillis

import io.reactivex.rxjava3.core.Flowable

import kotlin.reflect.KClass

class SyncTimeStorageHandlerImpl(
    private val preferences: SharedPreferences,
    syncingClass: KClass<*>
) : SyncTimeStorageHandler {

    // Must be initialized before lastSyncTimeSubject, which reads the stored value by this key
    private val tag =  "${syncingClass.qualifiedName}.LAST_SYNC_TIME"

    private val lastSyncTimeSubject = StateFlowable(getInitialSyncTimeValue())

    override fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>> =
        lastSyncTimeSubject.flowable

    override fun getLastSyncTime(): Long? = getCurrentTimeFromPreferences()

    override fun updateSyncTime() {
        getCurrentTimeMillis().also { currentTime ->
            postCurrentTime(currentTime)
            putCurrentTimeToPreferences(currentTime)
        }
    }

    private fun postCurrentTime(currentTime: Long) {
        lastSyncTimeSubject.onNext(SingleValue(currentTime))
    }

    private fun putCurrentTimeToPreferences(currentTime: Long) =
        preferences.edit().apply {
            putLong(tag, currentTime)
        }.apply()

    private fun getInitialSyncTimeValue() = SingleValue(getCurrentTimeFromPreferences())

    /**
     * A stored 0 and a missing key both read as null, meaning no sync yet; for example, a fresh
     * install gives getLong → 0 → null.
     */
    private fun getCurrentTimeFromPreferences(): Long? =
        preferences.getLong(tag, 0L).takeIf { it != 0L }
}
