/*
 * Declares the backend HTTP API as a Retrofit interface, which Retrofit.makeRetrofitService turns
 * into a working implementation whose calls pass through that client's interceptors. Most
 * endpoints authenticate with a token query parameter, while the auth sign-in calls carry their
 * credentials in the body. The return type decides how errors surface: a Single<T> or Completable
 * fails with an HttpException on a non-2xx status, whereas Single<Response<ResponseBody>> emits
 * the response for every status and leaves status, headers and raw body to the caller. Calls are
 * cold, so nothing is sent until something subscribes.
 */
package com.garderix.planner.model.network

import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.planner.parametric.service.request.RequestOaCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.request.RequestSessionSync
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponseOaCompute
import com.garderix.core.planner.parametric.service.response.ResponsePluginComputeRemote
import com.garderix.planner.entities.ImageExportInfoDto
import com.garderix.planner.entities.LatLng
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.UpdateAppData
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
import com.garderix.planner.model.network.request.sync.UpdateRemoteObjectsRequestBody
import com.garderix.planner.model.network.response.AppFlightMedia
import com.garderix.planner.model.network.response.BlobFileUploadResponse
import com.garderix.planner.model.network.response.DHNotificationsResponse
import com.garderix.planner.model.network.response.DroneProfilesResponse
import com.garderix.planner.model.network.response.LaunchSettingsProfileResponse
import com.garderix.planner.model.network.response.LicenceHadTrialResponse
import com.garderix.planner.model.network.response.LicenceResponse
import com.garderix.planner.model.network.response.MetadataDownloadResponseBody
import com.garderix.planner.model.network.response.MinSupportAppVersionResponse
import com.garderix.planner.model.network.response.OsmGetBuildingsResponse
import com.garderix.planner.model.network.response.PermissionsResponse
import com.garderix.planner.model.network.response.PlanningPluginProfiles
import com.garderix.planner.model.network.response.Preference
import com.garderix.planner.model.network.response.QuotaSummary
import com.garderix.planner.model.network.response.SingInWithEmailResponse
import com.garderix.planner.model.network.response.StateResponse
import com.garderix.planner.model.network.response.SyncReadFlagsResponse
import com.garderix.planner.model.network.response.TerrainElevationRequest
import com.garderix.planner.model.network.response.TerrainElevationResult
import com.garderix.planner.model.network.response.TerrainIntersectRequest
import com.garderix.planner.model.network.response.TerrainIntersectResult
import com.garderix.planner.model.network.response.inspectionstandards.InspectionStandardResponse
import com.garderix.planner.model.network.response.inspectionstandards.ListResponseInspectionFinding
import com.garderix.planner.model.network.response.sync.DeleteResponseBody
import com.garderix.planner.model.network.response.sync.PaginatedSyncResponseBody
import com.garderix.planner.model.network.response.sync.SyncResponseBody
import com.garderix.planner.model.network.response.sync.SyncResultResponseBody

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve under the base URL's path. A leading "/" would
 * replace that path and keep only the host.
 */
interface RetrofitService {

    @GET("mobile/get-app-type/")
    fun getAppTypes(
        @Query("token") token: String,
        @Query("versionCode") versionCode: Int,
    ): Single<List<String>>

    @GET("app-upgrade/android/")
    fun getUpdateAppData(
        @Query("token") token: String,
        @Query("flavour") flavour: String,
        @Query("version") version: Int,
        @Query("lang") language: String
    ): Single<UpdateAppData>

    @GET("mobile/min-app-version/")
    fun getMinimumSupportedAppVersion(
        @Query("token") token: String,
    ): Single<MinSupportAppVersionResponse>

    @GET("billing/licence")
    fun getLicence(
        @Query("token") token: String,
        @Query("source") source: String
    ): Single<LicenceResponse>

    @GET("quotas/summary")
    fun getAccountQuotaSummary(
        @Query("token") token: String
    ): Single<List<QuotaSummary>>

    /**
     * Completable ignores any response body and only reports success or failure of the call.
     */
    @POST("log/mobile")
    fun uploadErrorLogs(
        @Query("token") token: String,
        @Body body: JsonLogRequest
    ): Completable

    @POST("log/mobile-debug")
    fun uploadGenericLogs(
        @Query("token") token: String,
        @Body body: JsonGenericLogRequest
    ): Completable

    @Multipart
    @POST("storage/update/mobileAppLogs/")
    fun uploadAppLog(
        @Query("token") token: String,
        @Part partBlobObject: MultipartBody.Part,
        @Part partData: MultipartBody.Part,
    ): Single<BlobFileUploadResponse>

