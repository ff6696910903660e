/*
 * Collects fixed limits, defaults and paired meter/foot bounds used in mission planning, such as
 * area, altitude, speed, gimbal, overlap, tower, facade and calibration values. They are static
 * fields with no methods and no changing state. Most are compile-time constants, which the Java
 * compiler copies into every class that reads them, so a changed value only reaches classes that
 * are recompiled. MAX_CIRCLE_RADIUS_METERS and the two calibration-feet fields are computed when
 * the class initializes instead. Several fields alias others declared earlier, and most foot
 * values are separate literals rather than conversions of their meter partners.
 */
package com.garderix.core.common.constants;

import com.garderix.core.planner.parametric.utils.CoreUnitUtils;

public class MissionConstants {
  // manual mission areas
  public final static double MAX_AREA_SQUARE_METERS = 2.e7;
  /**
   * Top-down missions get half the general area ceiling above: 1e7 against 2e7 square meters.
   */
  public final static double MAX_AREA_SQUARE_METERS_FOR_TOP_DOWN_MISSION = 1.e7;
  public final static int MAX_TOP_DOWN_ESTIMATED_WAYPOINT_COUNT = 3000;

  /**
   * Plain int counts; a top-down estimate capped at 3000 still sits below this 5000 per-mission
   * ceiling.
   */
  public final static int MAX_WAYPOINTS_PER_MISSION = 5000;
  public final static int MAX_EXPORT_NAME_LENGTH = 30;
  public final static double MIN_MINE_SCAN_WP_ALTITUDE_METERS = 15.0;
  /**
   * Foot bounds are rounded literals, not conversions: 15 m is about 49.2 ft but the bound is 50,
   * and 300 m is about 984 ft against 1000 below.
   */
  public final static double MIN_MINE_SCAN_WP_ALTITUDE_FEET = 50.0;

  public final static double MAX_MINE_SCAN_WP_ALTITUDE_METERS = 300.0;
  public final static double MAX_MINE_SCAN_WP_ALTITUDE_FEET = 1000.0;

  public final static double MAX_LINE_LENGTH_METERS = 5.e4;
  /**
   * Single line length and total mission distance share the same 50 km value but are independent
   * literals, so changing one leaves the other as is.
   */
  public final static double MAX_MISSION_TOTAL_DISTANCE_METERS = 5.e4;
  /**
   * This is the radius of a circle whose area equals MAX_AREA_SQUARE_METERS: sqrt(2e7 / π) =
   * sqrt(about 6,366,198), or about 2523.1 m. Math.sqrt makes this a value computed at class
   * initialization, not a compile-time constant, so it follows any change to the area limit.
   */
  public final static double MAX_CIRCLE_RADIUS_METERS = Math.sqrt(MAX_AREA_SQUARE_METERS / Math.PI);

  public final static double MIN_ALT_FOR_RECORDED_MISSION = 1.0;
  public final static double MIN_SPEED_ON_WP = 0.1;
  public final static double SPEED_DELTA = 0.05;
  /**
   * Holds 1 / SPEED_DELTA (1 / 0.05 = 20) as a written literal, so it does not follow a change to
   * SPEED_DELTA and must be edited along with it.
   */
  public final static double SPEED_DELTA_DIVIDED_BY_ONE = 20.0;
  /**
   * Default speeds come in tiny, small and normal steps for each of the interval, precise and
   * video groups below; precise runs 0.25 lower than the other two at each step.
   */
  public final static double DEFAULT_SPEED_FOR_INTERVAL_TINY = 0.75;
  public final static double DEFAULT_SPEED_FOR_INTERVAL_SMALL = 1.0;
  public final static double DEFAULT_SPEED_FOR_INTERVAL_NORMAL = 1.25;

  public final static double DEFAULT_SPEED_FOR_PRECISE_TINY = 0.5;
  public final static double DEFAULT_SPEED_FOR_PRECISE_SMALL = 0.75;
  public final static double DEFAULT_SPEED_FOR_PRECISE_NORMAL = 1.0;

