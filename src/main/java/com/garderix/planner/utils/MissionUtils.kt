/*
 * Assembles launch settings for a mission queue, applies per-group waypoint speeds, finds the
 * asset under inspection in an execution state, and turns missions and inspection options into
 * catalog list entries. For launch data, createDefaultLaunchParams supplies fallback settings and
 * enrichQueueWithLaunchParams fills in missing settings and sets the recording folder name. For
 * speeds, getWaypointSpeedGroups derives one speed per group and applySpeedGroups writes those
 * speeds back onto the grouped waypoints. The list builders share a licence check through
 * resolveAccessToPaidFeature, and mission entries also get a generated thumbnail of their flight
 * line. The functions hold no state of their own and read only the managers and repositories
 * passed to them.
 */
package com.garderix.planner.utils

import android.graphics.drawable.Drawable

import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.implementation.adapters.mission.impl.prettifyCatalogId
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.service.PluginService
import com.garderix.planner.R
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.ManualInspectionGuidance
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.image.ImageManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.launch_new.LaunchCameraFocusMode
import com.garderix.shared.entities.launch_new.LaunchCameraParams
import com.garderix.shared.entities.launch_new.LaunchControlModeParams
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchSafetyParams
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.utils.equalsWithEpsilon

/**
 * Metadata key under which toListItem stores the guidance's raw area type string.
 */
const val TARGET_ASSET_KEY = "TARGET_ASSET"
/**
 * Fixed id of the device camera entry, passed back as the first argument of onClick so callers can
 * tell this entry apart from the others.
 */
const val DEVICE_CAMERA_INSPECTION_ITEM_ID = "item-device-camera-inspection"

fun createDefaultLaunchParams(
    appSetupManager: AppSetupManager,
    droneProfileTranslator: DroneProfileTranslator,
    catalogId: String?,
): LaunchParams {
    // Either profile may be null; the drone profile is read with a safe call, and the camera
    // profile is only tested for presence.
    val connectedCameraProfile = droneProfileTranslator.getConnectedCameraProfile()
    val connectedDroneProfile = droneProfileTranslator.getConnectedDroneProfile()
    // The catalogId may be null or unknown, or the entry may not be a MissionTypeConfig; in each
    // case config is null and the hard defaults apply, that is PRECISE_STOPPING photo mode and 2.0
    // m/s speed.
    val config = appSetupManager.availableMissionTypes[catalogId] as? MissionTypeConfig
    val launchRecordingPhotoMode = config?.launchProtocolParams?.defaultLaunchParams?.recordingParams?.photoMode
        ?: LaunchRecordingPhotoMode.PRECISE_STOPPING
    return LaunchParams(
        launchType = when {
            // The order of checks matters: a drone that supports only virtual stick flying gets
            // VIRTUAL_STICK even when LAUNCH_IN_WP_MODE is enabled. Otherwise the enabled feature
            // selects WAYPOINT, and VIRTUAL_STICK is the fallback.
            connectedDroneProfile?.supportsOnlyVirtualStickFlying == true -> LaunchType.VIRTUAL_STICK
            appSetupManager.isEnabled(AppFunctionality.LAUNCH_IN_WP_MODE) -> LaunchType.WAYPOINT
            else -> LaunchType.VIRTUAL_STICK
        },
        speedMs = config?.launchProtocolParams?.defaultLaunchParams?.speedMs ?: 2.0f,
        // Without a connected camera nothing is recorded.
        recordingParams = LaunchRecordingParams(
            recordingType = if (connectedCameraProfile != null) LaunchRecordingType.PHOTO else LaunchRecordingType.NOTHING,
            photoMode = launchRecordingPhotoMode,
            intervalSeconds = 2.0f,
            autoResumeAfterPhotoTaken = false,
            folderName = "",
        ),
        cameraParams = LaunchCameraParams(
            focusMode = LaunchCameraFocusMode.AUTO,
            dewarpingMode = null,
            whiteBalance = null,
            photoFileFormat = null,
            cameraLensType = null,
            aeLock = false,
        ),
        safetyParams = LaunchSafetyParams(
            rthAltitudeMeters = null,
            missionEndAction = LaunchSafetyMissionEndAction.HOVER,
            signalLossAction = LaunchSafetySignalLossAction.ABORT_MISSION,
        ),
        controlParams = LaunchControlModeParams(
            manualYawControl = false,
            manualGimbalControl = false,
        ),
    )
}

