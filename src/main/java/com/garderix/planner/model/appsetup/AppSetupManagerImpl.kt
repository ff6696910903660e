/*
 * Loads the app configuration from a bundled asset, with optional server-URL and white-label
 * override files. It also keeps the set of app profiles and which one is selected, and answers
 * questions about the selected profile's functionality and mission types. reloadProfiles fetches
 * organisation-specific profile JSON, applies it through setProfiles, auto-selects a profile, and
 * then signals isReady. While no profiles have been loaded, getProfiles serves the profiles
 * bundled in the config. Selection changes emit on profilesChangedEventFlow, and if a reload
 * removes the selected profile the process is restarted, waiting while the aircraft is flying.
 */
package com.garderix.planner.model.appsetup

import android.content.Context

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.utils.isCreationMethodSuitableForAreas
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.planning.CatalogSkin
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.planner.DHApplication
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.utils.createTestAppProfile
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.SelectedArea
import com.jakewharton.processphoenix.ProcessPhoenix

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json

/**
 * As a singleton, one instance holds the profile selection for the whole app, and most state
 * access locks on that instance.
 */
@Singleton
class AppSetupManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coreApi: CoreApi,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
) : AppSetupManager {
    /**
     * Read once at construction from the first asset listed in the config directory, then passed
     * through the override files.
     */
    private val appConfig = readAppConfig()
    private val profileChangedEventSubject = PublishSubject.create<Unit>()
    /**
     * Only the first onSuccess takes effect, so later reloads do not re-signal, and late
     * subscribers get the value at once.
     */
    private val isReady = SingleSubject.create<Unit>()
    /**
     * An empty map means "nothing loaded yet", and getProfiles then uses the config's bundled
     * profiles.
     */
    private var loadedProfiles = linkedMapOf<String, AppProfile>()
    /**
     * The remembered name may not match any current profile, and in that case getCurrentProfile
     * returns null and every per-profile query falls back to empty or false.
     */
    private var selectedProfileName: String? = userDataRepository.getRememberedAppTypeChoice()

    override val isReadyFlow: Observable<Unit> = isReady.toObservable()

    /**
     * LATEST backpressure keeps only the newest pending signal, and share lets all subscribers use
     * one upstream subscription.
     */
    override val profilesChangedEventFlow: Flowable<Unit> =
        profileChangedEventSubject.toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .share()

    override val baseUrlCore: String
        get() = appConfig.baseUrlCore

    /**
     * Wraps the resolved host in the https scheme and the fixed server path.
     */
    override val fullBaseUrl: String
        get() = "https://$baseUrlCore/server/"

    override val whiteLabel: String
        get() = appConfig.whiteLabel

    override val isCurlLoggingEnabled: Boolean
        get() = appConfig.isCurlLoggingEnabled

    @Synchronized
    override fun onAppProfileSelected(name: String, saveAsDefault: Boolean) {
        // The public entry always allows a change event, unlike the internal auto-fill calls.
        onAppProfileSelected(name, saveAsDefault, true)
    }

    override fun reloadProfiles(): Completable {
        return if (appConfig.forceUseDefaultProfiles) {
            Completable.complete()
        } else {
            fetchProfilesFromFile()
        }.doFinally {
            tryToAutoFillProfiles()
            isReady.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }
    override val currentProfileName: String get() = getCurrentProfile()?.name.orEmpty()

    @get:Synchronized
    override val isProfileSelectionNeeded
        get() = with(getProfiles()) {
            // For example, with profiles A and B and a remembered choice of null or C, the result
            // is true; with the single profile A it is false unless A's key contains the marker
            // text.
            any { it.key.contains("Asset inspection") } || (this.size > 1 && !containsKey(
                selectedProfileName
            ))
        }

    override val catalog: List<CatalogSkin>
        get() = getCurrentProfile()?.catalog.orEmpty()

    override val metadata: Map<String, String>
        get() = getCurrentProfile()?.metadata.orEmpty()

    override val availableAppProfiles: List<AppProfile>
        get() = getProfiles().values.toList()

    /**
     * Covers every profile's mission types, not just the selected one, and skips the validity
     * filter used by availableMissionTypes.
     */
    override val allMissionTypeIdsForAllProfiles: Set<String>
        get() = getProfiles()
            .map { (_, v) -> v.missionTypes.values.map { it.id } }
            .flatten().toSet()

    /**
     * Collects the mission type ids from every group of every catalog skin, then keeps the valid
     * available types whose id appears among them.
     */
    override val missionTypesForCreation: Map<String, MissionTypeConfig>
        get() = getCurrentProfile()?.catalog.orEmpty()
            .map { skins -> skins.groups.map { it.missionTypes }.flatten() }
            .flatten()
            .let { creationMissionTypes ->
                availableMissionTypes.filter { type -> creationMissionTypes.contains(type.value.id) }
            }

    override val availableMissionTypes: Map<String, MissionTypeConfig>
        get() = getCurrentProfile()?.missionTypes
            .orEmpty()
            .filter { isMissionTypeValid(it.value) }

    /**
     * With no selected profile the enabled set is empty, so this returns false.
     */
    override fun isEnabled(functionality: AppFunctionality): Boolean {
        return getCurrentProfile()?.enabledFunctionality
            .orEmpty()
            .contains(functionality)
    }

    /**
     * With no arguments this returns true, while anyEnabled returns false.
     */
    override fun allEnabled(vararg functionality: AppFunctionality): Boolean {
        val enabledFunctionality = getCurrentProfile()?.enabledFunctionality.orEmpty()
        return functionality.all { enabledFunctionality.contains(it) }
    }

    override fun anyEnabled(vararg functionality: AppFunctionality): Boolean {
        val enabledFunctionality = getCurrentProfile()?.enabledFunctionality.orEmpty()
        return functionality.any { enabledFunctionality.contains(it) }
    }

    /**
     * Looks the catalog id up among the keys of the creation map, not among the configs' id
     * fields.
     */
    override fun isCreationAvailable(catalogId: String): Boolean {
        return missionTypesForCreation.containsKey(catalogId)
    }

    /**
     * Returns false when no valid mission type exists or when none suits the given areas.
     */
    override fun isAnySuitableMissionType(assets: Set<SelectedArea>): Boolean {
        return availableMissionTypes
            .takeIf { it.isNotEmpty() }
            ?.let { types ->
                types.any { isCreationMethodSuitableForAreas(it.value, assets) }
            } ?: false
    }

    @Synchronized
    private fun onAppProfileSelected(name: String, saveAsDefault: Boolean, pushProfilesChanged: Boolean) {
        // The event fires only on an actual change, but saveAsDefault persists the name even when
        // it is already selected.
        if (selectedProfileName != name) {
            selectedProfileName = name
            if (pushProfilesChanged) {
                profileChangedEventSubject.onNext(Unit)
            }
        }
        if (saveAsDefault) {
            userDataRepository.rememberAppTypeChoice(name)
        }
    }

    @Synchronized
    private fun tryToAutoFillProfiles() {
        // Without user details nothing is auto-selected.
        userDataManager.currentUserDetails ?: return
        val availableProfiles = getProfiles()

        // A single profile is always selected, and otherwise the remembered choice is kept only if
        // it still exists. Events are suppressed here because setProfiles compares before and
        // after itself.
        if (availableProfiles.size == 1) {
            onAppProfileSelected(availableProfiles.keys.first(), false, false)
        } else if (availableProfiles.containsKey(selectedProfileName)) {
            onAppProfileSelected(selectedProfileName!!, false, false)
        }
    }

    @Synchronized
    private fun fetchProfilesFromFile(): Completable {
        // The validated (previous) JSON is read first, then the new JSON. Read errors become empty
        // strings, which leads to the fallback branches. The lock covers only building this chain,
        // and the lambdas run later on subscription.
        return userDataManager.currentOrgId?.let { orgId ->
            userDataRepository.getValidatedAppProfiles(orgId)
                .onErrorReturnItem("")
                .flatMapCompletable { previousProfilesJson ->
                    userDataRepository.getAppProfiles(orgId)
                        .onErrorReturn { "" }
                        .flatMapCompletable { newProfilesJson ->
                            val previousProfiles = getProfilesFromString(previousProfilesJson.orEmpty())
                            val newProfiles = getProfilesFromString(newProfilesJson.orEmpty())
                            // New profiles win. Otherwise the previous profiles are restored. If
                            // neither parses to a non-empty map, the current profiles stay as they
                            // are.
                            when {
                                !newProfiles.isNullOrEmpty() -> overrideProfiles(
                                    orgId,
                                    newProfilesJson.orEmpty(),
                                    newProfiles
                                )
                                previousProfiles.isNullOrEmpty().not() -> loadPreviousProfiles(previousProfiles!!)
                                else -> Completable.complete()
                            }
                        }
                }
        } ?: Completable.error(RuntimeException("No org id"))
    }

    private fun overrideProfiles(
        orgId: Long,
        newProfilesJson: String,
        newProfiles: LinkedHashMap<String, AppProfile>
    ): Completable {
        // Profiles are applied only after the save completes, so a failed save leaves the loaded
        // set unchanged and errors the chain.
        return userDataRepository.saveResolvedAppProfiles(orgId, newProfilesJson)
            .doOnComplete { setProfiles(newProfiles) }
    }

    private fun loadPreviousProfiles(previousProfiles: LinkedHashMap<String, AppProfile>): Completable {
        // Applied at once rather than deferred, because no save is needed here.
        Logger.logError("Could not parse new profiles, loading previous")
        setProfiles(previousProfiles)
        return Completable.complete()
    }

    @Synchronized
    private fun getCurrentProfile(): AppProfile? {
        return getProfiles()[selectedProfileName]
    }

    private fun addTestAppIfNeeded(
        profiles: LinkedHashMap<String, AppProfile>,
        appConfig: AppConfig
    ): LinkedHashMap<String, AppProfile> {
        // Works on a copy so the caller's map stays unchanged. A test profile with an existing
        // name replaces that entry in place, and a new one is appended last.
        val resultProfiles = profiles.toMutableMap()
        if (appConfig.addDebugApp) {
            createTestAppProfile(profiles.values.toList())?.let {
                resultProfiles[it.name] = it
            }
        }
        return LinkedHashMap(resultProfiles)
    }

    private fun getProfilesFromString(string: String): LinkedHashMap<String, AppProfile>? {
        // Any parse exception yields null, which the callers treat like an empty result.
        return try {
            ProfilesParser(string).parse()
        } catch (e: Exception) {
            null
        }
    }

    private fun isMissionTypeValid(type: MissionTypeConfig): Boolean {
        // A type needs a non-blank id, at least one anchoring type, and "android" among its
        // sources.
        return type.id.isNotBlank()
                && type.availableAnchoringTypes.isNotEmpty()
                && type.sources.contains("android")
    }

    private fun readAppConfig(): AppConfig {
        val assetName = context.assets.list(APP_CONFIG_DIRECTORY)?.first()
        val json = context.assets.open("$APP_CONFIG_DIRECTORY/$assetName")
            .bufferedReader()
            .use { it.readText() }
        return overrideAppConfigIfPossible(Json.decodeFromString(AppConfig.serializer(), json))
    }

    private fun overrideAppConfigIfPossible(config: AppConfig): AppConfig {
        // Each override applies only when its file exists and is non-blank after trimming, and
        // otherwise the config value stays.
        return config.copy(
            baseUrlCore = tryReadServerUrlOverride() ?: config.baseUrlCore,
            whiteLabel = tryReadWhiteLabelOverride() ?: config.whiteLabel,
        )
    }

    private fun tryReadWhiteLabelOverride(): String? {
        return try {
            // A missing asset or a read error gives null, so the config value is kept.
            context.assets.open(WHITE_LABEL_OVERRIDE_FILE)
                .bufferedReader()
                .use { it.readText().trim() }
                .takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    private fun tryReadServerUrlOverride(): String? {
        return try {
            // Same fallback as the white-label override: any exception means no override.
            context.assets.open(SERVER_URL_OVERRIDE_FILE)
                .bufferedReader()
                .use { it.readText().trim() }
                .takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    private fun setProfiles(profiles: LinkedHashMap<String, AppProfile>) {
        // Captured before the swap so that auto-fill's effect can be compared. For example, if B
        // is selected and the new set has A and C, then after is null, so the app restarts and the
        // event fires. If the new set is only C and user details exist, C is auto-selected, so
        // there is no restart, but the event fires.
        val currentProfileBefore = getCurrentProfile()
        loadedProfiles = addTestAppIfNeeded(profiles, appConfig)
        tryToAutoFillProfiles()
        val currentProfileAfter = getCurrentProfile()
        if (currentProfileBefore != null && currentProfileAfter == null) {
            restartAppWhenPossible()
        }

        if (currentProfileBefore != currentProfileAfter) {
            profileChangedEventSubject.onNext(Unit)
        }
    }

    // While the aircraft is flying, the restart is postponed until it reports it is no longer flying.
    private fun restartAppWhenPossible() {
        val aircraftDataApi = coreApi.aircraftDataApi
        // A null data API counts as not flying, so the restart is immediate.
        val isFlying = aircraftDataApi?.isFlying?.value == true

        if (isFlying) {
            // Held in a var so the callback can dispose its own subscription after triggering the
            // restart. A stream error ends the wait silently, with no restart.
            var isFlyingDisposable: Disposable? = null
            isFlyingDisposable = aircraftDataApi.isFlying.flowable.subscribe(
                { isFlying ->
                    if (!isFlying) {
                        ProcessPhoenix.triggerRebirth(DHApplication.instance)
                        isFlyingDisposable?.dispose()
                    }
                },
                { /* ignore */ },
            )
        } else {
            ProcessPhoenix.triggerRebirth(DHApplication.instance)
        }
    }

    @Synchronized
    private fun getProfiles(): LinkedHashMap<String, AppProfile> =
        if (loadedProfiles.isEmpty()) {
            appConfig.profiles
        } else {
            loadedProfiles
        }

    companion object {
        private const val DRONE_HARMONY_BASE_URL = "garderix.com"
        private const val APP_CONFIG_DIRECTORY = "app_config"
        private const val SERVER_URL_OVERRIDE_FILE = "server_url_override"
        private const val WHITE_LABEL_OVERRIDE_FILE = "white_label_override"

        /**
         * Resolves the mission's catalog id among the manager's valid types, and replaces that
         * config's permissions with the mission's enforced-permission metadata when present.
         */
        fun getAvailableMissionType(mission: Mission, appSetupManager: AppSetupManager): MissionTypeConfig? =
            appSetupManager.availableMissionTypes[mission.catalogId]
                ?.let { config ->
                    mission.metaData.getEnforcePermissionsMetadata()?.let { config.copy(permissions = it) } ?: config
                }
    }
}