  public final static double DEFAULT_SPEED_FOR_VIDEO_TINY = 0.75;
  public final static double DEFAULT_SPEED_FOR_VIDEO_SMALL = 1.0;
  public final static double DEFAULT_SPEED_FOR_VIDEO_NORMAL = 1.25;
  /**
   * Delays in this group are floats in seconds, while the next line is a long in milliseconds: its
   * 3000 ms equals 3 s.
   */
  public final static float DEFAULT_TAKE_PHOTO_DELAY_IN_SEC = 1.f;
  public final static float MULTISHOT_DELAY_SEC = 2.f;
  public final static float ADDITIONAL_ACTION_DELAY_SEC = 2.f;
  public final static float MULTISHOT_FROM_AUTO_TO_MANUAL_DELAY_SEC = 5.f;
  public final static long POST_WAYPOINT_REACHED_IN_MERGED_FROM_AUTO_TO_MANUAL_DELAY_MILLIS = 3000L;
  public final static int MAX_ACTIONS_PER_WAYPOINT = 99;
  /**
   * Interval frequency is an inclusive-looking range of 1 to 30 whole seconds held as ints.
   */
  public final static int MAX_INTERVAL_FREQUENCY_SECS = 30;
  public final static int MIN_INTERVAL_FREQUENCY_SECS = 1;

  public final static double MAX_HORIZONTAL_LINE_DISTANCE_METERS = 50.0;
  public final static double MIN_HORIZONTAL_LINE_DISTANCE_METERS = 3.0;

  public final static double MAX_WP_TURN_RADIUS_METERS = 2.0;
  public final static double MIN_WP_TURN_RADIUS_METERS = 0.2;
  public final static double WAYPOINT_CURVE_FITTING_ANGLE = 8.0;
  public final static double MAX_CURVE_FITTING_CIRCLE_CENTER_DISTANCE_M = 2.0;

  public final static double RTH_DIFF_METERS = 5.0;

  public final static int MIN_MISSION_NAME_LENGTH = 1;
  public final static int MAX_MISSION_NAME_LENGTH = 50;

  /**
   * Waypoint speed limits are floats from 0 to 15 m/s; MIN_SPEED_ON_WP above (0.1) is a separate,
   * higher floor held as a double.
   */
  public final static float MAX_WAYPOINT_SPEED_MS = 15.f;
  public final static float MIN_WAYPOINT_SPEED_MS = 0.0f;
  public final static double MIN_CONSECUTIVE_WP_METERS = 1.2;
  public final static double SHIFT_METERS_FOR_LIFTOFF_LANDING = 3.0;

  public final static double MAX_WP_ALTITUDE_METERS = 1500.0;
  /**
   * 1500 m converts to about 4921 ft, written here as 4920.
   */
  public final static double MAX_WP_ALTITUDE_FEET = 4920.0;
  public final static double MIN_WP_ALTITUDE_METERS = 1.0;
  public final static double MIN_WP_ALTITUDE_FEET = 4.0;
  /**
   * A negative floor of -200 m sits beside the positive 1 m minimum, so code choosing between them
   * decides whether altitudes below zero are allowed.
   */
  public final static double MIN_WP_ALTITUDE_METERS_NEGATIVE = -200.0;

  public final static double MAX_TOP_DOWN_POINT_DENSITY_METERS = 1000.0;
  public final static double MAX_TOP_DOWN_POINT_DENSITY_FEET = 3300.0;
  public final static double MIN_TOP_DOWN_POINT_DENSITY_METERS = 2.0;
  public final static double MIN_TOP_DOWN_POINT_DENSITY_FEET = 6.56;

  public final static double MAX_MINE_SCAN_VERTICAL_DELTA_METERS = 100.0;
  public final static double MIN_MINE_SCAN_VERTICAL_DELTA_METERS = 5.0;

  public final static double MIN_TOP_DOWN_WP_ALTITUDE_METERS = 5.0;
  public final static double MIN_TOP_DOWN_WP_ALTITUDE_FEET = 16.0;

  public final static double MAX_POINT_DENSITY_METERS = 100.0;
  public final static double MAX_POINT_DENSITY_FEET = 330.0;
  public final static double MIN_POINT_DENSITY_METERS = 1.2;
  public final static double MIN_POINT_DENSITY_FEET = 6.57;

  /**
   * RTH altitude bounds are ints: 20 m is about 65.6 ft (66 here) and 500 m is about 1640.4 ft
   * (1640 below).
   */
  public final static int MIN_RTH_ALTITUDE_METERS = 20;
  public final static int MIN_RTH_ALTITUDE_FEET = 66;

  public final static int MAX_RTH_ALTITUDE_METERS = 500;
  public final static int MAX_RTH_ALTITUDE_FEET = 1640;

  public final static double DISTANCE_METERS_FROM_LAUNCH_WITH_NO_WARNING = 10.0;

