/*
 * Holds string identifiers for mission kinds and mission groups as public static final constants,
 * with no behavior. Callers compare these values as strings, so the value, not the field name, is
 * what matters, and several fields share a value, as noted below. Being compile-time constants,
 * they are copied into referencing classes when those compile, so a changed value only takes
 * effect once those classes are rebuilt.
 */
package com.garderix.core.planner.parametric;

public class PluginIds {

    /**
     * Values in this first block are lowercase words joined by hyphens, while the field names use
     * underscores for the same words, though not always in the same order.
     */
    public static final String MISSION_ID_PARABOLIC_REVEAL = "parabolic-reveal";
    public static final String MISSION_ID_HORIZONTAL_PARABOLIC_REVEAL = "horizontal-parabolic-reveal";
    public static final String MISSION_ID_PARABOLIC_REVERSE_REVEAL = "parabolic-reverse-reveal";
    public static final String MISSION_ID_ORBIT = "orbit";
    public static final String MISSION_ID_MAPPING_ORBITS = "mapping-orbits";
    public static final String MISSION_ID_HELIX = "helix";
    /**
     * The string manual is used both for this mission id and for MISSION_GROUP_ID_MANUAL, so a
     * single lookup that mixes mission ids and group ids cannot tell the two apart.
     */
    public static final String MISSION_ID_MANUAL = "manual";
    public static final String MISSION_ID_ELLIPSE = "ellipse";
    public static final String MISSION_ID_CIRCLE = "circle";
    public static final String MISSION_ID_SITE = "site";
    public static final String MISSION_ID_ROCKET = "rocket";
    /**
     * The value is terrain-map, without the scan word from the field name; code that matches on
     * the string must use that exact value.
     */
    public static final String MISSION_ID_TERRAIN_MAP_SCAN = "terrain-map";
    public static final String MISSION_ID_MINE_SCAN = "mine-scan";
    public static final String MISSION_ID_DOUBLE_GRID = "double-grid";
    public static final String MISSION_ID_TERRAIN_HILL_SCAN = "terrain-hill-scan";
    public static final String MISSION_ID_TERRAIN_DOUBLE_GRID = "terrain-double-grid";
    public static final String MISSION_ID_ELECTRIC_TOWER = "electric-tower";
    public static final String MISSION_ID_ELECTRIC_TOWER_INSULATOR = "electric-tower-insulator";
    public static final String MISSION_ID_WIND_TURBINE_DOUBLE_VERTICALS = "wind-turbine-double-verticals";
    public static final String MISSION_ID_CALIBRATION = "calibration";
    public static final String MISSION_ID_CORNER_CALIBRATION = "corner-calibration";
    public static final String MISSION_ID_TERRAIN_LINE_SCAN = "terrain-line-scan";
    public static final String MISSION_ID_TERRAIN_CIRCLE = "terrain-circle";
    public static final String MISSION_ID_TERRAIN_ELLIPSE = "terrain-ellipse";
    public static final String MISSION_ID_TERRAIN_CONVEX_HULL = "terrain-convex-hull";
    public static final String MISSION_ID_TERRAIN_PERIMETER = "terrain-perimeter";
    public static final String MISSION_ID_TERRAIN_TOP_DOWN_SAMPLING = "terrain-top-down-sampling";
    public static final String MISSION_ID_TERRAIN_ORBITS = "terrain-orbits";
    public static final String MISSION_ID_CONVEX_HULL = "convex-hull";
    public static final String MISSION_ID_MULTI_GRID = "multi-grid";
    public static final String MISSION_ID_TOP_DOWN = "top-down";
    public static final String MISSION_ID_FLATLAND = "flatland";
    public static final String MISSION_ID_ZOOM_OUT = "zoom-out";
    public static final String MISSION_ID_TOP_DOWN_SAMPLING = "top-down-sampling";
    public static final String MISSION_ID_RECORDED = "recorded";
    public static final String MISSION_ID_RECORDED_POI = "recorded-poi";
    public static final String MISSION_ID_PANORAMIC_HELIX = "panoramic-helix";
    public static final String MISSION_ID_PANORAMIC_ORBIT = "panoramic-orbit";
    public static final String MISSION_ID_LINE_MAPPING = "line-mapping";
    /**
     * Here the terrain word leads the value but trails the field name, and the same holds for the
     * sideway linear pair below.
     */
    public static final String MISSION_ID_LINE_MAPPING_TERRAIN = "terrain-line-mapping";
    public static final String MISSION_ID_SIDEWAY_LINEAR = "sideway-linear";
    public static final String MISSION_ID_SIDEWAY_LINEAR_TERRAIN = "terrain-sideway-linear";
    public static final String MISSION_ID_ROAD = "road";
    public static final String MISSION_ID_PERIMETER = "perimeter";
    public static final String MISSION_ID_BRIDGE_VERTICALS = "bridge-verticals";
    public static final String MISSION_ID_BRIDGE_HORIZONTALS = "bridge-horizontals";
    public static final String MISSION_ID_BRIDGE_HORSESHOE = "bridge-horseshoe";
    public static final String MISSION_ID_PERIMETER_VERTICALS = "perimeter-verticals";
    public static final String MISSION_ID_PERIMETER_HORIZONTALS = "perimeter-horizontals";
    public static final String MISSION_ID_CELL_TOWER_VERTICALS = "cell-tower-verticals";
    public static final String MISSION_ID_CELL_TOWER_ORBIT = "cell-tower-orbit";
    /**
     * The value writes stackedorbits as one word, unlike the hyphenated parts around it.
     */
    public static final String MISSION_ID_CELL_TOWER_STACKEDORBITS = "cell-tower-stackedorbits";
    public static final String MISSION_ID_CELL_TOWER_HELIX = "cell-tower-helix";
    public static final String MISSION_ID_FACADE_VERTICALS = "facade-verticals";
    public static final String MISSION_ID_FACADE_HORIZONTALS = "facade-horizontals";
    public static final String MISSION_ID_FACADE_MODELING = "facade-modeling";

