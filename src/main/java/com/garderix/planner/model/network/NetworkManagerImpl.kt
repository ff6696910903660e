/*
 * Wraps the planner's REST backend as RxJava Singles and Completables, covering sign-in, licences,
 * state sync, terrain, plugins, logs, media and profiles. Most calls get the session token through
 * withValidToken or withValidTokenAndRes, which turn a missing token into a NoTokenException
 * error, then hand off to the shared retrofitService and subscribe on the io scheduler. Sign-in
 * endpoints return a raw Response<ResponseBody>, which parseSignInData decodes with
 * kotlinx.serialization into SignInData. Images and map tiles are fetched with a plain
 * URLConnection in getImageByteArray, not through retrofitService. The only mutable state is
 * sessionSyncRunning, which is set while a session sync upload is subscribed.
 */
package com.garderix.planner.model.network

import android.content.Context
import android.net.TrafficStats

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.json.JsonPolygon
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.planner.parametric.service.request.RequestOaCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.request.RequestSessionSync
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponseOaCompute
import com.garderix.core.planner.parametric.service.response.ResponsePluginComputeRemote
import com.garderix.planner.entities.DroneData
import com.garderix.planner.entities.ImageExportInfoDto
import com.garderix.planner.entities.LatLng
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.UpdateAppDataWrapper
import com.garderix.planner.entities.exception.NoTokenException
import com.garderix.planner.entities.json.request.JsonGenericLogRequest
import com.garderix.planner.entities.json.request.JsonLogRequest
import com.garderix.planner.entities.json.request.JsonRequestAppOnboardingComplete
import com.garderix.planner.entities.json.request.JsonRequestSyncDownloadInstance
import com.garderix.planner.entities.json.request.JsonRequestSyncExchangeInfo
import com.garderix.planner.entities.json.request.JsonRequestSyncUploadInstance
import com.garderix.planner.entities.json.response.JsonResponseSyncDownloadInstance
import com.garderix.planner.entities.json.response.JsonResponseSyncExchangeInfo
import com.garderix.planner.entities.usersession.TermsAgreeRequest
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.request.CreatePasswordRequestBody
import com.garderix.planner.model.network.request.FlightLogRequestBody
import com.garderix.planner.model.network.request.MetadataUploadRequestBody
import com.garderix.planner.model.network.request.PasswordRestoringRequestBody
import com.garderix.planner.model.network.request.PollSignInWithEmailRequestBody
import com.garderix.planner.model.network.request.RequestOneTimeCodeRequestBody
import com.garderix.planner.model.network.request.SignInRequestBody
import com.garderix.planner.model.network.request.SignInWithEmailRequestBody
import com.garderix.planner.model.network.request.SignInWithWebViewRequestBody
import com.garderix.planner.model.network.request.SignUpRequestBody
import com.garderix.planner.model.network.request.SubmitOneTimeCodeRequestBody
import com.garderix.planner.model.network.request.TeamsRequestBody
import com.garderix.planner.model.network.request.WebSignInRequestBody
import com.garderix.planner.model.network.request.inspectionstandards.FilterInspectionFindingRequestParam
import com.garderix.planner.model.network.request.sync.GetSyncObjectsRequestBody
import com.garderix.planner.model.network.request.sync.SyncRequestBody
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.planner.model.network.request.sync.UpdateRemoteObjectsRequestBody
import com.garderix.planner.model.network.response.AppFlightMedia
import com.garderix.planner.model.network.response.BlobFileUploadResponse
import com.garderix.planner.model.network.response.DHNotificationsResponse
import com.garderix.planner.model.network.response.DroneProfilesResponse
import com.garderix.planner.model.network.response.LaunchSettingsProfileResponse
import com.garderix.planner.model.network.response.LicenceHadTrialResponse
import com.garderix.planner.model.network.response.MetadataDownloadResponseBody
import com.garderix.planner.model.network.response.MinSupportAppVersionResponse
import com.garderix.planner.model.network.response.OsmGetBuildingsResponse
import com.garderix.planner.model.network.response.PlanningPluginProfiles
import com.garderix.planner.model.network.response.Preference
import com.garderix.planner.model.network.response.ProfilesResponse
import com.garderix.planner.model.network.response.QuotaSummary
import com.garderix.planner.model.network.response.SignInData
import com.garderix.planner.model.network.response.SignInResponse
import com.garderix.planner.model.network.response.SingInWithEmailResponse
import com.garderix.planner.model.network.response.StateResponse
import com.garderix.planner.model.network.response.SyncReadFlagsResponse
import com.garderix.planner.model.network.response.TerrainElevationRequest
import com.garderix.planner.model.network.response.TerrainIntersectRequest
import com.garderix.planner.model.network.response.TerrainIntersectResult
import com.garderix.planner.model.network.response.inspectionstandards.InspectionStandardResponse
import com.garderix.planner.model.network.response.inspectionstandards.ListResponseInspectionFinding
import com.garderix.planner.model.network.response.sync.DeleteResponseBody
import com.garderix.planner.model.network.response.sync.PaginatedSyncResponseBody
import com.garderix.planner.model.network.response.sync.SyncResponseBody
import com.garderix.planner.model.network.response.sync.SyncResultResponseBody
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AppCrypto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

