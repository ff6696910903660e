package com.garderix.core.common.constants;

/**
 * Time values are long milliseconds. The 30-day window is 30 × 24 × 3600 × 1000 = 2,592,000,000,
 * which exceeds the int maximum of 2,147,483,647, so its literal needs the L suffix.
 */
public class GeneralConstants {

    /**
     * Both inspection photo offsets are in milliseconds, so 5000 is five seconds.
     */
    public static final long START_INSPECTION_OFFSET_FOR_FIRST_PHOTO_MILLIS = 5000;
    public static final long END_INSPECTION_OFFSET_FOR_LAST_PHOTO_MILLIS = 5000;

    /**
     * Number of millis in 30 days, the time window for synced entities.
     */
    public static final long SYNC_ENTITIES_MADE_LAST_MILLIS = 2592000000L;

    /**
     * Radius in meters used when a photo is taken without an inspection area selection.
     */
    public static final double PHOTO_TAKEN_WITHOUT_INSPECTION_AREA_SELECTION_RADIUS = 80;

    /**
     * A time amount in milliseconds to delay the time in which an inspection becomes available to be started.
     */
    public static final long STARTING_INSPECTION_AVAILABLE_DELAY = 7000L;

    /**
     * Flag indicating if the first photo should be taken manually when the first regular photo is on the drone position.
     */
    public static final boolean TAKE_FIRST_PHOTO_MANUALLY_IF_FIRST_REGULAR_ON_DRONE_POSITION = true;

    /**
     * Number of max characters for the folder name.
     */
    public static final int MAX_FOLDER_NAME_LENGTH = 50;

    /**
     * Name of the DCIM folder.
     */
    public static final String DCIM_FOLDER = "DCIM";

    /**
     * Identifier for orbits.
     */
    public static final String ORBIT_IDENTIFIER = "orbit";

    /**
     * Metadata filename separator.
     */
    public static final String SEPARATOR_METADATA = "_";

    /**
     * Separator for the image suffix.
     */
    public static final String SEPARATOR_IMAGE_SUFFIX = "-";
}