  /**
   * Two gimbal ranges are kept: a wider -120 to 90 and a narrower -90 to 45 pair.
   */
  public final static float MAX_GIMBAL = 90.0f;
  public final static float DJI_MAX_GIMBAL_PITCH = 45.0f;
  public final static float MIN_GIMBAL = -120.0f;
  public final static float DJI_MIN_GIMBAL_PITCH = -90.0f;

  public final static float MAX_DAMPING_DISTANCE = 1.0f;
  public final static float MIN_DAMPING_DISTANCE = 0.2f;

  public final static int DEFAULT_WAYPOINT_DELAY = 0;


  // Circle mission
  public static final double CIRCLE_MISSION_ROUNDING_ANGLE = 8.0;
  /**
   * Same 8 as the circle value above, but as an int rather than a double.
   */
  public final static int ELLIPSE_MISSION_ROUNDING_ANGLE = 8;

  // Uncategorized
  public final static float MIN_ZOOM_LEVEL_FOR_MANUAL_MISSION = 16f;
  /**
   * Assigned from an int literal, so it widens to 50.0.
   */
  public static final double GPS_CALIBRATION_MAX_DELTA_METERS = 50;

  public final static double MAX_DISTANCE_HOME_TO_CENTER_METERS = 500.0;
  public final static double MAX_DISTANCE_HOME_TO_AREA_METERS = 500.0;
  public final static double MAX_DISTANCE_HOME_TO_POI_METERS = 1000.0;

  // terrain mission
  public final static double DEFAULT_ROOF_LIFTOFF_HEIGHT = 5.0;
  /**
   * Taken from the int RTH minimums and widened to double, so these terrain minimums (20 m, 66 ft)
   * follow any change to MIN_RTH_ALTITUDE_*.
   */
  public final static double MIN_TERRAIN_TOP_DOWN_WP_ALTITUDE_METERS_SBB = MIN_RTH_ALTITUDE_METERS;
  public final static double MIN_TERRAIN_TOP_DOWN_WP_ALTITUDE_FEET_SBB = MIN_RTH_ALTITUDE_FEET;
  /**
   * Aliases of the general waypoint ceilings, so this pair and the _PRO pair below stay equal to
   * 1500 m and 4920 ft unless re-pointed.
   */
  public final static double MAX_WP_ALTITUDE_METERS_SBB = MAX_WP_ALTITUDE_METERS;
  public final static double MAX_WP_ALTITUDE_FEET_SBB = MAX_WP_ALTITUDE_FEET;

  public final static double MAX_WP_ALTITUDE_METERS_PRO = MAX_WP_ALTITUDE_METERS;
  public final static double MAX_WP_ALTITUDE_FEET_PRO = MAX_WP_ALTITUDE_FEET;
  /**
   * Gimbal angles in this group are ints in degrees, running from -90 up to 30 for the full range
   * and 0 otherwise.
   */
  public final static int MAX_GIMBAL_ANGLE = 0;
  public final static int DEFAULT_TOP_DOWN_GRID_GIMBAL = -90;
  public final static int DEFAULT_PERIMETER_GIMBAL_ANGLE = -45;
  public final static int MAX_GRID_SCAN_GIMBAL_ANGLE = -45;
  public final static int MAX_GIMBAL_ANGLE_FULL_RANGE = 30;
  public final static int MIN_GIMBAL_ANGLE = -90;

  // tower mission
  public final static double BRIDGE_DEFAULT_TOP_DISTANCE_METERS = 15.0;
  /**
   * Bridge top and side distances each default to 15 m within a 5 to 50 m range.
   */
  public final static double BRIDGE_MAX_TOP_DISTANCE_METERS = 50.0;
  public final static double BRIDGE_MIN_TOP_DISTANCE_METERS = 5.0;

  public final static double BRIDGE_DEFAULT_SIDE_DISTANCE_METERS = 15.0;
  public final static double BRIDGE_MAX_SIDE_DISTANCE_METERS = 50.0;
  public final static double BRIDGE_MIN_SIDE_DISTANCE_METERS = 5.0;

  public final static double VERTICALS_DEFAULT_TOP_DISTANCE_METERS = 0.0;
  public final static double VERTICALS_MAX_TOP_DISTANCE_METERS = 30.0;
  public final static double VERTICALS_MIN_TOP_DISTANCE_METERS = 0.0;

  public final static double OA_MARGIN_ABOVE_BRIDGE_METERS = 10.0;

