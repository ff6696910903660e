/*
 * Declares compile-time string identifiers for a skin, mission groups and individual missions,
 * with no logic of its own. Group and mission IDs are separate constants but plain strings, and a
 * few values coincide. Several IDs are built from others with string templates, which Kotlin
 * allows between const vals, so editing a base ID also changes its derived forms. Any edit to a
 * literal changes the string seen everywhere the constant is used.
 */
package com.garderix.core.planner.parametric

/**
 * The group ID is this value plus "-group", but it is written as its own literal, so renaming the
 * skin ID does not update it.
 */
const val PRE_PLANNED_MISSIONS_SKIN_ID = "pre-planned-missions"
const val PRE_PLANNED_MISSIONS_GROUP_ID = "pre-planned-missions-group"

/**
 * Same string as MISSION_ID_MANUAL below, so the value alone does not tell a group from a mission.
 */
const val MISSION_GROUP_ID_MANUAL = "manual"

const val MISSION_GROUP_ID_QUICK = "quick"
const val MISSION_GROUP_ID_PRO_BASIC = "pro-basic"
const val MISSION_GROUP_ID_PRO_PERIMETER = "pro-perimeter"
const val MISSION_GROUP_ID_PRO_MAPPING = "pro-mapping"
const val MISSION_GROUP_ID_PRO_WIND = "pro-wind"
const val MISSION_GROUP_ID_PRO_MODELING = "pro-modeling"

const val MISSION_GROUP_ID_BRIDGE_MAPPING = "bridge-mapping"

const val MISSION_GROUP_ID_BRIDGE_MANUAL = "bridge-manual"

const val MISSION_GROUP_ID_TOWER_ORBITS = "tower-orbits"
/**
 * These two group values drop the "tower-" prefix their names carry, and the additional group's
 * value says "secondary".
 */
const val MISSION_GROUP_ID_TOWER_SITESEE_MAIN = "sitesee-main"
const val MISSION_GROUP_ID_TOWER_SITESEE_ADDITIONAL = "sitesee-secondary"
const val MISSION_GROUP_ID_TOWER_BASICS = "tower-basics"
const val MISSION_GROUP_ID_TOWER_ADDITIONAL = "tower-additional"

const val MISSION_GROUP_ID_SITESEE_INSTANT = "sitesee-instant"

const val MISSION_GROUP_ID_TOWER_INSTANT_INSPECTION = "tower-instant-inspection"

const val MISSION_GROUP_ID_SHAPES = "shapes"

const val MISSION_ID_MANUAL = "manual"
const val MISSION_ID_MANUAL_PANORAMA = "manual-panorama"

const val MISSION_ID_LINE_MAPPING = "line-mapping"
const val MISSION_ID_SIDEWAY_LINEAR = "sideway-linear"
/**
 * Templates expand at compile time: this becomes "terrain-line-mapping", and the next one
 * "terrain-sideway-linear".
 */
const val MISSION_ID_LINE_MAPPING_TERRAIN = "terrain-$MISSION_ID_LINE_MAPPING"
const val MISSION_ID_SIDEWAY_LINEAR_TERRAIN = "terrain-$MISSION_ID_SIDEWAY_LINEAR"

const val MISSION_ID_MAPPING_ORBITS = "mapping-orbits"
const val MISSION_ID_ORBIT = "orbit"
const val MISSION_ID_MULTI_GRID = "multi-grid"
const val MISSION_ID_DOUBLE_GRID = "double-grid"
/**
 * A plain literal, not a template; it is not the terrain form of MISSION_ID_MAPPING_ORBITS, which
 * would read "terrain-mapping-orbits".
 */
const val MISSION_ID_TERRAIN_ORBITS = "terrain-orbits"
/**
 * Expands to "terrain-double-grid".
 */
const val MISSION_ID_TERRAIN_DOUBLE_GRID = "terrain-$MISSION_ID_DOUBLE_GRID"

const val MISSION_ID_PERIMETER = "perimeter"
const val MISSION_ID_PERIMETER_HORIZONTALS = "perimeter-horizontals"
const val MISSION_ID_PERIMETER_VERTICALS = "perimeter-verticals"
const val MISSION_ID_CIRCLE = "circle"
const val MISSION_ID_TERRAIN_PERIMETER = "terrain-perimeter"
/**
 * Expands to "terrain-circle"; MISSION_ID_TERRAIN_PERIMETER above has the same shape but is a
 * plain literal.
 */