    /**
     * encoded = true puts fileHash into the path unchanged, so any "/" or "%" in it stays as
     * written instead of being escaped.
     */
    @Multipart
    @POST("storage/update/logs/{file_hash}/")
    fun uploadFlightLog(
        @Path(value = "file_hash", encoded = true) fileHash: String,
        @Query("token") token: String,
        @Part partBlobObject: MultipartBody.Part,
        @Part partData: MultipartBody.Part,
    ): Single<BlobFileUploadResponse>

    /**
     * Because path is encoded, it may span several segments, e.g. "a/b" produces "log/add/a/b".
     */
    @POST("log/add/{path}")
    fun processFlightLog(
        @Path(value = "path", encoded = true) path: String,
        @Query("token") token: String,
        @retrofit2.http.Body body: FlightLogRequestBody
    ): Completable

    @GET("msg")
    fun getNotifications(
        @Query("token") token: String
    ): Single<DHNotificationsResponse>

    /**
     * The raw Response lets the caller read the status and headers and parse the body itself, and
     * a non-2xx status does not fail the Single.
     */
    @POST("auth/google")
    fun signIn(
        @retrofit2.http.Body body: SignInRequestBody
    ): Single<Response<ResponseBody>>

    @POST("auth")
    fun signInWithEmailAndPassword(
        @retrofit2.http.Body body: WebSignInRequestBody
    ): Single<Response<ResponseBody>>

    @POST("auth/create")
    fun signUp(
        @retrofit2.http.Body body: SignUpRequestBody
    ): Completable

    /**
     * Like the sign-in calls, this hands back the whole response, so any status arrives as a value
     * for the caller to check.
     */
    @GET("auth/prolong")
    fun prolong(
        @Query("token") token: String,
        @Query("appVersion") appVersion: Int,
        @Query("sdkType") sdkType: String
    ): Single<Response<ResponseBody>>

    @POST("auth/forgot")
    fun passwordRestoring(
        @retrofit2.http.Body body: PasswordRestoringRequestBody
    ): Completable

    @POST("auth/code")
    fun requestOneTimeCode(
        @retrofit2.http.Body body: RequestOneTimeCodeRequestBody
    ): Completable

    @POST("auth/login-with-code")
    fun submitOneTimeCode(
        @retrofit2.http.Body body: SubmitOneTimeCodeRequestBody
    ): Single<Response<ResponseBody>>

    /**
     * Returns a parsed SingInWithEmailResponse, so a non-2xx status fails the Single. The matching
     * poll call instead returns the raw response for any status.
     */
    @POST("auth/email-sign-in")
    fun signInWithEmail(
        @retrofit2.http.Body body: SignInWithEmailRequestBody
    ): Single<SingInWithEmailResponse>

    @POST("auth/poll-email-sign-in")
    fun pollSingInWithEmailResult(
        @retrofit2.http.Body body: PollSignInWithEmailRequestBody
    ): Single<Response<ResponseBody>>


    /**
     * Shares the SingInWithEmailResponse result type with the email flow. Its poll call below also
     * reuses PollSignInWithEmailRequestBody.
     */
    @POST("auth/webview-sign-in")
    fun signInWithWebView(
        @retrofit2.http.Body body: SignInWithWebViewRequestBody
    ): Single<SingInWithEmailResponse>

    @POST("auth/poll-webview-sign-in")
    fun pollSingInWithWebViewResult(
        @retrofit2.http.Body body: PollSignInWithEmailRequestBody
    ): Single<Response<ResponseBody>>

    @POST("auth/change-password")
    fun createPassword(
        @Query("token") token: String,
        @retrofit2.http.Body body: CreatePasswordRequestBody
    ): Single<UserDetails>

    @POST("auth/terms")
    fun agreeToTerms(
        @Query("token") token: String,
        @retrofit2.http.Body body: TermsAgreeRequest
    ): Completable

    @GET("auth/activate")
    fun activateAccount(
        @Query("token") token: String,
    ): Single<Response<ResponseBody>>

    @POST("org/user")
    fun acceptTeam(
        @Query("token") token: String,
        @retrofit2.http.Body body: TeamsRequestBody
    ): Completable

    @HTTP(method = "DELETE", path = "org/user", hasBody = true)
    fun leaveTeam(
        @Query("token") token: String,
        @retrofit2.http.Body body: TeamsRequestBody
    ): Completable

    @GET("billing/licence/had-trial")
    fun userHadTrial(
        @Query("token") token: String,
    ): Single<LicenceHadTrialResponse>

    @GET("billing/licence/use-trial")
    fun startTrial(
        @Query("token") token: String,
    ): Completable

