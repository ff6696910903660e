/*
 * Declares the store for per-user and per-device settings: mostly pairs of save and get methods
 * for preferences, session data, dismissals and last-used choices, plus clear methods for some
 * groups. Most calls are synchronous and return nullable values where a setting may be absent.
 * Only licence saving, app profile reads and writes and the organization checklist stream use
 * RxJava types. It also inherits the orbit inspection parameter contract, so one implementation
 * must serve both.
 */
package com.garderix.planner.model.persistance.repositories.userdata

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.params.OrbitInspectionParamsRepository
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.planner.entities.LastUsedSiteIdData
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.PayloadSetup
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.entities.assetnotes.PredefinedNote
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDto
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.planner.entities.json.request.JsonLogRequest
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportSelectedParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParametersOverrides
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.launch_new.LaunchParams

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import kotlin.Pair

interface UserDataRepository : OrbitInspectionParamsRepository {
    fun saveUserDetails(userDetails: UserDetails)
    fun getSavedUserDetails(): UserDetails?
    fun clearUserDetails()
    /**
     * This is exposed as a read-only property, while writes go through the separate save method,
     * which also accepts null.
     */
    val syncedAgnosticImportParametersOverrides: AgnosticImportParametersOverrides?
    fun saveSyncedAgnosticImportParametersOverrides(params: AgnosticImportParametersOverrides?)

    /**
     * There are two unit settings: readUnits always returns a Units value, while getSelectedUnits
     * is nullable and is saved on its own.
     */
    fun saveUnits(units: Units)
    fun readUnits(): Units
    fun getSelectedUnits(): Units?
    fun saveSelectedUnits(units: Units)
    fun getSelectedTeamColorId(): Int?
    fun saveSelectedTeamColorId(id: Int)
    /**
     * This interface declares no setter for the terms version.
     */
    fun getAppTosVersion(): Int
    fun setUserHadTrial(hadTrial: Boolean)
    fun getUserHadTrial(): Boolean

    fun getLastUsedSiteId(): LastUsedSiteIdData?
    fun saveLastUsedSiteId(data: LastUsedSiteIdData)
    fun clearLastUsedSiteId()
    /**
     * Saving returns a Completable, while getLicence and cleanLicence are plain synchronous calls,
     * so the two sides use different threading styles.
     */
    fun saveLicence(licenceData: LicenceData): Completable
    fun getLicence(): LicenceData?
    fun cleanLicence()
    

    fun getIsFinishPauseMissionDialogDismissed(): Boolean
    fun setIsFinishPauseMissionDialogDismissed(value: Boolean)
    fun getRTKSetupData(): RTKSetupData?
    fun cleanRTKSetupData()
    /**
     * Accepts null as well, separately from cleanRTKSetupData.
     */
    fun saveRTKSetupData(rtkSetupData: RTKSetupData?)

    /**
     * Settings are kept per plugin id, and the read is nullable for ids with nothing stored.
     */
    fun getLatestMissionPluginProfileSettings(pluginId: String): MissionPluginProfileSettings?
    fun saveLatestMissionPluginProfileSettings(pluginId: String, profileSettings: MissionPluginProfileSettings)
    fun clearTeamsData()
    fun saveCrashReport(request: JsonLogRequest)
    fun getCrashReport(): JsonLogRequest?
    fun cleanCrashReport()
    fun getIsSessionSyncEnabled(): Boolean
    fun setSessionSyncEnabled(value: Boolean)

    fun getDefaultLaunchParams(): LaunchParams?

    fun saveDefaultLaunchParams(launchParams: LaunchParams)
    /**
     * Instructions are recorded one name at a time but removed as a list, and the read returns a
     * non-null list.
     */
    fun saveGotItInstruction(name: String)
    fun getGotItInstructions(): List<String>
    fun removeGotItInstructions(names: List<String>)
    /**
     * Invitation ids are added and removed one at a time, while the list itself may read as null.
     */
    fun getDismissedTeamInvitationsList(): List<Long>?
    fun saveDismissedTeamInvitation(id: Long)
    fun removeTeamInvitation(id: Long)
    fun saveAppUpdateVersionToIgnore(version: Int)
    fun getAppUpdateVersionToIgnore(): Int?
    fun isRTKConnected(): Boolean
    fun saveRTKConnected(connected: Boolean)
    /**
     * Speeds are stored per speed group name, and the read returns a nullable Float.
     */
    fun getMissionSpeedGroupValue(speedGroupName: String): Float?
    fun saveMissionSpeedGroupValue(speedGroupName: String, speed: Float)
    fun getIsCroppingEnabled(): Boolean
    fun saveIsCroppingEnabled(enabled: Boolean)

