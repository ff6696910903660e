/*
 * Declares the operations for working with missions. Missions can be read as one-off lists or as
 * Flowable/Observable streams. Missions can be edited, deleted and re-anchored. The interface also
 * manages which missions are selected, undoes and redoes global mission changes, and requests
 * launches. Every launch request returns a Single of MissionLaunchRequestResult, which separates
 * success from generic and licence failures.
 */
package com.garderix.planner.model.mission

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.eventbus.licence.FeatureAccessBlocked
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface MissionManager {

    fun init()

    fun selectMissionForEditing(missionGuid: String)
    fun getUnanchoredMission(missionGuid: String): Mission?

    fun getMission(missionGuid: String): Mission?

    fun getAvailableMissions(): List<Mission>
    fun getAvailableMissionsFlow(): Flowable<List<Mission>>

    fun getAnchoredMissions():List<Mission>
    fun getAnchoredMissionsFlow(): Observable<List<Mission>>

    fun getResolvedUnanchoredMissions(): List<Mission>
    fun getResolvedUnanchoredMissionsFlow():Observable<List<Mission>>

    fun deleteMission(missionToDelete: Mission)
    fun deleteMissions(missionsToDelete: List<Mission>)
    fun changeMissionSelectionState(newSelectedId: String)
    fun addAndSelectTemporaryMission(temporaryMission: Mission)
    fun undoChange(change: StateChangeOrigin.GlobalMission)
    fun redoChange(change: StateChangeOrigin.GlobalMission)
    fun getSelectedMissions(): List<Mission>
    fun setOneMissionSelected(guid: String)
    fun notifyMapPositionChanged(position: PointWithOrientation)
    fun requestMissionExport()
    fun getSelectedMissionsFlow(): Observable<SelectedMissionsUpdate>

    fun updateMissionAnchoring(mission: Mission, newAnchoringType: AnchoringType)
    fun setMissionsSelected(missionGuids: List<String>)
    fun selectMissions(missionGuids: List<String>)
    fun unSelectMissions(missionGuids: List<String>)
    fun unselectAllMissions()
    fun updateGlobalMissions()
    /**
     * Passing true for skipPostingToStateManager asks the implementation not to post the change to
     * the state manager. Callers that omit it get false.
     */
    fun saveUnanchoredMission(updatedMission: Mission, skipPostingToStateManager: Boolean = false)
    fun getAllSuitableMissions(selectedAreas: Set<SelectedArea>): List<Mission>
    /**
     * targetAsset defaults to null, so callers may launch without naming one.
     */
    fun requestSelectedMissionLaunch(targetAsset: ConsolidatedLaunchData.TargetAsset? = null): Single<MissionLaunchRequestResult>
    /**
     * The other overloads take a resume option, a prebuilt ConsolidatedLaunchData, or an explicit
     * mission list with optional photos already taken without an inspection.
     */
    fun requestMissionLaunch(resumeOption: ResumeOption, targetAsset: ConsolidatedLaunchData.TargetAsset? = null): Single<MissionLaunchRequestResult>
    fun requestMissionLaunch(launchData: ConsolidatedLaunchData): Single<MissionLaunchRequestResult>
    fun requestMissionLaunch(
        missions: List<Mission>,
        targetAsset: ConsolidatedLaunchData.TargetAsset? = null,
        existingPhotos: PhotosTakenWithoutInspection? = null
    ): Single<MissionLaunchRequestResult>

    /**
     * Sealed, so a when over the result is exhaustive: Success, or Failed, which splits into
     * Generic with a message and Licence with the FeatureAccessBlocked event.
     */
    sealed class MissionLaunchRequestResult {
        data object Success: MissionLaunchRequestResult()
        sealed class Failed: MissionLaunchRequestResult() {
            data class Generic(val message: String) : Failed()
            data class Licence(val error: FeatureAccessBlocked): Failed()
        }
    }
}