fun enrichQueueWithLaunchParams(
    queue: ConsolidatedLaunchData,
    stateManager: StateManager,
    appSetupManager: AppSetupManager,
    droneProfileManager: DroneProfileManager,
    userDataRepository: UserDataRepository,
    newFolderCreationSupported: Boolean,
): ConsolidatedLaunchData {
    // Precedence for launch settings is those already on the queue, then the user's stored
    // defaults, then defaults built from the first mission's catalog id. An empty mission list
    // passes a null id, so the hard defaults are used.
    val launchData = if (queue.launchParams == null) {
        queue.copy(
            launchParams = userDataRepository.getDefaultLaunchParams()
                ?: createDefaultLaunchParams(
                    appSetupManager = appSetupManager,
                    droneProfileTranslator = droneProfileManager as DroneProfileTranslator,
                    catalogId = queue.missions.firstOrNull()?.catalogId,
                ),
        )
    } else {
        queue
    }
    // Reads the settings from launchData, which at this point carries the settings chosen by the
    // step above.
    val launchParams = launchData.getOrCreateLaunchParams(appSetupManager, droneProfileManager as DroneProfileTranslator)

    // Reading the original queue gives the same asset as reading launchData, because the copy
    // changed only launchParams. Only the Selected variant yields an asset; any other variant
    // gives null.
    val targetAsset = (queue.targetAsset as? ConsolidatedLaunchData.TargetAsset.Selected)?.asset
    // The folder is named after the target asset if known, otherwise after the first mission
    val validFolderName = if (newFolderCreationSupported) {
        // Resolves the asset's display name through the last known area state. This gives null
        // when there is no asset, no composite with that guid, or no name, and the fallback name
        // is then used.
        val targetAssetName = targetAsset
            ?.id
            ?.let { stateManager.lastState.areaState.getCompositeByGuid(it)?.name }
        // Requires at least one mission, because first() throws on an empty list. For example, a
        // first mission named Roof gives "Roof-" followed by the current epoch milliseconds. It is
        // built even when an asset name exists, and the elvis below then discards it.
        val defaultFolderName = "${launchData.missions.first().name}-${System.currentTimeMillis()}"
        validateNewFileOrFolderName(targetAssetName ?: defaultFolderName)
    } else {
        // When new folders are not supported, the folder name is set to null, which replaces the
        // empty string from the defaults.
        null
    }

    // Only the recording folder name changes; every other launch setting is kept as resolved
    // above.
    return launchData.copy(
        launchParams = launchParams.copy(
            recordingParams = launchParams.recordingParams.copy(
                folderName = validFolderName,
            ),
        ),
    )
}

/**
 * Pairs each waypoint with the next one, so n waypoints give n-1 sections. For example, 3 points
 * give sections 0→1 and 1→2, while 0 or 1 point gives an empty range and an empty list.
 */
fun WaypointList.getSections(): List<Section> {
    val points = this.list
    val sections = mutableListOf<Section>()
    for (i in 0 until points.size - 1) {
        sections.add(Section(p1 = points[i].position.asPoint(), p2 = points[i + 1].position.asPoint()))
    }
    return sections
}

/**
 * Returns the mission untouched when no groups are given. A waypoint without a SPEED_GROUP string,
 * or whose group has neither a stored nor a mapped speed, keeps its current speed.
 */
private fun applySpeedGroups(
    mission: Mission,
    userDataRepository: UserDataRepository?,
    speedGroups: Map<String, Float>,
): Mission {
    if (speedGroups.isEmpty()) {
        return mission
    }
    val waypoints = mission.waypoints.list
    val newWaypoints = waypoints.map {
        // A metadata value that is not a String is treated as no group.
        val speedGroup = it.metaData.data["SPEED_GROUP"] as? String
        // A speed stored by the user for the group takes precedence over the group's own speed
        val speed = speedGroup?.let {
            // With a null repository, as the queue overload passes, only the speedGroups map is
            // consulted.
            userDataRepository
                ?.getMissionSpeedGroupValue(it)
                ?: speedGroups[it]
        }
        speed?.let { speed -> it.replaceSpeed(speed) } ?: it
    }
    return mission.replaceWaypoints(newWaypoints)
}