const val MISSION_ID_TERRAIN_CIRCLE = "terrain-$MISSION_ID_CIRCLE"

const val MISSION_ID_FACADE_HORIZONTALS = "facade-horizontals"
const val MISSION_ID_FACADE_VERTICALS = "facade-verticals"
const val MISSION_ID_FACADE_MODELING = "facade-modeling"

const val MISSION_ID_CELL_TOWER_ORBIT = "cell-tower-orbit"
const val MISSION_ID_CELL_TOWER_HELIX = "cell-tower-helix"
const val MISSION_ID_CELL_TOWER_VERTICALS = "cell-tower-verticals"
/**
 * The value uses "sr" where the constant name says SUPER_RES.
 */
const val MISSION_ID_CELL_TOWER_SUPER_RES_ORBIT = "cell-tower-sr-orbit"
const val MISSION_ID_CELL_TOWER_STACKEDORBITS = "cell-tower-stackedorbits"

const val MISSION_ID_WIND_TURBINE_SHORT_M_G = "wind-turbine-short-m-g"
const val MISSION_ID_WIND_TURBINE_FULL_M_G = "wind-turbine-full-m-g"
const val MISSION_ID_WIND_TURBINE_DOUBLE_VERTICALS = "wind-turbine-double-verticals"

const val MISSION_ID_BRIDGE_HORIZONTALS = "bridge-horizontals"
const val MISSION_ID_BRIDGE_VERTICALS = "bridge-verticals"
const val MISSION_ID_BRIDGE_HORSESHOE = "bridge-horseshoe"

const val MISSION_ID_ELECTRIC_D_1 = "electric-distribution-1"
const val MISSION_ID_ELECTRIC_D_2 = "electric-distribution-2"
const val MISSION_ID_ELECTRIC_D_3 = "electric-distribution-3"
const val MISSION_ID_ELECTRIC_D_4 = "electric-distribution-4"
const val MISSION_ID_ELECTRIC_D_M = "electric-distribution-m"
const val MISSION_ID_ELECTRIC_D_M_AD = "electric-distribution-m-ad"
const val MISSION_ID_ELECTRIC_TOWER = "electric-tower"
const val MISSION_ID_ELECTRIC_TOWER_RC = "electric-tower-rc"
const val MISSION_ID_ELECTRIC_TOWER_TMAST = "electric-tower-tmast"
const val MISSION_ID_ELECTRIC_TOWER_V1 = "electric-tower-v1"
const val MISSION_ID_ELECTRIC_TOWER_V2 = "electric-tower-v2"
const val MISSION_ID_ELECTRIC_TOWER_V2_AXPO = "electric-tower-v2-axpo"

const val MISSION_ID_MINE_SCAN = "mine-scan"

const val MISSION_ID_ROAD = "road"

const val MISSION_ID_FACADE_MONITORING_HORIZONTAL = "facade-monitoring-horizontal"
const val MISSION_ID_FACADE_MONITORING_VERTICAL = "facade-monitoring-vertical"

const val MISSION_ID_PANORAMIC_ORBIT = "panoramic-orbit"
const val MISSION_ID_PANORAMIC_HELIX = "panoramic-helix"

const val MISSION_ID_ROCKET = "rocket"

const val MISSION_ID_TERRAIN_LINE_SCAN = "terrain-line-scan"
/**
 * The value is "terrain-map", without the "-scan" that the name and MISSION_ID_TERRAIN_LINE_SCAN's
 * value carry.
 */
const val MISSION_ID_TERRAIN_MAP_SCAN = "terrain-map"

const val MISSION_ID_TERRAIN_TOP_DOWN_SAMPLING = "terrain-top-down-sampling"

const val MISSION_ID_TERRAIN_TOP_DOWN_RANDOM_SAMPLING = "terrain-top-down-random-sampling"

const val MISSION_ID_TERRAIN_HILL_SCAN = "terrain-hill-scan"

