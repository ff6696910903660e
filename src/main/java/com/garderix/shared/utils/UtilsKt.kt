/*
 * Provides shared geometry and parsing helpers. It converts between geographic points and a local
 * metre frame around an anchor, using latitude-dependent metres-per-degree series, and covers
 * vector projection, angles, rotation matrices, angle normalization, clamping, rounding and
 * waypoint metadata flags. Geographic points hold latitude in x and longitude in y, while metre
 * points hold east in x and north in y, so every conversion swaps the axes. The extension forms at
 * the end delegate to the top-level functions.
 */
@file:JvmName("UtilsKt")

package com.garderix.shared.utils

import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Matrix3D
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.Waypoint
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Flat-earth approximation where the scale is taken only at the anchor's latitude, so error grows
 * with distance from the anchor. The z value is copied unchanged, as an absolute height.
 */
fun geoToCartesianMeters(
    anchor: Point3d,
    geo: Point3d,
) = Point3d(
    (geo.y - anchor.y) * metersDegLongitude(anchor.x),
    (geo.x - anchor.x) * metersDegLatitude(anchor.x),
    geo.z,
)

fun geoToCartesianMeters(
    anchor: Point2d,
    geo: Point2d,
) = Point2d(
    (geo.y - anchor.y) * metersDegLongitude(anchor.x),
    (geo.x - anchor.x) * metersDegLatitude(anchor.x),
)

/**
 * Same mapping, but z becomes the height above the anchor; for example, anchor z 100 and geo z 130
 * give 30.
 */
fun geoToCartesianMetersRelativeAlt(
    anchor: Point3d,
    geo: Point3d,
) = Point3d(
    (geo.y - anchor.y) * metersDegLongitude(anchor.x),
    (geo.x - anchor.x) * metersDegLatitude(anchor.x),
    geo.z - anchor.z,
)

/**
 * Orthogonal projection: t = (AP·AB)/|AB|², and the result is A + t·AB. t is not clamped, so the
 * result can lie beyond either end of the segment; equal lineA and lineB make the divisor zero.
 */
fun projectPointOntoLine(
    point: Point3d,
    lineA: Point3d,
    lineB: Point3d,
): Point3d {
    val ap =
        Point3d(
            point.x - lineA.x,
            point.y - lineA.y,
            point.z - lineA.z,
        )

    val ab =
        Point3d(
            lineB.x - lineA.x,
            lineB.y - lineA.y,
            lineB.z - lineA.z,
        )

    val t = dotProduct(ap.x, ap.y, ap.z, ab.x, ab.y, ab.z) / normSquared(ab.x, ab.y, ab.z)

    return lineA.add(t * ab.x, t * ab.y, t * ab.z)
}

// Length in meters of one degree of latitude at the given latitude.
fun metersDegLatitude(lat: Double): Double {
    val latRadians = lat.degreesToRadians()
    // At the equator every cosine is 1, giving 111132.09 - 566.05 + 1.2 - 0.002 ≈ 110567.24 m.
    return (111132.09 - 566.05 * cos(2 * latRadians) + 1.2 * cos(4 * latRadians) -
        0.002 * cos(6 * latRadians))
}

// Length in meters of one degree of longitude at the given latitude.
fun metersDegLongitude(lat: Double): Double {
    val latRadians = lat.degreesToRadians()
    // Gives about 111320.70 m at the equator and falls toward zero at the poles, where dividing by
    // it in cartesianMetersToGeo grows without bound.
    return (111415.13 * cos(latRadians) - 94.55 * cos(3 * latRadians) +
        0.12 * cos(5 * latRadians))
}

/**
 * Linear interpolation with the fraction clamped to [0, 1]; for example, pitches -90 and 0 at
 * fraction 0.25 give -67.5.
 */
fun weightedAverageGimbalPitch(
    p0: GimbalPitch,
    p1: GimbalPitch,
    fraction: Double,
): GimbalPitch {
    val clampedRatio = minMaxBounds(fraction, 0.0, 1.0)
    return GimbalPitch(
        (1.0 - clampedRatio) * p0.pitchDegreesLookingFromLeft +
            clampedRatio * p1.pitchDegreesLookingFromLeft,
    )
}

