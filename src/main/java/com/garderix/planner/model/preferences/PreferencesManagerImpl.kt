/*
 * Keeps user preferences in step between a server-side preference list and local stores: the user
 * data repository, global settings and the custom bindings manager. The last fetched list is held
 * in memory as a map keyed by preference id. A full sync fetches that list, runs one processor per
 * key to parse its JSON value into local storage, and then records the sync time; the narrower
 * sync methods refetch and run a single processor. Save methods write locally before pushing one
 * preference to the server. Construction subscribes to sign-in and app-start events, and every
 * inner subscription goes into one CompositeDisposable that dispose() ends.
 */
package com.garderix.planner.model.preferences

import android.content.SharedPreferences
import android.graphics.Color
import androidx.annotation.VisibleForTesting
import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.OrganizationChecklistItemDto
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.entities.assetnotes.PredefinedNote
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDto
import com.garderix.planner.entities.eventbus.AppStarted
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.model.customactions.BindingActionData
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.model.fileupload.fileuploadmanager.FileUploadManager
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.imagesclusteringalgorithm.AgnosticImportParametersOverrides
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.Preference
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Keys matched against the prefId of each server preference; they must equal the ids the server
 * uses, or that setting is treated as absent.
 */
private const val PREF_KEY_RTK_SETUP_DATA = "RTK_SETUP_DATA_KEY"
private const val PREF_BUTTON_BINDING = "BUTTON_BINDINGS_DATA_KEY"
private const val PREF_KEY_CUSTOM_ASSET_NAME_PATTERN = "custom-asset-name-pattern"
private const val PREF_S3_BUCKETS_SETTINGS = "s3-buckets-settings"
private const val PREF_KEY_UNITS = "units"
private const val PREF_KEY_ORGANIZATION_CHECKLIST = "checklist-app"
private const val PREF_KEY_PREDEFINED_NOTES = "predefined-notes"
private const val PREF_KEY_AGNOSTIC_IMPORT_PARAMETERS = "agnostic-import-parameters"