  public final static double SITESEE_DEFAULT_METERS_TO_TOWER = 4.3;
  public final static double TOWER_SCAN_DEFAULT_METERS_TO_TOWER = 5.0;
  public final static double TOWER_SCAN_DEFAULT_METERS_TO_ANTENNAS = 3.0;
  public final static double SITESEE_FINAL_RUN_HEIGHT_METERS = 10.0;

  public final static double TOWER_MAX_HEIGHT = 500.0;
  /**
   * Alias of TOWER_MAX_HEIGHT, so both read 500.0 and change together.
   */
  public final static double TOWER_ALT_MAX_METERS = TOWER_MAX_HEIGHT;
  public final static double TOWER_MIN_HEIGHT = 3.0;
  public final static double TOWER_5X5_IMAGE_TARGETED_RESOLUTION_M = 0.00079375;

  public final static double TOWER_ADDITIONAL_OA_DISTANCE_M = 0.1;
  public final static double TOWER_MAX_RADIUS = 20.0;
  public final static double TOWER_MIN_RADIUS = 1.0;
  public final static double TOWER_ANTENNA_MIN_DIFF = 0.1;
  public final static double ANTENNA_MAX_RADIUS = 25.0;
  public final static double ANTENNA_MIN_RADIUS = 1.1;
  /**
   * Takes its 1.0 from TOWER_MIN_RADIUS, so editing that radius also moves this altitude.
   */
  public final static double ANTENNA_MIN_START_ALTITUDE = TOWER_MIN_RADIUS;

  public final static double TOWER_DEFAULT_DEFAULT_HELIX_DISTANCE_FEET = 100.0;
  /**
   * The feet and meter helix values are rounded separately: 100 ft is about 30.5 m (30 here), 200
   * ft is about 61 m (60), and 10 ft is about 3.05 m (3).
   */
  public final static double TOWER_DEFAULT_DEFAULT_HELIX_DISTANCE_METERS = 30.0;
  public final static double TOWER_DEFAULT_MAX_HELIX_DISTANCE_FEET = 200.0;
  public final static double TOWER_DEFAULT_MAX_HELIX_DISTANCE_METERS = 60.0;
  public final static double TOWER_DEFAULT_MIN_HELIX_DISTANCE_FEET = 10.0;
  public final static double TOWER_DEFAULT_MIN_HELIX_DISTANCE_METERS = 3.0;

  public final static double TOWER_DEFAULT_MAX_TARGET_RESOLUTION_M = 5.0e-4;
  public final static double TOWER_DEFAULT_MIN_TARGET_RESOLUTION_M = 1.0e-2;
  /**
   * The default 1.4e-3 lies between the two bounds above, 5e-4 and 1e-2.
   */
  public final static double TOWER_DEFAULT_DEFAULT_TARGET_RESOLUTION_M = 1.4e-3;
  public final static double TOWER_DEFAULT_MIN_FLIGHT_HEIGHT_METERS = 2.;
  public final static double TOWER_ALTITUDE_ADJUSTMENT_LIMIT_METERS = 0.5;
  public final static double TOWER_RADIUS_ADJUSTMENT_LIMIT_METERS = 0.1;
  public final static double TOWER_LINE_VS_SPIRAL_LIMIT_METERS = 1.0;
  public final static double TOWER_LINE_VS_SpiRAL_LIMIT_METERS = 1.0;
  /**
   * A compile-time false constant; the compiler may drop code guarded by it, so flipping it needs
   * a rebuild of the readers.
   */
  public final static boolean TOWER_SCAN_WITH_VIRTUAL_STICK_COMMANDS = false;

  public final static double TOWER_GROUND_COMPOUND_HORIZONTAL_WIDTH_METERS = 20.0;
  public final static double TOWER_GROUND_COMPOUND_VERTICAL_WIDTH_METERS = 10.0;
  public final static double TOWER_GROUND_COMPOUND_CIRCLE_RADIUS_METERS = 20.0;
  public final static double TOWER_GROUND_COMPOUND_GIMBAL_DEGREES = -45.0;
  public final static double TOWER_GROUND_COMPOUND_EXTRA_CIRCLE_FOR_MIN_GIMBAL_DELTA_DEGREES = 2.0;

  // user defined safety parameters

