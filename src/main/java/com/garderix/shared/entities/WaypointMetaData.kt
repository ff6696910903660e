/*
 * Stores per-waypoint options as a string-keyed map of strings that serializes with
 * kotlinx.serialization, and offers typed writers and readers over known keys. Each write helper
 * returns a new instance built on a copied map, as do merge and remove, so callers must keep the
 * returned value rather than expect the receiver to change. Flags are stored as the literal "true"
 * and read back by exact comparison. Numbers and positions are stored as text and parsed on read,
 * where a parse failure yields null instead of an exception. The companion holds the key names and
 * the comma-separated position parser.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.round
import kotlinx.serialization.Serializable

@Serializable
data class WaypointMetaData(
    var data: Map<String, String> = emptyMap()
) {


    fun size() = data.size

    fun getValue(id: String): String? = data.get(id)

    /**
     * Copies the map before inserting so the receiver keeps its entries; an existing key is
     * overwritten only in the copy.
     */
    fun add(id: String, value: String): WaypointMetaData {
        val m = HashMap(data)
        m.put(id, value)
        return WaypointMetaData(m)
    }

    /**
     * Incoming entries win on duplicate keys: {a=1} merged with {a=2,b=3} yields {a=2,b=3}, and a
     * null incoming returns a plain copy.
     */
    fun merge(incoming: WaypointMetaData?): WaypointMetaData {
        val dataToSave = HashMap(data)
        incoming?.data?.let { dataToSave.putAll(it) }
        return WaypointMetaData(dataToSave)
    }

    /**
     * Removing an absent key still returns a new instance with the same entries.
     */
    fun remove(id: String): WaypointMetaData {
        val m = HashMap(data)
        m.remove(id)
        return WaypointMetaData(m)
    }

    fun containsKey(id: String) = data.containsKey(id)

    override fun toString(): String {
        return data.toString()
    }

    /**
     * Stores the position as one "lat,lng,alt" string, the same three-part form that
     * readPositionMetaData splits back into a Point3d.
     */
    fun writeAbsoluteAbsoluteCoordinateMetaData(lat: Double, lng: Double, alt: Double): WaypointMetaData {
        return add(
            WP_METADATA_ABSOLUTE_COORDINATE,
            getLatLngAltString(
                lat = lat,
                lng = lng,
                alt = alt
            )
        )
    }

    fun writeAbsoluteVerticalCalibrationAnchorMetaData(lat: Double, lng: Double, alt: Double): WaypointMetaData {
        return add(
            WP_METADATA_VERTICAL_CALIBRATION_ANCHOR,
            getLatLngAltString(
                lat = lat,
                lng = lng,
                alt = alt
            )
        )
    }

    fun writeTerrainIdMetaData(id: Int): WaypointMetaData {
        // The id is stored as its decimal text, e.g. 7 becomes "7", which readTerrainIdMetaData
        // parses back.
        return add(WP_METADATA_TERRAIN_ID, "" + id)
    }

    fun writeSwitchLensToWideMetaData(): WaypointMetaData {
        return add(WP_SWITCH_LENS_TO_WIDE, WP_METADATA_TRUE)
    }

    /**
     * Only the exact value "true" counts; a missing key or any other string reads as false, as in
     * the other flag checks.
     */
    fun isSwitchLensToWide(): Boolean = getValue(WP_SWITCH_LENS_TO_WIDE) == WP_METADATA_TRUE

    fun writeForceCaptureWideMetaData(): WaypointMetaData {
        return add(WP_FORCE_CAPTURE_WIDE, WP_METADATA_TRUE)
    }

    fun isForceCaptureWide(): Boolean = getValue(WP_FORCE_CAPTURE_WIDE) == WP_METADATA_TRUE

    fun writeSetZoomLevelMetaData(zoomLevel: String): WaypointMetaData {
        // Text that does not parse as a Double, e.g. "abc", leaves the metadata unchanged and
        // returns this; "2.5" is stored through the Double overload.
        parseDouble(zoomLevel)?.let { zoomLevelDouble ->
            return writeSetZoomLevelMetaData(zoomLevel = zoomLevelDouble)
        }
        return this
    }

    fun writeSetZoomLevelMetaData(zoomLevel: Double): WaypointMetaData {
        return add(WP_METADATA_SET_ZOOM_LEVEL, getDoubleAsString(zoomLevel))
    }

    /**
     * This is null when the key is absent or its stored text does not parse as a Double.
     */
    val zoomLevel: Double?
        get() = getValue(WP_METADATA_SET_ZOOM_LEVEL)?.let { zoomLevel -> parseDouble(zoomLevel) }
    fun writeSwitchLensToZoomMetaData(): WaypointMetaData {
        return add(WP_SWITCH_LENS_TO_ZOOM, WP_METADATA_TRUE)
    }

    fun isSwitchLensToZoom(): Boolean = getValue(WP_SWITCH_LENS_TO_ZOOM) == WP_METADATA_TRUE

    fun writeForceCaptureZoomMetaData(): WaypointMetaData {
        return add(WP_FORCE_CAPTURE_ZOOM, WP_METADATA_TRUE)
    }

    fun isForceCaptureZoom(): Boolean = getValue(WP_FORCE_CAPTURE_ZOOM) == WP_METADATA_TRUE

    fun isSwitchLensToThermal(): Boolean = getValue(WP_SWITCH_LENS_TO_THERMAL) == WP_METADATA_TRUE

    fun writeSwitchLensToThermalMetaData(): WaypointMetaData {
        return add(WP_SWITCH_LENS_TO_THERMAL, WP_METADATA_TRUE)
    }

    fun isForceCaptureThermal(): Boolean = getValue(WP_FORCE_CAPTURE_THERMAL) == WP_METADATA_TRUE

    fun writeForceCaptureThermalMetaData(): WaypointMetaData {
        return add(WP_FORCE_CAPTURE_THERMAL, WP_METADATA_TRUE)
    }

    fun writePauseMissionMetaData(): WaypointMetaData {
        return add(WP_PAUSE_MISSION, WP_METADATA_TRUE)
    }

    fun isPauseMission(): Boolean = getValue(WP_PAUSE_MISSION) == WP_METADATA_TRUE


    fun readAbsoluteCoordinateMetaData(): Point3d? =
        readPositionMetaData(WP_METADATA_ABSOLUTE_COORDINATE, this)

    fun readVerticalCalibrationAnchorMetaData(): Point3d? =
        readPositionMetaData(WP_METADATA_VERTICAL_CALIBRATION_ANCHOR, this)

    /**
     * A value that is not a whole-number string, such as "12.5", gives null rather than throwing.
     */
    fun readTerrainIdMetaData(): Int? {
        return getValue(WP_METADATA_TERRAIN_ID)?.let { terrain ->
            try {
                terrain.toInt()
            } catch (ex: Exception) {
                null
            }
        }
    }

    /**
     * Latitude and longitude go through round with 8 and altitude through round with 3 before
     * being joined by commas.
     */
    private fun getLatLngAltString(lat: Double, lng: Double, alt: Double): String =
        "${lat.round(8)},${lng.round(8)},${alt.round(3)}"

    private fun getDoubleAsString(value: Double): String = value.round(2).toString()

    private fun parseDouble(value: String): Double? {
        return try {
            value.toDouble()
        } catch (e: Exception) {
            null
        }
    }

    companion object {

        /**
         * This is a shared instance with no entries, usable as a default.
         */
        val EMPTY = WaypointMetaData()

        const val WP_METADATA_TRUE = "true"

        /**
         * These are the key names used in the map; only some of them have typed helpers in this
         * class.
         */
        const val WP_METADATA_LOG_POINT = "LOG_POINT"
        const val WP_METADATA_SEQUENCE_REVERSIBLE = "SEQUENCE_REVERSIBLE"
        const val WP_METADATA_DO_NOT_STOP = "DO_NOT_STOP"

        const val WP_METADATA_YAW_ROTATABLE = "YAW_ROTATABLE"
        const val WP_METADATA_FORCE_STOP = "FORCE_STOP"



        const val WP_METADATA_ROTATE_DRONE_AFTER_WP_REACHED = "ROTATE_DRONE_AFTER_WP_REACHED"

        const val WP_METADATA_DELAY_TEXT = "IMAGE_DELAY_AFTER_WAYPOINT_REACHED"
        const val WP_METADATA_TRIGGER_DISTANCE = "TRIGGER_DISTANCE"
        const val WP_METADATA_TRIGGER_INTERVAL_MILLS = "TRIGGER_INTERVAL"

        const val WP_METADATA_IMAGE_NAME_POSTFIX = "IMAGE_NAME_POSTFIX"

        const val WP_METADATA_IMAGE_EXIF = "IMAGE_EXIF"

        const val WP_METADATA_TERRAIN_ID = "TERRAIN_ID"

        const val WP_METADATA_GUID = "GUID"
        const val WP_METADATA_MISSION_GUID = "_MISSION_GUID"
        const val WP_METADATA_ORIGINAL_WP_ID = "_ORIGINAL_WP_ID"

        const val WP_METADATA_ABSOLUTE_COORDINATE = "ABSOLUTE_COORDINATE"
        const val WP_METADATA_VERTICAL_CALIBRATION_ANCHOR = "VERTICAL_CALIBRATION_ANCHOR"

        const val WP_HOVER_MILLIS = "WP_HOVER_MILLIS"

        const val WP_POSITION_NAME = "POSITION_NAME"
        const val WP_POSITION_DESCRIPTION = "POSITION_DESCRIPTION"

        const val WP_SWITCH_LENS_TO_WIDE = "WP_SWITCH_LENS_TO_WIDE"
        const val WP_FORCE_CAPTURE_WIDE = "WP_FORCE_CAPTURE_WIDE"
        const val WP_METADATA_SET_ZOOM_LEVEL = "WP_METADATA_SET_ZOOM_LEVEL"
        const val WP_SWITCH_LENS_TO_ZOOM = "WP_SWITCH_LENS_TO_ZOOM"
        const val WP_FORCE_CAPTURE_ZOOM = "WP_FORCE_CAPTURE_ZOOM"

        const val WP_SWITCH_LENS_TO_THERMAL = "WP_SWITCH_LENS_TO_THERMAL"
        const val WP_FORCE_CAPTURE_THERMAL = "WP_FORCE_CAPTURE_THERMAL"

        const val WP_PAUSE_MISSION = "WP_PAUSE_MISSION"
        const val WP_SWITCH_TO_PANORAMA = "WP_SWITCH_TO_PANORAMA"
        const val WP_SWITCH_TO_SUPER_RES = "WP_SWITCH_TO_SUPER_RES"

        const val WP_UPLOAD_NEXT_MISSION_PART = "WP_UPLOAD_NEXT_MISSION_PART"

        const val WP_METADATA_SPEED_GROUP = "SPEED_GROUP"
        const val WP_METADATA_FOCUS_DISTANCE = "FOCUS_DISTANCE"
        const val WP_METADATA_SCAN_LINE_START = "SCAN_LINE_START"
        const val WP_METADATA_SCAN_LINE_END = "SCAN_LINE_END"
        const val WP_PHASE_ONE_NO_INTERPOLATION = "WP_PHASE_ONE_NO_INTERPOLATION"
        const val WP_METADATA_TOWER_SCAN_END = "TOWER_SCAN_END"

        /**
         * Returns null unless the value splits on commas into exactly three parts that all parse
         * as Double. The first, second and third parts become x, y and z, e.g. "1.5,2.5,30" gives
         * x=1.5, y=2.5 and z=30.0.
         */
        private fun readPositionMetaData(id: String, metaData: WaypointMetaData): Point3d? {
            var coordinate: Point3d? = null

            metaData.getValue(id)?.let { stringVal ->
                val split = stringVal.split(",")
                if (split.size == 3) {
                    // A parse failure in any part is swallowed and leaves coordinate null.
                    try {
                        coordinate = Point3d(
                            x = split[0].toDouble(),
                            y = split[1].toDouble(),
                            z = split[2].toDouble()
                        )
                    } catch (e: Exception) {

                    }
                }
            }
            return coordinate
        }


    }
}
