/*
 * Persists per-user settings and small cached objects in one injected SharedPreferences instance,
 * most of them as JSON strings made by Gson or kotlinx.serialization, and some as plain booleans,
 * ints, floats or strings. Getters return null, an empty list or a default when their key is
 * missing. Some readers catch parse failures, and some of those also delete the bad entry; the
 * rest let the exception reach the caller. List entries are updated by read, modify and write
 * back: the getter reads the whole list, the change is applied, and the whole list is stored
 * again. App profile documents are kept as files under the app's files directory and read and
 * written through Rx types on the io scheduler; the organization checklist also feeds a stream
 * seeded from storage when the repository is built.
 */
package com.garderix.planner.model.persistance.repositories.userdata

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.Units
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.planner.entities.LastUsedSiteIdData
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.PayloadSetup
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.entities.ServerS3BucketRecords
import com.garderix.planner.entities.assetnotes.PredefinedNote
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDto
import com.garderix.planner.entities.inspectionstandard.InspectionFinding
import com.garderix.planner.entities.json.request.JsonLogRequest
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.AgnosticImportSelectedParameters
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParametersOverrides
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.MapAreasFilters
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.orbits.OrbitInspectionParams
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A singleton, so every caller shares the one checklist stream built below and the same
 * preferences file.
 */