  public final static int USER_MAX_FLIGHT_ALTITUDE_LIMIT_MAX = 500;
  /**
   * User altitude limits span 20 to 500 and distance limits 20 to 8000, all ints.
   */
  public final static int USER_MAX_FLIGHT_ALTITUDE_LIMIT_MIN = 20;
  public final static int USER_MAX_FLIGHT_DISTANCE_LIMIT_MAX = 8000;
  public final static int USER_MAX_FLIGHT_DISTANCE_LIMIT_MIN = 20;

  public final static int SPARK_WIFI_MAX_FLIGHT_DISTANCE_LIMIT = 100;
  public final static int SPARK_WIFI_MAX_FLIGHT_ALTITUDE_LIMIT = 50;


  // facade mission
  public final static double MIN_SECTION_FOR_FACADE_METERS = 10;
  /**
   * Facade extent is a percent from 10 to 100, and rotation is capped at a full 360.
   */
  public final static int MAX_FACADE_EXTENT_PERCENT = 100;
  public final static int MIN_FACADE_EXTENT_PERCENT = 10;
  public final static int MAX_FACADE_ROTATION = 360;

  public final static double MAX_WALL_OFFSET_METERS = 50.0;
  /**
   * 50 m is about 164 ft and 3 m about 9.8 ft, written as 160 and 10.
   */
  public final static double MAX_WALL_OFFSET_FEET = 160.0;
  public final static double MIN_WALL_OFFSET_METERS = 3.0;
  public final static double MIN_WALL_OFFSET_FEET = 10.0;

  public final static double MIN_DELTA_ALTITUDE_FACADE_HORIZONTALS = 1.5;
  public final static double MIN_DELTA_ALTITUDE_FACADE_VERTICALS = 2.5;

  public final static double MAX_POI_HEIGHT_METERS = 400.0;
  public final static double MIN_POI_HEIGHT_METERS = 0.0;
  public final static double MAX_POI_HEIGHT_FEET = 1312.0;
  public final static double MIN_POI_HEIGHT_FEET = 0.0;

  /**
   * The building height bounds alias the POI height bounds, so both groups stay at 0 to 400 m and
   * 0 to 1312 ft together.
   */
  public final static double MAX_BUILDING_HEIGHT_METERS = MAX_POI_HEIGHT_METERS;
  public final static double MIN_BUILDING_HEIGHT_METERS = MIN_POI_HEIGHT_METERS;
  public final static double MAX_BUILDING_HEIGHT_FEET = MAX_POI_HEIGHT_FEET;
  public final static double MIN_BUILDING_HEIGHT_FEET = MIN_POI_HEIGHT_FEET;
  public final static int MAX_BUILDING_OVERLAP = 95;
  public final static int DEFAULT_BUILDING_VERTICAL_OVERLAP = 50;
  public final static int DEFAULT_BUILDING_TOP_DOWN_OVERLAP = 70;
  /**
   * Alias of the top-down overlap, so the perimeter default follows it at 70.
   */
  public final static int DEFAULT_BUILDING_PERIMETER_OVERLAP = DEFAULT_BUILDING_TOP_DOWN_OVERLAP;
  public final static double MIN_BUILDING_VERTICAL_POINT_DENSITY_METERS = 2.0;

  public final static double BUILDINGS_MISSION_MAX_TOP_MARGIN_METERS = 20.0;
  public final static double BUILDINGS_MISSION_MAX_TOP_MARGIN_FEET = 60.0;

  // curve fitting facade mission
  public final static double MIN_FACADE_LENGTH = 5.0;
  public final static double MIN_FACADE_HEIGHT = 2.5;

  // top-down mission
  public final static double MAX_TOP_DOWN_OFFSET_METERS = 50.0;
  /**
   * 50 m is about 164 ft and 1.5 m about 4.9 ft, written as 160 and 5.
   */
  public final static double MAX_TOP_DOWN_OFFSET_FEET = 160.0;
  public final static double MIN_TOP_DOWN_OFFSET_METERS = 1.5;
  public final static double MIN_TOP_DOWN_OFFSET_FEET = 5.0;
  public final static int DEFAULT_TOP_DOWN_HORIZONTAL_OVERLAP = 60;
  public final static int DEFAULT_TOP_DOWN_VERTICAL_OVERLAP = 60;
  public final static int MAX_TOP_DOWN_SCAN_OVERLAP = 95;