    /**
     * Two overloads share this path and differ by method. The GET reads a StateResponse selected
     * by source, and the POST below sends a RequestSessionSync and completes with no result.
     */
    @GET("session-sync/")
    fun sessionSync(
        @Query("token") token: String,
        @Query("source") source: String,
    ): Single<StateResponse>

    @POST("session-sync/")
    fun sessionSync(
        @Query("token") token: String,
        @retrofit2.http.Body body: RequestSessionSync,
    ): Completable

    @GET("mobile/permissions")
    fun getAppPermissions(
        @Query("token") token: String,
    ): Single<PermissionsResponse>

    @GET("drone-camera-lens/")
    fun getDroneProfiles(
        @Query("token") token: String,
    ): Single<DroneProfilesResponse>

    /**
     * Sends an application/x-www-form-urlencoded body with a single "drones" field. The caller
     * passes the value already serialised to a String, and Retrofit URL-encodes it.
     */
    @FormUrlEncoded
    @POST("mobile/drones")
    fun uploadDroneData(
        @Query("token") token: String,
        @Field(value ="drones") drones: String,
    ): Completable

    @GET("prefs/")
    fun getPrefs(
        @Query("token") token: String,
    ): Single<List<Preference>>

    @POST("prefs/")
    fun savePrefs(
        @Query("token") token: String,
        @retrofit2.http.Body body: Preference
    ): Completable

    @GET("mission-profile")
    fun getAllLaunchSettingsProfiles(
        @Query("token") token: String
    ): Single<List<LaunchSettingsProfileResponse>>

    @POST("mission-profile")
    fun saveLaunchSettingsProfile(
        @Query("token") token: String,
        @retrofit2.http.Body body: LaunchSettingsProfileResponse
    ): Completable

    @HTTP(method = "DELETE", path = "mission-profile", hasBody = true)
    fun deleteLaunchSettingsProfile(
        @Query("token") token: String,
        @Query("name") name: String,
    ): Completable

    /**
     * Both files go as separate multipart parts in one request, and the result comes back as one
     * AppFlightMedia.
     */
    @Multipart
    @POST("media/save/with_thumbnail")
    fun saveFileWithThumbnail(
        @Query("token") token: String,
        @Part fullSizeFile: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part,
    ): Single<AppFlightMedia>

    /**
     * The whole list is sent as one JSON array in a single PUT.
     */
    @PUT("media/save")
    fun uploadImageExportInfos(
        @Query("token") token: String,
        @retrofit2.http.Body infos: List<ImageExportInfoDto>,
    ): Completable

    /**
     * Unlike the flight-log paths, pathComponent is not marked encoded, so a "/" inside it is
     * escaped to %2F. It must therefore be a single path segment, e.g. "missions" produces
     * "missions/sync".
     */
    @POST("{pathComponent}/sync")
    fun sync(
        @Path("pathComponent") pathComponent: String,
        @Query("token") token: String,
        @retrofit2.http.Body syncObjects: SyncRequestBody
    ): Single<SyncResultResponseBody>

    @POST("media/check-files")
    fun checkFiles(
        @Query("token") token: String,
        @retrofit2.http.Body fileHashes: List<String>
    ): Single<List<AppFlightMedia>>

    @POST("osm/get-builds")
    fun importOSMBuildings(
        @Query("token") token: String,
        @retrofit2.http.Body points: List<JsonGeoPoint>,
    ): Single<List<OsmGetBuildingsResponse>>

    /**
     * Posts to the bare collection path, whereas uploadSyncObjects adds "/list" and deleteObjects
     * sends the same GetSyncObjectsRequestBody type with DELETE. The response type is paginated.
     */
    @POST("{pathComponent}")
    fun getSyncObjects(
        @Path("pathComponent") pathComponent: String,
        @Query("token") token: String,
        @retrofit2.http.Body guids: GetSyncObjectsRequestBody
    ): Single<PaginatedSyncResponseBody>

    @PUT("{pathComponent}/list")
    fun uploadSyncObjects(
        @Path("pathComponent") pathComponent: String,
        @Query("token") token: String,
        @retrofit2.http.Body objects: UpdateRemoteObjectsRequestBody
    ): Single<SyncResponseBody>

    /**
     * Sent as the "from" query parameter, e.g. "asset-metadata/?token=abc&from=0".
     */
    @GET("asset-metadata/")
    fun downloadMetadata(
        @Query("token") token: String,
        @Query("from") lastSyncTimestamp: Long,
    ): Single<List<MetadataDownloadResponseBody>>

    @POST("asset-metadata/")
    fun uploadMetadata(
        @Query("token") token: String,
        @retrofit2.http.Body body: List<MetadataUploadRequestBody>,
    ): Completable

