/*
 * Keeps three observable states (the parsed version list, whether a not-skipped latest version
 * exists, and the install progress), each of which is refreshed on sign-in changes and profile
 * reloads. checkForUpdates reads the descriptor on an IO thread and publishes both version values.
 * downloadAndInstallUpdate chains download, signature check and install into one stream that feeds
 * the installation state. A version the user skips is remembered in preferences and hides the
 * update flag until the descriptor marks another version as latest.
 */
package com.garderix.planner.model.appupdate

import android.content.Context
import android.content.SharedPreferences
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.GetObjectRequest
import aws.smithy.kotlin.runtime.content.decodeToString
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.ServerS3BucketRecord
import com.garderix.planner.entities.appupdate.AppUpdateData
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionDescriptor
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.s3.S3ClientConfig
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.appupdate.AppUpdateDownloader
import com.garderix.planner.utils.appupdate.AppUpdateInstaller
import com.garderix.planner.utils.appupdate.DescriptorFileParser
import com.garderix.planner.utils.appupdate.isApkSignatureValid
import com.garderix.planner.utils.s3.initS3Client
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App updates come from an S3 bucket named in the app profile's metadata (a bucket record as JSON
 * under APP_UPDATES_BUCKET): the bucket's path holds the version descriptor CSV and the APKs it
 * names. A downloaded APK is installed only when its signature checks out against the descriptor.
 */