const val MISSION_ID_TERRAIN_ELLIPSE = "terrain-ellipse"

const val MISSION_ID_TERRAIN_CONVEX_HULL = "terrain-convex-hull"

const val MISSION_ID_FLATLAND = "flatland"

const val MISSION_ID_HELIX = "helix"

const val MISSION_ID_ELLIPSE = "ellipse"

const val MISSION_ID_TOP_DOWN_SAMPLING = "top-down-sampling"

const val MISSION_ID_CONVEX_HULL = "convex-hull"

const val MISSION_ID_TOP_DOWN = "top-down"

const val MISSION_ID_PARABOLIC_REVERSE_REVEAL = "parabolic-reverse-reveal"

const val MISSION_ID_PARABOLIC_REVEAL = "parabolic-reveal"

const val MISSION_ID_HORIZONTAL_PARABOLIC_REVEAL = "horizontal-parabolic-reveal"

const val MISSION_ID_ZOOM_OUT = "zoom-out"

/**
 * Equal to MISSION_ID_TOWER_SITESEE_CALIBRATION below, so both constants denote one string; it is
 * camelCase, unlike the kebab-case IDs above.
 */
const val MISSION_ID_SITESEE_CALIBRATION = "siteseeCalibration"

const val MISSION_ID_CORNER_CALIBRATION = "corner-calibration"

const val MISSION_ID_HORIZONTAL_CALIBRATION = "horizontal-calibration"

const val MISSION_ID_VERTICAL_CALIBRATION = "vertical-calibration"

/**
 * The tower IDs from here on are camelCase; String equality is case-sensitive, so the spelling
 * must match exactly.
 */
const val MISSION_ID_TOWER_SIMPLE_VERTICALS = "towerSimpleVerticals"
const val MISSION_ID_TOWER_SITESEE_VERTICALS_MAIN_RUN = "siteseeVerticalsMain"
const val MISSION_ID_TOWER_SITESEE_VERTICALS_FINAL_RUN = "siteseeVerticalsFinal"
const val MISSION_ID_TOWER_SITESEE_CALIBRATION = "siteseeCalibration"
const val MISSION_ID_TOWER_COMPLEX_ABOVE_TOWER_NADIR = "towerComplexUpHelixNadir"
const val MISSION_ID_TOWER_SIMPLE_ORBIT = "towerSimpleOrbit"
const val MISSION_ID_TOWER_DOME_ORBITS = "towerDomeOrbits"
const val MISSION_ID_TOWER_SIMPLE_DOWN_HELIX = "towerSimpleDownHelix"
const val MISSION_ID_TOWER_SIMPLE_UP_HELIX = "towerSimpleUpHelix"
const val MISSION_ID_TOWER_ANTENNA_ORBITS = "towerAntennaOrbits"
const val MISSION_ID_TOWER_ANTENNA_ORBITS_VERTSPEC_VIDEO = "towerAntennaOrbitsVertspecVideo"
const val MISSION_ID_TOWER_ANTENNA_PANORAMA_ORBITS = "towerAntennaPanoramaOrbits"
const val MISSION_ID_TOWER_ANTENNA_PANORAMA_ORBITS_VERTSPEC_VIDEO =
    "towerAntennaPanoramaOrbitsVertspecVideo"
const val MISSION_ID_TOWER_SIMPLE_PANORAMA_ORBIT = "towerSimplePanoramaOrbit"
const val MISSION_ID_TOWER_COMPLEX_UP_HELIX_DOWN_HELIX_WITH_CIRCLES =
    "towerComplexUpHelixDownHelixWithCircles"

/**
 * An alias holding the value of MISSION_ID_TOWER_SIMPLE_ORBIT, so instant and simple orbit share
 * one ID.
 */
const val MISSION_ID_TOWER_INSTANT_ORBIT = MISSION_ID_TOWER_SIMPLE_ORBIT

/**
 * This and the two below lack the MISSION_ID_ prefix; those two also declare their String type
 * explicitly.
 */
const val CUSTOM_ORBIT = "custom-orbit"

const val MISSION_MANUAL_PRECISE_POSITIONS: String = "manual-precise-positions"
const val MISSION_RECORDED_FROM_FLIGHT: String = "recorded-from-flight"
