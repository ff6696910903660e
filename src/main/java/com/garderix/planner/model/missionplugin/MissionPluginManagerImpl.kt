/*
 * Turns a fixed planning selection into requests to a mission plugin service. An init request
 * returns the plugin's parameter descriptors, and compute requests send those parameter values
 * back and return the computed missions. The constructor resolves selected area guids both into a
 * guid set by kind and into numeric area and POI ids from the state manager's latest area state.
 * Both request kinds reuse these along with liftoff, landing, facade and surface height data read
 * fresh from that state. Camera options need drone, camera and lens profiles together, and a
 * missing one turns the call into an error. Public calls are lazy Singles that update a shared
 * computing flag, and compute responses overtaken by a newer compute fail with a cancellation
 * exception.
 */
package com.garderix.planner.model.missionplugin

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.json.JsonZNormalization
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.asPoint
import com.garderix.core.implementation.adapters.mission.impl.getDroneCameraLensProfilesForPlanning
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.core.planner.parametric.exception.CancelledComputationException
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginFacadeOptions
import com.garderix.core.planner.parametric.service.request.RequestPluginInit
import com.garderix.core.planner.parametric.service.request.RequestPluginInitCameraOptions
import com.garderix.core.planner.parametric.service.request.WebRequestPluginComputeParamValue
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute
import com.garderix.planner.entities.PlanningInfo
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.state.StateManager
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicLong

class MissionPluginManagerImpl(
    planningInfo: PlanningInfo,
    private val stateManager: StateManager,
    private val pluginService: PluginService,
    private val droneProfileManager: DroneProfileManager,
) : MissionPluginManager {
    private val pluginDescriptor: MissionTypeConfig = planningInfo.missionType
    private val terrainId: Int = planningInfo.terrainId
    /**
     * Guids of the selected areas grouped by kind; getFacades only reads its polygon guids to
     * decide which polygons may hold the selected facade edge.
     */
    private val selectedAreas: AreasGuidSet = createAreaGuidSet(planningInfo)
    /**
     * Numeric ids of selected polygons, lines and composites, filled once by initSelectedAreas
     * from the area state at construction; POI ids go to the next list. Both lists are sent
     * unchanged with every init and compute request.
     */
    private val selectedAreasIds = mutableListOf<Int>()
    private val selectedPoisIds = mutableListOf<Int>()
    /**
     * Liftoff, landing and facade selections may each be null; each request falls back as
     * described where they are used.
     */
    private val selectedLiftoff = planningInfo.selectionInfo.liftoffInfo
    private val selectedLanding = planningInfo.selectionInfo.landingInfo
    private val selectedFacade = planningInfo.selectionInfo.facade
    private val isRelativeToLaunchPoint = planningInfo.isRelativeToLaunchPoint()

    /**
     * Set to true when a tracked call is subscribed and back to false only when the most recently
     * started one ends; see trackProgress.
     */
    private val isComputingFlowable = StateFlowable(false)
    /**
     * Numbers tracked calls so that only the latest one may clear the computing flag.
     */
    private val latestRequestId = AtomicLong(0)

    /**
     * Runs after the property initializers above, so the id lists already exist when it fills
     * them.
     */
    init {
        initSelectedAreas(planningInfo)
    }

    override fun isComputingFlowable(): StateFlowable<Boolean> {
        return isComputingFlowable
    }

    override fun initMissions(
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?,
    ): Single<ResponseInitPlugin> {
        // defer builds the request at subscription time, so each subscription reads the latest
        // area state and computes the liftoff height at that moment.
        return Single.defer {
            val cameraOptions = buildRequestCameraOptions(droneProfile, cameraProfile, lensProfile, null, null)
            val creationParams = pluginDescriptor.creationParams

            val isLaunchPointOrLiftoffModes = creationParams.startPositionType == StartPositionType.LAUNCH_POINT_OR_LIFTOFF
            val isLaunchPointModes = creationParams.startPositionType == StartPositionType.LAUNCH_POINT
            val hasLaunchPointOfLiftoffMode = isLaunchPointOrLiftoffModes || isLaunchPointModes

            // The start position type needs a liftoff, but none is selected. The init request is
            // still sent, with both surface heights left null.
            val missingVitalGroundInfo = hasLaunchPointOfLiftoffMode && selectedLiftoff == null

            var surfaceLiftoffHeight: JsonZNormalization? = null
            var surfaceLiftoffHeightNonNormalized: Double? = null

            // Heights are computed only when a liftoff is selected. At most one of the two values
            // is sent: the normalized height when any containing polygon has a normalization,
            // otherwise the raw roof height.
            if (!missingVitalGroundInfo && selectedLiftoff != null) {
                val (normalized, nonNormalized) = getLiftoffAreaHeight(
                    stateManager.lastState.areaState,
                    selectedLiftoff.liftoffPosition,
                )

                surfaceLiftoffHeight = normalized
                surfaceLiftoffHeightNonNormalized = if (normalized == null) nonNormalized else null
            }
            val areaState = stateManager.lastState.areaState

            // The profile check comes after the height lookup but before any request is sent; a
            // missing profile makes the Single fail without a call to the plugin service.
            if (cameraOptions == null) {
                return@defer Single.error { RuntimeException("Camera profile not specified") }
            }

            val liftoffPoint = selectedLiftoff?.liftoffPosition?.let { JsonGeoPoint(it) }
            // The landing point falls back to the liftoff position, so a selection with only a
            // liftoff sends the same point twice; with neither, both are null.
            val landingPoint =
                when {
                    selectedLanding != null -> JsonGeoPoint(selectedLanding.landingPosition)
                    selectedLiftoff != null -> JsonGeoPoint(selectedLiftoff.liftoffPosition)
                    else -> null
                }
            val facades = getFacades(areaState, selectedAreas)
            val request =
                RequestPluginInit(
                    liftoffPosition = liftoffPoint,
                    landingPosition = landingPoint,
                    keyPointPosition = null,
                    zNormalization = surfaceLiftoffHeight,
                    roofHeightForLiftoff = surfaceLiftoffHeightNonNormalized,
                    cameraOptions = cameraOptions,
                    facades = facades,
                    areaState = JsonAreaState(areaState),
                    selectedAreaIds = selectedAreasIds,
                    selectedPoiIds = selectedPoisIds,
                    terrainId = terrainId,
                    oaDistance = 2.0,
                    isRelativeToLaunchPoint = isRelativeToLaunchPoint,
                )
            // observeOn moves the handling of the response downstream onto the IO scheduler.
            pluginService.init(request, pluginDescriptor.id)
                .observeOn(Schedulers.io())
        }.trackProgress()
    }

    override fun computeMissions(
        pluginSetupDescriptor: ResponseInitPlugin,
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?,
    ): Single<ResponsePluginCompute> {
        return Single.defer {
            // Initial gimbal and yaw angles come from the camera tab options returned by init;
            // when that block or a field is absent the value stays null and is sent as null.
            val gimbalPitch = pluginSetupDescriptor.cameraTabOptions?.gimbalOptions?.initialGimbalAngle?.toDouble()
            val yaw = pluginSetupDescriptor.cameraTabOptions?.yawOptions?.initialYawAngle?.toDouble()

            val cameraOptions = buildRequestCameraOptions(droneProfile, cameraProfile, lensProfile, gimbalPitch, yaw)
            if (cameraOptions == null) {
                return@defer Single.error { RuntimeException("Camera profile not specified") }
            }
            // Calls the private overload; progress is tracked once, by the trackProgress on this
            // public call.
            computeMissions(
                pluginSetupDescriptor = pluginSetupDescriptor,
                cameraOptions = cameraOptions,
            )
        }.trackProgress()
    }

    override fun computeMissions(
        pluginId: String,
        profileSettings: MissionPluginProfileSettings,
    ): Single<ResponsePluginCompute> {
        return Single.defer {
            var droneProfile = droneProfileManager.getDroneProfileById(profileSettings.cameraOptions.droneProfile)
            // The stored camera profile is a camera id and a lens id joined by a slash:
            // "camA/lensB" gives camera "camA" and lens "lensB", while "camA" alone leaves the
            // lens null and triggers the fallback below.
            val cameraLensProfileId = profileSettings.cameraOptions.cameraProfile?.split('/')
            var cameraProfile =
                cameraLensProfileId?.let {
                    if (it.isNotEmpty()) {
                        droneProfileManager.getCameraProfileById(it[0])
                    } else {
                        null
                    }
                }
            var lensProfile =
                cameraLensProfileId?.let {
                    if (it.size > 1) {
                        droneProfileManager.getLensProfileById(it[1])
                    } else {
                        null
                    }
                }

            // Fall back to the default planning profiles if any of the stored ones is missing
            if (droneProfile == null || cameraProfile == null || lensProfile == null) {
                // All three profiles are replaced together even if only one lookup failed, so a
                // stored drone is never paired with a default camera. If a default lookup also
                // fails, the options below are null and the call errors.
                val profileIds = getDroneCameraLensProfilesForPlanning(droneProfileManager)
                droneProfile = droneProfileManager.getDroneProfileById(profileIds.first)
                cameraProfile = droneProfileManager.getCameraProfileById(profileIds.second)
                lensProfile = droneProfileManager.getLensProfileById(profileIds.third)
            }

            val cameraOptions =
                buildRequestCameraOptions(
                    droneProfile,
                    cameraProfile,
                    lensProfile,
                    profileSettings.cameraOptions.gimbalPitch?.toDouble(),
                    profileSettings.cameraOptions.cameraYaw?.toDouble(),
                )

            if (cameraOptions == null) {
                Single.error { RuntimeException("Camera profile not specified") }
            } else {
                // The stored parameter values are wrapped as an init response so the same private
                // compute path serves both entry points.
                computeMissions(
                    pluginSetupDescriptor = profileSettings.toResponseInitPlugin(pluginId),
                    cameraOptions = cameraOptions,
                )
            }
        }.trackProgress()
    }

    override fun initManualWaypointMission(
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?,
    ): Completable {
        // Completes at once and ignores the profiles; no plugin service call is made.
        return Completable.complete()
    }

    /**
     * Shared by both public compute calls and not wrapped in trackProgress itself. It runs inside
     * their defer, so exceptions thrown here reach the subscriber as errors.
     */
    private fun computeMissions(
        pluginSetupDescriptor: ResponseInitPlugin,
        cameraOptions: RequestPluginInitCameraOptions,
    ): Single<ResponsePluginCompute> {
        var surfaceLiftoffHeight: JsonZNormalization? = null
        var surfaceLiftoffHeightNonNormalized: Double? = null

        // In absolute mode a selected liftoff is required: with none, the non-null assertion
        // throws and the returned Single fails. In relative mode no surface height is sent.
        if (!isRelativeToLaunchPoint) {
            val (normalized, nonNormalized) = getLiftoffAreaHeight(stateManager.lastState.areaState, selectedLiftoff!!.liftoffPosition)

            surfaceLiftoffHeight = normalized
            surfaceLiftoffHeightNonNormalized = if (normalized == null) nonNormalized else null
        }

        // Positions here pass through asPoint before being wrapped in JsonGeoPoint, while
        // initMissions wraps them directly.
        val liftoffPoint = selectedLiftoff?.liftoffPosition?.asPoint()?.let { JsonGeoPoint(it) }

        val landingPoint =
            when {
                selectedLanding != null -> JsonGeoPoint(selectedLanding.landingPosition.asPoint())
                selectedLiftoff != null -> JsonGeoPoint(selectedLiftoff.liftoffPosition.asPoint())
                else -> null
            }
        val areaState = JsonAreaState(stateManager.lastState.areaState)
        val facades = getFacades(stateManager.lastState.areaState, selectedAreas)
        // Parameter values come from the descriptor's params; see generateResult.
        val result = generateResult(pluginSetupDescriptor)

        val compute =
            RequestPluginCompute(
                liftoffPosition = liftoffPoint,
                landingPosition = landingPoint,
                keyPoint = null,
                zNormalization = surfaceLiftoffHeight,
                roofHeightForLiftoff = surfaceLiftoffHeightNonNormalized,
                cameraOptions = cameraOptions,
                areaState = areaState,
                selectedAreaIds = selectedAreasIds,
                selectedPoiIds = selectedPoisIds,
                terrainId = terrainId,
                facades = facades,
                paramValues = result,
                isRelativeToLaunchPoint = isRelativeToLaunchPoint,
            )
        // Each compute bumps the shared counter and keeps its own number. Example: compute 1 is in
        // flight when compute 2 sets the counter to 2; when the first response arrives, 1 differs
        // from 2, so it fails with CancelledComputationException and only compute 2's result
        // passes.
        computeRequestCount++
        val requestId = computeRequestCount
        // Responses of requests superseded by a newer compute are discarded
        return pluginService
            .compute(compute, pluginSetupDescriptor.id)
            .map {
                if (requestId != computeRequestCount) {
                    throw CancelledComputationException()
                }
                it
            }
    }

    /**
     * Read by the map of every pending compute to detect newer requests; volatile so a response
     * arriving on another thread sees the latest value.
     */
    @Volatile
    private var computeRequestCount = 0

    private fun buildRequestCameraOptions(
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?,
        gimbalPitch: Double?,
        cameraYaw: Double?,
    ): RequestPluginInitCameraOptions? {
        // Returns options only when all three profiles are present; gimbal pitch and yaw may stay
        // null.
        if (droneProfile != null && cameraProfile != null && lensProfile != null) {
            return RequestPluginInitCameraOptions(
                drone = droneProfile,
                camera = cameraProfile,
                lens = lensProfile,
                gimbalPitch = gimbalPitch,
                cameraYaw = cameraYaw,
            )
        }
        return null
    }

    private fun generateResult(pluginSetupDescriptor: ResponseInitPlugin): List<WebRequestPluginComputeParamValue> {
        val results = mutableListOf<WebRequestPluginComputeParamValue>()
        // Keeps the descriptor order and drops params without an id, since each value's id field
        // takes a non-null id.
        for (descriptor in pluginSetupDescriptor.params) {
            if (descriptor.id == null) {
                continue
            }
            results.add(
                WebRequestPluginComputeParamValue(
                    id = descriptor.id!!,
                    stringValue = descriptor.valueString,
                    numberValue = descriptor.valueNumber,
                    booleanValue = descriptor.valueBoolean,
                ),
            )
        }
        return results
    }

    private fun getFacades(
        areaState: AreaState,
        selectedAreas: AreasGuidSet,
    ): List<RequestPluginFacadeOptions> {
        // No facade selected means no facade options at all, whatever areas are selected.
        if (selectedFacade == null) {
            return emptyList()
        }

        val firstPoint = selectedFacade.firstPoint
        val secondPoint = selectedFacade.secondPoint

        // Only selected polygons, matched by guid, can supply the facade edge; lines and
        // composites are never searched.
        val selectedPolygons = areaState.areaPolygons.filter { selectedAreas.polygons.contains(it.guid) }
        // Each polygon section is tagged with its polygon's id and end height, then kept only if
        // its endpoints match the facade's two points in either direction. An edge shared by two
        // selected polygons matches twice and yields two facade options with different origin ids.
        val sections =
            selectedPolygons
                .flatMap { polygon ->
                    polygon.polygon.sections
                        .map { Triple(polygon.id, polygon.endHeightMeters, it) }
                }.filter { (_, _, section) ->
                    val a = section.p1.asPoint2d()
                    val b = section.p2.asPoint2d()
                    (a == firstPoint && b == secondPoint) || (b == firstPoint && a == secondPoint)
                }

        return sections.map { (polygonId, endHeight, section) ->
            RequestPluginFacadeOptions(
                originAreaId = polygonId,
                sectionHeightMeters = endHeight,
                section =
                    listOf(
                        JsonGeoPoint(section.p1),
                        JsonGeoPoint(section.p2),
                    ),
            )
        }
    }

    /**
     * Builds a minimal init response with no tabs and no camera tab options, so gimbal and yaw for
     * this path come from the stored settings instead.
     */
    private fun MissionPluginProfileSettings.toResponseInitPlugin(pluginId: String): ResponseInitPlugin {
        return ResponseInitPlugin(
            id = pluginId,
            tabs = emptyList(),
            params = this.paramValues.map { pv ->
                PluginParamDescriptor(
                    id = pv.id,
                    valueString = pv.stringValue,
                    valueNumber = pv.numberValue,
                    valueBoolean = pv.booleanValue,
                )
            },
            cameraTabOptions = null,
        )
    }

    private fun initSelectedAreas(planningInfo: PlanningInfo) {
        val areaState = stateManager.lastState.areaState

        // Guids with no matching entity in the current area state are skipped by continue, so the
        // id lists may be shorter than the selection.
        for (area in planningInfo.selectionInfo.selectedAreas) {
            when (area.type) {
                AreaType.FLAT_POLYGON,
                AreaType.BUILDING,
            -> {
                    val areaPolygon = areaState.getAreaPolygonByGuid(area.id) ?: continue
                    selectedAreasIds.add(areaPolygon.id)
                }

                AreaType.LINE -> {
                    val line = areaState.getAreaLineByGuid(area.id) ?: continue
                    selectedAreasIds.add(line.id)
                }

                AreaType.ELECTRIC_TOWER,
                AreaType.ELECTRIC_POLE,
                AreaType.ELECTRIC_LINE,
                AreaType.WIND_TURBINE,
                AreaType.CELL_TOWER,
            -> {
                    val composite = areaState.getCompositeByGuid(area.id) ?: continue
                    selectedAreasIds.add(composite.id)
                }

                AreaType.POI -> {
                    val poi = areaState.getPoiByGuid(area.id) ?: continue
                    selectedPoisIds.add(poi.id)
                }
            }
        }
    }

    /**
     * Sorts the selected guids into per-kind sets, so duplicate guids collapse. Unlike
     * initSelectedAreas it does not check the guids against the area state.
     */
    private fun createAreaGuidSet(planningInfo: PlanningInfo): AreasGuidSet {
        val polygons = HashSet<String>()
        val lines = HashSet<String>()
        val pois = HashSet<String>()
        val composites = HashSet<String>()
        for (area in planningInfo.selectionInfo.selectedAreas) {
            when (area.type) {
                AreaType.FLAT_POLYGON,
                AreaType.BUILDING,
                ->
                    polygons.add(area.id)

                AreaType.LINE -> lines.add(area.id)
                AreaType.POI -> pois.add(area.id)
                AreaType.ELECTRIC_TOWER,
                AreaType.ELECTRIC_POLE,
                AreaType.ELECTRIC_LINE,
                AreaType.WIND_TURBINE,
                AreaType.CELL_TOWER,
                ->
                    composites.add(area.id)
            }
        }
        return AreasGuidSet(polygons, lines, pois, composites)
    }

    private fun getLiftoffAreaHeight(
        areaState: AreaState,
        selectedLiftoff: Point2d,
    ): Pair<JsonZNormalization?, Double?> {
        // Collects every polygon whose 2D outline contains the liftoff point.
        val allLiftoffPolygons =
            areaState.areaPolygons.filter {
                it.polygon.is2DPointInside2DPolygon(selectedLiftoff.asPoint())
            }
        if (allLiftoffPolygons.isEmpty()) {
            return null to null
        }
        val liftoffPolygonsWithNormalization = allLiftoffPolygons.filter { it.zNormalization != null }
        // Any normalized polygon wins over all non-normalized ones. Example: polygon A with end
        // height 10 and normalization 100 and polygon B with end height 15 and none give
        // normalized 110 and no raw height; with only B, the result is null and 15.
        if (liftoffPolygonsWithNormalization.isNotEmpty()) {
            val maxLiftoffHeight =
                liftoffPolygonsWithNormalization.maxOf { polygon ->
                    polygon.endHeightMeters + (polygon.zNormalization?.aslMeters ?: 0.0)
                }
            return JsonZNormalization(maxLiftoffHeight) to null
        }
        val liftoffPolygonsWithoutNormalization = allLiftoffPolygons.filter { it.zNormalization == null }
        val maxHeightWithoutNormalization = liftoffPolygonsWithoutNormalization.maxOfOrNull { it.endHeightMeters }
        return null to maxHeightWithoutNormalization
    }

    /**
     * Wraps a Single so each subscription takes a new number, sets the computing flag on
     * subscribe, and clears it on success, error or dispose only if no later tracked call has
     * started. Example: call 1 takes number 1 and call 2 takes 2; when call 1 ends the counter is
     * 2, so the flag stays true until call 2 ends.
     */
    private fun <T : Any> Single<T>.trackProgress(): Single<T> {
        return Single.defer {
            val requestId = latestRequestId.incrementAndGet()
            this
                .doOnSubscribe {
                    isComputingFlowable.onNext(true)
                }
                .doFinally {
                    if (latestRequestId.get() == requestId) {
                        isComputingFlowable.onNext(false)
                    }
                }
        }
    }
}