  // top down orbits mission
  public final static int DEFAULT_TOP_DOWN_ORBITS_MISSION_RADIUS_METERS = 40;
  /**
   * Orbit radius ranges from 10 to 150 m with a default of 40, and the terrain default is 60.
   */
  public final static int MIN_TOP_DOWN_ORBITS_MISSION_RADIUS_METERS = 10;
  public final static int MAX_TOP_DOWN_ORBITS_MISSION_RADIUS_METERS = 150;
  public final static int DEFAULT_TOP_DOWN_ORBITS_MISSION_TERRAIN_RADIUS_METERS = 60;
  public final static int DEFAULT_TOP_DOWN_ORBITS_POINT_DENSITY_OVERLAP = 3;
  public final static int MAX_TOP_DOWN_ORBITS_POINT_DENSITY_OVERLAP = 4;

  public static final int DEFAULT_TOP_DOWN_ORBITS_CIRCLE_OVERLAP = 50;
  public static final int MAX_TOP_DOWN_ORBITS_CIRCLE_OVERLAP = 80;

  public final static int DEFAULT_TOP_DOWN_TERRAIN_ORBITS_POINT_DENSITY_OVERLAP = 4;

  // horizontals
  public final static double MIN_PERIMETER_WP_ALTITUDE_METERS = 2.0;
  /**
   * 2 m is about 6.6 ft, written as 7.
   */
  public final static double MIN_PERIMETER_WP_ALTITUDE_FEET = 7.0;
  public final static int DEFAULT_PERIMETER_SCAN_OVERLAP = 70;
  public final static int MAX_PERIMETER_SCAN_OVERLAP = 95;

  // grid mission
  public final static double DEFAULT_FENCE_ROUNDING_ANGLE_DEGREES = 2;
  public final static double DEFAULT_PERIMETER_MISSION_FENCE_OFFSET_METERS = 2;

  // mine mission
  public final static int DEFAULT_MINE_VERTICAL_OVERLAP = 50;
  public final static int DEFAULT_MINE_HORIZONTAL_OVERLAP = 50;
  public final static int MAX_MINE_SCAN_OVERLAP = 95;
  public final static int MAX_OVERLAP = 95;

  public final static int MAX_GIMBAL_ANGLE_PRO = 30;

  //panorama mission
  public final static double PANORAMA_OVERLAP_PERCENTAGE = 0.3;
  /**
   * Unlike the whole-number percent overlaps above, PANORAMA_OVERLAP_PERCENTAGE is a fraction:
   * 0.3, not 30.
   */
  public final static double IS_SHOOTING_PANORAMA_POSITION_DIFF = 1.0;


  /**
   * A fixed text value that only serves as an identifier; it names a location in CoreUnitUtils but
   * does not change if that class is renamed or moved.
   */
  public static final String TEMPORARY_MISSION_GUID = "com.garderix.core.planner.parametric.utils.CoreUnitUtils.TEMPORARY_MISSION_GUID";

  /**
   * At 100 m per side, each tile covers 10,000 square meters.
   */
  public final static double TERRAIN_TILE_SIDE_METERS = 100.0;
  public final static double NO_FLY_BELT_ROUNDING_ANGLE = 36.0;
  public final static double NO_FLY_BELT_DISTANCE = 2.5;

  public final static double MAX_HEIGHT_OVER_POINT_FOR_CALIBRATION_METERS = 30.0;
  public final static double MIN_HEIGHT_OVER_POINT_FOR_CALIBRATION_METERS = 5.0;

  /**
   * Both foot bounds call CoreUnitUtils at class initialization, so they are runtime values, are
   * not inlined into readers, and follow the meter constants above.
   */
  public static final double MIN_HEIGHT_OVER_POINT_FOR_CALIBRATION_FEET = CoreUnitUtils.Companion.metersToFeet(MIN_HEIGHT_OVER_POINT_FOR_CALIBRATION_METERS);
  public static final double MAX_HEIGHT_OVER_POINT_FOR_CALIBRATION_FEET = CoreUnitUtils.Companion.metersToFeet(MAX_HEIGHT_OVER_POINT_FOR_CALIBRATION_METERS);

  public static final int MAX_HEIGHT_ABOVE_CALIBRATION_POINT = 10;
  /**
   * Int bounds of 5 to 10, kept apart from the 5 to 30 m double range above.
   */
  public static final int MIN_HEIGHT_ABOVE_CALIBRATION_POINT = 5;

  public static final double YAW_TO_WALL_ALIGNMENT_SHIFT_DEGREES = 1.15;
  public static final double SPEED_SMOOTHING_MAX_PERCENT_SPEED_REDUCTION_SPEED = 5.0;
  public static final double SPEED_SMOOTHING_MAX_ANGULAR_SPEED = 12.0;
}
