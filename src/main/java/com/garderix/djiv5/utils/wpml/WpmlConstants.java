/*
 * Shared string and numeric constants for building waypoint mission files: the template author, a
 * media suffix, the KMZ MIME type, the mission file name, archive entry paths, and liftoff speed,
 * damping distance and liftoff speed-change limits.
 */
package com.garderix.djiv5.utils.wpml;

public class WpmlConstants {

    public static final String TEMPLATE_AUTHOR = "GardeRix";
    public static final String GENERATED_MEDIA_SUFFIX = "_dh";
    public static final String EXPORT_KMZ_MIME_TYPE = "application/vnd.google-earth.kmz";

    public static final String MISSION_NAME = "waypoints_garderix";
    /**
     * Resolves to "waypoints_garderix.kmz".
     */
    public static final String MISSION_FILE_NAME_EXT = MISSION_NAME + ".kmz";
    /**
     * Archive entry paths; the template and waylines entries both sit under the directory entry,
     * so they share its prefix and must change together with it.
     */
    public static final String DJI_V5_WPML_DIR_ENTRY_NAME = "wpmz/";
    public static final String DJI_V5_TEMPLATE_ENTRY_NAME = "wpmz/template.kml";
    public static final String DJI_V5_WAYLINES_ENTRY_NAME = "wpmz/waylines.wpml";

    public static final float MIN_LIFTOFF_SPEED = 0.25f; // meter per second

    public static final float MIN_DAMPING_DISTANCE = 0.2f;
    public static final float MAX_DAMPING_DISTANCE = 1f;
    public static final float MAX_DAMPING_DISTANCE_M300 = 5f;

    public static final float LIFTOFF_SPEED_CHANGE_MIN_METERS = 1.2f; // meters
    public static final float LIFTOFF_SPEED_CHANGE_MAX_METERS = 5f; // meters
}
