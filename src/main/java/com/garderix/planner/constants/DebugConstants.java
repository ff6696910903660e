/*
 * Collects compile-time boolean switches for development and diagnostics. They cover the drone
 * connection and its logging, projection and camera-projection computation, directory reading,
 * obstacle evaluation, onboarding screens, the developer menu and the flight log. Every constant
 * is private static final and each has a public static getter, so callers read flags only through
 * methods and any change needs a rebuild. Only PROJECTIONS_MERGE_WALL_FACETS_OFF is true; all the
 * others are false.
 */
package com.garderix.planner.constants;

public class DebugConstants {

    private static final boolean USE_MOCK_DRONE = false; // this is used if you want to develop without drone
    private static final boolean DRONE_FLIGHT_LOG = false;
    private static final boolean DRONE_EXEC_STATE_LOG = false;
    private static final boolean COMMAND_QUEUE_LOG = false;

    private static final boolean PROJECTIONS_SHOW_COMPUTE_TIME = false;
    private static final boolean PROJECTIONS_UTIL_DEBUG = false;
    /**
     * Projection parallelism and obstacle-evaluation parallelism have separate flags, read by
     * isProjectionsParallelOff and isObstacleEvaluationParallelOff respectively.
     */
    private static final boolean PROJECTIONS_PARALLEL_OFF = false;

    private static final boolean PROJECTIONS_FLOOR_FACET_OFF = false;
    /**
     * The single flag set to true, so isProjectionsMergeWallFacetsOff reports true in every build
     * unless this line is edited.
     */
    private static final boolean PROJECTIONS_MERGE_WALL_FACETS_OFF = true;

    private static final boolean CAMERA_PROJECTIONS_DEBUG = false;
    private static final boolean CAMERA_PROJECTIONS_DEBUG_FLOOR = false;

    private static final boolean DIR_READ_SHOW_COMPUTE_TIME = false;

    private static final boolean OBSTACLE_EVALUATION_PARALLEL_OFF = false;
    private static final boolean OBSTACLE_EVALUATION_GRID_DEBUG = false;
    private static final boolean OBSTACLE_EVALUATION_EDGE_CORRECTION_DEBUG = false;

    private static final boolean OBSTACLE_EVALUATION_NEVER_SKIP_OA = false;

    /**
     * The three onboarding flags are read by separate getters, so forcing the whole flow and
     * forcing a single page are independent switches.
     */
    private static final boolean FORCE_ONBOARDING = false;
    private static final boolean FORCE_ONBOARDING_DEFAULTS_PAGE = false;
    private static final boolean FORCE_ONBOARDING_SYNC_PAGE = false;
    private static final boolean KEEP_DEV_MENU_PARTS_IN_RELEASE = false;
    /**
     * Read by isFlightLogDisabled; as with the _OFF flags, the getter is worded so that true means
     * disabled.
     */
    private static final boolean FLIGHT_LOG_DISABLED = false;

    /**
     * The getters return the constants unchanged, and because the fields are final and set from
     * literals, each result is fixed for the life of the build.
     */
    public static boolean isFlightLogDisabled() {
        return FLIGHT_LOG_DISABLED;
    }

    public static boolean isProjectionsMergeWallFacetsOff() {
        return PROJECTIONS_MERGE_WALL_FACETS_OFF;
    }

    public static boolean isUseMockDrone() {
        return USE_MOCK_DRONE;
    }

    public static boolean isDroneFlightLog() {
        return DRONE_FLIGHT_LOG;
    }

    public static boolean isDroneExecStateLog() {
        return DRONE_EXEC_STATE_LOG;
    }

    public static boolean isCommandQueueLog() {
        return COMMAND_QUEUE_LOG;
    }

    public static boolean isProjectionsShowComputeTime() {
        return PROJECTIONS_SHOW_COMPUTE_TIME;
    }

    public static boolean isProjectionsUtilDebug() {
        return PROJECTIONS_UTIL_DEBUG;
    }

    /** disable parallel running in projections evaluation */
    public static boolean isProjectionsParallelOff() {
        return PROJECTIONS_PARALLEL_OFF;
    }

    public static boolean isProjectionsFloorFacetOff() {
        return PROJECTIONS_FLOOR_FACET_OFF;
    }

    public static boolean isDirReadShowComputeTime() {
        return DIR_READ_SHOW_COMPUTE_TIME;
    }

    public static boolean isCameraProjectionsDebug() {
        return CAMERA_PROJECTIONS_DEBUG;
    }

    public static boolean isCameraProjectionsDebugFloor() {
        return CAMERA_PROJECTIONS_DEBUG_FLOOR;
    }

    public static boolean isObstacleEvaluationParallelOff() {
        return OBSTACLE_EVALUATION_PARALLEL_OFF;
    }

    public static boolean isObstacleEvaluationGridDebug() {
        return OBSTACLE_EVALUATION_GRID_DEBUG;
    }

    public static boolean isObstacleEvaluationEdgeCorrectionDebug() {
        return OBSTACLE_EVALUATION_EDGE_CORRECTION_DEBUG;
    }

    public static boolean isObstacleEvaluationNeverSkipOa() {
        return OBSTACLE_EVALUATION_NEVER_SKIP_OA;
    }

    public static boolean isForceOnboarding() {
        return FORCE_ONBOARDING;
    }

    public static boolean isForceOnboardingDefaultsPage() {
        return FORCE_ONBOARDING_DEFAULTS_PAGE;
    }

    public static boolean isForceOnboardingSyncPage() {
        return FORCE_ONBOARDING_SYNC_PAGE;
    }

    public static boolean isKeepDevMenuPartsInRelease() {
        return KEEP_DEV_MENU_PARTS_IN_RELEASE;
    }
}
