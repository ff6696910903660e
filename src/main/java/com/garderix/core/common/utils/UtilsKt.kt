/*
 * Shared stateless helpers: converting between geo and shared entity types, formatting clock times
 * and durations, building and sanitising names and waypoint GUIDs, order-keeping list-to-map and
 * list-copy helpers, and deciding whether a mission type fits the selected areas. Two top-level
 * values, a time formatter and an asset-name pattern, are built once and reused. The @JvmName on
 * each extension overload keeps its JVM signature apart from the plain function it forwards to,
 * which has the same parameter types.
 */
@file:JvmName("UtilsKt")

package com.garderix.core.common.utils

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Velocity
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.core.planner.parametric.service.impl.LocalCatalog
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.VelocityShared
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * 12-hour pattern without a period; currentTimeString appends am or pm itself.
 */
private val flightTimeFormatter = SimpleDateFormat("hh:mm")
private val validAssetNamePattern = Regex("^[a-zA-Z0-9\\-]+$")

fun generateGuid(): String = UUID.randomUUID().toString()

/**
 * A repeated key overwrites the earlier value but keeps the key's first position, as LinkedHashMap
 * does on re-insert.
 */
fun <K, V> List<Pair<K, V>>.toLinkedHashMap(): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>()
    forEach { pair -> map[pair.first] = pair.second }
    return map
}

/**
 * Both helpers return a new mutable copy and leave the receiver unchanged.
 */
fun <T> List<T>.addElementToBeginning(element: T) =
    toMutableList().apply { add(0, element) }

fun <T> List<T>.addElement(element: T) =
    toMutableList().apply { add(element) }

/**
 * The period comes from the 24-hour field, so 14:05 gives "02:05pm" and 00:30 gives "12:30am".
 */
fun currentTimeString(): String {
    val calendar = Calendar.getInstance()
    val period = if (calendar[Calendar.HOUR_OF_DAY] < 12) "am" else "pm"
    return flightTimeFormatter.format(calendar.time) + period
}

fun Point2d.asPoint() = Point(x, y)
fun Point3d.asPoint() = Point(point2d.x, point2d.y, z)
fun Velocity.asVelocityShared() = VelocityShared(velocityEast, velocityNorth, velocityUp)
fun Yaw.asYawShared() = Yaw(clockwiseFromNorthDegrees)
fun PointWithOrientation.asPositionWithOrientation() = PointWithOrientation(
    point3d = point3d,
    yaw = yaw,
)

/**
 * Under an hour gives MM:SS, e.g. 125 gives "02:05"; otherwise HH:MM:SS, e.g. 3725 gives
 * "01:02:05".
 */
fun timeInMinutesAndSeconds(secs: Int) = if (secs < 3600) {
    String.format("%02d:%02d", secs % 3600 / 60, secs % 60)
} else {
    String.format("%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60)
}

/**
 * True only when the waypoint is REGULAR, has panorama parameters, a position is known and it lies
 * within 1 meter of the waypoint; any null input yields false.
 */
fun isShootingPanoramaOnCurrentWaypoint(waypoint: Waypoint?, position3d: Point3d?): Boolean {
    val distanceWp = waypoint?.takeIf { it.type == Waypoint.Type.REGULAR }?.let { regularWaypoint ->
        position3d?.let {
            val geoPointA = it.asPoint()
            val geoPointB = regularWaypoint.position.asPoint()
            GeoUtils.geoPointsDistanceInMeters(geoPointA, geoPointB)
        }
    }

    return waypoint?.panoramaParams != null && distanceWp != null && distanceWp <= 1.0
}

/**
 * E.g. "SOLAR_PANEL" becomes "Solar Panel"; doubled underscores leave empty parts, which stay
 * empty.
 */
fun String.prettify(): String = lowercase(Locale.ROOT)
    .split("_").joinToString(" ") { part -> part.capitalizeFirstLetter() }

private fun String.capitalizeFirstLetter(): CharSequence = replaceFirstChar {
    if (isNotEmpty()) it.uppercaseChar() else it
}

/**
 * Plain concatenation, e.g. "abc" and 7 give "abc7".
 */
fun getWaypointGuid(waypointId: Int, missionGuid: String): String {
    return missionGuid + waypointId
}

@JvmName("getWaypointGuidInt")
fun Int.getWaypointGuid(missionGuid: String) = getWaypointGuid(this, missionGuid)

/**
 * Truncation happens before filtering and trimming, so the result can be shorter than 50
 * characters or empty; e.g. "_My_File!_" becomes "My-File".
 */
fun validateNewFileOrFolderName(folderName: String): String {
    // Limit the length to 50 characters
    val limitedName = folderName.take(50)

    // Replace underscores with dashes
    val modifiedName = limitedName.replace("_", "-")

    // Keep only allowed characters: letters, numbers, spaces, and dashes
    val allowedName = modifiedName.replace(Regex("[^A-Za-z0-9\\s\\-]"), "")

    // Trim leading and trailing spaces and dashes
    return allowedName.trim(' ', '-')
}

@JvmName("validateNewFileOrFolderNameString")
fun String.validateNewFileOrFolderName() = validateNewFileOrFolderName(this)

/**
 * Stricter than the sanitiser above: spaces are rejected, and the empty string fails because the
 * pattern needs at least one character.
 */
fun isValidAssetNameForFolderMatching(input: String): Boolean {
    return input.length <= 50 && input.matches(validAssetNamePattern)
}

/**
 * When two items map to the same key, the last item is kept at the first item's position.
 */
fun <K, V> List<V>.associateToLinkedHashMap(mapper: (V) -> K): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>()
    forEach { item -> map[mapper(item)] = item }
    return map
}

/**
 * An empty selection always passes; single-selection types need exactly one area of an allowed
 * type, others need every area's type to be allowed.
 */
fun isCreationMethodSuitableForAreas(missionType: MissionTypeConfig, selectedAreas: Set<SelectedArea>): Boolean {
    if (selectedAreas.isEmpty() || missionType.canBeUsedForInspection(selectedAreas))
        return true

    val availableAreaTypes = missionType.creationParams.areaSelectionType.types

    return if (missionType.creationParams.areaSelectionType.isSingleSelection) {
        selectedAreas.size == 1 && availableAreaTypes.contains(selectedAreas.first().type)
    } else {
        selectedAreas.all { availableAreaTypes.contains(it.type) }
    }
}

/**
 * Inspection path: one inspectable area, unanchored mode available, no area types listed, and
 * either a local plugin for this id or server-side creation.
 */
private fun MissionTypeConfig.canBeUsedForInspection(selectedAreas: Set<SelectedArea>) =
    selectedAreas.size == 1
            && selectedAreas.first().type.isInspectable()
            && isUnanchoredAvailable()
            && creationParams.areaSelectionType.types.isEmpty()
            && (LocalCatalog.getPlugin(id) != null || isServerSideCreationAvailable())