/**
 * Only the last three constructor parameters are kept as properties; the first four are used only
 * to build retrofitService. coreApi is a dagger Lazy, so CoreApi is created on the first get(),
 * here in prolong or inside makeRetrofitService.
 */
@Singleton
class NetworkManagerImpl @Inject constructor(
    @ApplicationContext context: Context,
    eventBus: DhEventBus,
    stringProvider: StringProvider,
    navigationManager: NavigationManager,
    private val coreApi: Lazy<CoreApi>,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
) : NetworkManager {

    /**
     * Volatile because doOnSubscribe and doFinally write it on io threads while
     * isSessionSyncRunning may be read from any thread. It is a single flag, not a counter of
     * running syncs.
     */
    @Volatile
    private var sessionSyncRunning: Boolean = false

    /**
     * Gson with default settings, used only by syncDrones. Unlike the builder in
     * sessionSyncAndroidTerrain, it rejects NaN and infinite doubles.
     */
    private val gson = Gson()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Built once per singleton instance and shared by every endpoint method. It is internal, so
     * mapper classes in this module can reach it when given this manager.
     */
    internal val retrofitService = Retrofit.makeRetrofitService(
        context,
        eventBus,
        stringProvider,
        appSetupManager,
        userDataManager,
        navigationManager,
        coreApi
    )

    override fun dispose() {
        compositeDisposable.dispose()
    }

    /**
     * The Google token and user id go into the request body together with the android source tag.
     * The raw HTTP response is then decoded on the io thread by parseSignInData, so a failed
     * decode reaches the subscriber as an error.
     */
    override fun signInWithGoogleToken(googleToken: String, googleUserId: String): Single<SignInData> =
        retrofitService.signIn(SignInRequestBody(googleToken, googleUserId, SOURCE_ANDROID))
            .map {
                parseSignInData(it)
            }
            .subscribeOn(Schedulers.io())

    override fun signInWithEmailAndPassword(email: String, password: String): Single<SignInData> =
        retrofitService.signInWithEmailAndPassword(WebSignInRequestBody(email, password, SOURCE_ANDROID))
            .map {
                parseSignInData(it)
            }
            .subscribeOn(Schedulers.io())

    /**
     * Only starts the one-time-code flow. The code the user receives must then be sent through
     * submitOneTimeCode for the same email to get SignInData.
     */
    override fun requestOneTimeCode(email: String, deviceName: String): Completable =
        retrofitService.requestOneTimeCode(RequestOneTimeCodeRequestBody(email, deviceName, SOURCE_ANDROID))
            .subscribeOn(Schedulers.io())

    override fun submitOneTimeCode(email: String, code: String): Single<SignInData> =
        retrofitService.submitOneTimeCode(SubmitOneTimeCodeRequestBody(email, code, SOURCE_ANDROID))
            // a refused code reaches the caller as HttpException, whose body holds the server's message
            .map { if (it.isSuccessful) parseSignInData(it) else throw HttpException(it) }
            .subscribeOn(Schedulers.io())

    override fun signUp(name: String, surname: String, email: String, password: String): Completable =
        retrofitService.signUp(SignUpRequestBody(name, surname, email, password, false, SOURCE_ANDROID))
            .subscribeOn(Schedulers.io())

    override fun passwordRestoring(email: String): Completable =
        retrofitService.passwordRestoring(PasswordRestoringRequestBody(email, "", SOURCE_ANDROID))
            .subscribeOn(Schedulers.io())

    override fun createPassword(token: String, newPassword: String): Single<UserDetails> =
        retrofitService.createPassword(token, CreatePasswordRequestBody(newPassword, SOURCE_ANDROID)).subscribeOn(
            Schedulers.io()
        )

    /**
     * The activation token goes directly to the endpoint rather than through withValidToken, so
     * this works before any session token is stored.
     */
    override fun activateAccount(token: String): Single<SignInData> =
        retrofitService.activateAccount(token)
            .map {
                parseSignInData(it)
            }
            .subscribeOn(Schedulers.io())

    override fun agreeToTerms(body: TermsAgreeRequest): Completable =
        withValidToken { token -> retrofitService.agreeToTerms(token, body) }
            .subscribeOn(Schedulers.io())

    /**
     * Reads the token when the method is called, not when the result is subscribed to, and calls
     * handler straight away. A token stored later does not affect a Completable that was already
     * built. A non-null MOCK_TOKEN takes precedence over the stored user token.
     */
    private fun withValidToken(handler: (String) -> Completable): Completable {
        val token = userDataManager.userToken
        return when {
            MOCK_TOKEN != null -> handler(MOCK_TOKEN)
            token != null -> handler(token)
            else -> {
                Logger.logError("NO TOKEN FOUND")
                return Completable.error(NoTokenException)
            }
        }
    }

    /**
     * Single counterpart of withValidToken with the same order of checks: MOCK_TOKEN first, then
     * the stored token. Otherwise it logs and returns Single.error(NoTokenException) without
     * calling handler.
     */
    private fun <T : Any> withValidTokenAndRes(handler: (String) -> Single<T>): Single<T> {
        val token = userDataManager.userToken
        return when {
            MOCK_TOKEN != null -> handler(MOCK_TOKEN)
            token != null -> handler(token)
            else -> {
                Logger.logError("NO TOKEN FOUND")
                return Single.error(NoTokenException)
            }
        }
    }

    /**
     * The licence response is passed through UserLicenceMapper, which receives this manager and
     * the same token and produces the LicenceData emitted here.
     */
    override fun getUserLicence(): Single<LicenceData> =
        withValidTokenAndRes { token ->
            retrofitService.getLicence(token, "mobile")
                .flatMap(
                    UserLicenceMapper(this, token)
                )
        }.subscribeOn(Schedulers.io())

    override fun getUserHadTrialLicence(): Single<LicenceHadTrialResponse> =
        withValidTokenAndRes { token ->
            retrofitService.userHadTrial(token)
        }.subscribeOn(Schedulers.io())

    /**
     * The whole drone list is serialized to one JSON string with the shared Gson before the
     * upload. An empty list is sent as an empty JSON array.
     */
    override fun syncDrones(drones: List<DroneData>): Completable = withValidToken { token ->
        val dronesJson = gson.toJson(drones)
        retrofitService.uploadDroneData(token, dronesJson)
    }.subscribeOn(Schedulers.io())

    override fun startTrial(): Completable =
        withValidToken { token ->
            retrofitService.startTrial(token)
        }.subscribeOn(Schedulers.io())

    /**
     * When newToken is non-null it is sent instead of the stored token. A stored token (or
     * MOCK_TOKEN) is still required, because a missing one yields NoTokenException before newToken
     * is looked at. No subscribeOn is applied here, so the request is subscribed on the caller's
     * scheduler. coreApi.get() runs when this method is called.
     */
    override fun prolong(newToken: String?): Single<SignInData> =
        withValidTokenAndRes { token ->
            retrofitService.prolong(newToken ?: token, 1354, coreApi.get().droneProviderSettings.systemName)
                .map(ProlongMapper(this))
        }

    /**
     * No session token is needed. The device is identified as "manufacturer-model" from
     * AndroidUtils, and the Single emits a response whose poll token is later passed to
     * validateCustomEmailLogin.
     */
    override fun submitCustomEmailForLogin(email: String): Single<SingInWithEmailResponse> {
        val deviceInfo = "${AndroidUtils.getDeviceManufacturer()}-${AndroidUtils.getDeviceModel()}"

        return retrofitService.signInWithEmail(SignInWithEmailRequestBody(email, deviceInfo))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Polls for the outcome of the email sign-in started by submitCustomEmailForLogin. Each poll
     * is one request, and the body is decoded by parseSignInData.
     */
    override fun validateCustomEmailLogin(pollToken: String): Single<SignInData> =
        retrofitService.pollSingInWithEmailResult(PollSignInWithEmailRequestBody(pollToken))
            .map(::parseSignInData)
            .subscribeOn(Schedulers.io())

    /**
     * Same device-info scheme as submitCustomEmailForLogin, but for the web-view sign-in flow.
     */
    override fun submitWebViewLogin(): Single<SingInWithEmailResponse> {
        val deviceInfo = "${AndroidUtils.getDeviceManufacturer()}-${AndroidUtils.getDeviceModel()}"

        return retrofitService.signInWithWebView(SignInWithWebViewRequestBody(deviceInfo))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Reuses the email poll request body type for the web-view poll endpoint. The result is
     * decoded through parseSignInData.
     */
    override fun validateWebViewLogin(pollToken: String): Single<SignInData> =
        retrofitService.pollSingInWithWebViewResult(PollSignInWithEmailRequestBody(pollToken))
            .map(::parseSignInData)
            .subscribeOn(Schedulers.io())

    override fun getSyncFlags(): Single<SyncReadFlagsResponse> =
        withValidTokenAndRes { token ->
            retrofitService.syncReadFlags(token)
        }.subscribeOn(Schedulers.io())

    override fun updateSyncFlags(data: JsonRequestAppOnboardingComplete): Completable =
        withValidToken { token ->
            retrofitService.syncUpdateFlags(token, data)
        }.subscribeOn(Schedulers.io())

    override fun syncExchange(data: JsonRequestSyncExchangeInfo): Single<JsonResponseSyncExchangeInfo> =
        withValidTokenAndRes { token ->
            retrofitService.syncExchange(token, data)
        }.subscribeOn(Schedulers.io())

    override fun syncUploadState(data: JsonRequestSyncUploadInstance): Completable =
        withValidToken { token ->
            retrofitService.syncUploadState(token, data)
        }.subscribeOn(Schedulers.io())

    override fun syncMergeState(data: JsonRequestSyncUploadInstance): Single<JsonResponseSyncDownloadInstance> =
        withValidTokenAndRes { token ->
            retrofitService.syncMergeState(token, data)
        }.subscribeOn(Schedulers.io())

    override fun syncDownloadState(data: JsonRequestSyncDownloadInstance): Single<JsonResponseSyncDownloadInstance> =
        withValidTokenAndRes { token ->
            retrofitService.syncDownloadState(token, data)
        }.subscribeOn(Schedulers.io())

    /**
     * The two corners are sent as a two-element list in the order given, as JsonGeoPoint values.
     */
    override fun importOSMBuildings(corner1: Point, corner2: Point): Single<List<OsmGetBuildingsResponse>> {
        return withValidTokenAndRes { token ->
            val list = mutableListOf(
                JsonGeoPoint(corner1),
                JsonGeoPoint(corner2),
            )

            retrofitService.importOSMBuildings(token, list)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * The plugin id, the android source tag, the token and the device locale go to the endpoint as
     * separate arguments, and the init request is sent as the body.
     */
    override fun pluginInit(
        pluginId: String,
        request: RequestPluginInit
    ): Single<ResponseInitPlugin> =
        withValidTokenAndRes { token ->
            retrofitService.pluginInit(
                pluginId,
                SOURCE_ANDROID,
                token,
                AndroidUtils.getDeviceLocale(),
                request,
            )
        }.subscribeOn(Schedulers.io())

    /**
     * Sends the same identifying arguments as pluginInit, including the current device locale, so
     * the two calls stay consistent for one plugin session.
     */
    override fun pluginCompute(
        pluginId: String,
        request: RequestPluginCompute,
    ): Single<ResponsePluginComputeRemote> =
        withValidTokenAndRes { token ->
            retrofitService.pluginCompute(
                pluginId,
                SOURCE_ANDROID,
                token,
                AndroidUtils.getDeviceLocale(),
                request,
            )
        }.subscribeOn(Schedulers.io())

    override fun computeOaForMission(request: RequestOaCompute): Single<ResponseOaCompute> =
        withValidTokenAndRes { token ->
            retrofitService.computeOaForMission(
                SOURCE_ANDROID,
                token,
                request,
            )
        }.subscribeOn(Schedulers.io())

    override fun intersectTerrain(polygon: Polygon): Single<TerrainIntersectResult> =
        withValidTokenAndRes { token ->
            retrofitService.intersectTerrain(
                token,
                TerrainIntersectRequest(JsonPolygon(polygon)),
            )
        }.subscribeOn(Schedulers.io())

    /**
     * The server response is converted to a list of JsonGeoPoint by TerrainElevationMapper. The
     * terrainId selects which terrain the elevations are read from.
     */
    override fun getTerrainElevation(terrainId: Int, points: List<JsonGeoPoint>): Single<List<JsonGeoPoint>> =
        withValidTokenAndRes { token ->
            retrofitService.getElevation(
                token,
                TerrainElevationRequest(
                    terrainId,
                    points
                )
            ).map(TerrainElevationMapper)
        }.subscribeOn(Schedulers.io())

    /**
     * Takes LatLng points and returns one Double per point as decoded from the response. No mapper
     * is applied.
     */
    override fun getTerrainElevations(points: List<LatLng>): Single<List<Double>> =
        withValidTokenAndRes { token ->
            retrofitService.getElevations(
                token,
                points
            )
        }.subscribeOn(Schedulers.io())

    /**
     * Serializes the full State, with its selected site id name, into a JSON string. This uses a
     * local Gson that allows NaN and infinite floating-point values, where the default Gson would
     * throw. The flag is raised on subscribe and cleared in doFinally, so completion, error and
     * disposal all reset it.
     */
    override fun sessionSyncAndroidTerrain(state: State, isAndroidTerrain: Boolean, source: String): Completable =
        withValidToken { token ->
            val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

            val stateJson = gson.toJson(JsonState(state, state.selectedSiteIdName))

            retrofitService.sessionSync(
                token,
                RequestSessionSync(
                    stateJson,
                    source,
                    isAndroidTerrain,
                )
            )
        }
            .doOnSubscribe { sessionSyncRunning = true }
            .doFinally { sessionSyncRunning = false }
            .subscribeOn(Schedulers.io())

    /**
     * Reports only whether a sessionSyncAndroidTerrain Completable is currently subscribed. It
     * does not track getSyncedSession downloads.
     */
    override fun isSessionSyncRunning(): Boolean = sessionSyncRunning

    /**
     * Downloads the stored session for the android source. It uses a sessionSync overload that
     * takes no request body.
     */
    override fun getSyncedSession(): Single<StateResponse> =
        withValidTokenAndRes { token ->
            retrofitService.sessionSync(token, SOURCE_ANDROID)
        }.subscribeOn(Schedulers.io())

    override fun uploadErrorLogs(request: JsonLogRequest): Completable =
        withValidToken { token ->
            retrofitService.uploadErrorLogs(token, request)
        }.subscribeOn(Schedulers.io())

    override fun uploadGenericLogs(request: JsonGenericLogRequest): Completable =
        withValidToken { token ->
            retrofitService.uploadGenericLogs(token, request)
        }.subscribeOn(Schedulers.io())

    override fun getPrefs(): Single<List<Preference>> =
        withValidTokenAndRes { token ->
            retrofitService.getPrefs(token)
        }.subscribeOn(Schedulers.io())

    override fun savePrefs(pref: Preference): Completable =
        withValidToken { token ->
            retrofitService.savePrefs(token, pref)
        }.subscribeOn(Schedulers.io())

    /**
     * The upload directory is the value returned by AppCrypto.hashTextFile. When that is null, a
     * fresh GUID followed by "/" is used, so each such fallback upload gets its own directory. The
     * blobObjects form part carries a one-element JSON array naming the log file. The file part
     * uses logName as its filename instead of the file's own name.
     */
    override fun uploadFlightLog(logName: String, file: File): Single<BlobFileUploadResponse> =
        withValidTokenAndRes { token ->
            val uploadDirectory = AppCrypto.hashTextFile(file) ?: (generateGuid() + "/")
            val blobObjects = MultipartBody.Part.createFormData(
                "blobObjects",
                """[{"fileName":"$logName"}]""",
            )
            retrofitService.uploadFlightLog(
                uploadDirectory,
                token,
                blobObjects,
                getFileMultipartPart(file, logName)
            )
        }.subscribeOn(Schedulers.io())

    /**
     * The nullable credentials and URL go into FlightLogRequestBody unchanged. logBlobPath points
     * at a log already uploaded, for example via uploadFlightLog.
     */
    override fun processFlightLog(
        logBlobPath: String,
        dlbEmail: String?,
        dlbPass: String?,
        dlbUrl: String?
    ): Completable =
        withValidToken { token ->
            retrofitService.processFlightLog(
                logBlobPath,
                token,
                FlightLogRequestBody(dlbEmail, dlbPass, dlbUrl)
            )
        }.subscribeOn(Schedulers.io())

    /**
     * Builds the same two form parts as uploadFlightLog, a blobObjects JSON array and a "files"
     * part with logName as filename. No upload directory is derived.
     */
    override fun uploadAppLogs(logName: String, file: File): Single<BlobFileUploadResponse> =
        withValidTokenAndRes { token ->
            val blobInfo = MultipartBody.Part.createFormData(
                "blobObjects",
                """[{"fileName":"$logName"}]""",
            )
            val middlePart = MultipartBody.Part.createFormData(
                "files",
                logName,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )

            retrofitService.uploadAppLog(token, blobInfo, middlePart)
        }.subscribeOn(Schedulers.io())

    override fun getDroneAndCameraProfiles(): Single<DroneProfilesResponse> =
        withValidTokenAndRes { token ->
            retrofitService.getDroneProfiles(token)
        }.subscribeOn(Schedulers.io())

    /**
     * The response is converted by UpdateAppDataMapper. onErrorReturn turns every failure into
     * UpdateAppDataWrapper(null), including a missing token and network errors, so subscribers
     * never see an error from this call.
     */
    override fun getUpdateAppData(
        flavour: String,
        version: Int,
        language: String
    ): Single<UpdateAppDataWrapper> =
        withValidTokenAndRes { token ->
            retrofitService.getUpdateAppData(token, flavour, version, language)
                .map(UpdateAppDataMapper)
        }.onErrorReturn { UpdateAppDataWrapper(null) }
            .subscribeOn(Schedulers.io())

    override fun getPlanningPluginProfiles(): Single<List<PlanningPluginProfiles>> =
        withValidTokenAndRes { token ->
            retrofitService.getPlanningProfiles(token)
        }.subscribeOn(Schedulers.io())

    override fun getAllLaunchSettingsProfiles(): Single<List<LaunchSettingsProfileResponse>> =
        withValidTokenAndRes { token ->
            retrofitService.getAllLaunchSettingsProfiles(token)
        }.subscribeOn(Schedulers.io())

    override fun saveLaunchSettingsProfile(launchSettingsProfile: LaunchSettingsProfileResponse): Completable =
        withValidToken { token ->
            retrofitService.saveLaunchSettingsProfile(token, launchSettingsProfile)
        }.subscribeOn(Schedulers.io())

    override fun deleteLaunchSettingsProfile(profileName: String): Completable =
        withValidToken { token ->
            retrofitService.deleteLaunchSettingsProfile(token, profileName)
        }.subscribeOn(Schedulers.io())

    /**
     * Unlike most calls, the token is read inside Single.create, at subscription time. A missing
     * token does not raise NoTokenException; a fallback value is sent instead.
     */
    override fun acceptTeam(organizationId: Int): Completable = Single.create<String> {
        val token = userDataManager.userToken ?: ""
        it.onSuccess(token)
    }.flatMapCompletable { token ->
        retrofitService.acceptTeam(token, TeamsRequestBody(organizationId))
    }.subscribeOn(Schedulers.io())

    /**
     * Same subscription-time token read as acceptTeam. The organization id is wrapped in the same
     * TeamsRequestBody.
     */
    override fun leaveTeam(organizationId: Int): Completable = Single.create<String> {
        val token = userDataManager.userToken ?: ""
        it.onSuccess(token)
    }.flatMapCompletable { token ->
        retrofitService.leaveTeam(token, TeamsRequestBody(organizationId))
    }.subscribeOn(Schedulers.io())

    override fun uploadAssetMetadata(assetMetadata: List<MetadataUploadRequestBody>): Completable =
        withValidToken { token ->
            retrofitService.uploadMetadata(token, assetMetadata)
        }.subscribeOn(Schedulers.io())

    /**
     * The timestamp is passed unchanged, so the server decides which metadata changed after it.
     */
    override fun downloadAssetMetadata(lastSyncTimestamp: Long): Single<List<MetadataDownloadResponseBody>> =
        withValidTokenAndRes { token ->
            retrofitService.downloadMetadata(token, lastSyncTimestamp)
        }.subscribeOn(Schedulers.io())

    override fun getMinimumSupportedAppVersion(): Single<MinSupportAppVersionResponse> =
        withValidTokenAndRes { token ->
            retrofitService.getMinimumSupportedAppVersion(token)
        }.subscribeOn(Schedulers.io())

    override fun getAppTypes(): Single<List<String>> =
        withValidTokenAndRes { token ->
            retrofitService.getAppTypes(token, 1354)
        }.subscribeOn(Schedulers.io())

    /**
     * A single hash is wrapped in a one-element list for the batch endpoint. CheckFileMapper then
     * reduces the batch reply to a SingleValue of AppFlightMedia.
     */
    override fun checkFile(fileHash: String): Single<SingleValue<AppFlightMedia>> {
        return withValidTokenAndRes { token ->
            retrofitService.checkFiles(token, listOf(fileHash))
                .flatMap(CheckFileMapper)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Both files are sent as "files" parts under their own file names, the media file first and
     * the thumbnail second. SaveFileWithThumbnailMapper turns the reply into AppFlightMedia.
     */
    override fun saveFileWithThumbnail(file: File, thumbnail: File): Single<AppFlightMedia> =
        withValidTokenAndRes { token ->
            retrofitService.saveFileWithThumbnail(
                token,
                getFileMultipartPart(file),
                getFileMultipartPart(thumbnail),
            ).flatMap(SaveFileWithThumbnailMapper)
        }.subscribeOn(Schedulers.io())

    override fun getAccountQuotaSummary(): Single<List<QuotaSummary>> =
        withValidTokenAndRes { token ->
            retrofitService.getAccountQuotaSummary(token)
        }.subscribeOn(Schedulers.io())

    override fun getGuidances(): Single<List<ManualInspectionGuidance>> =
        withValidTokenAndRes { token ->
            retrofitService.getGuidances(token)
        }.subscribeOn(Schedulers.io())

    /**
     * The token and hash go into the query string of a URL built on appSetupManager.fullBaseUrl.
     * The bytes are fetched by getImageByteArray, outside retrofitService.
     */
    override fun getImage(hash: String): Single<ByteArray> = withValidTokenAndRes { token ->
        Single.create<ByteArray> {
            getImageByteArray(
                appSetupManager.fullBaseUrl + "inspection-guidance/image?token=$token&imageHash=$hash",
                it
            )
        }
    }.subscribeOn(Schedulers.io())

    /**
     * A stored token is required even though it is not used in the URL: without one, the Single
     * fails with NoTokenException before any request is made.
     */
    override fun getPluginImage(imageName: String): Single<ByteArray> =
        withValidTokenAndRes {
            Single.create<ByteArray> {
                getImageByteArray(
                    appSetupManager.fullBaseUrl + "icons/android/$imageName",
                    it
                )
            }
        }.subscribeOn(Schedulers.io())

    override fun getNotifications(): Single<DHNotificationsResponse> =
        withValidTokenAndRes { token ->
            retrofitService.getNotifications(token)
        }.subscribeOn(Schedulers.io())

    /**
     * The URL is fetched exactly as given, with no token and no base URL, so the caller must
     * supply the complete address.
     */
    override fun getMapTileByUrl(url: String): Single<ByteArray> =
        Single.create<ByteArray> {
            getImageByteArray(url, it)
        }.subscribeOn(Schedulers.io())

    /**
     * Each entity is converted with toSyncObject before sending. The organization filter and the
     * nullable timestamp bounds are passed through unchanged.
     */
    override fun sync(
        path: String,
        entities: List<SyncableEntity>,
        filterByOrganization: Boolean,
        fromTimestamp: Long?,
        toTimestamp: Long?
    ): Single<SyncResultResponseBody> = withValidTokenAndRes { token ->
        retrofitService.sync(
            path,
            token,
            SyncRequestBody(entities.map { it.toSyncObject() }, filterByOrganization, fromTimestamp, toTimestamp)
        )
    }.subscribeOn(Schedulers.io())

    /**
     * The objects are already serialized JsonElements and are wrapped as they are. pathComponent
     * selects the remote collection.
     */
    override fun uploadSerializedSyncObjects(
        pathComponent: String,
        objects: List<JsonElement>
    ): Single<SyncResponseBody> =
        withValidTokenAndRes { token ->
            retrofitService.uploadSyncObjects(
                pathComponent,
                token,
                UpdateRemoteObjectsRequestBody(objects)
            )
        }.subscribeOn(Schedulers.io())

    /**
     * The id list is sent in the same GetSyncObjectsRequestBody type that
     * getSerializedSyncObjectsByIds uses for reading.
     */
    override fun deleteObjectsByIds(
        pathComponent: String,
        ids: List<String>
    ): Single<DeleteResponseBody> =
        withValidTokenAndRes { token ->
            retrofitService.deleteObjects(
                pathComponent,
                token,
                GetSyncObjectsRequestBody(ids)
            )
        }.subscribeOn(Schedulers.io())

    override fun getSerializedSyncObjectsByIds(
        pathComponent: String,
        ids: List<String>
    ): Single<PaginatedSyncResponseBody> =
        withValidTokenAndRes { token ->
            retrofitService.getSyncObjects(
                pathComponent,
                token,
                GetSyncObjectsRequestBody(ids)
            )
        }.subscribeOn(Schedulers.io())

    override fun uploadImageExportInfos(infos: List<ImageExportInfoDto>): Completable =
        withValidToken { token ->
            retrofitService.uploadImageExportInfos(token, infos)
        }.subscribeOn(Schedulers.io())

    /**
     * The endpoint is given the shared empty application/json body from the companion object
     * instead of a request object.
     */
    override fun getInspectionStandard(): Single<InspectionStandardResponse> {
        return withValidTokenAndRes { token ->
            retrofitService.getInspectionStandard(token, EMPTY_JSON_BODY)
        }.subscribeOn(Schedulers.io())
    }

    override fun getInspectionFindings(
        request: FilterInspectionFindingRequestParam
    ): Single<ListResponseInspectionFinding> {
        return withValidTokenAndRes { token ->
            retrofitService.getInspectionFindings(token, request)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Runs on the thread subscribing to the enclosing Single.create. The thread is tagged for
     * TrafficStats with its id truncated to Int. The whole stream is read into memory with
     * readBytes. The emitter is checked for disposal before it emits, so a disposed Single gets no
     * callback. Only IOException is caught here, and the stream is closed in finally on every
     * path.
     */
    private fun getImageByteArray(urlPath: String, emitter: SingleEmitter<ByteArray>) {
        var input: InputStream? = null
        try {
            val url = URL(urlPath)
            TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())

            input = url.openConnection().getInputStream()
            if (emitter.isDisposed) return
            emitter.onSuccess(input.readBytes())
        } catch (e: IOException) {
            if (emitter.isDisposed) return
            emitter.onError(e)
        } finally {
            input?.close()
        }
    }

    /**
     * Every file part shares the form field name "files". The filename defaults to the file's own
     * name unless name overrides it, as uploadFlightLog does with logName.
     */
    private fun getFileMultipartPart(file: File, name: String = file.name): MultipartBody.Part =
        MultipartBody.Part.createFormData("files", name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))

    /**
     * A 499 status is rethrown at once as HttpException so the caller can read the error response.
     * For other unsuccessful responses Retrofit's body() is null, so the text becomes empty and
     * the first decode throws. A new lenient Json is built on each call. The body string is read
     * once, because ResponseBody can be consumed only once, and that same text feeds both decodes.
     */
    internal fun parseSignInData(signInResponse: Response<ResponseBody>): SignInData {
        if (signInResponse.code() == 499) {
            throw HttpException(signInResponse)
        }
        val json = Json {
            ignoreUnknownKeys = true
        }

        // Extract response body as string
        val responseBody = signInResponse.body()?.string() ?: ""

        // Parse the base SignInResponse first
        val signInResponseData = json.decodeFromString<SignInResponse>(responseBody)

        // Try to extract the appProfiles if available
        val appProfiles = try {
            // A second pass over the same text. When the ProfilesResponse shape is present, the
            // appProfiles value is kept as its toString text, not as a parsed object.
            val profilesResponse = json.decodeFromString<ProfilesResponse>(responseBody)
            profilesResponse.userDetails.appProfiles.toString()
        } catch (e: Exception) {
            null // If appProfiles are not available, we just set it to null
        }

        // Return the final SignInData object with appProfiles if present
        return SignInData(
            userDetails = signInResponseData.userDetails,
            userPreferences = signInResponseData.userPreferences,
            appProfilesString = appProfiles
        )
    }

    companion object {
        /**
         * While this is null, withValidToken and withValidTokenAndRes always fall through to the
         * stored user token.
         */
        private val MOCK_TOKEN: String? = null

        private const val SOURCE_ANDROID = "android"

        /**
         * Created once and shared by every getInspectionStandard call.
         */
        private val EMPTY_JSON_BODY = "".toRequestBody("application/json".toMediaType())
    }
}