@Singleton
class AppUpdateManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val preferences: SharedPreferences,
    private val appSetupManager: AppSetupManager,
    private val userDataManager: UserDataManager,
    private val permissionManager: AndroidPermissionManager,
) : AppUpdateManager {

    /**
     * Starts with an empty list so subscribers get a value before the first check finishes.
     */
    private val availableUpdates = StateFlowable(AppUpdateData(emptyList()))
    private val installationState = StateFlowable<InstallationState>(InstallationState.Idle)
    private val updateAvailable = StateFlowable(false)
    private val disposables = CompositeDisposable()
    /**
     * Held so that a new check can cancel the one still running, leaving only the latest result to
     * be published.
     */
    private var checkDisposable: Disposable? = null
    private var installDisposable: Disposable? = null

    init {
        // The bucket comes with the app profile, which changes with the signed-in user and when the
        // profiles load from the server.
        disposables.add(eventBus.getEvents(SignInStatusChange::class).subscribe({ checkForUpdates() }, {}))
        disposables.add(appSetupManager.profilesChangedEventFlow.subscribe({ checkForUpdates() }, {}))
    }

    override fun getAvailableUpdates(): Flowable<AppUpdateData> = availableUpdates.flowable

    override fun getUpdateInstallationState(): Flowable<InstallationState> = installationState.flowable

    /**
     * The value may be null before anything is emitted, hence the comparison with true.
     */
    override fun isUpdateAvailable(): Boolean = updateAvailable.value == true

    override fun isUpdateAvailableFlow(): Flowable<Boolean> = updateAvailable.flowable

    /**
     * Checks are started from event-bus and profile callbacks as well as from callers, so
     * replacing checkDisposable must not interleave.
     */
    @Synchronized
    override fun checkForUpdates() {
        checkDisposable?.dispose()
        checkDisposable = Single.fromCallable { readVersions() }
            .subscribeOn(Schedulers.io())
            .subscribe({ versions ->
                val data = AppUpdateData(versions)
                availableUpdates.onNext(data)
                // With latest "2.3.0" and "2.3.0" stored as skipped, this gives false; with no
                // version marked latest it is also false.
                updateAvailable.onNext(data.versionMarkedAsLatest?.let { !isVersionSkipped(it) } ?: false)
            }, {
                // On failure both values are reset, so an update found earlier is no longer
                // offered.
                Logger.logError("App update check failed: ${it.localizedMessage}")
                availableUpdates.onNext(AppUpdateData(emptyList()))
                updateAvailable.onNext(false)
            })
    }

    @Synchronized
    override fun downloadAndInstallUpdate(versionDescriptor: VersionDescriptor) {
        // A second call while a download or install is running is ignored.
        if (installationState.value?.inProgress == true) return
        val bucket = updatesBucket()
        if (bucket == null) {
            installationState.onNext(InstallationState.Error(IllegalStateException("No update source is configured")))
            return
        }
        installDisposable?.dispose()
        val request = GetObjectRequest {
            this.bucket = bucket.bucket
            key = objectKey(bucket, versionDescriptor.releaseFile)
        }
        // Download states pass through unchanged. Downloaded is replaced by VerificationFailed or
        // by the installer's own states. takeUntil still emits the Error or VerificationFailed
        // item and then ends the stream.
        installDisposable = AppUpdateDownloader(s3Client(bucket), request, context)
            .downloadApk(versionDescriptor.releaseFile)
            .switchMap { state ->
                when {
                    state !is InstallationState.Downloaded -> Flowable.just(state)
                    !isApkSignatureValid(state.file, versionDescriptor) -> Flowable.just(InstallationState.VerificationFailed(state.file))
                    else -> AppUpdateInstaller(context).installApkWithVersionInfo(state.file, versionDescriptor)
                }
            }
            .takeUntil { it is InstallationState.Error || it is InstallationState.VerificationFailed }
            .subscribe({ installationState.onNext(it) }, { installationState.onNext(InstallationState.Error(it)) })
    }

    /**
     * Only one skipped version is stored. A later check whose latest differs from it makes the
     * update available again.
     */
    override fun skipThisVersion() {
        val latest = availableUpdates.value?.versionMarkedAsLatest ?: return
        preferences.edit().putString(SKIPPED_VERSION_KEY, latest.version).apply()
        updateAvailable.onNext(false)
    }

    /**
     * An exact string match, so skipping "2.3.0" does not hide "2.3.1".
     */
    override fun isVersionSkipped(versionDescriptor: VersionDescriptor): Boolean =
        preferences.getString(SKIPPED_VERSION_KEY, null) == versionDescriptor.version

    override fun isAppInstallPermissionGranted(): Boolean =
        permissionManager.isPermissionGranted(Permission.INSTALL_PACKAGES)

    /**
     * Only opens the system settings screen. The caller has to check isAppInstallPermissionGranted
     * again once the user returns.
     */
    override fun requestAppInstallPermission() {
        permissionManager.openInstallUnknownAppsSettings()
    }

    /**
     * Returns to Idle only after the installation state reports it has finished, so a running
     * install is not overwritten.
     */
    override fun resetFinishedState() {
        if (installationState.value?.isFinished == true) {
            installationState.onNext(InstallationState.Idle)
        }
    }

    /** The versions in the descriptor, newest first; none when updates are off or not configured. */
    private fun readVersions(): List<VersionDescriptor> {
        // When signed out or with the functionality disabled, the list is empty, which makes
        // checkForUpdates clear the update flag.
        if (userDataManager.userToken == null || !appSetupManager.isEnabled(AppFunctionality.USE_APP_UPDATES)) return emptyList()
        val bucket = updatesBucket() ?: return emptyList()
        val request = GetObjectRequest {
            this.bucket = bucket.bucket
            key = objectKey(bucket, DESCRIPTOR_FILE_NAME)
        }
        // The S3 client is suspend-based, so the call blocks here. That is acceptable because
        // readVersions runs on the IO scheduler. The client is closed after this one request, and
        // a missing body yields no versions.
        val csv = runBlocking {
            s3Client(bucket).use { client -> client.getObject(request) { it.body?.decodeToString() } }
        } ?: return emptyList()
        return DescriptorFileParser().getVersionsFromCsvContent(csv)
    }

    /**
     * Malformed JSON under the key gives null, the same result as having no key at all.
     */
    private fun updatesBucket(): ServerS3BucketRecord? =
        appSetupManager.metadata[APP_UPDATES_BUCKET_METADATA_KEY]?.let {
            runCatching { Gson().fromJson(it, ServerS3BucketRecord::class.java) }.getOrNull()
        }

    /**
     * A new client is built for each request from the bucket record's region and keys.
     */
    private fun s3Client(bucket: ServerS3BucketRecord): S3Client = initS3Client(
        S3ClientConfig(
            bucketName = bucket.bucket,
            region = bucket.region,
            credentials = StaticCredentialsProvider {
                accessKeyId = bucket.IAMUserAccessKey
                secretAccessKey = bucket.IAMUserSecretAccessKey
            },
        )
    )

    /**
     * Path "/updates/android/" with "versions.csv" gives "updates/android/versions.csv". A null,
     * empty or "/" path leaves just the file name.
     */
    private fun objectKey(bucket: ServerS3BucketRecord, fileName: String): String =
        bucket.path?.trim('/')?.takeIf { it.isNotEmpty() }?.let { "$it/$fileName" } ?: fileName

    /**
     * The first key names the app metadata entry, and the last is the preferences key for the
     * skipped version.
     */
    private companion object {
        const val APP_UPDATES_BUCKET_METADATA_KEY = "APP_UPDATES_BUCKET"
        const val DESCRIPTOR_FILE_NAME = "versions.csv"
        const val SKIPPED_VERSION_KEY = "appupdate.SKIPPED_VERSION"
    }
}
