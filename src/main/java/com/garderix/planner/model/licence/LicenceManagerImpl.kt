/*
 * Keeps the user's licence cached in memory and in the user data repository, and decides whether
 * paid features may be used. At construction it listens for sign-in status events. Each event,
 * including one already posted before construction, starts `sync`, which fetches the licence from
 * the network, saves it, caches it and emits it on the licence flow. While the drone-sync flag is
 * unset, `sync` also uploads local drones. A 404 clears the licence and may record from the error
 * body whether the user had a trial. Feature checks map each target to a required level and
 * compare it with the cached licence.
 */
package com.garderix.planner.model.licence

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.PaidFeatureLicenceLevel
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.R
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.exception.NoTokenException
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class LicenceManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val networkManager: NetworkManager,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository,
    private val droneDataRepository: DroneDataRepository,
    private val userProgressRepository: UserProgressRepository
) : LicenceManager {

    /**
     * Holds the sign-in event subscription and every fire-and-forget sync and drone upload started
     * by this class.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * A publish subject replays nothing, so a late subscriber sees only later changes and must
     * call getCurrentLicence for the present value.
     */
    private val licenceDataFlow = PublishSubject.create<LicenceManager.LicenceDataHolder>()

    /**
     * Seeded from storage so access checks work before the first sync finishes; null means no
     * licence.
     */
    private var currentLicence: LicenceData? = userDataRepository.getLicence()
    /**
     * Changed after construction only from the isTrial field of a 404 error body.
     */
    private var userHadTrial = userDataRepository.getUserHadTrial()

    init {
        // Runs after the field initializers above, so a sync started here already has the stored
        // licence and trial flag loaded.
        startObservingSignInStatusChanges()
    }

    @Synchronized
    override fun getCurrentLicence(): LicenceData? = currentLicence

    override fun userHadTrial(): Boolean = userHadTrial

    override fun getLicenceChangedFlow(): PublishSubject<LicenceManager.LicenceDataHolder> =
        licenceDataFlow

    /**
     * Completable.create defers the work, so each subscription starts a fresh network fetch. The
     * isDisposed checks keep a disposed emitter from being signalled.
     */
    override fun sync(): Completable {
        return Completable.create { e ->
            networkManager.getUserLicence().subscribe(
                { licenceData ->
                    userDataRepository.saveLicence(licenceData).subscribe(
                        {
                            // The cache and the flow are updated only after the save succeeds, so
                            // memory does not get ahead of storage.
                            currentLicence = licenceData
                            licenceDataFlow.onNext(LicenceManager.LicenceDataHolder(licenceData))

                            // The drone upload runs on its own; completion of this sync does not
                            // wait for it.
                            if (!userProgressRepository.isDroneSyncMade()) {
                                syncDrones()
                            }

                            if (!e.isDisposed) {
                                e.onComplete()
                            }
                        },
                        { error ->
                            if (!e.isDisposed) {
                                // A failed save leaves the cached licence and the flow unchanged.
                                e.onError(error)
                            }
                        }
                    )
                },
                { error ->
                    when (error) {
                        is HttpException -> {
                            // A 404 is read as "no licence registered", and the licence is cleared
                            // whatever the body holds.
                            if (error.code() == 404) {
                                // If there is no error body, only the licence clearing below
                                // happens.
                                val bodyString = error.response()?.errorBody()?.string()
                                if (bodyString != null) {
                                    val mapType = object : TypeToken<Map<String?, Any?>?>() {}.type
                                    // The body is parsed as a generic JSON object, so a body like
                                    // {"isTrial": true} sets userHadTrial to true.
                                    val response = Gson().fromJson<Map<String, Any>>(bodyString, mapType)
                                    val hadTrial = response["isTrial"]
                                    if (hadTrial is Boolean) {
                                        userHadTrial = hadTrial
                                        userDataRepository.setUserHadTrial(hadTrial)
                                    } else {
                                        if (!e.isDisposed) {
                                            // A missing or non-Boolean isTrial is reported as an
                                            // error, but the licence is still cleared after this.
                                            e.onError(error)
                                        }
                                    }
                                }
                                // there is no registered licence for user
                                cleanLicence()
                            } else {
                                if (!e.isDisposed) {
                                    e.onError(error)
                                }
                            }
                        }

                        is NoTokenException -> {
                            // No token is treated like no licence: the licence is cleared and the
                            // emitter is not signalled.
                            cleanLicence()
                        }

                        else -> {
                            if (!e.isDisposed) {
                                e.onError(error)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Each target maps to a minimum licence level, which the private overload below checks.
     */
    override fun resolveAccessToPaidFeature(target: PaidFeatureAccessTarget): PaidFeatureAccessResult {
        return when (target) {
            // calibration is allowed from STARTER licence
            PaidFeatureAccessTarget.Calibration,
                // hybrid mode is allowed from STARTER licence
            PaidFeatureAccessTarget.HybridMode 
                -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.STARTER)

            is PaidFeatureAccessTarget.LaunchDrone -> {
                // An ENTERPRISE camera overrides the drone's own type. For example, a FREE drone
                // carrying an ENTERPRISE camera still needs TRIAL level.
                if (target.profileCamera?.getCameraLicenceType() == ProfileDrone.DroneLicenceType.ENTERPRISE) {
                    return resolveAccessToPaidFeature(PaidFeatureLicenceLevel.TRIAL)
                }
                when (target.profileDrone.droneLicenceType) {
                    ProfileDrone.DroneLicenceType.FREE -> PaidFeatureAccessResult.Granted
                    ProfileDrone.DroneLicenceType.STARTER -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.STARTER)
                    ProfileDrone.DroneLicenceType.PROFESSIONAL -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.PROFESSIONAL)
                    // ENTERPRISE drones require the TRIAL level, not ENTERPRISE.
                    ProfileDrone.DroneLicenceType.ENTERPRISE -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.TRIAL)
                }
            }

            is PaidFeatureAccessTarget.LaunchMission -> {
                // Recorded missions need TRIAL level and are decided before any catalog lookup.
                if (target.catalogId.startsWith("recorded_")) {
                    return resolveAccessToPaidFeature(PaidFeatureLicenceLevel.TRIAL)
                }
                val missionTypes = appSetupManager.availableMissionTypes
                // A catalog id absent from the app setup's mission types is granted.
                val availableMissionType = missionTypes[target.catalogId] ?: return PaidFeatureAccessResult.Granted
                // Tags are checked in a fixed order, so the first match wins. For example,
                // ["ENTERPRISE_PLANS","FREE_PLANS"] is granted because FREE_PLANS is checked
                // first. A list with none of these tags is granted.
                if (availableMissionType.requiredLicence.any { it == "FREE_PLANS" }) return PaidFeatureAccessResult.Granted
                if (availableMissionType.requiredLicence.any { it == "LEGACY_BASIC_PLANS" }) {
                    return resolveAccessToPaidFeature(PaidFeatureLicenceLevel.LEGACY_BASIC)
                }
                if (availableMissionType.requiredLicence.any { it == "ADVANCED_PLANS" }) {
                    return resolveAccessToPaidFeature(PaidFeatureLicenceLevel.STARTER)
                }
                if (availableMissionType.requiredLicence.any { it == "ENTERPRISE_PLANS" }) {
                    return resolveAccessToPaidFeature(PaidFeatureLicenceLevel.TRIAL)
                }
                return PaidFeatureAccessResult.Granted
            }

            is PaidFeatureAccessTarget.ShareMission -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.ENTERPRISE)
            PaidFeatureAccessTarget.AssetInspection -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.ENTERPRISE)
            PaidFeatureAccessTarget.AdvancedMapFeatures -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.STARTER)
            PaidFeatureAccessTarget.ImageUpload -> resolveAccessToPaidFeature(PaidFeatureLicenceLevel.ENTERPRISE)
        }
    }

    /**
     * Both the replayed last event and each new event trigger a full sync. The empty error
     * handlers swallow all failures.
     */
    private fun startObservingSignInStatusChanges() {
        // We don't care for current value
        eventBus.getLastEvent(SignInStatusChange::class)?.let {
            // The event's content is not read; its presence alone starts a sync.
            compositeDisposable.add(sync().subscribe({}, {}))
        }

        compositeDisposable.add(
            eventBus.getEvents(SignInStatusChange::class)
                .subscribe({ compositeDisposable.add(sync().subscribe({}, {})) }, {})
        )
    }

    /**
     * Clears storage, then the cache, then emits a holder with null so observers learn that the
     * licence is gone.
     */
    private fun cleanLicence() {
        userDataRepository.cleanLicence()
        currentLicence = null
        licenceDataFlow.onNext(LicenceManager.LicenceDataHolder(null))
    }

    /**
     * Uploads every locally stored drone. The flag is set only on success, so a failed upload is
     * retried on the next successful sync.
     */
    private fun syncDrones() {
        compositeDisposable.add(
            droneDataRepository.getAllDrones().subscribe({ drones ->
                compositeDisposable.add(
                    networkManager.syncDrones(drones).subscribe({
                        userProgressRepository.setDroneSyncMade()
                    }, {})
                )
            }, {})
        )
    }

    /** Compares [requiredLicenceLevel] to licence in the current profile */
    @Suppress("ReturnCount")
    private fun resolveAccessToPaidFeature(requiredLicenceLevel: PaidFeatureLicenceLevel): PaidFeatureAccessResult {
        // Read once so every check below uses the same snapshot.
        val userLicence = getCurrentLicence()

        // NO_LICENCE is granted before the sign-in check, so anonymous users get it too.
        if (requiredLicenceLevel == PaidFeatureLicenceLevel.NO_LICENCE) {
            return PaidFeatureAccessResult.Granted
        }

        // User is anonymous
        if (userDataManager.currentUserDetails == null) {
            return PaidFeatureAccessResult.DeclinedInsufficientLicence(
                R.string.dialog_signed_out_no_licence_text
            )
        }

        // User's licence is high enough
        if ((userLicence?.licenceType?.toPaidFeatureLicenceLevel()?.level ?: 0) >= requiredLicenceLevel.level) {
            return PaidFeatureAccessResult.Granted
        }

        // Not enough licence, is trial available?
        if (userLicence == null && !userHadTrial()) {
            return PaidFeatureAccessResult.DeclinedCanHaveTrial
        }

        // Trial exhausted/not available or user is on some plan, but the licence is not high enough
        val dialogMessage = when (requiredLicenceLevel) {
            PaidFeatureLicenceLevel.PROFESSIONAL -> R.string.dialog_paid_feature_prof_licence_message
            PaidFeatureLicenceLevel.TRIAL -> R.string.dialog_insufficient_licence_enterprise_message
            else -> R.string.dialog_paid_feature_nt_message
        }
        return PaidFeatureAccessResult.DeclinedInsufficientLicence(dialogMessage)
    }
}