fun doubleEqualsWithEpsilon(
    first: Double,
    second: Double,
    epsilon: Double,
): Boolean = abs(first - second) <= epsilon

/**
 * Returns false if either side is null, including when both are null.
 */
fun Float?.equalsWithEpsilon(
    other: Float?,
    epsilon: Float,
): Boolean = this != null && other != null && (abs(this - other) <= epsilon)

/**
 * Measures the length of the second point's offset in the first point's local frame. Swapping the
 * arguments can change the result slightly, because the scale uses the first point's latitude.
 */
fun geoPointsDistanceInMeters(
    first: Point2d,
    second: Point2d,
): Double = Point2d(0.0, 0.0).distanceFrom(geoToCartesianMeters(first, second))

fun geoPointsDistanceInMeters(
    first: Point3d,
    second: Point3d,
): Double {
    // Combines the horizontal distance and the altitude difference by Pythagoras.
    val distance2d = geoPointsDistanceInMeters(first.point2d, second.point2d)
    val altitudeDifference = first.altitude - second.altitude
    return sqrt(distance2d * distance2d + altitudeDifference * altitudeDifference)
}

/**
 * Inverse of geoToCartesianMeters: the north offset divided by metres per degree of latitude is
 * added to the anchor's x. Altitude is copied as absolute.
 */
fun cartesianMetersToGeo(
    geoAnchor: Point3d,
    xy: Point3d,
) = Point3d(
    geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x),
    geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x),
    xy.altitude,
)

/**
 * Here the altitude is treated as an offset above the anchor's z.
 */
fun cartesianMetersToGeoRelativeAlt(
    geoAnchor: Point3d,
    xy: Point3d,
) = Point3d(
    geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x),
    geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x),
    geoAnchor.z + xy.altitude,
)

fun cartesianMetersToGeo(
    geoAnchor: Point2d,
    xy: Point2d,
) = Point2d(
    geoAnchor.x + xy.y / metersDegLatitude(geoAnchor.x),
    geoAnchor.y + xy.x / metersDegLongitude(geoAnchor.x),
)

fun clockwise2DRotate(
    p: Point2d,
    // Place positive, it will be rotated clockwise.
    rad: Double,
): Point2d {
    val n0 = p.x
    val n1 = p.y
    // Rotates by -rad; for example, (0, 1) at π/2 gives (1, 0).
    return Point2d(
        n0 * cos(rad) + n1 * sin(rad),
        -n0 * sin(rad) + n1 * cos(rad),
    )
}

fun calculateAngleRads(
    first: Point3d,
    second: Point3d,
): Double {
    val crossProduct = first.crossProduct(second)
    // Nearly parallel vectors, with the cross product within 0.01 of zero, return 0 or π directly,
    // so acos never receives a rounded cosine past ±1. The tolerance is absolute, so it scales
    // with the vector lengths.
    if (crossProduct.equalsWithEpsilon(Point3d.ZERO, 0.01)) {
        return if (first.dotProduct(second) < 0) PI else 0.0
    }
    val cosAngle =
        first.dotProduct(second) /
            (first.magnitude() * second.magnitude())
    return acos(cosAngle)
}

fun normalizeTo360Degrees(degrees: Double): Double {
    // Kotlin % keeps the dividend's sign, so negative input first gets enough whole turns added.
    // For example, -30 gets one turn and gives 330, and -720 gets two turns and gives 0.
    if (degrees >= 0) {
        return degrees % 360
    }

    val absDegrees = abs(degrees)
    val toAddUp = ceil(absDegrees / 360.0).toInt()
    return (degrees + toAddUp * 360.0) % 360
}