@Singleton
class PreferencesManagerImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val eventBus: DhEventBus,
    private val fileUploadManager: Lazy<FileUploadManager>,
    internal val userDataRepository: UserDataRepository,
    private val networkManager: NetworkManager,
    internal val bindingsManager: CustomBindingsManager,
    private val globalSettings: GlobalSettings,
) : PreferencesManager {

    /**
     * Built in a property initializer placed before the init block, so it exists before any
     * sign-in event can run sync() and call updateSyncTime().
     */
    private val syncTimeStorageHandler: SyncTimeStorageHandler = makeCurrentTimeWriter()

    /**
     * The map is never changed in place: each fetch, and each overlay from local storage, builds a
     * new map and reassigns this field.
     */
    @VisibleForTesting
    var preferences: Map<String, Preference> = HashMap()
    private val disposables = CompositeDisposable()

    @VisibleForTesting
    val gson: Gson = Gson()

    /**
     * This block has to stay below the field declarations, because it adds subscriptions to
     * disposables and may start syncs that read preferences.
     */
    init {
        syncDataOnSignInStatusChange()
        syncDataOnAppStarted()
    }

    /**
     * Errors thrown inside doOnSuccess turn the returned Completable into an error, so a bad value
     * under any key fails the whole sync even when the fetch succeeded.
     */
    override fun sync(): Completable {
        return networkManager.getPrefs()
            .doOnSuccess {
                preferences = it.associateBy { preference -> preference.prefId }
                // The steps run in this order with one shared catch. An exception in any step
                // skips the steps after it and fails the sync, so the sync time below is not updated.
                try {
                    processAgnosticImportParametersSync(preferences)
                    processRtkSetupDataSync(preferences)
                    processUnitsSync(preferences)
                    processOrganizationChecklist(preferences)
                    processPredefinedNotes(preferences)
                    processCustomAssetNamePatternSync(preferences)
                    // Starts the S3 bucket sync without waiting for it; its outcome does not
                    // change the result of this Completable.
                    processSync()
                } catch (e: Exception) {
                    throw e
                }
                // Reached only when every processor above returned normally, so a failed step
                // leaves the previous sync time in place.
                syncTimeStorageHandler.updateSyncTime()
            }
            .doOnError { Logger.logError("Failed to sync data on sign in") }
            .ignoreElement()
    }

    /**
     * When the repository already holds RTK data, it is copied into the map and returned with no
     * network call. Otherwise the server list is fetched and the value is read back from the
     * refreshed map. Either result can carry null data, for example when the server has no RTK
     * key.
     */
    override fun getRTKSetupData(): Single<RTKDataResult> {
        return Single.create { emitter ->
            if (updateRTKSetupDataFromLocalStorage()) {
                emitter.onSuccess(RTKDataResult.FromLocalStorage(getCurrentRTKSetupData()))
                return@create
            } else {
                // The inner subscription joins the shared disposables, so dispose() also cancels a
                // fetch still in progress here.
                syncRTKSetupData().subscribe(
                    { emitter.onSuccess(RTKDataResult.SynchronizedWithWeb(getCurrentRTKSetupData())) },
                    { emitter.onError(RuntimeException("Failed to sync rtk setup data with web: ${it.message}")) },
                    disposables
                )
            }
        }
    }

    /**
     * The JSON is built when this method is called, but the repository write and the upload happen
     * only once the Completable is subscribed; the local copy is saved even if the upload then
     * fails.
     */
    override fun saveRTKSetupData(rtkSetupData: RTKSetupData): Completable {
        val data = gson.toJson(rtkSetupData)
        val preference = Preference(0, PREF_KEY_RTK_SETUP_DATA, data)

        return Completable.create { emitter ->
            userDataRepository.saveRTKSetupData(rtkSetupData)
            networkManager.savePrefs(preference).subscribe(
                { if (!emitter.isDisposed) emitter.onComplete() },
                { if (!emitter.isDisposed) emitter.onError(it) },
                disposables
            )
        }
    }

    /**
     * Replaces the whole preference map with the fresh list before processing, so other keys in
     * memory also reflect the server. A parse failure is reported through onError.
     */
    override fun syncRTKSetupData(): Completable {
        return Completable.create { emitter ->
            networkManager.getPrefs().subscribe(
                {
                    preferences = it.associateBy { preference -> preference.prefId }
                    try {
                        processRtkSetupDataSync(preferences)
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                    emitter.onComplete()
                },
                { emitter.onError(it) },
                disposables
            )
        }
    }

    /**
     * The server value is a JSON object keyed by button count, and only the entry for
     * buttonsNumber is applied to the bindings manager. Example: for {"2":{...}} with
     * buttonsNumber 2, each action in that inner map is saved, while a request for 3 saves nothing
     * yet still completes. Only JsonSyntaxException is caught, and the preference map is replaced
     * whether or not the key was present.
     */
    override fun syncBindings(buttonsNumber: Int): Completable {
        return Completable.create { emitter ->
            networkManager.getPrefs().subscribe(
                    { preferencesList ->
                        val tempPrefs = preferencesList.associateBy { preference -> preference.prefId }
                        val data = tempPrefs[PREF_BUTTON_BINDING]
                        if (data != null) {
                            try {
                                val bindingsData: Map<Int, Map<String, BindingActionData>> =
                                    gson.fromJson(
                                        data.prefValue,
                                        object : TypeToken<Map<Int, Map<String, BindingActionData>>>() {}.type
                                    )
                                val buttonsBindingsData = bindingsData[buttonsNumber]
                                buttonsBindingsData?.forEach { (key, data) ->
                                    val actionId: String = data.actionId
                                    // A missing actionData is stored as an empty string, so saved
                                    // bindings never carry a null action payload.
                                    val actionDataEncoded: String = data.actionData ?: ""
                                    bindingsManager.saveBinding(key, BindingActionData(actionId, actionDataEncoded))
                                }
                            } catch (e: com.google.gson.JsonSyntaxException) {
                                emitter.onError(e)
                            }
                        }
                        preferences = tempPrefs
                        emitter.onComplete()
                    },
                    { emitter.onError(it) },
                    disposables
                )
        }
    }

    /**
     * After syncing, reads the entry for buttonsNumber from the refreshed map. It falls back to
     * the bindings already held by the bindings manager when the key, that button count or valid
     * JSON is missing.
     */
    override fun getBindingsData(buttonsNumber: Int): Single<Map<String, BindingActionData>> {
        return Single.create { emitter ->
            syncBindings(buttonsNumber).subscribe(
                {
                    val buttonsBindingsData = getCurrentButtonsBindingsData(buttonsNumber)
                    emitter.onSuccess(buttonsBindingsData ?: getLocalButtonBindings())
                },
                { emitter.onError(RuntimeException("Failed to sync buttons binding data with web: ${it.message}")) },
                disposables
            )
        }
    }

    override fun saveBindingsData(
        buttonsNumber: Int, bindingsData: Map<String, BindingActionData>
    ): Completable {
        // Wraps the bindings in a one-entry map keyed by buttonsNumber, so each save replaces the
        // server value with only this button count. Example: saving for 3 buttons sends
        // {"3":{...}} and drops any entry stored for 2.
        val data = gson.toJson(mapOf(buttonsNumber to bindingsData))
        val preference = Preference(0, PREF_BUTTON_BINDING, data)

        return Completable.create { emitter ->
            bindingsData.forEach { (action, binding) ->
                bindingsManager.saveBinding(action, binding)
            }
            networkManager.savePrefs(preference).subscribe(
                { if (!emitter.isDisposed) emitter.onComplete() },
                { if (!emitter.isDisposed) emitter.onError(it) },
                disposables
            )
        }
    }

    /**
     * Follows the same fetch, replace and process pattern as syncRTKSetupData, applied to the
     * units key.
     */
    override fun syncUnits(): Completable {
        return Completable.create { emitter ->
            networkManager.getPrefs().subscribe(
                {
                    preferences = it.associateBy { preference -> preference.prefId }
                    try {
                        processUnitsSync(preferences)
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                    emitter.onComplete()
                },
                { emitter.onError(it) },
                disposables
            )
        }
    }

    /**
     * Same pattern for the custom asset name pattern. Its processor swallows parse errors itself,
     * so this only fails when the fetch fails.
     */
    override fun syncCustomAssetNamePattern(): Completable {
        return Completable.create { emitter ->
            networkManager.getPrefs().subscribe(
                {
                    preferences = it.associateBy { preference -> preference.prefId }
                    try {
                        processCustomAssetNamePatternSync(preferences)
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                    emitter.onComplete()
                },
                { emitter.onError(it) },
                disposables
            )
        }
    }

    /**
     * Stores the pattern locally and then uploads it under the custom pattern key; the creation
     * time in the DTO is what later decides whether a server copy replaces it.
     */
    override fun saveCustomAssetNamePattern(pattern: AssetNamePatternDto): Completable {
        val data = gson.toJson(pattern)
        val preference = Preference(0, PREF_KEY_CUSTOM_ASSET_NAME_PATTERN, data)
        return Completable.create { emitter ->
            userDataRepository.saveCustomAssetNamePattern(pattern)
            networkManager.savePrefs(preference).subscribe(
                { if (!emitter.isDisposed) emitter.onComplete() },
                { if (!emitter.isDisposed) emitter.onError(it) },
                disposables
            )
        }
    }

    /**
     * The S3 bucket list is decoded with kotlinx Json into ServerS3BucketRecord items. When the
     * key is absent, the stored list is cleared to empty. In both cases the image upload target is
     * re-checked against the resulting list.
     */
    override fun syncServerS3BucketRecordData(): Completable {
        return Completable.create { emitter ->
            networkManager.getPrefs()
                    .doFinally { fileUploadManager.get().s3ClientFactory.updateS3Client() }
                    .subscribe(
                        {
                            val tempPrefs = it.associateBy { preference -> preference.prefId }
                            val data = tempPrefs[PREF_S3_BUCKETS_SETTINGS]?.prefValue
                            if (data != null) {
                                try {
                                    val backendS3Buckets = Json.decodeFromString(
                                        ListSerializer(ServerS3BucketRecord.serializer()),
                                        data
                                    )
                                    userDataRepository.saveServerS3BucketRecordData(backendS3Buckets)
                                    updateCloudPreference(backendS3Buckets)
                                } catch (e: SerializationException) {
                                    emitter.onError(e)
                                }
                            } else {
                                userDataRepository.saveServerS3BucketRecordData(listOf())
                                updateCloudPreference(listOf())
                            }
                            preferences = tempPrefs
                            emitter.onComplete()
                        },
                        { emitter.onError(it) },
                        disposables
                    )
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so after this call the
     * event listeners stop and later inner fetches are cancelled as soon as they are added.
     */
    override fun dispose() {
        disposables.dispose()
    }

    override fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>> =
        syncTimeStorageHandler.getLastSyncTimeFlow()

    override fun getLastSyncTime(): Long? =
        syncTimeStorageHandler.getLastSyncTime()

    private fun syncDataOnAppStarted() {
        // Checks for an AppStarted event posted before this singleton was created, so the S3 sync
        // still runs once even if startup happened first; the subscription below handles later
        // events.
        if (eventBus.takeLastEvent(AppStarted::class) != null) {
            processSync()
        }
        disposables.add(
            eventBus.getEvents(AppStarted::class)
                .subscribe(
                    { processSync() },
                    {}
                )
        )
    }

    /**
     * Fire and forget: success and error handlers are empty, so a failed bucket sync leaves no
     * trace here.
     */
    private fun processSync() {
        syncServerS3BucketRecordData()
            .subscribe({}, {}, disposables)
    }

    private fun syncDataOnSignInStatusChange() {
        disposables.add(
            eventBus.getEvents(SignInStatusChange::class)
                .flatMapCompletable { sync().onErrorComplete() }
                .subscribe({}, {})
        )
    }

    /**
     * Local data wins: when the repository holds RTK data, it overwrites the server value in the
     * map and the server value is ignored. Server JSON is saved only when nothing is stored
     * locally, and a Gson parse error propagates to the caller.
     */
    internal fun processRtkSetupDataSync(preferences: Map<String, Preference>) {
        val rtkData = preferences[PREF_KEY_RTK_SETUP_DATA]
        if (!updateRTKSetupDataFromLocalStorage() && rtkData != null) {
            val rtkSetupData = gson.fromJson<RTKSetupData>(rtkData.prefValue, RTKSetupData::class.java)
            userDataRepository.saveRTKSetupData(rtkSetupData)
        }
    }

    /**
     * A unit already set in global settings wins. Otherwise the server value is parsed as an Int
     * and matched to a MeasurementSystem value. A non-numeric value such as "abc" throws
     * NumberFormatException and an unmatched number throws NoSuchElementException, and either one
     * fails the calling sync.
     */
    internal fun processUnitsSync(preferences: Map<String, Preference>) {
        val units = preferences[PREF_KEY_UNITS]
        if (!updateUnitsFromLocalStorage() && units != null) {
            globalSettings.lengthMetric =
                MeasurementSystem.values()
                    .firstOrNull {
                        it.value == units.prefValue.toInt()
                    }
                    ?: throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }

    internal fun processCustomAssetNamePatternSync(preferences: Map<String, Preference>) {
        val customAssetNamePatternPref = preferences[PREF_KEY_CUSTOM_ASSET_NAME_PATTERN]
        val customAssetNamePattern = userDataRepository.getCustomAssetNamePattern()

        var customAssetNamePatternFromNetwork: AssetNamePatternDto? = null
        try {
            // The legacy delimiter sanitizing runs on the raw JSON before Gson parses it.
            customAssetNamePatternFromNetwork = customAssetNamePatternPref?.prefValue?.let {
                gson.fromJson<AssetNamePatternDto>(
                    AssetNamePatternDto.sanitizeLegacyDelimeterInJson(
                        it
                    ),
                    AssetNamePatternDto::class.java
                )
            }
        } catch (e: Exception) {
            // An unparseable pattern from the network is ignored
        }

        // The newer creationTime wins. Example: local 100 and server 200 saves the server pattern,
        // while equal times keep the local one; a server pattern is always saved when nothing is
        // stored locally.
        if (customAssetNamePatternFromNetwork != null
            && (customAssetNamePattern == null || customAssetNamePatternFromNetwork.creationTime > customAssetNamePattern.creationTime)
        ) {
            userDataRepository.saveCustomAssetNamePattern(customAssetNamePatternFromNetwork)
        }
    }

    /**
     * Keeps only the text of each checklist item. An absent key, a null value or an empty list all
     * store null, which clears any earlier checklist, and malformed JSON is not caught, so it
     * fails the sync.
     */
    private fun processOrganizationChecklist(preferences: Map<String, Preference>) {
        val checklistAppData = preferences[PREF_KEY_ORGANIZATION_CHECKLIST]
        val type = object : TypeToken<List<OrganizationChecklistItemDto>>() {}.type
        val checklistItems = if (checklistAppData != null && checklistAppData.prefValue != null) {
            gson.fromJson<List<OrganizationChecklistItemDto>>(checklistAppData.prefValue, type)
                ?.map { it.text }
                ?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        if (checklistItems != null)
            userDataRepository.saveOrganizationChecklist(checklistItems)
        else
            userDataRepository.saveOrganizationChecklist(null)
    }

    /**
     * An absent key, a null value or an empty list saves null and clears earlier notes. Malformed
     * JSON is not caught here.
     */
    private fun processPredefinedNotes(preferences: Map<String, Preference>) {
        val notesData = preferences[PREF_KEY_PREDEFINED_NOTES]
        val type = object : TypeToken<List<PredefinedNote>>() {}.type
        val predefinedNotes: List<PredefinedNote>? =
            if (notesData != null && notesData.prefValue != null) {
                gson.fromJson<List<PredefinedNote>>(notesData.prefValue, type)?.takeIf { it.isNotEmpty() }
                    ?.map { predefinedNote ->
                        val colorHex: String? = predefinedNote.color
                        // Each color string is checked with Color.parseColor, which throws for
                        // strings Android cannot read, and an unreadable color is replaced by the
                        // fixed fallback; a null color stays null.
                        predefinedNote.copy(color = colorHex?.let {
                            try {
                                Color.parseColor(it)
                                it
                            } catch (e: Exception) {
                                // If color is invalid, set a default one.
                                "#80000000"
                            }
                        })
                    }
            } else {
                null
            }
        userDataRepository.savePredefinedNotes(predefinedNotes)
    }

    /**
     * A missing key clears the stored overrides. A JSON null or malformed JSON returns early and
     * keeps the previously stored overrides; malformed JSON is only logged and does not fail the
     * sync.
     */
    private fun processAgnosticImportParametersSync(preferences: Map<String, Preference>) {
        val agnosticImportParametersPref = preferences[PREF_KEY_AGNOSTIC_IMPORT_PARAMETERS]
        if (agnosticImportParametersPref == null) {
            userDataRepository.saveSyncedAgnosticImportParametersOverrides(null)
            return
        }
        try {
            val agnosticImportParameters = gson.fromJson<AgnosticImportParametersOverrides?>(
                agnosticImportParametersPref.prefValue,
                AgnosticImportParametersOverrides::class.java
            ) ?: return
            userDataRepository.saveSyncedAgnosticImportParametersOverrides(agnosticImportParameters)
        } catch (e: JsonSyntaxException){
            Logger.logError("Failed to parse synced agnostic import parameters: ${e.localizedMessage}")
            return
        }
    }


    /**
     * Returns whether local RTK data exists, and as a side effect writes its JSON into the
     * preference map. getCurrentRTKSetupData then reads the local value through the same path as a
     * server value.
     */
    private fun updateRTKSetupDataFromLocalStorage(): Boolean {
        val localRTKSetupData = userDataRepository.getRTKSetupData()
        if (localRTKSetupData != null) {
            val data = gson.toJson(localRTKSetupData)
            val tempPrefs = preferences.toMutableMap()
            tempPrefs[PREF_KEY_RTK_SETUP_DATA] = Preference(0, PREF_KEY_RTK_SETUP_DATA, data)
            preferences = tempPrefs
            return true
        }
        return false
    }

    private fun updateUnitsFromLocalStorage(): Boolean {
        val units = globalSettings.lengthMetric
        if (units != null) {
            val tempPrefs = preferences.toMutableMap()
            // The unit is stored as its numeric value in string form, the same format
            // processUnitsSync parses from the server.
            tempPrefs[PREF_KEY_UNITS] = Preference(1, PREF_KEY_UNITS, units.value.toString())
            preferences = tempPrefs
            return true
        }
        return false
    }

    /**
     * A missing key gives null. Malformed JSON also gives null and deletes the repository copy, so
     * the next call no longer takes the local-storage path.
     */
    private fun getCurrentRTKSetupData(): RTKSetupData? {
        val data = preferences[PREF_KEY_RTK_SETUP_DATA] ?: return null

        return try {
            val result: RTKSetupData? = gson.fromJson(data.prefValue, RTKSetupData::class.java)
            result
        } catch (e: com.google.gson.JsonSyntaxException) {
            userDataRepository.cleanRTKSetupData()
            null
        }
    }

    /**
     * Decodes the same per-button-count JSON that syncBindings reads. Malformed JSON gives null
     * without touching stored bindings, which lets getBindingsData fall back.
     */
    private fun getCurrentButtonsBindingsData(buttonsNumber: Int): Map<String, BindingActionData>? {
        val data = preferences[PREF_BUTTON_BINDING] ?: return null
        return try {
            val bindingsData: Map<Int, Map<String, BindingActionData>> =
                gson.fromJson(data.prefValue, object : TypeToken<Map<Int, Map<String, BindingActionData>>>() {}.type)
            bindingsData[buttonsNumber]
        } catch (e: com.google.gson.JsonSyntaxException) {
            null
        }
    }

    private fun getLocalButtonBindings(): Map<String, BindingActionData> {
        return bindingsManager.bindings
    }

    @VisibleForTesting
    fun updateCloudPreference(data: List<ServerS3BucketRecord>) {
        val imageUploadTargetAlias = userDataRepository.getImageUploadTargetPreferenceId()

        val imageUploadTargetPreferenceId = data.find { it.alias == imageUploadTargetAlias }
        if (imageUploadTargetPreferenceId == null) {
            userDataRepository.saveImageUploadTargetPreference(null)
        }
    }

    /**
     * Passes this class to the handler along with the shared preferences, so the sync time it
     * stores and emits belongs to this manager.
     */
    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler {
        return SyncTimeStorageHandlerImpl(
            sharedPreferences,
            this::class
        )
    }

    /**
     * Tells callers of getRTKSetupData whether the data came from local storage without a network
     * call or from a fresh server fetch; the data is nullable in both cases.
     */
    sealed class RTKDataResult {
        data class SynchronizedWithWeb(val data: RTKSetupData?): RTKDataResult()
        data class FromLocalStorage(val data: RTKSetupData?): RTKDataResult()
    }
}