/**
 * Applies the same map to every mission in the queue without consulting stored user speeds. The
 * missions list is replaced and all other queue fields are kept.
 */
fun applySpeedGroups(
    launchData: ConsolidatedLaunchData,
    speedGroups: Map<String, Float>,
): ConsolidatedLaunchData = launchData.copy(
    missions = launchData.missions.map { applySpeedGroups(it, null, speedGroups) }
)

/**
 * Derives the groups from this mission alone, with a default of 0. A group whose first waypoint
 * has no speed, or a speed near zero, therefore maps to 0 and writes 0 to its waypoints unless the
 * user has stored a speed for that group.
 */
fun applySpeedGroups(mission: Mission, userDataRepository: UserDataRepository): Mission =
    applySpeedGroups(
        mission,
        userDataRepository,
        getWaypointSpeedGroups(listOf(mission), defaultSpeed = 0f)
    )

// Each group takes the speed of its first waypoint; a missing or zero speed falls back to defaultSpeed
fun getWaypointSpeedGroups(
    missions: List<Mission>,
    defaultSpeed: Float,
): Map<String, Float> = missions
    .map { it.waypoints.list }
    .flatten()
    .groupBy { it.metaData.data["SPEED_GROUP"] as? String ?: "" }
    .let {
        // Waypoints without a group are collected under the "" key. Groups with the same name in
        // different missions merge, so the first waypoint in mission-list order decides the speed.
        it.mapValues {
            it.value.firstOrNull()?.speed.let {
                // A plain let rather than ?.let, so null reaches this check. With the 0.1
                // tolerance, a first speed of 0.05 counts as zero and yields defaultSpeed, while
                // 0.2 is kept.
                if (it == null || it.equalsWithEpsilon(0f, 0.1f))
                    defaultSpeed
                else
                    it
            }
        }
    }

fun getWaypointSpeedGroups(
    missionQueue: ConsolidatedLaunchData,
    defaultSpeed: Float,
): Map<String, Float> = getWaypointSpeedGroups(missionQueue.missions, defaultSpeed)

/**
 * Only the five in-progress states carry a mission queue; null or any other state yields null. The
 * result is the guid and name of the first SetAssetInspected action in getAllActions order, or
 * null when there is none.
 */
fun getAssetInInspectionIdAndName(state: MissionExecutionState?): Pair<String, String>? =
    when (state) {
        is MissionExecutionState.Executing -> state.missionQueue
        is MissionExecutionState.Paused -> state.missionQueue
        is MissionExecutionState.PreFlightPreparation -> state.missionQueue
        is MissionExecutionState.WaitingForAutomatedAction -> state.missionQueue
        is MissionExecutionState.WaitingForUserAction -> state.missionQueue
        else -> null
    }?.getAllActions()?.filterIsInstance<ActionType.SetAssetInspected>()
        ?.map { it.attachedAssetGuid to it.attachedAssetName }
        ?.firstOrNull()

fun getAssetInInspectionId(state: MissionExecutionState?): String? = getAssetInInspectionIdAndName(state)?.first