fun vectorAngleInRadsWithDirection(
    v1: Point2d,
    v2: Point2d,
    isClockwise: Boolean,
): Double {
    val dotProduct = v1.x * v2.x + v1.y * v2.y
    val detProduct = v1.x * v2.y - v1.y * v2.x
    // atan2 gives the signed angle from v1 to v2 in (-π, π], positive counterclockwise. The
    // clockwise branch turns 0.5π into |(-1.5π) % 2π| = 1.5π; the other branch maps -0.5π to 1.5π.
    val angle = atan2(detProduct, dotProduct)
    return if (isClockwise) {
        abs((angle - 2 * PI) % (2 * PI))
    } else {
        (angle + 2 * PI) % (2 * PI)
    }
}

fun Double.degreesToRadians() = this * PI / 180

fun Float.degreesToRadians() = (this * PI / 180).toFloat()

fun computeRotationMatrix(
    rotationAxis: Point3d,
    angleInDegrees: Double,
): Matrix3D = computeRotationMatrixWithRadianAngle(rotationAxis, angleInDegrees.degreesToRadians())

fun computeRotationMatrixWithRadianAngle(
    rotationVector: Point3d,
    angleInRadians: Double,
): Matrix3D {
    // The axis is normalized first. The nine arguments follow the standard axis-angle (Rodrigues)
    // rotation matrix, read row by row.
    val axis = rotationVector.normalize()
    val x = axis.x
    val y = axis.y
    val z = axis.z
    val a = cos(angleInRadians)
    val b = sin(angleInRadians)
    return Matrix3D(
        a + (1 - a) * x.pow(2), (1 - a) * x * y - b * z, (1 - a) * x * z + b * y,
        (1 - a) * x * y + b * z, a + (1 - a) * y.pow(2), (1 - a) * y * z - b * x,
        (1 - a) * x * z - b * y, (1 - a) * y * z + b * x, a + (1 - a) * z.pow(2),
    )
}

fun round(
    value: Double,
    decimals: Int,
): Double {
    // Builds 10^decimals by repeated multiplication; negative decimals leave it at 1.
    // kotlin.math.round rounds ties to even, so 0.125 with 2 decimals becomes 12.5, then 12, then
    // 0.12.
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(value * multiplier) / multiplier
}

fun String?.toBooleanStrictOr(
    or: Boolean,
    ifNull: Boolean = false,
): Boolean {
    // Only exact lowercase "true" and "false" are recognized; "True" or " true" yield or.
    if (this == null) {
        return ifNull
    }
    return when (this) {
        "true" -> true
        "false" -> false
        else -> or
    }
}

fun dotProduct(
    ax: Double,
    ay: Double,
    az: Double,
    bx: Double,
    by: Double,
    bz: Double,
) = ax * bx + ay * by + az * bz

fun normSquared(
    x: Double,
    y: Double,
    z: Double,
) = x * x + y * y + z * z

fun minMaxBounds(
    value: Double,
    min: Double,
    max: Double,
): Double =
    when {
        value < min -> min
        value > max -> max
        else -> value
    }

fun minMaxBounds(
    value: Int,
    min: Int,
    max: Int,
): Int =
    when {
        value < min -> min
        value > max -> max
        else -> value
    }

fun Double.radiansToDegrees() = this * 180 / PI

fun Float.radiansToDegrees() = (this * 180 / PI).toFloat()

/**
 * Duplicate ids collapse into one entry.
 */
fun Set<SelectedArea>.getInspectableAssets(): Set<String> = map { it.id }.toSet()

/**
 * Areas whose type matches none of the four predicates are dropped.
 */
fun Set<SelectedArea>.toAreasGuidSet(): AreasGuidSet =
    AreasGuidSet(
        polygons = filter { it.type.isPolygon() }.map { it.id }.toSet(),
        lines = filter { it.type == AreaType.LINE }.map { it.id }.toSet(),
        pois = filter { it.type == AreaType.POI }.map { it.id }.toSet(),
        composites = filter { it.type.isComposite() }.map { it.id }.toSet(),
    )

