/*
 * Declares the app's remote operations as RxJava types: Single for calls that yield one value,
 * Completable for calls that only report success or failure. It also has a directly returned
 * sync-running flag and a dispose hook. The groups cover sign-in and sessions, licences and
 * trials, teams, file and image transfer, state and entity sync, terrain and map data, logs,
 * preferences, launch profiles and planning plugins.
 */
package com.garderix.planner.model.network

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.state.State
import com.garderix.core.planner.parametric.service.request.RequestOaCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponseOaCompute
import com.garderix.core.planner.parametric.service.response.ResponsePluginComputeRemote
import com.garderix.planner.entities.DroneData
import com.garderix.planner.entities.ImageExportInfoDto
import com.garderix.planner.entities.LatLng
import com.garderix.planner.entities.LicenceData
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.entities.UpdateAppDataWrapper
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
import com.garderix.planner.model.network.request.MetadataUploadRequestBody
import com.garderix.planner.model.network.request.inspectionstandards.FilterInspectionFindingRequestParam
import com.garderix.planner.model.network.request.sync.SyncableEntity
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
import com.garderix.planner.model.network.response.QuotaSummary
import com.garderix.planner.model.network.response.SignInData
import com.garderix.planner.model.network.response.SingInWithEmailResponse
import com.garderix.planner.model.network.response.StateResponse
import com.garderix.planner.model.network.response.SyncReadFlagsResponse
import com.garderix.planner.model.network.response.TerrainIntersectResult
import com.garderix.planner.model.network.response.inspectionstandards.InspectionStandardResponse
import com.garderix.planner.model.network.response.inspectionstandards.ListResponseInspectionFinding
import com.garderix.planner.model.network.response.sync.DeleteResponseBody
import com.garderix.planner.model.network.response.sync.PaginatedSyncResponseBody
import com.garderix.planner.model.network.response.sync.SyncResponseBody
import com.garderix.planner.model.network.response.sync.SyncResultResponseBody
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File

interface NetworkManager {

    /**
     * Takes a full URL rather than a path and yields raw bytes, leaving decoding to the caller, as
     * getPluginImage and getImage also do.
     */
    fun getMapTileByUrl(url: String): Single<ByteArray>

    fun getPluginImage(imageName: String): Single<ByteArray>

    /**
     * Seven calls yield SignInData: this one, signInWithGoogleToken, prolong, activateAccount,
     * submitOneTimeCode and both validate calls, so one result handler can serve them all.
     */
    fun signInWithEmailAndPassword(
        email: String,
        password: String
    ): Single<SignInData>

    fun signInWithGoogleToken(
        googleToken: String,
        googleUserId: String
    ): Single<SignInData>

    fun getAppTypes(): Single<List<String>>

    /**
     * Unlike the sign-in calls, this yields no SignInData; only completion or an error is
     * signalled.
     */
    fun signUp(name: String, surname: String, email: String, password: String): Completable

    /**
     * LicencePermissionsMapper builds this result type, and UserLicenceMapper reaches it by
     * chaining a permissions request onto a LicenceResponse.
     */
    fun getUserLicence(): Single<LicenceData>

    fun getUserHadTrialLicence(): Single<LicenceHadTrialResponse>

    fun startTrial(): Completable

    fun agreeToTerms(body: TermsAgreeRequest): Completable

    fun syncDrones(drones: List<DroneData>): Completable

    /**
     * newToken is nullable. The result has the same type ProlongMapper parses from a raw Response.
     */
    fun prolong(newToken: String?): Single<SignInData>

    fun passwordRestoring(email: String): Completable

    fun activateAccount(token: String): Single<SignInData>

    fun createPassword(token: String, newPassword: String): Single<UserDetails>

    /**
     * Both team calls identify the organization by an Int id and only signal completion or
     * failure.
     */
    fun acceptTeam(organizationId: Int): Completable

    fun leaveTeam(organizationId: Int): Completable

    /**
     * Apart from dispose, this is the only member that returns directly rather than through an Rx
     * type.
     */
    fun isSessionSyncRunning(): Boolean

    fun getGuidances(): Single<List<ManualInspectionGuidance>>

    /**
     * The result wraps UpdateAppData, the one-to-one shape UpdateAppDataMapper produces. version
     * is an Int, not a string.
     */
    fun getUpdateAppData(flavour: String, version: Int, language: String): Single<UpdateAppDataWrapper>

    /**
     * deviceName names the device the code is requested from.
     */
    fun requestOneTimeCode(email: String, deviceName: String): Completable

    /**
     * Pairs with requestOneTimeCode: the same email goes with the received code, and success
     * yields SignInData.
     */
    fun submitOneTimeCode(email: String, code: String): Single<SignInData>

    fun getAccountQuotaSummary(): Single<List<QuotaSummary>>

    /**
     * Pairs with uploadAssetMetadata: this one takes a Long timestamp and yields response bodies,
     * while the upload sends request bodies and only signals completion.
     */
    fun downloadAssetMetadata(lastSyncTimestamp: Long): Single<List<MetadataDownloadResponseBody>>

    fun uploadAssetMetadata(assetMetadata: List<MetadataUploadRequestBody>): Completable

    fun getImage(hash: String): Single<ByteArray>

    /**
     * Two File objects go in and one AppFlightMedia comes out, the type
     * SaveFileWithThumbnailMapper passes through unchanged.
     */
    fun saveFileWithThumbnail(file: File, thumbnail: File): Single<AppFlightMedia>

    /**
     * The SingleValue wrapper is needed because an RxJava Single cannot emit null. CheckFileMapper
     * builds this shape from a list, holding null when the list is empty.
     */
    fun checkFile(fileHash: String): Single<SingleValue<AppFlightMedia>>