fun Mission.toListGroupItem(
    skin: String,
    imageManager: ImageManager,
    pluginService: PluginService,
    stringProvider: StringProvider,
    missionManager: MissionManager,
    licenceManager: LicenceManager,
    appSetupManager: AppSetupManager,
    onClick: () -> Unit,
    onEditClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem.Item {
    val id = this.guid
    val title = this.name
    // Uses the plugin's description when there is one and falls back to the prettified catalog id
    // when the plugin returns null.
    val description = pluginService.generateDescription(this, GlobalSettings.measurementSystem)
        ?: this.catalogId.prettifyCatalogId()
    // Selection is decided by guid membership in the manager's current selection, so matching
    // depends on guids and not on object identity.
    val chosen = id in missionManager.getSelectedMissions().map { it.guid }
    val isUnanchored = this.anchoring.isRelative
    // Relative anchoring marks the entry as unanchored with a text tag and a help icon. For
    // anchored missions both stay null.
    val tag = if (isUnanchored) stringProvider.getString(R.string.unanchored) else null
    val tagDrawable = R.drawable.ic_help.takeIf { isUnanchored }
    val launchResultPaidFeature = getMissionAccessResult(
        mission = this,
        licenceManager = licenceManager,
        appSetupManager = appSetupManager,
    )
    // Only four area types have icons; any other target area type is dropped rather than shown
    // with a placeholder.
    val icons = this.metaData.getTargetAreasMetadata().mapNotNull { areaType ->
        when (areaType) {
            AreaType.ELECTRIC_TOWER -> R.drawable.ic_electric_tower_grey
            AreaType.ELECTRIC_POLE -> R.drawable.ic_electric_pole_grey
            AreaType.WIND_TURBINE -> R.drawable.ic_wind_turbine_grey
            AreaType.CELL_TOWER -> R.drawable.ic_cell_tower_grey
            else -> null
        }
    }
    val generateIconForMission = generateIconForMission(this, imageManager)
    return CatalogListItem
        .Item(
            id = id,
            type = skin,
            title = title,
            description = description,
            isSelected = chosen,
            error = null,
            messageToShow = tag,
            messageIcon = tagDrawable,
            accessResult = launchResultPaidFeature,
            icons = icons,
            image = generateIconForMission,
            onSelect = { onClick() },
            onEditClick = onEditClick?.let { { _: CatalogListItem.Item -> it() } },
            onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
        )
}

/**
 * Builds a fixed orbit entry whose title is a literal, while the description comes from resources.
 * Selecting it reports the given id with "orbiting", and access follows the AssetInspection
 * licence check.
 */
fun createAutoAssetOrbit(
    id: String,
    licenceManager: LicenceManager,
    stringProvider: StringProvider,
    onClick: (String, String) -> Unit,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem = CatalogListItem.Item(
    id = id,
    type = "orbit",
    title = "Exact image count orbit",
    description = stringProvider.getString(R.string.auto_poi_orbit_mission_description),
    isSelected = false,
    error = null,
    messageToShow = null,
    messageIcon = null,
    accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection),
    icons = listOf(
        R.drawable.ic_electric_tower_grey,
        R.drawable.ic_electric_pole_grey,
        R.drawable.ic_wind_turbine_grey,
    ),
    image = null,
    onSelect = { onClick(it.id, "orbiting") },
    onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
)

/**
 * Differs from createAutoAssetOrbit only in its title and description; the type, icons, access
 * check and "orbiting" callback are the same.
 */
fun createSemiAutoAssetOrbit(
    id: String,
    licenceManager: LicenceManager,
    stringProvider: StringProvider,
    onClick: (String, String) -> Unit,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem = CatalogListItem.Item(
    id = id,
    type = "orbit",
    title = "Interval shooting orbit",
    description = stringProvider.getString(R.string.semi_auto_poi_orbit_mission_description),
    isSelected = false,
    error = null,
    messageToShow = null,
    messageIcon = null,
    accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection),
    icons = listOf(
        R.drawable.ic_electric_tower_grey,
        R.drawable.ic_electric_pole_grey,
        R.drawable.ic_wind_turbine_grey,
    ),
    image = null,
    onSelect = { onClick(it.id, "orbiting") },
    onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
)

/**
 * Same shape as the other two orbit builders, with its own title and description resource.
 */
fun createManualAssetOrbit(
    id: String,
    licenceManager: LicenceManager,
    stringProvider: StringProvider,
    onClick: (String, String) -> Unit,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem = CatalogListItem.Item(
    id = id,
    type = "orbit",
    title = "Manual interval shooting",
    description = stringProvider.getString(R.string.manual_poi_orbit_mission_description),
    isSelected = false,
    error = null,
    messageToShow = null,
    messageIcon = null,
    accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection),
    icons = listOf(
        R.drawable.ic_electric_tower_grey,
        R.drawable.ic_electric_pole_grey,
        R.drawable.ic_wind_turbine_grey,
    ),
    image = null,
    onSelect = { onClick(it.id, "orbiting") },
    onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
)

/**
 * Uses the fixed id "item-manual" and a literal title and description. Selecting it reports
 * "manual".
 */
fun createManualItem(
    licenceManager: LicenceManager,
    onClick: (String, String) -> Unit,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem = CatalogListItem.Item(
    id = "item-manual",
    type = "manual",
    title = "Manual",
    description = "Inspect asset manually",
    isSelected = false,
    error = null,
    messageToShow = null,
    messageIcon = null,
    accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection),
    icons = listOf(
        R.drawable.ic_electric_tower_grey,
        R.drawable.ic_electric_pole_grey,
        R.drawable.ic_wind_turbine_grey,
    ),
    image = null,
    onSelect = { onClick(it.id, "manual") },
    onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
)

/**
 * Shows only the tower and pole icons, unlike the orbit entries, and its selection reports
 * "manual" with DEVICE_CAMERA_INSPECTION_ITEM_ID.
 */
fun createDeviceCameraInspectionItem(
    licenceManager: LicenceManager,
    stringProvider: StringProvider,
    onClick: (String, String) -> Unit,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem = CatalogListItem.Item(
    id = DEVICE_CAMERA_INSPECTION_ITEM_ID,
    type = "device_camera",
    title = stringProvider.getString(R.string.collect_all),
    description = stringProvider.getString(R.string.device_camera_inspection_description),
    isSelected = false,
    error = null,
    messageToShow = null,
    messageIcon = null,
    accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection),
    icons = listOf(
        R.drawable.ic_electric_tower_grey,
        R.drawable.ic_electric_pole_grey,
    ),
    image = null,
    onSelect = { onClick(it.id, "manual") },
    onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
)

fun ManualInspectionGuidance.toListItem(
    licenceManager: LicenceManager,
    onClick: (String, String) -> Unit,
    onCloseClick: (() -> Unit)? = null,
): CatalogListItem = CatalogListItem.Item(
    id = this.id,
    type = "guided",
    title = this.name,
    description = this.description,
    isSelected = false,
    error = null,
    messageToShow = "${this.steps.size} steps",
    messageIcon = null,
    accessResult = licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AssetInspection),
    icons = when (this.areaType) {
        "ELECTRIC_TOWER" -> listOf(R.drawable.ic_electric_tower_grey)
        "ELECTRIC_POLE" -> listOf(R.drawable.ic_electric_pole_grey)
        "WIND_TURBINE" -> listOf(R.drawable.ic_wind_turbine_grey)
        "CELL_TOWER" -> listOf(R.drawable.ic_cell_tower_grey)
        else -> emptyList()
    },
    metadata = mapOf(TARGET_ASSET_KEY to this.areaType),
    image = null,
    onSelect = { it.let { onClick(it.id, "manual") } },
    onCloseClick = onCloseClick?.let { { _: CatalogListItem.Item -> it() } },
)

