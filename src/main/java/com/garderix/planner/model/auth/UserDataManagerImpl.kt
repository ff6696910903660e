/*
 * Holds the signed-in user's details in memory, backed by the user-data repository, and runs
 * sign-in, sign-out and token renewal. When nothing is saved, signIn parks its emitter and posts a
 * Google auth request; the GoogleAuthResult event then leads to a network sign-in, and
 * processSignIn saves the details and profiles, reloads profiles, completes the parked emitter and
 * posts SignInStatusChange. A coroutine in the application scope calls prolong shortly after start
 * and then hourly. The parked emitter `se` is the state shared across these paths, and it is
 * written under signInLock.
 */
package com.garderix.planner.model.auth

import android.content.SharedPreferences
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.auth.GoogleAuthRequest
import com.garderix.planner.entities.eventbus.auth.GoogleAuthResult
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandler
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.network.response.SignInData
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 0.05 minutes is 3 seconds, the delay before the first periodic prolong.
 */
private const val PROLONG_START_TIME_MINUTE = 0.05
private const val PROLONG_FREQUENCY_MINUTES = 60
/**
 * A non-user-initiated prolong is skipped if the last successful one finished less than this many
 * milliseconds ago (one minute).
 */
private const val SUCCESSFUL_PROLONG_CALLED_DELAY_MILLIS = 60_000

