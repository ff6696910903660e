/*
 * An immutable, serializable queue of filled missions that is walked one step at a time through
 * currentStepIndex, with lists of executable actions attached to each step to run before or after
 * its mission. The receiver is never changed: updating methods return a copy, or the same instance
 * when there is nothing to change, so callers must keep the returned queue. For the current step,
 * getNextBeforeCurrentStepAction and getNextAfterCurrentStepAction report the first unfinished
 * action, and setCurrentStepActionFinished marks that same action done. All before-actions are
 * drained ahead of any after-action.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.implementation.adapters.mission.impl.getCalibrationLaunchParams
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.ExecutableAction
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.launch_new.LaunchParams
import kotlinx.serialization.Serializable

@Serializable
data class MissionQueue(
    val startingPosition: PointWithOrientation,
    val missions: List<FilledMission>,
    val info: MissionQueueInfo,
    val currentStepIndex: Int = 0,
    val beforeStepActions: Map<Int, List<ExecutableAction>> = mapOf(),
    val afterStepActions: Map<Int, List<ExecutableAction>> = mapOf(),
) : java.io.Serializable {
    /**
     * The index stops at the last mission instead of running past it. With three missions and
     * index 2, this returns an equal copy that still has index 2.
     */
    fun moveToNext(): MissionQueue {
        return if(missions.lastIndex > currentStepIndex) copy(currentStepIndex = currentStepIndex + 1) else copy()
    }
    fun canMoveNext(): Boolean {
        return missions.lastIndex > currentStepIndex
    }
    fun getMissionByGuid(id: String): FilledMission? {
        return missions.find { it.core.guid == id }
    }

    fun getBeforeStepActions(id: Int): List<ActionType> {
        return beforeStepActions[id]?.map { it.action } ?: emptyList()
    }

    fun getAllActions(): List<ActionType> {
        // Before-actions come first, then after-actions, each in map iteration order. Finished
        // actions are included too.
        return beforeStepActions.flatMap { it.value }.map { it.action } + afterStepActions.flatMap { it.value }.map { it.action }
    }

    /**
     * The result is null only when the index is beyond the last index, for example with an empty
     * list, where lastIndex is -1 and the index is 0.
     */
    val currentMission: FilledMission? get() {
        return if(missions.lastIndex < currentStepIndex) null else missions[currentStepIndex]
    }

    fun getNextBeforeCurrentStepAction(): ActionType? {
        // The result is null when the current step has no entry or when every action in it is
        // finished.
        return beforeStepActions[currentStepIndex]?.firstOrNull { !it.isFinished }?.action
    }

    fun getNextAfterCurrentStepAction(): ActionType? {
        return afterStepActions[currentStepIndex]?.firstOrNull { !it.isFinished }?.action
    }

    val size get() = missions.size

    /**
     * Exactly one action is flagged per call. It is the first unfinished before-action of the
     * current step, or, only when none is left, the first unfinished after-action. This matches
     * the order in which the two getNext methods report actions.
     */
    fun setCurrentStepActionFinished(): MissionQueue {
        val updatedBeforeStepActions = beforeStepActions[currentStepIndex]?.toMutableList() ?: mutableListOf()
        val beforeIndex = updatedBeforeStepActions.indexOfFirst { !it.isFinished }

        if (beforeIndex != -1) {
            updatedBeforeStepActions[beforeIndex] = updatedBeforeStepActions[beforeIndex].copy(isFinished = true)
            return copy(beforeStepActions = beforeStepActions.toMutableMap().apply { this[currentStepIndex] = updatedBeforeStepActions })
        }

        val updatedAfterStepActions = afterStepActions[currentStepIndex]?.toMutableList() ?: mutableListOf()
        val afterIndex = updatedAfterStepActions.indexOfFirst { !it.isFinished }

        if (afterIndex != -1) {
            updatedAfterStepActions[afterIndex] = updatedAfterStepActions[afterIndex].copy(isFinished = true)
            return copy(afterStepActions = afterStepActions.toMutableMap().apply { this[currentStepIndex] = updatedAfterStepActions })
        }

        return this
    }

    /**
     * When both values exist, the merge keeps the earlier timestamp, adds the two counts together
     * and joins the id collections with +. When there is no previous value, newInfo is stored as
     * it is.
     */
    fun mergePhotosTakenWithoutInspection(newInfo: PhotosTakenWithoutInspection): MissionQueue {
        val oldPhotosTakenWithoutInspection = info.photosTakenWithoutInspection
        return copy(info = info.copy(photosTakenWithoutInspection =
            if (oldPhotosTakenWithoutInspection != null) {
                PhotosTakenWithoutInspection(
                    timestamp = Math.min(oldPhotosTakenWithoutInspection.timestamp, newInfo.timestamp),
                    imagesCount = oldPhotosTakenWithoutInspection.imagesCount + newInfo.imagesCount,
                    photoTriggersCount = oldPhotosTakenWithoutInspection.photoTriggersCount + newInfo.photoTriggersCount,
                    advancedMediaFileDataIds = oldPhotosTakenWithoutInspection.advancedMediaFileDataIds + newInfo.advancedMediaFileDataIds,
                )
            } else newInfo))
    }

    fun addEndQueueAction(action: ActionType): MissionQueue {
        // With no missions, the action is attached to step 0, because lastIndex would be -1.
        val lastStepIndex = if (missions.isEmpty()) 0 else missions.lastIndex
        return copy(afterStepActions = afterStepActions.toMutableMap().apply {
            this[lastStepIndex] = (this[lastStepIndex]?.toMutableList() ?: mutableListOf()).apply {
                // The action is appended unfinished, so it runs after any after-actions that the
                // last step already has.
                add(ExecutableAction(action, false))
            }
        })
    }

    fun addMission(mission: FilledMission): MissionQueue {
        return copy(missions = missions.toMutableList().apply { add(mission) })
    }

    fun addMission(mission: FilledMission, index: Int): MissionQueue {
        // The index is passed to MutableList.add, which throws when the index is outside 0..size.
        // currentStepIndex is not shifted, so inserting at or before it changes which mission is
        // current.
        return copy(missions = missions.toMutableList().apply { add(index, mission) })
    }

    fun replaceLaunchParams(launchParams: LaunchParams): MissionQueue {
        return copy(missions = missions.map {
            // Calibration missions get launch parameters derived through
            // getCalibrationLaunchParams. All other missions get launchParams unchanged.
            if(it.calibrationPoint != null) {
                it.copy(launchParams = getCalibrationLaunchParams(launchParams))
            }
            else {
                it.copy(launchParams = launchParams)
            }
        })
    }

    /**
     * With an empty list this is false, because lastIndex is -1 and the index is 0.
     */
    fun isOnLastPart(): Boolean = currentStepIndex == missions.lastIndex

    fun replaceMission(mission: FilledMission): MissionQueue {
        // The lookup uses equals(). When no element matches, an unchanged copy is returned.
        val index = missions.indexOf(mission)
        if(index == -1) return copy()
        return copy(missions = missions.toMutableList().apply { this[index] = mission })
    }

    fun setCurrentMissionFinished(): MissionQueue {
        if(missions.isEmpty()) return this
        return copy(missions = missions.toMutableList().apply { this[currentStepIndex] = this[currentStepIndex].copy(isFinished = true) })
    }

    fun filterNotCalibration() : MissionQueue {
        return copy(missions = missions.filter { it.core.catalogId != "horizontal-calibration" })
    }

    fun generateGuidFromNonCalibrationMissions() : String {
        // The guids of the non-calibration missions are concatenated in list order after
        // duplicates are removed. For guids a, b, a the result is "ab". reduce throws on an empty
        // list.
        return this.filterNotCalibration()
            .missions
            .map { it.core.guid }
            .distinct()
            .reduce { acc, s -> acc + s }
    }

    fun getMainMissionLaunchParams(): LaunchParams? {
        // This returns the launch parameters of the first mission without a calibration point, or
        // null when there is no such mission.
        return missions.find { it.calibrationPoint == null }?.launchParams
    }
}