    @HTTP(method = "DELETE", path = "{pathComponent}", hasBody = true)
    fun deleteObjects(
        @Path("pathComponent") pathComponent: String,
        @Query("token") token: String,
        @retrofit2.http.Body guids: GetSyncObjectsRequestBody
    ): Single<DeleteResponseBody>

    @GET("mobile/sync/flags")
    fun syncReadFlags(
        @Query("token") token: String,
    ): Single<SyncReadFlagsResponse>

    @POST("mobile/sync/onboarding")
    fun syncUpdateFlags(
        @Query("token") token: String,
        @retrofit2.http.Body body: JsonRequestAppOnboardingComplete
    ): Completable

    /**
     * Upload and merge send the same JsonRequestSyncUploadInstance type. Only merge returns a
     * result, a JsonResponseSyncDownloadInstance like the one download returns.
     */
    @POST("mobile/sync/upload")
    fun syncUploadState(
        @Query("token") token: String,
        @retrofit2.http.Body body: JsonRequestSyncUploadInstance
    ): Completable

    @POST("mobile/sync/exchange")
    fun syncExchange(
        @Query("token") token: String,
        @retrofit2.http.Body body: JsonRequestSyncExchangeInfo
    ): Single<JsonResponseSyncExchangeInfo>

    @POST("mobile/sync/download")
    fun syncDownloadState(
        @Query("token") token: String,
        @retrofit2.http.Body body: JsonRequestSyncDownloadInstance
    ): Single<JsonResponseSyncDownloadInstance>

    @POST("mobile/sync/merge")
    fun syncMergeState(
        @Query("token") token: String,
        @retrofit2.http.Body body: JsonRequestSyncUploadInstance
    ): Single<JsonResponseSyncDownloadInstance>

    /**
     * The fixed pageSize query stays in the path, and Retrofit appends the token after it,
     * producing "terrain/intersectTerrain?pageSize=1000&token=abc".
     */
    @POST("terrain/intersectTerrain?pageSize=1000")
    fun intersectTerrain(
        @Query("token") token: String,
        @retrofit2.http.Body body: TerrainIntersectRequest
    ): Single<TerrainIntersectResult>

    @POST("terrain/elevation")
    fun getElevation(
        @Query("token") token: String,
        @retrofit2.http.Body body: TerrainElevationRequest
    ): Single<TerrainElevationResult>

    /**
     * Sends the points as one JSON array and gets back a JSON array of numbers.
     */
    @POST("terrain/google/scattered")
    fun getElevations(
        @Query("token") token: String,
        @retrofit2.http.Body body: List<LatLng>
    ): Single<List<Double>>

    /**
     * The body is typed Any, so Gson serialises whatever object the caller passes according to its
     * runtime class.
     */
    @POST("inspection-standard")
    fun getInspectionStandard(
        @Query("token") token: String,
        @retrofit2.http.Body body: Any
    ): Single<InspectionStandardResponse>

    @POST("inspection-finding/list")
    fun getInspectionFindings(
        @Query("token") token: String,
        @retrofit2.http.Body request: FilterInspectionFindingRequestParam
    ): Single<ListResponseInspectionFinding>

    @GET("planning/profiles-settings")
    fun getPlanningProfiles(
        @Query("token") token: String
    ): Single<List<PlanningPluginProfiles>>

    /**
     * A caller that leaves out locale sends "en", through the default parameter that Kotlin
     * supplies at the call site.
     */
    @POST("planning/catalog/{pluginId}")
    fun pluginInit(
        @Path("pluginId") pluginId: String,
        @Query("source") source: String,
        @Query("token") token: String,
        @Query("locale") locale: String = "en",
        @retrofit2.http.Body body: RequestPluginInit,
    ): Single<ResponseInitPlugin>

    /**
     * Uses the same pluginId path and query parameters as pluginInit, on the "/compute" sub-path.
     */
    @POST("planning/catalog/{pluginId}/compute")
    fun pluginCompute(
        @Path("pluginId") pluginId: String,
        @Query("source") source: String,
        @Query("token") token: String,
        @Query("locale") locale: String = "en",
        @retrofit2.http.Body body: RequestPluginCompute,
    ): Single<ResponsePluginComputeRemote>

    @GET("inspection-guidance")
    fun getGuidances(
        @Query("token") token: String
    ): Single<List<ManualInspectionGuidance>>
    /**
     * Unlike the plugin calls, this has no locale parameter; source and token are sent as query
     * parameters.
     */
    @POST("planning/compute/oa")
    fun computeOaForMission(
        @Query("source") source: String,
        @Query("token") token: String,
        @retrofit2.http.Body body: RequestOaCompute,
    ): Single<ResponseOaCompute>

}