fun shouldPauseMissionOnWaypoint(waypoint: Waypoint): Boolean {
    // Pausing defaults to false, but the two switch flags default to true when their value is
    // neither "true" nor "false". A malformed value for either switch therefore forces a pause.
    val pauseMission = waypointMetadataToBooleanStrictOr(waypoint, "WP_PAUSE_MISSION", false)
    val switchToSuperRes = waypointMetadataToBooleanStrictOr(waypoint, "WP_SWITCH_TO_SUPER_RES", true)
    val switchToPanorama = waypointMetadataToBooleanStrictOr(waypoint, "WP_SWITCH_TO_PANORAMA", true)

    // Pauses if any one of the three flags is true.
    return pauseMission || switchToSuperRes || switchToPanorama
}

/**
 * A null value gives false whatever or is, because ifNull keeps its default.
 */
fun waypointMetadataToBooleanStrictOr(
    waypoint: Waypoint,
    metadataKey: String,
    or: Boolean,
) = waypoint.metaData.getValue(metadataKey).toBooleanStrictOr(or = or)

/**
 * The JvmName keeps each extension's JVM signature distinct from the top-level function it calls,
 * since both would otherwise compile to the same name and parameter types.
 */
@JvmName("geoToCartesianMetersPoint2d")
fun Point2d.geoToCartesianMeters(geo: Point2d) = geoToCartesianMeters(this, geo)

@JvmName("geoToCartesianMetersPoint3d")
fun Point3d.geoToCartesianMeters(geo: Point3d) = geoToCartesianMeters(this, geo)

@JvmName("geoToCartesianMetersRelativeAltPoint3d")
fun Point3d.geoToCartesianMetersRelativeAlt(geo: Point3d) = geoToCartesianMetersRelativeAlt(this, geo)

@JvmName("cartesianMetersToGeoPoint2d")
fun Point2d.cartesianMetersToGeo(xy: Point2d) = cartesianMetersToGeo(this, xy)

@JvmName("cartesianMetersToGeoPoint3d")
fun Point3d.cartesianMetersToGeo(xy: Point3d) = cartesianMetersToGeo(this, xy)

/**
 * Infix form allows `a geoPointsDistanceInMeters b`.
 */
@JvmName("geoPointsDistanceInMetersPoint3d")
infix fun Point3d.geoPointsDistanceInMeters(other: Point3d) = geoPointsDistanceInMeters(this, other)

@JvmName("clockwise2DRotatePoint2d")
fun Point2d.clockwise2DRotate(rad: Double) = clockwise2DRotate(this, rad)

@JvmName("calculateAngleRadsPoint3d")
fun Point3d.calculateAngleRads(other: Point3d) = calculateAngleRads(this, other)

@JvmName("doubleEqualsWithEpsilonDouble")
fun Double.doubleEqualsWithEpsilon(other: Double, epsilon: Double) = doubleEqualsWithEpsilon(this, other, epsilon)

@JvmName("minMaxBoundsDouble")
fun Double.minMaxBounds(min: Double, max: Double) = minMaxBounds(this, min, max)

@JvmName("roundDouble")
fun Double.round(decimals: Int) = round(this, decimals)

@JvmName("degreesToRadiansOf")
fun degreesToRadians(degrees: Double) = degrees.degreesToRadians()

@JvmName("radiansToDegreesOf")
fun radiansToDegrees(radians: Double) = radians.radiansToDegrees()

@JvmName("normalizeTo360DegreesDouble")
fun Double.normalizeTo360Degrees() = normalizeTo360Degrees(this)

@JvmName("shouldPauseMissionOnWaypointWaypoint")
fun Waypoint.shouldPauseMissionOnWaypoint() = shouldPauseMissionOnWaypoint(this)

/**
 * defaultValue is passed through as the fallback for unrecognized strings, not for null values.
 */
@JvmName("waypointMetadataToBooleanStrictOrWaypoint")
fun Waypoint.waypointMetadataToBooleanStrictOr(metadataKey: String, defaultValue: Boolean) =
    waypointMetadataToBooleanStrictOr(this, metadataKey, defaultValue)