    /**
     * Group ids use the same hyphenated lowercase style as the mission ids above, and nothing but
     * the caller keeps the two sets apart.
     */
    public static final String MISSION_GROUP_ID_MANUAL = "manual";
    public static final String MISSION_GROUP_ID_BRIDGE_MANUAL = "bridge-manual";
    public static final String MISSION_GROUP_ID_QUICK = "quick";
    public static final String MISSION_GROUP_ID_SHAPES = "shapes";
    public static final String MISSION_GROUP_ID_PRO_MAPPING = "pro-mapping";
    public static final String MISSION_GROUP_ID_PRO_WIND = "pro-wind";
    public static final String MISSION_GROUP_ID_PRO_BASIC = "pro-basic";
    public static final String MISSION_GROUP_ID_PRO_PERIMETER = "pro-perimeter";
    public static final String MISSION_GROUP_ID_PRO_MODELING = "pro-modeling";
    public static final String MISSION_GROUP_ID_BRIDGE_MAPPING = "bridge-mapping";
    public static final String MISSION_GROUP_ID_TOWER_BASICS = "tower-basics";
    public static final String MISSION_GROUP_ID_TOWER_ADDITIONAL = "tower-additional";
    public static final String MISSION_GROUP_ID_TOWER_ORBITS = "tower-orbits";

    public static final String MISSION_GROUP_ID_SITESEE_INSTANT = "sitesee-instant";

    /**
     * From here on, mission ids use camelCase values, while the group ids further down stay
     * hyphenated.
     */
    public static final String MISSION_ID_TOWER_SIMPLE_VERTICALS = "towerSimpleVerticals";
    public static final String MISSION_ID_TOWER_SIMPLE_ORBIT = "towerSimpleOrbit";

    public static final String MISSION_ID_TOWER_SIMPLE_UP_HELIX = "towerSimpleUpHelix";

    /**
     * Holds towerSimpleOrbit, the same value as MISSION_ID_TOWER_SIMPLE_ORBIT, so both fields
     * compare equal wherever the string is checked.
     */
    public static final String MISSION_ID_TOWER_INSTANT_ORBIT = "towerSimpleOrbit";

    public static final String MISSION_ID_TOWER_SIMPLE_DOWN_HELIX = "towerSimpleDownHelix";

    /**
     * The value says UpHelixNadir where the field name says ABOVE_TOWER_NADIR; matching goes by
     * the value.
     */
    public static final String MISSION_ID_TOWER_COMPLEX_ABOVE_TOWER_NADIR = "towerComplexUpHelixNadir";

    public static final String MISSION_ID_TOWER_ANTENNA_ORBITS = "towerAntennaOrbits";
    /**
     * This variant appends VertspecVideo to the base value of the field just above, and the
     * panorama pair below follows the same pattern.
     */
    public static final String MISSION_ID_TOWER_ANTENNA_ORBITS_VERTSPEC_VIDEO = "towerAntennaOrbitsVertspecVideo";

    public static final String MISSION_ID_TOWER_ANTENNA_PANORAMA_ORBITS = "towerAntennaPanoramaOrbits";
    public static final String MISSION_ID_TOWER_ANTENNA_PANORAMA_ORBITS_VERTSPEC_VIDEO = "towerAntennaPanoramaOrbitsVertspecVideo";

    public static final String MISSION_ID_TOWER_DOME_ORBITS = "towerDomeOrbits";

    public static final String MISSION_ID_TOWER_COMPLEX_UP_HELIX_DOWN_HELIX_WITH_CIRCLES = "towerComplexUpHelixDownHelixWithCircles";

    public static final String MISSION_ID_TOWER_SIMPLE_PANORAMA_ORBIT = "towerSimplePanoramaOrbit";

    /**
     * siteseeCalibration here is the same string as MISSION_ID_SITESEE_CALIBRATION at the end of
     * the class.
     */
    public static final String MISSION_ID_TOWER_SITESEE_CALIBRATION = "siteseeCalibration";

    /**
     * The RUN in these field names does not appear in their values, which end in Main and Final.
     */
    public static final String MISSION_ID_TOWER_SITESEE_VERTICALS_MAIN_RUN = "siteseeVerticalsMain";
    public static final String MISSION_ID_TOWER_SITESEE_VERTICALS_FINAL_RUN = "siteseeVerticalsFinal";

    public static final String MISSION_GROUP_ID_TOWER_INSTANT_INSPECTION = "tower-instant-inspection";
    public static final String MISSION_GROUP_ID_TOWER_SITESEE_MAIN = "sitesee-main";
    /**
     * The field name says ADDITIONAL but the value says secondary.
     */
    public static final String MISSION_GROUP_ID_TOWER_SITESEE_ADDITIONAL = "sitesee-secondary";
    /**
     * Same string as MISSION_ID_TOWER_SITESEE_CALIBRATION, so either field gives identical
     * comparisons.
     */
    public static final String MISSION_ID_SITESEE_CALIBRATION = "siteseeCalibration";
}
