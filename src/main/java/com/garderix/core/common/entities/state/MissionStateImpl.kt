/*
 * Holds missions in a ConcurrentHashMap keyed by guid that this class never changes after
 * construction: addMission and deleteMission copy the map and wrap the copy in a new instance. A
 * hash summed over the missions is computed once and backs hashCode and the fast path of equals.
 */
package com.garderix.core.common.entities.state

import com.garderix.core.common.utils.generateGuid
import com.garderix.shared.entities.Mission

import java.util.concurrent.ConcurrentHashMap

class MissionStateImpl(
    private val missionsMap: ConcurrentHashMap<String,Mission> = ConcurrentHashMap()
) : MissionState {

    /**
     * Evaluated once when the instance is built, so it reflects the map at that moment.
     */
    override val contentHash : Int = calculateContentHash()

    override fun getMissionByGuid(guid: String?): Mission? {
        return guid?.let { missionsMap[it] }
    }

    override val missions: Collection<Mission>
        get() = missionsMap.values

    override fun isEmpty(): Boolean {
        return size==0
    }

    override val size: kotlin.Int
        get() = missionsMap.size

    /**
     * A null id gives a copy equal to this state.
     */
    override fun deleteMission(id: String?): MissionState {
        val mutableMap = ConcurrentHashMap(missionsMap)
        if (id != null) mutableMap.remove(id)
        return MissionStateImpl(mutableMap)
    }

    override fun findMaxMissionId(): kotlin.Int {
        // Zero when there are no missions; ids 3 and 7 give 7.
        return missionsMap.values.maxOfOrNull { it.id } ?: 0
    }

    override fun addMission(mission: Mission): MissionState {
        val mutable = ConcurrentHashMap(missionsMap)
        // A mission whose guid is already present replaces the stored one.
        mutable[mission.guid] = mission
        return MissionStateImpl(mutable)
    }

    private fun calculateContentHash(): kotlin.Int {
        var h = 0
        // Each mission's hash is added, so the result does not depend on iteration order; a single
        // mission with hash 5 gives 5.
        missionsMap.values.forEach { v ->
            h += v.hashCode()
        }
        return h
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MissionStateImpl

        //content hash comparison is a quick rejection before a deep comparison of the missions
        if (this.contentHash != other.contentHash) return false
        if (this.missionsMap != other.missionsMap) return false

        return true
    }

    /**
     * Equal maps hold equal missions, so their summed hashes match and this stays consistent with
     * equals.
     */
    override fun hashCode(): Int = contentHash

    companion object
    {
        // A null list yields an empty state and null entries are skipped.
        fun createFromData(missions: List<Mission?>?): MissionState {
            val missionStateMap = ConcurrentHashMap<String,Mission>()
            missions?.forEach { mission ->
                if (mission == null) return@forEach
                //protect against potential duplicate GUIDs
                var missionAdjusted : Mission = mission
                var guid = mission.guid
                // If two entries share guid a, the first is stored under a and the second under a
                // freshly generated guid, keeping its original id.
                if (missionStateMap.containsKey(guid))
                {
                    guid = generateGuid()
                    missionAdjusted = missionAdjusted.replaceIdAndGuid(mission.id,guid)
                }


                missionStateMap[guid] = missionAdjusted
            }

            return MissionStateImpl(missionStateMap)
        }
    }
}