    /**
     * Only an Int hash code is kept, not the declined state itself, and the read is non-null.
     */
    fun getDeclinedSessionSyncStateHash(): Int

    fun saveDeclinedSessionSyncStateHash(hashCode: Int)

    /**
     * The save accepts null, yet getPredefinedNotes always returns a non-null list.
     */
    fun savePredefinedNotes(notes: List<PredefinedNote>?)

    fun getPredefinedNotes(): List<PredefinedNote>

    /**
     * Findings are saved singly, while getSavedFindingsList returns them all as a nullable list.
     */
    fun saveFinding(finding: InspectionFinding)

    fun getSavedFindingsList(): List<InspectionFinding>?

    fun getGotItDHNotificationsList(): List<Long>?
    fun saveGotItDHNotification(id: Long)

    fun getGalleryTypePreference(): String?
    fun saveGalleryTypePreference(type: String)

    fun getImageUploadTargetPreferenceId(): String?
    fun saveImageUploadTargetPreference(id: String?)
    fun getRememberedAppTypeChoice(): String?
    fun rememberAppTypeChoice(type: String?)

    fun getChosenMapType(): String?
    fun saveChosenMapType(typeGuid: String)

    fun saveCurrentAppLogFileId(id: String)
    fun getCurrentAppLogFileId(): String?

    fun saveRtmpUrlPreference(url: String)
    fun getRtmpUrlPreference(): String?
    fun saveLastGeoBounds(bounds: GeoBounds)
    fun getLastGeoBounds(): GeoBounds?
    fun saveCustomAssetNamePattern(pattern: AssetNamePatternDto?)
    fun getCustomAssetNamePattern(): AssetNamePatternDto?
    fun saveServerS3BucketRecordData(data: List<ServerS3BucketRecord>)
    fun getServerS3BucketRecordData(): List<ServerS3BucketRecord>
    /**
     * The camera id and lens id are saved in one call and read back together as a nullable Pair.
     */
    fun saveLatestPlanningCameraAndLensIdsSelected(cameraId: String, lensId: String)

    fun getLatestPlanningCameraAndLensIdsSelected(): Pair<String, String>?

    fun saveAgnosticImportParameters(params: AgnosticImportSelectedParameters)
    fun getAgnosticImportParameters(): AgnosticImportSelectedParameters
    /**
     * The matching isRememberTeamChoiceOn returns a nullable Boolean, so a read has three possible
     * results rather than two.
     */
    fun setRememberTeamChoiceOn(set: Boolean)
    fun saveLastImportedBuildingColorId(index: Int)
    fun getLastImportedBuildingColorId(): Int
    fun saveLastSelectedPayloadSetup(payloadSetup: PayloadSetup)
    fun getLastSelectedPayloadSetup(): PayloadSetup?
    fun saveLastMapAreasFilters(filters: MapAreasFilters)
    fun getLastAllMapAreasFilters(): MapAreasFilters?
    fun isRememberTeamChoiceOn(): Boolean?
    fun saveAddAssetAtDronePositionAssetSelection(assetType: AssetType)
    fun getAddAssetAtDronePositionAssetSelection(): AssetType?
    fun saveOrganizationChecklist(checklist: List<String>?)
    /**
     * RxJava 3 streams cannot emit null, so the possibly null checklist is wrapped in SingleValue.
     * getLastOrganizationChecklist gives the same data synchronously.
     */
    fun getOrganizationChecklistFlow(): Flowable<SingleValue<List<String>?>>
    fun getLastOrganizationChecklist(): List<String>?
    fun saveAppProfiles(orgId: Long, profiles: String): Completable
    fun getAppProfiles(orgId: Long): Single<String>
    /**
     * Alongside saveAppProfiles and getAppProfiles, a second save and a second read exist for the
     * same organization id, and all of them carry the profiles as one String.
     */
    fun saveResolvedAppProfiles(orgId: Long, profilesString: String): Completable
    fun getValidatedAppProfiles(orgId: Long): Single<String>
}