@Singleton
class UserDataManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val preferences: SharedPreferences,
    private val siteRepository: SiteRepository,
    private val networkManager: Lazy<NetworkManager>,
    internal val appSetupManager: Lazy<AppSetupManager>,
    private val userDataRepository: UserDataRepository,
    private val applicationScope: CoroutineScope,
) : UserDataManager {

    /**
     * Written from Rx callbacks and the prolong coroutine and read by the getters below, so it is
     * volatile; it starts from whatever details the repository already holds.
     */
    @Volatile
    override var currentUserDetails: UserDetails? = userDataRepository.getSavedUserDetails()
        private set
    private val syncTimeHandler: SyncTimeStorageHandler = makeCurrentTimeWriter()
    /**
     * A value of 0 makes the first delta the whole epoch time, far above one minute, so the first
     * prolong is never throttled.
     */
    private val lastSuccessfulProlongCalledTime = AtomicLong(0)

    /**
     * Emitter of a signIn subscriber waiting for Google auth; null when no sign-in is pending.
     */
    private var se: SingleEmitter<UserDetails>? = null
    private val signInLock = Any()

    /**
     * Runs after every field above is initialized, so the subscription and coroutine started here
     * already see syncTimeHandler and signInLock.
     */
    init {
        observeGoogleAuth()
        startListeningForAppStart()
        startCallingProlong()
    }

    /**
     * Gives "first last" joined by one space, or null when no user is held.
     */
    override val currentUserFullName: String? get() {
        return currentUserDetails?.let { "${it.firstName} ${it.lastName}" }
    }

    override val currentOrgId: Long? get() {
        return currentUserDetails?.currentOrganizationId
    }

    override val currentUserId: Int? get() {
        return currentUserDetails?.dhUserId
    }

    override val userToken: String? get() {
        return currentUserDetails?.dhAuthToken
    }

    override fun signIn(): Single<UserDetails> {
        return Single.create {
            // Single.create is lazy, so each subscription re-reads the repository and overwrites
            // the in-memory details. A later subscription that finds nothing saved replaces any
            // emitter already parked.
            val savedUserDetails = userDataRepository.getSavedUserDetails()
            currentUserDetails = savedUserDetails

            if (savedUserDetails == null) {
                setSingleEmitter(it)
                eventBus.postEvent(GoogleAuthRequest)
            } else {
                it.onSuccess(savedUserDetails)
            }
        }
    }

    override fun signOut() {
        userDataRepository.clearUserDetails()
        // Errors from deleting sites are ignored, and the remaining steps do not wait for the
        // deletion.
        siteRepository.deleteAllSites().subscribe({}, {})
        currentUserDetails = null
        eventBus.postEvent(SignInStatusChange(null))
        userDataRepository.clearTeamsData()
    }

    override fun processSignIn(data: SignInData): Completable {
        val previousUserDetails = currentUserDetails
        // Equal tokens return at once, without saving, reloading profiles, completing the emitter
        // or posting a status change.
        if (previousUserDetails?.dhAuthToken == data.userDetails.dhAuthToken) {
            Logger.logInfo("PROLONG: Skipping prolong success handling because the returned token is the same")
            return Completable.complete()
        }

        if (previousUserDetails == null || previousUserDetails.dhUserId != data.userDetails.dhUserId) {
            Logger.logInfo("User sign in: ${data.userDetails}")
        }
        // The in-memory and saved details change as soon as this method is called; only the
        // profile saving and reloading wait until the returned Completable is subscribed.
        currentUserDetails = data.userDetails

        userDataRepository.saveUserDetails(data.userDetails)
        // Fallback order: the current organization, then the first listed organization, then the
        // user id. For example, with no current organization, an empty list and dhUserId 42,
        // profiles are saved under 42.
        val currentOrganizationId = data.userDetails.currentOrganizationId
            ?: data.userDetails.organizations?.firstOrNull()?.organizationId
            ?: data.userDetails.dhUserId.toLong()

        (data.appProfilesString?.let {
            userDataRepository.saveAppProfiles(currentOrganizationId, it)
        } ?: Completable.complete()).andThen(appSetupManager.get().reloadProfiles().doOnComplete {
            se?.let { single ->
                if (!single.isDisposed) {
                    single.onSuccess(data.userDetails)
                }
            }
            setSingleEmitter(null)
            eventBus.postEvent(SignInStatusChange(data.userDetails))
        }).run {
            return this
        }
    }

    override fun processUserDetails(details: UserDetails): Completable {
        currentUserDetails = details
        userDataRepository.saveUserDetails(details)
        Logger.logInfo("User sign in: $details")
        // doFinally completes the emitter and posts the status even when the reload fails or is
        // disposed.
        return appSetupManager.get().reloadProfiles().doFinally {
            se?.also {
                if (!it.isDisposed) {
                    it.onSuccess(details)
                }
            }
            setSingleEmitter(null)
            eventBus.postEvent(SignInStatusChange(details))
        }.subscribeOn(Schedulers.io())
    }

    override fun isSignInInProgress(): Boolean {
        synchronized(signInLock) {
            // True only while an emitter is parked and its subscriber has not disposed it.
            return se?.isDisposed == false
        }
    }

    override fun prolong(newToken: String?, isUserInitiated: Boolean): Completable {
        // For example, a successful prolong 30 seconds ago gives 30_000, below 60_000, so the call
        // is skipped unless it is user initiated.
        val delta = abs(System.currentTimeMillis() - lastSuccessfulProlongCalledTime.get())
        if (delta >= SUCCESSFUL_PROLONG_CALLED_DELAY_MILLIS || isUserInitiated) {
            Logger.logInfo("PROLONG")
            return networkManager.get().prolong(newToken)
                .flatMapCompletable(::processSignIn)
                .doOnError {
                    // Listeners get the unchanged details. The success time is not updated, so the
                    // next call is not throttled.
                    eventBus.postEvent(SignInStatusChange(currentUserDetails))
                }
                .doOnComplete {
                    syncTimeHandler.updateSyncTime()
                    lastSuccessfulProlongCalledTime.set(System.currentTimeMillis())
                }
        } else {
            Logger.logInfo("PROLONG, SKIPPING, TIME DELTA: $delta")
            return Completable.complete()
        }
    }

    private fun observeGoogleAuth() {
        // The subscription is kept for the singleton's lifetime; an error ends it silently.
        eventBus.getEvents(GoogleAuthResult::class).subscribe({ result ->
            when (result) {
                is GoogleAuthResult.GoogleAuthResultSuccess -> onGoogleAuthSuccess(result)
                is GoogleAuthResult.GoogleAuthResultFail -> onGoogleAuthFail(result)
            }
        }, {
            // Intentionally do nothing
        })
    }

    override val lastSyncTimeFlow: Flowable<SingleValue<Long?>> get() {
        return syncTimeHandler.getLastSyncTimeFlow()
    }

    override val lastSyncTime: Long? get() {
        return syncTimeHandler.getLastSyncTime()
    }

    private fun onGoogleAuthSuccess(result: GoogleAuthResult.GoogleAuthResultSuccess) {
        val idToken = result.account.idToken
        val googleTokenId = result.account.id
        // Both the ID token and the account id are required; otherwise the pending emitter fails
        // with a RuntimeException.
        if (idToken != null && googleTokenId != null) {
            networkManager.get().signInWithGoogleToken(idToken, googleTokenId)
                .flatMapCompletable(::processSignIn).subscribe({}, ::processSignInError)
        } else {
            processSignInError(RuntimeException("Google auth fail"))
        }
    }

    private fun processSignInError(error: Throwable) {
        // A disposed emitter is not cleared here, but isSignInInProgress still reports false for
        // it.
        se?.let {
            if (!it.isDisposed) {
                it.onError(error)
                setSingleEmitter(null)
            }
        }
    }

    private fun onGoogleAuthFail(result: GoogleAuthResult.GoogleAuthResultFail) {
        try {
            // Only a failure with exactly this message is treated as cancellation. Either way the
            // failure is passed to the pending emitter.
            val isUserCancelled = result.error.message == "7: "
            if (isUserCancelled) {
                se?.let {
                    if (!it.isDisposed) {
                        // The user cancelled sign-in; the error still ends the waiting subscriber
                        it.onError(result.error)
                    }
                }
            } else {
                se?.let {
                    if (!it.isDisposed) {
                        it.onError(result.error)
                    }
                }
            }
        } catch (e: UndeliverableException) {
            // The emitter could not deliver the error; nothing more to do
        } finally {
            // The emitter is cleared on every path, including when delivery throws.
            setSingleEmitter(null)
        }
    }

    private fun setSingleEmitter(se: SingleEmitter<UserDetails>?) {
        synchronized(signInLock) {
            this.se = se
        }
    }

    private fun startCallingProlong() {
        applicationScope.launch(Dispatchers.Default) {
            // The loop runs until applicationScope is cancelled. Each pass sleeps an hour, whether
            // the prolong succeeded or not.
            delay(PROLONG_START_TIME_MINUTE.toDuration(DurationUnit.MINUTES))
            while (isActive) {
                try {
                    Logger.logInfo("PROLONG startCallingProlong")
                    // When a prolong fails, profiles are still reloaded; errors from both are
                    // discarded.
                    prolong().onErrorResumeNext {
                        appSetupManager.get().reloadProfiles()
                    }.subscribe({}, {})
                } catch (e: Exception) {
                    Logger.logError("Timer exception during prolong calling: $e")
                }
                delay(PROLONG_FREQUENCY_MINUTES.toDuration(DurationUnit.MINUTES))
            }
        }
    }

    private fun startListeningForAppStart() {
    }

    private fun makeCurrentTimeWriter(): SyncTimeStorageHandler {
        // Called during field initialization, which works because preferences is a constructor
        // parameter and is already set.
        return SyncTimeStorageHandlerImpl(preferences, this::class)
    }
}