    /**
     * The four state sync calls share JSON request and response types. syncUploadState only
     * signals completion, while syncMergeState and syncDownloadState yield a download instance.
     */
    fun syncExchange(data: JsonRequestSyncExchangeInfo): Single<JsonResponseSyncExchangeInfo>

    fun syncUploadState(data: JsonRequestSyncUploadInstance): Completable

    fun syncMergeState(data: JsonRequestSyncUploadInstance): Single<JsonResponseSyncDownloadInstance>

    fun syncDownloadState(data: JsonRequestSyncDownloadInstance): Single<JsonResponseSyncDownloadInstance>

    fun importOSMBuildings(corner1: Point, corner2: Point): Single<List<OsmGetBuildingsResponse>>

    fun validateWebViewLogin(pollToken: String): Single<SignInData>

    fun validateCustomEmailLogin(pollToken: String): Single<SignInData>

    /**
     * The submit calls yield SingInWithEmailResponse, while the matching validate calls take a
     * pollToken and yield SignInData.
     */
    fun submitWebViewLogin(): Single<SingInWithEmailResponse>

    fun submitCustomEmailForLogin(email: String): Single<SingInWithEmailResponse>

    fun getSyncedSession(): Single<StateResponse>

    /**
     * The default source of "web" is declared on the interface. Kotlin makes overriding
     * implementations inherit it and forbids them to redeclare it.
     */
    fun sessionSyncAndroidTerrain(state: State, isAndroidTerrain: Boolean, source: String = "web"): Completable

    /**
     * All three dlb parameters are nullable, so any of them may be passed as null.
     */
    fun processFlightLog(logBlobPath: String, dlbEmail: String?, dlbPass: String?, dlbUrl: String?): Completable

    fun intersectTerrain(polygon: Polygon): Single<TerrainIntersectResult>

    /**
     * This takes LatLng points and yields bare Doubles, while getTerrainElevation takes a terrain
     * id and JsonGeoPoints and yields points.
     */
    fun getTerrainElevations(points: List<LatLng>): Single<List<Double>>

    fun uploadImageExportInfos(infos: List<ImageExportInfoDto>): Completable

    fun getDroneAndCameraProfiles(): Single<DroneProfilesResponse>

    fun getNotifications(): Single<DHNotificationsResponse>

    /**
     * Generic sync for any set of entities against one backend path.
     */
    fun sync(
        path: String,
        entities: List<SyncableEntity>,
        filterByOrganization: Boolean,
        fromTimestamp: Long? = null,
        toTimestamp: Long? = null
    ): Single<SyncResultResponseBody>

    /**
     * These three calls address a backend collection by pathComponent, as sync does with path.
     * Fetch and delete take ids, upload takes raw JsonElements. sync itself defaults both
     * timestamps to null, so callers may omit them.
     */
    fun getSerializedSyncObjectsByIds(
        pathComponent: String,
        ids: List<String>
    ): Single<PaginatedSyncResponseBody>

    fun uploadSerializedSyncObjects(
        pathComponent: String,
        objects: List<JsonElement>
    ): Single<SyncResponseBody>

    fun deleteObjectsByIds(
        pathComponent: String,
        ids: List<String>
    ): Single<DeleteResponseBody>

    fun getMinimumSupportedAppVersion(): Single<MinSupportAppVersionResponse>

    /**
     * Shares its signature with uploadAppLogs: a name plus a local File, answered by a
     * BlobFileUploadResponse.
     */
    fun uploadFlightLog(
        logName: String,
        file: File
    ): Single<BlobFileUploadResponse>

    fun uploadAppLogs(
        logName: String,
        file: File
    ): Single<BlobFileUploadResponse>

    /**
     * Yields points rather than bare heights, the type TerrainElevationMapper gets by reading the
     * points field of a TerrainElevationResult.
     */
    fun getTerrainElevation(terrainId: Int, points: List<JsonGeoPoint>): Single<List<JsonGeoPoint>>

    fun getInspectionStandard(): Single<InspectionStandardResponse>

    fun getInspectionFindings(request: FilterInspectionFindingRequestParam): Single<ListResponseInspectionFinding>

    /**
     * getPrefs yields a list, but savePrefs takes one Preference, so saving several means one call
     * each.
     */
    fun getPrefs(): Single<List<Preference>>

    fun savePrefs(pref: Preference): Completable

    fun uploadErrorLogs(request: JsonLogRequest): Completable

    fun uploadGenericLogs(request: JsonGenericLogRequest): Completable

    /**
     * Profiles are saved as whole objects but deleted by profileName alone, so within this
     * interface the name is what selects a profile for deletion.
     */
    fun getAllLaunchSettingsProfiles(): Single<List<LaunchSettingsProfileResponse>>

    fun saveLaunchSettingsProfile(launchSettingsProfile: LaunchSettingsProfileResponse): Completable

    fun deleteLaunchSettingsProfile(profileName: String): Completable

    fun getPlanningPluginProfiles(): Single<List<PlanningPluginProfiles>>

    fun updateSyncFlags(data: JsonRequestAppOnboardingComplete): Completable

    fun getSyncFlags(): Single<SyncReadFlagsResponse>

    /**
     * pluginInit and pluginCompute take the plugin id apart from the request, while
     * computeOaForMission takes only its request.
     */
    fun computeOaForMission(request: RequestOaCompute): Single<ResponseOaCompute>

    fun pluginInit(pluginId: String, request: RequestPluginInit): Single<ResponseInitPlugin>

    fun pluginCompute(pluginId: String, request: RequestPluginCompute): Single<ResponsePluginComputeRemote>

    /**
     * Returns nothing and is not reactive; what it releases is left to the implementation.
     */
    fun dispose()
}