/**
 * The licence is checked only for catalog ids known to appSetupManager. An unknown mission type,
 * or a null result from the licence manager, counts as Granted.
 */
private fun getMissionAccessResult(
    mission: Mission,
    licenceManager: LicenceManager,
    appSetupManager: AppSetupManager,
): PaidFeatureAccessResult {
    val missionType = appSetupManager.availableMissionTypes[mission.catalogId]
    if (missionType != null) {
        val target = PaidFeatureAccessTarget.LaunchMission(mission.catalogId)
        val result = licenceManager.resolveAccessToPaidFeature(target)
        if (result != null) {
            return result
        }
    }
    return PaidFeatureAccessResult.Granted
}

/**
 * Renders the waypoint line into a 128 by 128 bitmap and pairs the drawable with the hash of the
 * point list. Equal point lists give equal numbers.
 */
private fun generateIconForMission(
    mission: Mission,
    imageManager: ImageManager,
): Pair<Drawable, Int> {
    val points = mission.waypoints.list.map { it.position.point2d }
    val bitmap = AreaBitmapUtils.generateAreaLineBitmap(
        AreaLine.buildLatLng("mission_line", 0, points),
        128f,
        128f,
    )
    val drawable = imageManager.bitmapToDrawable(bitmap)
    return drawable to points.hashCode()
}