@Singleton
class UserDataRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferences: SharedPreferences,
    private val appSetupManager: Lazy<AppSetupManager>,
) : UserDataRepository {
    /**
     * Shared default Gson used by most methods; the methods that call Gson() build a new default
     * instance each time, which has the same configuration.
     */
    private val gson = Gson()

    override fun saveUserDetails(userDetails: UserDetails) {
        preferences.edit {
            putString(USER_DETAILS_KEY, gson.toJson(userDetails))
        }
    }

    /**
     * A missing key falls back to "" and so takes the blank branch; either way the result is null.
     */
    override fun getSavedUserDetails(): UserDetails? {
        val userDetailsString = preferences.getString(USER_DETAILS_KEY, "")
        return when {
            userDetailsString == null -> null
            userDetailsString.isBlank() -> null
            else -> {
                try {
                    gson.fromJson(userDetailsString, UserDetails::class.java)
                } catch (e: JsonSyntaxException) {
                    preferences.edit {
                        remove(USER_DETAILS_KEY)
                    }
                    null
                }
            }
        }
    }

    override fun clearUserDetails() {
        preferences.edit {
            remove(USER_DETAILS_KEY)
        }
    }

    /**
     * Unlike getSavedUserDetails, a malformed licence string is not caught, so a
     * JsonSyntaxException reaches the caller.
     */
    override fun getLicence(): LicenceData? {
        val json: String = preferences.getString(LICENCE_DATA_KEY, null) ?: return null
        return gson.fromJson(json, LicenceData::class.java)
    }

    /**
     * Nothing is written until the Completable is subscribed; the write runs on the subscribing
     * thread because no scheduler is set here.
     */
    override fun saveLicence(licenceData: LicenceData): Completable {
        return Completable.fromAction {
            preferences.edit {
                putString(LICENCE_DATA_KEY, gson.toJson(licenceData))
            }
        }
    }

    override fun cleanLicence() {
        preferences.edit {
            remove(LICENCE_DATA_KEY)
        }
    }

    /**
     * Only a boolean is stored: METRIC gives true and any other Units value gives false, which
     * getSelectedUnits reads back as IMPERIAL.
     */
    override fun saveSelectedUnits(units: Units) {
        preferences.edit {
            putBoolean(METRIC_SYSTEM_SELECTED_KEY, units == Units.METRIC)
        }
    }

    override fun getSelectedUnits(): Units? {
        // The contains check lets "never chosen" return null; the default of true passed below is
        // therefore never used.
        if (!preferences.contains(METRIC_SYSTEM_SELECTED_KEY)) return null
        val metricSelected = preferences.getBoolean(METRIC_SYSTEM_SELECTED_KEY, true)
        return if (metricSelected) {
            Units.METRIC
        } else {
            Units.IMPERIAL
        }
    }

    /**
     * A separate key from the boolean used by saveSelectedUnits; the two are not kept in step.
     */
    override fun saveUnits(units: Units) {
        preferences.edit {
            putInt(UNITS_KEY, units.value)
        }
    }

    override fun readUnits(): Units {
        // -1 marks a missing entry, and in that case the method returns METRIC without calling
        // Units.fromValue.
        val unitsValue = preferences.getInt(UNITS_KEY, -1)
        if (unitsValue == -1) {
            return Units.METRIC
        }
        return Units.fromValue(unitsValue)
    }

    override fun setUserHadTrial(hadTrial: Boolean) {
        preferences.edit {
            putBoolean(USER_HAD_TRIAL_KEY, hadTrial)
        }
    }

    override fun getUserHadTrial(): Boolean {
        return preferences.getBoolean(USER_HAD_TRIAL_KEY, false)
    }

    override fun saveDefaultLaunchParams(launchParams: LaunchParams) {
        preferences.edit {
            // A new default Gson is built on each call; its output matches the shared instance
            // because both use default settings.
            putString(LAUNCH_PARAMS_KEY, Gson().toJson(launchParams))
        }
    }

    override fun getDefaultLaunchParams(): LaunchParams? {
        val json = preferences.getString(LAUNCH_PARAMS_KEY, null) ?: return null
        return Gson().fromJson(json, LaunchParams::class.java)
    }

    override fun saveChosenMapType(typeGuid: String) {
        preferences.edit {
            putString(CHOSEN_MAP_KEY, typeGuid)
        }
    }

    override fun getChosenMapType(): String? {
        return preferences.getString(CHOSEN_MAP_KEY, null)
    }

    /**
     * A null argument is serialized by Gson as the literal "null", and getRTKSetupData parses that
     * back to null.
     */
    override fun saveRTKSetupData(rtkSetupData: RTKSetupData?) {
        preferences.edit {
            putString(RTK_SETUP_DATA, Gson().toJson(rtkSetupData))
        }
    }

    override fun getRTKSetupData(): RTKSetupData? {
        val json = preferences.getString(RTK_SETUP_DATA, null) ?: return null
        return Gson().fromJson(json, RTKSetupData::class.java)
    }

    override fun cleanRTKSetupData() {
        preferences.edit { remove(RTK_SETUP_DATA) }
    }

    override fun saveAppUpdateVersionToIgnore(version: Int) {
        preferences.edit {
            putInt(VERSION_TO_IGNORE, version)
        }
    }

    override fun saveLastGeoBounds(bounds: GeoBounds) {
        preferences.edit {
            // Uses the default kotlinx Json, so GeoBounds must be serializable; a decode failure
            // in getLastGeoBounds is not caught.
            putString(LAST_GEO_BOUNDS, kotlinx.serialization.json.Json.encodeToString(bounds))
        }
    }

    override fun getLastGeoBounds(): GeoBounds? {
        val json = preferences.getString(LAST_GEO_BOUNDS, null) ?: return null
        return kotlinx.serialization.json.Json.decodeFromString<GeoBounds>(json)
    }

    override fun getAppUpdateVersionToIgnore(): Int? {
        // The contains check separates "nothing ignored" (null) from a stored version; the 0
        // default is never returned.
        if (!preferences.contains(VERSION_TO_IGNORE)) return null

        return preferences.getInt(VERSION_TO_IGNORE, 0)
    }

    override fun getLatestMissionPluginProfileSettings(pluginId: String): MissionPluginProfileSettings? {
        // Each plugin gets its own key, e.g. pluginId "abc" gives
        // "user_data.PROFILE_SETTINGS.abc"; the save method below must build the same string.
        val missionPluginKey = "$PROFILE_SETTINGS.$pluginId"
        val json = preferences.getString(missionPluginKey, null) ?: return null
        return Gson().fromJson(json, MissionPluginProfileSettings::class.java)
    }

    override fun saveLatestMissionPluginProfileSettings(
        pluginId: String,
        profileSettings: MissionPluginProfileSettings
    ) {
        val missionPluginKey = "$PROFILE_SETTINGS.$pluginId"
        preferences.edit {
            putString(missionPluginKey, Gson().toJson(profileSettings))
        }
    }

    override fun getLastImportedBuildingColorId(): Int {
        // 0 is returned both when nothing is saved and when 0 was saved.
        return preferences.getInt(LAST_IMPORTED_BUILDING_COLOR, 0)
    }

    override fun saveLastImportedBuildingColorId(index: Int) {
        preferences.edit {
            putInt(LAST_IMPORTED_BUILDING_COLOR, index)
        }
    }

    override fun isRememberTeamChoiceOn(): Boolean? {
        // Tri-state: null means never set, so the true default is never used.
        if (preferences.contains(REMEMBER_TEAM_CHOICE)) {
            return preferences.getBoolean(REMEMBER_TEAM_CHOICE, true)
        }
        return null
    }

    override fun setRememberTeamChoiceOn(set: Boolean) {
        preferences.edit {
            putBoolean(REMEMBER_TEAM_CHOICE, set)
        }
    }

    override fun getDismissedTeamInvitationsList(): List<Long>? {
        val list = preferences.getString(TEAM_INVITATIONS_LIST, null) ?: return null
        // genericType keeps the full List<Long> type so Gson yields Long elements instead of its
        // default number handling.
        return gson.fromJson<List<Long>>(list, genericType<List<Long>>())
    }

    override fun saveDismissedTeamInvitation(id: Long) {
        // A missing list starts empty; an id that is already present causes no write, so the
        // stored list holds no duplicates.
        val list = getDismissedTeamInvitationsList()?.toMutableList() ?: mutableListOf()
        if (!list.contains(id)) {
            list.add(id)
            preferences.edit {
                putString(TEAM_INVITATIONS_LIST, gson.toJson(list))
            }
        }
    }

    override fun removeTeamInvitation(id: Long) {
        // Returns without writing when nothing is stored. Because id is a Long, remove takes the
        // element, not an index.
        val list = getDismissedTeamInvitationsList()?.toMutableList() ?: return
        if (list.contains(id)) {
            list.remove(id)
            preferences.edit {
                putString(TEAM_INVITATIONS_LIST, gson.toJson(list))
            }
        }
    }

    /**
     * Two separate edit transactions, so each removal is applied on its own.
     */
    override fun clearTeamsData() {
        preferences.edit {
            remove(REMEMBER_TEAM_CHOICE)
        }

        preferences.edit {
            remove(TEAM_INVITATIONS_LIST)
        }
    }

    override fun getSelectedTeamColorId(): Int? {
        // Returns null when unset so that a stored 0 stays distinct from "no colour chosen".
        if (preferences.contains(SELECTED_TEAM_COLOR)) {
            return preferences.getInt(SELECTED_TEAM_COLOR, 0)
        }
        return null
    }

    override fun saveSelectedTeamColorId(id: Int) {
        preferences.edit {
            putInt(SELECTED_TEAM_COLOR, id)
        }
    }

    override fun getLastUsedSiteId(): LastUsedSiteIdData? {
        val json = preferences.getString(LAST_USED_SITE_ID, null) ?: return null
        return gson.fromJson(json, LastUsedSiteIdData::class.java)
    }

    override fun saveLastUsedSiteId(data: LastUsedSiteIdData) {
        preferences.edit {
            putString(LAST_USED_SITE_ID, gson.toJson(data))
        }
    }

    override fun clearLastUsedSiteId() {
        preferences.edit {
            remove(LAST_USED_SITE_ID)
        }
    }

    override fun getIsCroppingEnabled(): Boolean {
        return preferences.getBoolean(IS_CROPPING_ENABLED, false)
    }

    override fun saveIsCroppingEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(IS_CROPPING_ENABLED, enabled)
        }
    }

    override fun saveLastSelectedPayloadSetup(payloadSetup: PayloadSetup) {
        preferences.edit {
            putString(PAYLOAD_SETUP_KEY, Gson().toJson(payloadSetup))
        }
    }

    override fun getLastSelectedPayloadSetup(): PayloadSetup? {
        val json = preferences.getString(PAYLOAD_SETUP_KEY, null) ?: return null
        return Gson().fromJson(json, PayloadSetup::class.java)
    }

    override fun rememberAppTypeChoice(type: String?) {
        preferences.edit {
            // SharedPreferences treats a null string as a removal, so passing null clears the
            // remembered choice.
            putString(APP_TYPE_CHOICE_KEY, type)
        }
    }

    override fun getRememberedAppTypeChoice(): String? {
        return preferences.getString(APP_TYPE_CHOICE_KEY, null)
    }

    override fun saveGotItInstruction(name: String) {
        // The list is rewritten only when the name is new, which keeps it free of duplicates.
        val list = getGotItInstructions().toMutableList()
        if (!list.contains(name)) {
            list.add(name)
            preferences.edit {
                putString(GOT_IT_INSTRUCTIONS_LIST, gson.toJson(list))
            }
        }
    }

    override fun getGotItInstructions(): List<String> {
        val json = preferences.getString(GOT_IT_INSTRUCTIONS_LIST, null) ?: return emptyList()
        // An anonymous TypeToken subclass captures List<String> for Gson, as genericType does
        // elsewhere.
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(json, type)
    }

    override fun removeGotItInstructions(names: List<String>) {
        // A write happens even when no name matched; if nothing was stored, "[]" is saved.
        val list = getGotItInstructions().toMutableList()
        list.removeAll(names)
        preferences.edit {
            putString(GOT_IT_INSTRUCTIONS_LIST, gson.toJson(list))
        }
    }

    override fun saveCurrentAppLogFileId(id: String) {
        preferences.edit {
            putString(CURRENT_APP_LOG_FILE_ID, id)
        }
    }

    override fun getCurrentAppLogFileId(): String? {
        return preferences.getString(CURRENT_APP_LOG_FILE_ID, null)
    }

    override fun saveGotItDHNotification(id: Long) {
        // Works like saveDismissedTeamInvitation: the id is appended only if missing, under its
        // own key.
        val list = getGotItDHNotificationsList()?.toMutableList() ?: mutableListOf()
        if (!list.contains(id)) {
            list.add(id)
            preferences.edit {
                putString(GOT_IT_NOTIFICATIONS_LIST, gson.toJson(list))
            }
        }
    }

    override fun getGotItDHNotificationsList(): List<Long>? {
        val text = preferences.getString(GOT_IT_NOTIFICATIONS_LIST, null) ?: return null
        return gson.fromJson<List<Long>>(text, genericType<List<Long>>())
    }

    override fun saveMissionSpeedGroupValue(speedGroupName: String, speed: Float) {
        // The group name is appended with no separator, e.g. "fast" gives
        // "user_data.MISSION_SPEED_GROUPfast"; getMissionSpeedGroupValue builds the key the same
        // way.
        val key = "$MISSION_SPEED_GROUP$speedGroupName"
        preferences.edit {
            putFloat(key, speed)
        }
    }

    override fun getMissionSpeedGroupValue(speedGroupName: String): Float? {
        val key = "$MISSION_SPEED_GROUP$speedGroupName"
        // The contains check separates a stored 0f from "never set", which returns null.
        return if (preferences.contains(key)) {
            preferences.getFloat(key, 0f)
        } else {
            null
        }
    }

    override fun getIsSessionSyncEnabled(): Boolean {
        // Both conditions must hold: the stored flag, which defaults to true when never set, and
        // the app-level USE_SESSION_SYNC functionality.
        val isAppFunctioanilityEnabled = appSetupManager.get().isEnabled(AppFunctionality.USE_SESSION_SYNC)
        return preferences.getBoolean(IS_SESSION_SYNC_ENABLED, true) && isAppFunctioanilityEnabled
    }

    override fun setSessionSyncEnabled(value: Boolean) {
        preferences.edit {
            putBoolean(IS_SESSION_SYNC_ENABLED, value)
        }
    }

    override fun saveDeclinedSessionSyncStateHash(hashCode: Int) {
        preferences.edit {
            putInt(SESSION_SYNC_STATE, hashCode)
        }
    }

    /**
     * -1 is returned when no declined hash has been saved.
     */
    override fun getDeclinedSessionSyncStateHash(): Int = preferences.getInt(SESSION_SYNC_STATE, -1)

    override fun savePredefinedNotes(notes: List<PredefinedNote>?) {
        preferences.edit {
            // A null list is stored as the JSON literal "null", which getPredefinedNotes turns
            // into an empty list.
            putString(PREDEFINED_NOTES_LIST, gson.toJson(notes))
        }
    }

    override fun saveCrashReport(request: JsonLogRequest) {
        // edit(true) uses commit, so the report is written to disk before the call returns instead
        // of being queued asynchronously.
        preferences.edit(true) {
            putString(
                CRASH_REPORT,
                kotlinx.serialization.json.Json.encodeToString(request)
            )
        }
    }

    override fun getCrashReport(): JsonLogRequest? {
        val crashReportString = preferences.getString(CRASH_REPORT, null)

        // Any exception, including a decode failure, gives null; the stored string is left in
        // place.
        return try {
            crashReportString?.let {
                kotlinx.serialization.json.Json.decodeFromString<JsonLogRequest>(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun cleanCrashReport() {
        preferences.edit {
            remove(CRASH_REPORT)
        }
    }
    override fun getPredefinedNotes(): List<PredefinedNote> {
        // A missing key, a JSON null and an empty array all end up as emptyList().
        return preferences.getString(PREDEFINED_NOTES_LIST, null)
            ?.let { gson.fromJson<List<PredefinedNote>>(it, genericType<List<PredefinedNote>>()) }
            ?.takeIf { it.isNotEmpty() }
            ?: emptyList()
    }

    /**
     * Writes the raw profiles text to "<filesDir>/profiles/<orgId>.json", replacing any earlier
     * file; exceptions thrown inside create are passed to onError.
     */
    override fun saveAppProfiles(orgId: Long, profiles: String): Completable =
        Completable.create {
            val profilesDir = context.filesDir.absolutePath + PROFILES_LOCATION
            val dir = File(profilesDir)
            // The profiles directory may not exist yet on first save, so it is created before the
            // writer opens the file.
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val writer = BufferedWriter(FileWriter(dir.absolutePath + "/${orgId}.json"))
            writer.use { w -> w.write(profiles) }

            it.onComplete()
        }.subscribeOn(Schedulers.io())

    /**
     * Reads the file written by saveAppProfiles; a missing file gives "".
     */
    override fun getAppProfiles(orgId: Long): Single<String> =
        Single.create { emitter ->
            val profilesDir =
                context.filesDir.absolutePath + PROFILES_LOCATION + "/${orgId}.json"
            val file = File(profilesDir)
            if (file.exists()) {
                emitter.onSuccess(file.bufferedReader().use { it.readText() })
            } else {
                emitter.onSuccess("")
            }

        }.onErrorReturnItem("").subscribeOn(Schedulers.io())

    /**
     * Same as saveAppProfiles but targets "<orgId>_resolved.json", the file read by
     * getValidatedAppProfiles.
     */
    override fun saveResolvedAppProfiles(orgId: Long, profiles: String): Completable =
        Completable.create {
            val profilesDir = context.filesDir.absolutePath + PROFILES_LOCATION
            val dir = File(profilesDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val writer =
                BufferedWriter(FileWriter(dir.absolutePath + "/${orgId}_resolved.json"))
            writer.use { w -> w.write(profiles) }

            it.onComplete()
        }.subscribeOn(Schedulers.io())

    override fun getValidatedAppProfiles(orgId: Long): Single<String> =
        Single.create {
            val profilesDir =
                context.filesDir.absolutePath + PROFILES_LOCATION + "/${orgId}_resolved.json"
            val file = File(profilesDir)
            val profiles = if (file.exists()) {
                file.bufferedReader().use { it.readText() }
            } else ""
            // Skips emitting when the subscriber has already disposed.
            if (!it.isDisposed) {
                it.onSuccess(profiles)
            }
        }.onErrorReturnItem("").subscribeOn(Schedulers.io())

    override fun saveLatestPlanningCameraAndLensIdsSelected(cameraId: String, lensId: String) {
        preferences.edit {
            // Gson serializes the Kotlin Pair by reflection as an object with "first" and "second"
            // fields; the getter below reads it back through the full Pair type.
            putString(LATEST_PLANNING_CAMERA_AND_LENS_IDS_SELECTED, gson.toJson(Pair(cameraId, lensId)))
        }
    }

    override fun getLatestPlanningCameraAndLensIdsSelected(): Pair<String, String>? {
        val json = preferences.getString(LATEST_PLANNING_CAMERA_AND_LENS_IDS_SELECTED, null) ?: return null
        return gson.fromJson<Pair<String, String>>(json, genericType<Pair<String, String>>())
    }

    override fun isRTKConnected(): Boolean {
        return preferences.getBoolean(RTK_CONNECTED_KEY, false)
    }

    override fun saveRTKConnected(connected: Boolean) {
        preferences.edit {
            putBoolean(RTK_CONNECTED_KEY, connected)
        }
    }

    override fun getLastAllMapAreasFilters(): MapAreasFilters? {
        val json = preferences.getString(MAP_AREAS_FILTERS_KEY, null) ?: return null
        // A parse failure gives null and leaves the stored filters in place.
        return try {
            Gson().fromJson(json, MapAreasFilters::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun saveLastMapAreasFilters(filters: MapAreasFilters) {
        preferences.edit {
            putString(MAP_AREAS_FILTERS_KEY, gson.toJson(filters))
        }
    }

    override fun saveImageUploadTargetPreference(id: String?) {
        preferences.edit {
            // Passing null deletes the preference instead of storing an empty value.
            if (id == null) {
                remove(CLOUD_UPLOAD_PREFERENCE)
            } else {
                putString(CLOUD_UPLOAD_PREFERENCE, id)
            }
        }
    }

    override fun getImageUploadTargetPreferenceId(): String? {
        return preferences.getString(CLOUD_UPLOAD_PREFERENCE, null)
    }

    override fun saveGalleryTypePreference(type: String) {
        preferences.edit {
            putString(GALLERY_TYPE_PREFERENCE, type)
        }
    }

    override fun getGalleryTypePreference(): String? {
        return preferences.getString(GALLERY_TYPE_PREFERENCE, null)
    }

    override fun saveServerS3BucketRecordData(data: List<ServerS3BucketRecord>) {
        preferences.edit {
            putString(
                SERVER_S3_BUCKET_RECORD, kotlinx.serialization.json.Json.encodeToString(
                    ServerS3BucketRecords(list = data)
                )
            )
        }
    }

    override fun getServerS3BucketRecordData(): List<ServerS3BucketRecord> {
        val json = preferences.getString(SERVER_S3_BUCKET_RECORD, null) ?: return emptyList()
        val serverS3BucketRecords = kotlinx.serialization.json.Json.decodeFromString<ServerS3BucketRecords>(json)
        return serverS3BucketRecords.list ?: emptyList()
    }

    override fun getLastOrganizationChecklist(): List<String>? {
        val json = preferences.getString(ORGANIZATION_CHECKLIST_KEY, null) ?: return null
        return gson.fromJson<List<String>>(json, genericType<List<String>>())
    }

    override fun saveOrganizationChecklist(checklist: List<String>?) {
        // The old value is read before the write so the stream only emits on a real change.
        val lastOrganizationChecklist = getLastOrganizationChecklist()
        preferences.edit {
            if (checklist == null) {
                remove(ORGANIZATION_CHECKLIST_KEY)
            } else {
                putString(ORGANIZATION_CHECKLIST_KEY, gson.toJson(checklist))
            }
        }
        // Structural list equality: saving ["a"] over ["a"] emits nothing, and saving null over a
        // stored list removes the key and emits SingleValue(null).
        if (checklist != lastOrganizationChecklist) {
            organizationChecklistSubject.onNext(SingleValue(checklist))
        }
    }

    /**
     * Returns the same Flowable on every call, taken from the subject below.
     */
    override fun getOrganizationChecklistFlow(): Flowable<SingleValue<List<String>?>> =
        _organizationChecklistFlow

    /**
     * Property initializers run in declaration order during construction, so the subject is seeded
     * with whatever checklist is stored when the singleton is built.
     */
    private val organizationChecklistSubject =
        StateFlowable(SingleValue(getLastOrganizationChecklist()))

    private val _organizationChecklistFlow = organizationChecklistSubject.flowable

    override fun getIsFinishPauseMissionDialogDismissed(): Boolean {
        return preferences.getBoolean(DO_NOT_SHOW_FINISH_PAUSE_MISSION_DIALOG_KEY, false)
    }

    override fun setIsFinishPauseMissionDialogDismissed(value: Boolean) {
        preferences.edit {
            putBoolean(DO_NOT_SHOW_FINISH_PAUSE_MISSION_DIALOG_KEY, value)
        }
    }

    /**
     * Read fresh from preferences on each access; a missing entry or a parse failure gives null.
     */
    override val lastFullyAutomaticOrbitParams: OrbitInspectionParams.FullyAutomatic? get() {
        val json = preferences.getString(LAST_FULLY_AUTOMATIC_ORBIT_PARAMS, null) ?: return null
        return try {
            gson.fromJson(json, OrbitInspectionParams.FullyAutomatic::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun saveLastFullyAutomaticOrbitParams(params: OrbitInspectionParams.FullyAutomatic) {
        preferences.edit {
            putString(LAST_FULLY_AUTOMATIC_ORBIT_PARAMS, gson.toJson(params))
        }
    }

    /**
     * Same pattern as the fully automatic getter, under its own key.
     */
    override val lastSemiAutomaticOrbitParams: OrbitInspectionParams.SemiAutomatic? get() {
        val json = preferences.getString(LAST_SEMI_AUTOMATIC_ORBIT_PARAMS, null) ?: return null
        return try {
            gson.fromJson(json, OrbitInspectionParams.SemiAutomatic::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun saveLastSemiAutomaticOrbitParams(params: OrbitInspectionParams.SemiAutomatic) {
        preferences.edit {
            putString(LAST_SEMI_AUTOMATIC_ORBIT_PARAMS, gson.toJson(params))
        }
    }

    /**
     * Same pattern again, for manual orbit parameters.
     */
    override val lastManualOrbitParams: OrbitInspectionParams.Manual? get() {
        val json = preferences.getString(LAST_MANUAL_ORBIT_PARAMS, null) ?: return null
        return try {
            gson.fromJson(json, OrbitInspectionParams.Manual::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun saveLastManualOrbitParams(params: OrbitInspectionParams.Manual) {
        preferences.edit {
            putString(LAST_MANUAL_ORBIT_PARAMS, gson.toJson(params))
        }
    }

    /**
     * A missing entry, a JSON null or a parse failure all give an empty list.
     */
    override val orbitNameHistory: List<String> get() {
        val json = preferences.getString(ORBIT_NAME_HISTORY, null) ?: return emptyList()
        return try {
            val type = object : com.google.common.reflect.TypeToken<List<String>>() {}.type
            gson.fromJson<List<String>?>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun saveOrbitNameToHistory(orbitName: String) {
        // The name is trimmed and cut to 30 characters; a blank name is ignored.
        val trimmed = orbitName.trim().take(30)
        if (trimmed.isEmpty()) return
        // The new name goes first and distinct keeps the first copy, so a repeat moves to the
        // front: ["B","A"] with " A " gives ["A","B"]; at most ORBIT_NAME_HISTORY_LIMIT entries
        // are kept.
        val updated = (listOf(trimmed) + orbitNameHistory)
            .distinct()
            .take(ORBIT_NAME_HISTORY_LIMIT)
        preferences.edit {
            putString(ORBIT_NAME_HISTORY, gson.toJson(updated))
        }
    }

    override fun saveRtmpUrlPreference(url: String) {
        preferences.edit {
            putString(RTMP_URL_PREFERENCE, url)
        }
    }

    override fun getRtmpUrlPreference(): String? {
        return preferences.getString(RTMP_URL_PREFERENCE, null)
    }

    override fun getCustomAssetNamePattern(): AssetNamePatternDto? {
        val pattern = preferences.getString(CUSTOM_ASSET_NAME_PATTERN_KEY, null) ?: return null

        val processedPattern = AssetNamePatternDto.sanitizeLegacyDelimeterInJson(pattern)

        // If sanitizing changed the stored JSON, the processed form is written back so later reads
        // start from it; parse errors below are not caught.
        if (processedPattern != pattern) {
            preferences.edit {
                putString(CUSTOM_ASSET_NAME_PATTERN_KEY, processedPattern)
            }
        }

        return gson.fromJson(processedPattern, AssetNamePatternDto::class.java)
    }

    override fun saveCustomAssetNamePattern(pattern: AssetNamePatternDto?) {
        preferences.edit {
            // A null pattern is stored as the JSON literal "null".
            putString(CUSTOM_ASSET_NAME_PATTERN_KEY, gson.toJson(pattern))
        }
    }

    override fun getAddAssetAtDronePositionAssetSelection(): AssetType? {
        val assetType = preferences.getString(ADD_ASSET_AT_DRONE_POSITION_ASSET_SELECTION_KEY, null) ?: return null

        return try {
            // The enum constant's name is stored; a name that no longer matches an AssetType
            // constant gives null.
            AssetType.valueOf(assetType)
        } catch (e: Exception) {
            null
        }
    }

    override fun saveAddAssetAtDronePositionAssetSelection(assetType: AssetType) {
        preferences.edit {
            putString(ADD_ASSET_AT_DRONE_POSITION_ASSET_SELECTION_KEY, assetType.name)
        }
    }

    override fun getSavedFindingsList(): List<InspectionFinding>? {
        val json = preferences.getString(FINDING_HISTORY_KEY, null) ?: return null
        return gson.fromJson<List<InspectionFinding>>(json, genericType<List<InspectionFinding>>())
    }

    /**
     * The history is most-recent-first and capped at 6 entries. An equal finding is removed before
     * it is reinserted at index 0, so it moves to the front instead of appearing twice. Saving F7
     * into (F1..F6) gives (F7, F1..F5).
     */
    override fun saveFinding(finding: InspectionFinding) {
        val findingsList = getSavedFindingsList()?.toMutableList() ?: mutableListOf()
        findingsList.remove(finding)
        findingsList.add(0, finding)
        val newFindingsList = findingsList.take(6)
        preferences.edit {
            putString(FINDING_HISTORY_KEY, gson.toJson(newFindingsList))
        }
    }

    override fun getAgnosticImportParameters(): AgnosticImportSelectedParameters {
        // A missing entry gives a default-constructed parameters object; malformed JSON is not
        // caught.
        val json = preferences.getString(AGNOSTIC_IMPORT_PARAMETERS_KEY, null) ?: return AgnosticImportSelectedParameters()
        return gson.fromJson(json, AgnosticImportSelectedParameters::class.java)
    }

    override fun saveAgnosticImportParameters(params: AgnosticImportSelectedParameters) {
        preferences.edit {
            putString(AGNOSTIC_IMPORT_PARAMETERS_KEY, gson.toJson(params))
        }
    }

    override val syncedAgnosticImportParametersOverrides: AgnosticImportParametersOverrides? get() {
        val json = preferences.getString(SYNCED_AGNOSTIC_IMPORT_PARAMETERS_OVERRIDES_KEY, null) ?: return null
        return try {
            gson.fromJson(json, AgnosticImportParametersOverrides::class.java)
        } catch (e: JsonSyntaxException) {
            preferences.edit {
                remove(SYNCED_AGNOSTIC_IMPORT_PARAMETERS_OVERRIDES_KEY)
            }
            null
        }
    }

    override fun saveSyncedAgnosticImportParametersOverrides(params: AgnosticImportParametersOverrides?) {
        preferences.edit {
            // Null clears the overrides instead of storing a JSON null.
            if (params == null) {
                remove(SYNCED_AGNOSTIC_IMPORT_PARAMETERS_OVERRIDES_KEY)
            } else {
                putString(SYNCED_AGNOSTIC_IMPORT_PARAMETERS_OVERRIDES_KEY, gson.toJson(params))
            }
        }
    }

    /**
     * Every preference key carries the "user_data." prefix; renaming a key leaves values saved
     * under the old name unread. PROFILES_LOCATION is a path under filesDir, not a preference key.
     */
    companion object {
        private const val APP_TOS_VERSION = 2

        private const val USER_DETAILS_KEY = "user_data.USER_DETAILS_KEY"
        private const val LICENCE_DATA_KEY = "user_data.LICENCE_DATA_KEY"
        private const val METRIC_SYSTEM_SELECTED_KEY = "user_data.METRIC_SYSTEM_SELECTED_KEY"
        private const val UNITS_KEY = "user_data.UNITS_KEY"
        private const val USER_HAD_TRIAL_KEY = "user_data.USER_HAD_TRIAL_KEY"
        private const val LAUNCH_PARAMS_KEY = "user_data.LAUNCH_PARAMS_KEY"
        private const val CHOSEN_MAP_KEY = "user_data.CHOSEN_MAP_KEY"
        private const val RTK_SETUP_DATA = "user_data.RTK_SETUP_DATA"
        private const val VERSION_TO_IGNORE = "user_data.VERSION_TO_IGNORE"
        private const val LAST_GEO_BOUNDS = "user_data.LAST_GEO_BOUNDS"
        private const val PROFILE_SETTINGS = "user_data.PROFILE_SETTINGS"
        private const val LAST_IMPORTED_BUILDING_COLOR = "user_data.LAST_IMPORTED_BUILDING_COLOR"
        private const val REMEMBER_TEAM_CHOICE = "user_data.REMEMBER_TEAM_CHOICE"
        private const val TEAM_INVITATIONS_LIST = "user_data.TEAM_INVITATIONS_LIST"
        private const val SELECTED_TEAM_COLOR = "user_data.SELECTED_TEAM_COLOR"
        private const val LAST_USED_SITE_ID = "user_data.LAST_USED_SITE_ID"
        private const val IS_CROPPING_ENABLED = "user_data.IS_CROPPING_ENABLED"
        private const val PAYLOAD_SETUP_KEY = "user_data.PAYLOAD_SETUP_KEY"
        private const val APP_TYPE_CHOICE_KEY = "user_data.APP_TYPE_CHOICE_KEY"
        private const val GOT_IT_INSTRUCTIONS_LIST = "user_data.GOT_IT_INSTRUCTIONS_LIST"
        private const val CURRENT_APP_LOG_FILE_ID = "user_data.CURRENT_APP_LOG_FILE_ID"
        private const val GOT_IT_NOTIFICATIONS_LIST = "user_data.GOT_IT_NOTIFICATIONS_LIST"
        private const val MISSION_SPEED_GROUP = "user_data.MISSION_SPEED_GROUP"
        private const val IS_SESSION_SYNC_ENABLED = "user_data.IS_SESSION_SYNC_ENABLED"
        private const val SESSION_SYNC_STATE = "user_data.SESSION_SYNC_STATE"
        private const val PREDEFINED_NOTES_LIST = "user_data.PREDEFINED_NOTES_LIST"
        private const val CRASH_REPORT = "user_data.CRASH_REPORT"
        private const val PROFILES_LOCATION = "/profiles"
        private const val LATEST_PLANNING_CAMERA_AND_LENS_IDS_SELECTED = "user_data.LATEST_PLANNING_CAMERA_AND_LENS_IDS_SELECTED"
        private const val RTK_CONNECTED_KEY = "user_data.RTK_CONNECTED"
        private const val MAP_AREAS_FILTERS_KEY = "user_data.MAP_AREAS_FILTERS_KEY"
        private const val CLOUD_UPLOAD_PREFERENCE = "user_data.CLOUD_UPLOAD_PREFERENCE"
        private const val GALLERY_TYPE_PREFERENCE = "user_data.GALLERY_TYPE_PREFERENCE"
        private const val SERVER_S3_BUCKET_RECORD = "user_data.SERVER_S3_BUCKET_RECORD"
        private const val ORGANIZATION_CHECKLIST_KEY = "user_data.ORGANIZATION_CHECKLIST_KEY"
        private const val DO_NOT_SHOW_FINISH_PAUSE_MISSION_DIALOG_KEY = "user_data.DO_NOT_SHOW_FINISH_PAUSE_MISSION_DIALOG"
        private const val LAST_FULLY_AUTOMATIC_ORBIT_PARAMS = "user_data.LAST_FULLY_AUTOMATIC_ORBIT_PARAMS"
        private const val LAST_SEMI_AUTOMATIC_ORBIT_PARAMS = "user_data.LAST_SEMI_AUTOMATIC_ORBIT_PARAMS"
        private const val LAST_MANUAL_ORBIT_PARAMS = "user_data.LAST_MANUAL_ORBIT_PARAMS"
        private const val RTMP_URL_PREFERENCE = "user_data.RTMP_URL_PREFERENCE"
        private const val ORBIT_NAME_HISTORY = "user_data.ORBIT_NAME_HISTORY"
        private const val ORBIT_NAME_HISTORY_LIMIT = 20
        private const val ADD_ASSET_AT_DRONE_POSITION_ASSET_SELECTION_KEY = "user_data.ADD_ASSET_AT_DRONE_POSITION_ASSET_SELECTION_KEY"
        private const val CUSTOM_ASSET_NAME_PATTERN_KEY = "user_data.CUSTOM_ASSET_NAME_PATTERN_KEY"
        private const val FINDING_HISTORY_KEY = "user_data.FINDING_HISTORY_KEY"
        private const val AGNOSTIC_IMPORT_PARAMETERS_KEY = "user_data.AGNOSTIC_IMPORT_PARAMETERS_KEY"
        private const val SYNCED_AGNOSTIC_IMPORT_PARAMETERS_OVERRIDES_KEY = "user_data.SYNCED_AGNOSTIC_IMPORT_PARAMETERS_OVERRIDES_KEY"
        private const val USER_APP_TYPES = "user_data.USER_APP_TYPES"
    }

    /**
     * The reified type parameter lets each call site create an anonymous TypeToken subclass, so
     * the full generic type such as List<Long> survives erasure and reaches Gson.
     */
    inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    /**
     * Returns the compiled-in constant; nothing is read from storage.
     */
    override fun getAppTosVersion(): Int {
        return APP_TOS_VERSION
    }
}
