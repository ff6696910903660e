/*
 * Builds and caches the OpenGL shape renderers for a 3D planner scene: ground grid lines, area
 * buildings, fences, lines and POIs, selected, current and recorded missions with their photo
 * frames, the live drone, virtual drones and the home marker. compilePrograms has to run first,
 * because computeBoundsAndDisplayNewState does nothing until the programs exist. Each state passed
 * in is compared with the last one through content hashes. On a change, a fresh SimulatorBounds is
 * computed and only the affected renderer lists are cleared and refilled. The rendering side reads
 * copies of those lists through synchronized getters. The texture container reads the same bounds
 * and last state through lambdas and clears the ground lines once all tiles are loaded.
 */
package com.garderix.planner.customui.threed

import android.content.Context

import androidx.core.util.Consumer

import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.entities.state.MissionState
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.planner.parametric.basics.Tuple
import com.garderix.planner.constants.GraphicsConstants
import com.garderix.planner.customui.threed.texture.TextureContainer
import com.garderix.planner.customui.threed.texture.TileRendererContainerImpl
import com.garderix.planner.entities.Pyramid
import com.garderix.planner.entities.ViewPort
import com.garderix.planner.opengl.OpenGLColor
import com.garderix.planner.opengl.OpenGLProgramGenerationUtil
import com.garderix.planner.opengl.SimulatorBounds
import com.garderix.planner.opengl.renderers.ConvexPolygonShapeRenderer
import com.garderix.planner.opengl.renderers.DashedLineShapeRenderer
import com.garderix.planner.opengl.renderers.LineShapeRenderer
import com.garderix.planner.opengl.renderers.MissionShapeRenderer
import com.garderix.planner.opengl.renderers.PointShapeRenderer
import com.garderix.planner.opengl.renderers.ShapeRenderer
import com.garderix.planner.opengl.renderers.SpheresRenderer
import com.garderix.planner.opengl.renderers.texture.TextureRenderer
import com.garderix.planner.utils.getHeightOfTheHighestBuildingWithoutZNormThatContainsPoint
import com.garderix.planner.utils.getHighestBuildingWithoutZNormThatContainsPoint
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.google.common.collect.Lists

import java8.util.Objects
import java8.util.function.BiConsumer

import kotlin.math.acos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Each renderer list is filled only by its own init or update method and read through a getter
 * that copies it under the instance lock, so a reader never walks a list while it is being cleared
 * or refilled.
 */
@Suppress("TooManyFunctions")
class ThreeDDrawerSceneManager(private val context: Context, private val onAllTilesLoaded: () -> Unit) {

    /**
     * Copy of the last state that was fully processed, used as the baseline for every hash
     * comparison. It stays null until the first state arrives after compilation, so every "same"
     * check fails and the first call builds everything.
     */
    private var lastState: ThreeDDrawerState? = null
    /**
     * Ground grid lines. They are rebuilt every time the bounds are recomputed and cleared by the
     * texture container once all tiles are loaded.
     */
    private val shapesGround = mutableListOf<ShapeRenderer>()
    /**
     * Buildings, fences, flat and 3D area lines and POIs, filled in that order by initAreaShapes.
     */
    private val shapesArea = mutableListOf<ShapeRenderer>()
    private val shapesMissions = mutableListOf<ShapeRenderer>()
    /**
     * Current and recorded missions keep their path renderers and their photo-frame renderers in
     * separate lists, so a caller can fetch each group with its own getter.
     */
    private val currentMissionShapes = mutableListOf<ShapeRenderer>()
    private val currentMissionTransparentShapes = mutableListOf<ShapeRenderer>()
    private val recordedMissionShapes = mutableListOf<ShapeRenderer>()
    private val recordedMissionTransparentShapes = mutableListOf<ShapeRenderer>()

    /**
     * Live drone point and camera cone, rebuilt whenever the drone data differs from the last
     * state or the bounds change.
     */
    private val shapesDronePosition = mutableListOf<ShapeRenderer>()
    private val shapesDroneHomePosition = mutableListOf<ShapeRenderer>()
    private val shapesVirtualDronePosition = mutableListOf<ShapeRenderer>()
    private val transparentShapesMissions = mutableListOf<ShapeRenderer>()
    /**
     * Built during construction. Its lambdas read bounds and lastState at call time, not at
     * creation time.
     */
    private val textureContainer: TextureContainer = makeTextureContainer()
    /**
     * Replaced by a new SimulatorBounds on every rebuild or empty-floor draw. It is null until the
     * first processed state, and all shape builders use the current value.
     */
    var bounds: SimulatorBounds? = null
        private set
    /**
     * OpenGL program handles. A value of 0 means the program has not been compiled yet.
     */
    private var polygonProgramNoLight = 0
    private var lineProgram = 0
    private var dashedLineProgram = 0
    private var spheresProgram = 0
    private var textureProgram = 0
    private var pointProgram = 0
    private var pointSmallProgram = 0

    private var poiRenderer: SpheresRenderer? = null
    private var polygonProgramWithLight = 0

    /**
     * Compiles and links every shader program used by the renderers. polygonProgramWithLight is
     * assigned last and is the handle programAlreadyCompiled checks, so a state is processed only
     * after all the other handles have been set.
     */
    fun compilePrograms() {
        polygonProgramNoLight = OpenGLProgramGenerationUtil.compileAndLinkPolygonProgramNoLight()

        pointProgram = OpenGLProgramGenerationUtil.compileAndLinkPointProgram()
        pointSmallProgram = OpenGLProgramGenerationUtil.compileAndLinkSmallPointProgram()
        lineProgram = OpenGLProgramGenerationUtil.compileAndLinkLineProgram()
        dashedLineProgram = OpenGLProgramGenerationUtil.compileAndLinkDashedLineProgram()
        spheresProgram = OpenGLProgramGenerationUtil.compileAndLinkSpheresProgram()

        // The texture container compiles its own program in addition to the textureProgram handle
        // stored here.
        textureContainer.compileTextureProgram()
        textureProgram = OpenGLProgramGenerationUtil.compileAndLinkTextureProgram()

        polygonProgramWithLight = OpenGLProgramGenerationUtil.compileAndLinkPolygonProgramWithLight()
    }

    /**
     * Holds the same lock as the getters and add methods, so a getter waits until the lists are
     * fully rebuilt. If the programs are not compiled yet, the call returns without touching any
     * list or lastState, and the next call is compared against the older baseline.
     */
    @Synchronized
    fun computeBoundsAndDisplayNewState(drawerState: ThreeDDrawerState) {
        if (programAlreadyCompiled()) {
            val newState = drawerState
            // Mutable copy, so the recorded and current missions can be appended for the bounds
            // calculation without changing the state's selected list.
            val missions = newState.selectedMissions.toMutableList()
            // With no area content and no selected, current or recorded mission, only the empty
            // grid is drawn. The state is still stored as lastState.
            val hasNothingToDraw = newState.areaState.isEmpty()
                    && missions.isEmpty()
                    && newState.currentMission == null
                    && newState.recordedMission == null
            if (hasNothingToDraw) {
                drawEmptyFloor(drawerState)
            } else {
                val oldState = lastState
                val contentOldHash = oldState?.areaState?.contentHash
                val contentNewHash = newState.areaState.contentHash
                val missionsOldHash = calculateMissionsHash(lastState)
                val missionsNewHash = calculateMissionsHash(drawerState)
                val currentMission = newState.currentMission
                val recordedMission = newState.recordedMission
                val oldCurrentMissionHash = oldState?.currentMission?.hashCode()
                val newCurrentMissionHash = currentMission?.hashCode()
                val oldRecordedMissionHash = oldState?.recordedMission?.hashCode()
                val newRecordedMissionHash = recordedMission?.hashCode()

                // A null old hash never counts as the same, so the first state and any state
                // following an empty floor rebuild the area.
                val contentSame = contentOldHash != null && contentNewHash == contentOldHash
                val missionHashEqual = missionsNewHash == missionsOldHash
                val currentMissionHashEqual = oldCurrentMissionHash == newCurrentMissionHash
                val recordedMissionHashEqual = oldRecordedMissionHash == newRecordedMissionHash
                val droneLiftoffEqual =
                    oldState?.droneDataToShow?.droneLiftoffPosition == newState.droneDataToShow.droneLiftoffPosition

                // While new tiles are loading, the bounds are recomputed on every call.
                val loadingNewTiles = textureContainer.isLoadingNewTiles(drawerState)

                // The bounds are kept only when every input that affects geometry matches. For
                // example, if only the drone liftoff moves, droneLiftoffEqual is false, so the
                // bounds and ground are rebuilt, the area shapes are kept by the first inner
                // check, and the mission shapes are rebuilt by the second.
                val boundsSame = bounds?.isValid == true
                        && contentSame
                        && missionHashEqual
                        && currentMissionHashEqual
                        && recordedMissionHashEqual
                        && oldState != null
                        && newState.isMinimized == oldState.isMinimized
                        && droneLiftoffEqual
                        && !loadingNewTiles

                if (!boundsSame) {
                    bounds = SimulatorBounds(null)
                    // The recorded and current missions are added only for bounds computation. The
                    // current mission is first raised by its roof height, so the bounds enclose
                    // the altitudes that will actually be drawn.
                    if (recordedMission != null)
                        missions.add(recordedMission)
                    if (currentMission != null) {
                        // When no liftoff position is recorded, the drone's current 2D position
                        // stands in as the liftoff.
                        val liftoffForUpdate = newState.droneDataToShow.droneLiftoffPosition ?: newState.droneDataToShow.position?.position?.point2d
                        missions.add(
                            updateCurrentMissionWithLiftoffFromRoof(
                                currentMission,
                                liftoffForUpdate,
                                newState.actualState.missionState, newState.actualState.areaState.areaPolygons
                            )
                        )
                    }
                    bounds!!.calculate(newState.areaState, missions, emptyList(), null)

                    // draw floor shapes
                    shapesGround.clear()
                    drawGroundLines(bounds!!, newState)

                    // This repeats the bounds check without the validity, liftoff and tile-loading
                    // terms, so area shapes survive a bounds rebuild caused only by one of those.
                    if (contentSame
                        && missionHashEqual
                        && currentMissionHashEqual
                        && recordedMissionHashEqual
                        && oldState != null
                        && newState.isMinimized == oldState.isMinimized
                    ) {
                        // do not need to replace
                    } else {
                        shapesArea.clear()
                        initAreaShapes(bounds!!, newState)
                    }

                    // Drone, home marker and virtual drones depend on the new bounds, so they are
                    // rebuilt every time the bounds change.
                    updateDroneDataToShow(newState)
                    initHomePositionShapes(bounds!!, newState)
                    updateMissionAnimationObjects(newState)
                    // Unlike the area check, this one includes droneLiftoffEqual, because the
                    // current mission's altitudes depend on the roof under the liftoff.
                    if (contentSame
                        && missionHashEqual
                        && currentMissionHashEqual
                        && recordedMissionHashEqual
                        && oldState != null
                        && newState.isMinimized == oldState.isMinimized
                        && droneLiftoffEqual
                    ) {
                        // do not need to replace
                    } else {
                        updateMissionShapes(newState)
                        updateCurrentMissionShapes(newState)
                        updateRecordedMissionShapes(newState)
                    }
                }
                // Compares drone data by equality. When the bounds were rebuilt above and the data
                // also changed, the drone shapes are built a second time in this call.
                if (newState.droneDataToShow != oldState?.droneDataToShow) {
                    updateDroneDataToShow(newState)
                }

                // check state for mission animation objects change
                var renderNewOVirtualDrones = false
                // With no previous state the left side is null and the right side is an Int, so a
                // first call always counts as changed.
                if (oldState?.missionAnimationObjects?.hashCode() != newState.missionAnimationObjects.hashCode()) {
                    renderNewOVirtualDrones = true
                }
                // Here missions may also contain the recorded and current missions appended during
                // a bounds rebuild.
                if (renderNewOVirtualDrones && (missions.isNotEmpty() || newState.currentMission != null)) {
                    updateMissionAnimationObjects(newState)
                }

                textureContainer.initNewTilesIfUpdatedInState(newState)
            }
            // Stored as a copy(), so the baseline is a separate instance from the caller's state
            // object.
            lastState = drawerState.copy()
        }
    }

    @Synchronized
    fun getPoiShapesRenderer(): SpheresRenderer? {
        return poiRenderer
    }

    /**
     * Like every getter here, it returns a new ArrayList taken under the lock. The caller can
     * iterate it while later updates clear the internal list.
     */
    @Synchronized
    fun getAreaShapes(): List<ShapeRenderer> {
        return ArrayList(shapesArea)
    }

    /**
     * Not synchronized. Iteration is delegated entirely to the texture container.
     */
    fun forEachTexture(action: (TextureRenderer) -> Unit) {
        textureContainer.forEachTexture(action)
    }

    @Synchronized
    fun getGroundShapes(): List<ShapeRenderer> {
        return ArrayList(shapesGround)
    }

    @Synchronized
    fun getMissionShapes(): List<ShapeRenderer> {
        return ArrayList(shapesMissions)
    }

    @Synchronized
    fun getRecordedMissionShapes(): List<ShapeRenderer> {
        return ArrayList(recordedMissionShapes)
    }

    @Synchronized
    fun getRecordedMissionTransparentShapes(): List<ShapeRenderer> {
        return ArrayList(recordedMissionTransparentShapes)
    }

    @Synchronized
    fun getCurrentMissionShapes(): List<ShapeRenderer> {
        return ArrayList(currentMissionShapes)
    }

    @Synchronized
    fun getCurrentMissionTransparentShapes(): List<ShapeRenderer> {
        return ArrayList(currentMissionTransparentShapes)
    }

    @Synchronized
    fun getVirtualDronePositionShapes(): List<ShapeRenderer> {
        return ArrayList(shapesVirtualDronePosition)
    }

    @Synchronized
    fun getDronePositionShapes(): List<ShapeRenderer> {
        return ArrayList(shapesDronePosition)
    }

    @Synchronized
    fun getDroneHomePositionShapes(): List<ShapeRenderer> {
        return ArrayList(shapesDroneHomePosition)
    }

    @Synchronized
    fun getTransparentMissionShapes(): List<ShapeRenderer> {
        return ArrayList(transparentShapesMissions)
    }

    /**
     * Synchronized, but it is called from inside computeBoundsAndDisplayNewState, which already
     * holds the same reentrant monitor.
     */
    @Synchronized
    private fun addGroundShape(item: ShapeRenderer) {
        shapesGround.add(item)
    }

    /**
     * Draws the ground outline plus a grid. Sections 0 and 1 of the ground polygon are treated as
     * two adjacent sides, so the polygon needs at least two sections. If there is no ground
     * polygon it returns at once and the ground list stays empty.
     */
    private fun drawGroundLines(bounds: SimulatorBounds, state: ThreeDDrawerState) {
        val groundPolygon = bounds.getGroundPolygonInGeoCoordinates() ?: return

        val groundSections = Lists.newArrayList(groundPolygon.sections)

        val rightEdge: Section = groundSections[0]
        val rightYaw = Yaw.fromCartPoint(rightEdge.getNormal().asPoint2d()).inverse()

        val leftEdge: Section = groundSections[1]
        val leftYaw = Yaw.fromCartPoint(leftEdge.getNormal().asPoint2d()).inverse()

        val leftEdgeLen = GeoUtils.geoPointsDistanceInMeters(leftEdge.p1, leftEdge.p2)
        // The step divides each edge length into GROUND_LINE_SECTION_COUNT parts. For example, a
        // 200 m edge gives a 20 m step and offsets 0, 20, …, 180 m.
        val leftDistanceStep = leftEdgeLen / GROUND_LINE_SECTION_COUNT
        val rightEdgeLen = GeoUtils.geoPointsDistanceInMeters(rightEdge.p1, rightEdge.p2)
        val rightDistanceStep = rightEdgeLen / GROUND_LINE_SECTION_COUNT
        // Each iteration copies edge 0 and shifts it along the inverted normal of edge 1 by the
        // left step, and copies edge 1 and shifts it along the inverted normal of edge 0 by the
        // right step. With i = 0 the copies lie on the original edges.
        for (i in 0 until GROUND_LINE_SECTION_COUNT) {
            val ltd = i * leftDistanceStep
            groundSections.add(Section(
                GeoUtils.movePointInGroundPlaneByMeters(rightEdge.p1, leftYaw, ltd),
                GeoUtils.movePointInGroundPlaneByMeters(rightEdge.p2, leftYaw, ltd)))
            val rtd = i * rightDistanceStep
            groundSections.add(Section(
                GeoUtils.movePointInGroundPlaneByMeters(leftEdge.p1, rightYaw, rtd),
                GeoUtils.movePointInGroundPlaneByMeters(leftEdge.p2, rightYaw, rtd)))
        }

        val lineColor = OpenGLColor(.3f, .3f, .3f, 1.0f)

        // Each section, outline and grid alike, becomes one flat line at altitude 0, drawn with
        // the fixed ground-line OpenGL offset. The width is 1 when minimized and 2 otherwise.
        groundSections.forEach {
            addGroundShape(
                LineShapeRenderer(
                    lineProgram,
                    bounds,
                    Lists.newArrayList(it.p1.to3Point(0.0), it.p2.to3Point(0.0)),
                    true,
                    lineColor,
          (if (state.isMinimized) GROUND_EDGE_LINE_WIDTH_MINIMIZED else GROUND_EDGE_LINE_WIDTH).toFloat(),
                    true,
                    SimulatorBounds.GROUND_LINES_OFFSET_IN_OPENGL_COORDINATES,
                )
            )
        }
    }

    @Synchronized
    private fun addAreaShape(item: ShapeRenderer) {
        shapesArea.add(item)
    }

    private fun initAreaShapes(
        bounds: SimulatorBounds,
        state: ThreeDDrawerState
    ) {
        initPolygonShapes(bounds, state)
        initFenceShapes(bounds, state)
        initLineShapes(bounds, state)
        initLine3dShapes(bounds, state)
        initPoiShapes(bounds)
    }

    /**
     * Clears every renderer list and all textures, then computes bounds for an empty area around
     * the zero point, so only the grid is drawn.
     */
    private fun drawEmptyFloor(state: ThreeDDrawerState) {
        shapesGround.clear()
        shapesArea.clear()

        shapesVirtualDronePosition.clear()
        shapesMissions.clear()
        transparentShapesMissions.clear()
        currentMissionShapes.clear()
        currentMissionTransparentShapes.clear()
        recordedMissionShapes.clear()
        recordedMissionTransparentShapes.clear()
        shapesDronePosition.clear()
        shapesDroneHomePosition.clear()
        textureContainer.clearTextures()

        bounds = SimulatorBounds(null)

        bounds!!.calculate(
            AreaStateImpl.EMPTY,
            emptyList(),
            emptyList(),
            Point3d(0.0, 0.0, 0.0)
        )
        drawGroundLines(bounds!!, state)
    }


    @Suppress("NestedBlockDepth")
    private fun updateMissionAnimationObjects(state: ThreeDDrawerState) {
        shapesVirtualDronePosition.clear()

        val liftoffForUpdate = state.droneDataToShow.droneLiftoffPosition
            ?: state.droneDataToShow.position?.position?.point2d


        val liftoff = liftoffForUpdate?.asPoint()
        // Roof height is endHeightMeters minus startHeightMeters of the highest building without
        // zNorm that contains the liftoff. It is null when no building contains the liftoff or no
        // liftoff is known.
        val liftoffRoofHeight = liftoff?.let { position ->
            position.let {
                getHighestBuildingWithoutZNormThatContainsPoint(
                    state.actualState.areaState.areaPolygons,
                    it
                )
            }?.let { it.endHeightMeters - it.startHeightMeters }
        }

        if (state.missionAnimationObjects.isNotEmpty()) {

            state.missionAnimationObjects.forEach { missionAnimationObject ->

                val position = if (bounds!!.zNorm == null) {


                    var missionLiftoffVirtualPosition = missionAnimationObject.position.point

                    // Missions from the actual state and the selected missions are merged into one
                    // set, so duplicates by equality collapse before matching.
                    val sameMissionsInList = state.actualState.missionState.missions.toMutableSet()
                    sameMissionsInList.addAll(state.selectedMissions)

                    // An object belongs to the current mission when the current mission's guid
                    // contains the object's missionGuid.
                    val isCurrentMissionAnimationObject = (state.currentMission?.guid?.contains(missionAnimationObject.missionGuid) == true)

                    // for the current mission the mission is matched by guid containment, otherwise by equal guid
                    sameMissionsInList.find {

                        if (isCurrentMissionAnimationObject) {
                            state.currentMission?.guid?.contains(it.guid) == true
                        } else missionAnimationObject.missionGuid == it.guid

                    }?.let { mission ->
                        mission.waypoints?.liftoff?.position?.point2d?.asPoint()
                    }?.let { missionLiftoffPosition ->
                        // get height of the roof on liftoff location

                        getHighestBuildingWithoutZNormThatContainsPoint(
                            state.actualState.areaState.areaPolygons,
                            missionLiftoffPosition
                        )?.let {
                            it.endHeightMeters - it.startHeightMeters
                        }?.let { heightOfRoofAtMissionLiftoff ->
                            if (!isCurrentMissionAnimationObject || liftoff == null || liftoffRoofHeight == heightOfRoofAtMissionLiftoff) {
                                missionLiftoffVirtualPosition =
                                    missionAnimationObject.position.point.to3Point(missionAnimationObject.position.point.altitude + heightOfRoofAtMissionLiftoff)
                            }
                        }
                    }
                    missionLiftoffVirtualPosition
                } else {
                    // For example, with bounds zNorm 120 and missionZNorm 100, heightOfTheMission
                    // is 20 and the point's z is lowered by 20.
                    val heightOfTheMission = bounds!!.zNorm!! - missionAnimationObject.missionZNorm

                    missionAnimationObject.position.point.to3Point(missionAnimationObject.position.point.z - heightOfTheMission)
                }



                addVirtualDronePositionShape(
                    PointShapeRenderer(
                        pointProgram,
                        bounds!!,
                        position,
                        10,
                        OpenGLColor.RED
                    )
                )
                // add drone cone
                val gimbalOrientation = missionAnimationObject.position.gimbalOrientation
                val lens = state.lensProfile
                // A cone is drawn only when the object has a gimbal orientation and the state has
                // a lens profile. Its apex is expressed in cartesian meters relative to the bounds
                // anchor.
                val coneFacets = if (gimbalOrientation != null && lens != null) {
                    val cartPositionOfDrone =
                        GeoUtils.geoToCartesianMeters(bounds!!.anchor!!, position)
                    buildConeFacets(
                        lens,
                        cartPositionOfDrone,
                        missionAnimationObject.position.yaw,
                        gimbalOrientation,
                        DRONE_CONE_DEPTH
                    )
                } else {
                    emptyList()
                }
                // Each facet is added twice with opposite point order, so it has one face toward
                // each side.
                coneFacets.forEach {
                    val normalizedFacet = bounds!!.convertToCartesianAndNormalize(it)
                    // draw in light
                    addVirtualDronePositionShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds!!,
                            normalizedFacet,
                            OpenGLColor.WHITE,
                            true
                        )
                    )
                    addVirtualDronePositionShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds!!,
                            normalizedFacet.reverse(),
                            OpenGLColor.WHITE,
                            true
                        )
                    )
                }

            }
        }
    }

    /**
     * Always clears both current-mission lists first, so they stay empty when the state has no
     * current mission. The last argument makes points small when the view is not minimized.
     */
    private fun updateCurrentMissionShapes(state: ThreeDDrawerState) {
        currentMissionShapes.clear()
        currentMissionTransparentShapes.clear()
        val currentMission = state.currentMission
        if (currentMission != null) {
            initCurrentMissionShapes(
                bounds!!,
                currentMission,
                state.actualState.missionState,
                state.actualState.areaState.areaPolygons,
                state.droneDataToShow.droneLiftoffPosition ?: state.droneDataToShow.position?.position?.point2d,
                state.lensProfile,
                !state.isMinimized
            )
        }
    }

    /**
     * Clears and rebuilds the recorded-mission path and frames. Both lists stay empty without a
     * recorded mission.
     */
    private fun updateRecordedMissionShapes(state: ThreeDDrawerState) {
        recordedMissionShapes.clear()
        recordedMissionTransparentShapes.clear()
        val recordedMission = state.recordedMission
        if (recordedMission != null) {
            initRecordingMissionShapes(
                bounds!!,
                recordedMission,
                state.lensProfile,
                !state.isMinimized
            )
        }
    }

    /**
     * Uses state.areaState polygons for roof lookups, whereas the current mission uses
     * actualState's polygons.
     */
    private fun updateMissionShapes(state: ThreeDDrawerState) {
        shapesMissions.clear()
        transparentShapesMissions.clear()

        initMissionShapes(
            bounds!!,
            state.selectedMissions,
            state.areaState.areaPolygons,
            state.lensProfile,
            !state.isMinimized,
            state.withSkippedGroundPoints
        )
    }

    /**
     * Clears the drone shapes and redraws them only when the bounds are valid and a drone position
     * exists. With zNorm, the altitude is made relative to it, so 180 m with zNorm 150 draws at 30
     * m. Without zNorm, the altitude is raised by the roof height under the liftoff.
     */
    private fun updateDroneDataToShow(state: ThreeDDrawerState) {
        shapesDronePosition.clear()
        if (bounds?.isValid == true) {
            if (state.droneDataToShow.position != null) {
                // add drone position
                val position = bounds?.zNorm?.let {
                    state.droneDataToShow.position!!.point.to3Point(state.droneDataToShow.position!!.point.altitude - it)
                } ?: run { //ASL at 0
                    var missionVirtualDronePosition3d = state.droneDataToShow.position!!.point
                    val liftoff = state.droneDataToShow.droneLiftoffPosition?.asPoint()
                    liftoff?.let {
                        getHighestBuildingWithoutZNormThatContainsPoint(
                            state.actualState.areaState.areaPolygons,
                            liftoff
                        )
                    }?.let {
                        missionVirtualDronePosition3d =
                            missionVirtualDronePosition3d.to3Point(missionVirtualDronePosition3d.altitude + (it.endHeightMeters - it.startHeightMeters))
                    }
                    missionVirtualDronePosition3d
                }
                addDronePositionShape(
                    PointShapeRenderer(
                        pointProgram,
                        bounds!!,
                        position,
                        10,
                        OpenGLColor.RED
                    )
                )
                // add drone cone
                val gimbalOrientation = state.droneDataToShow.position?.gimbalOrientation
                val lens = state.droneDataToShow.lensProfile
                val coneFacets = if (gimbalOrientation != null && lens != null) {
                    val cartPositionOfDrone =
                        GeoUtils.geoToCartesianMeters(bounds!!.anchor ?: position, position)
                    buildConeFacets(
                        lens,
                        cartPositionOfDrone,
                        state.droneDataToShow.position!!.yaw,
                        gimbalOrientation,
                        DRONE_CONE_DEPTH
                    )
                } else {
                    emptyList()
                }
                coneFacets.forEach {
                    val normalizedFacet = bounds!!.convertToCartesianAndNormalize(it)
                    // draw in light
                    addDronePositionShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds!!,
                            normalizedFacet,
                            OpenGLColor.WHITE,
                            true
                        )
                    )
                    // The reversed face is red here, while virtual drone cones use white on both
                    // sides.
                    addDronePositionShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds!!,
                            normalizedFacet.reverse(),
                            OpenGLColor.RED,
                            true
                        )
                    )
                }
            }
        }

    }

    /**
     * Returns null for a null state, so a missing old state never matches a new one. Otherwise it
     * starts from the content hash of the selected missions and folds in each mission's hashCode
     * with Objects.hash, so both order and content affect the result.
     */
    private fun calculateMissionsHash(drawerState: ThreeDDrawerState?): Int? {
        if (drawerState == null)
            return null
        var hash = MissionStateImpl.createFromData(drawerState.selectedMissions).contentHash
        drawerState.selectedMissions.forEach {
            hash = Objects.hash(hash, it)
        }
        return hash
    }

    /**
     * Always clears the home marker, and redraws it only when the area has no ASL data, the bounds
     * have no zNorm and a home position is known. The marker is two slanted rays, a west–east bar
     * and a circle.
     */
    private fun initHomePositionShapes(
        bounds: SimulatorBounds,
        state: ThreeDDrawerState
    ) {
        shapesDroneHomePosition.clear()
        val homePoint = state.droneHomePositionToShow.position2d?.asPoint()
        if (!state.areaState.isWithASL() && bounds.zNorm == null && homePoint != null) {
            // place the marker slightly above the highest roof under the home point
            val groundLevelOffset = (getHeightOfTheHighestBuildingWithoutZNormThatContainsPoint(
                state.actualState.areaState.areaPolygons,
                homePoint
            ) ?: 0.0) + 0.01

            // The marker sits 0.01 above the tallest roof under the home point, or 0.01 above the
            // ground when no building contains it.
            val center = homePoint.to3Point(groundLevelOffset)
            val radius = HOME_POSITION_CIRCLE_RADIUS
            val horizontalRayHalfSize = radius / 2
            val verticalRayHalfSize =
                horizontalRayHalfSize / 1.75
            // With radius 2: horizontal half 1.0, vertical half 1/1.75 ≈ 0.571, l ≈ 1.152. That
            // gives angle1 ≈ 29.7° and angle2 ≈ 60.3°, and the two angles always sum to 90°.
            val l = sqrt((horizontalRayHalfSize).pow(2) + (verticalRayHalfSize).pow(2))
            val angle1 = acos(horizontalRayHalfSize / l) * 180 / Math.PI
            val angle2 = acos((verticalRayHalfSize) / l) * 180 / Math.PI

            // This ray joins the points at bearings −29.7° and −150.3° from north, each l from the
            // centre. The next ray mirrors it at +29.7° and +150.3°.
            val horizontalRay =
                listOf(
                    GeoUtils.movePointInGroundPlaneByMeters(center, Yaw.NORTH.rotate(-angle1), l),
                    GeoUtils.movePointInGroundPlaneByMeters(center, Yaw.NORTH.rotate(-90 - angle2), l),
                )

            val verticalRay =
                listOf(
                    GeoUtils.movePointInGroundPlaneByMeters(center, Yaw.NORTH.rotate(angle1), l),
                    GeoUtils.movePointInGroundPlaneByMeters(center, Yaw.NORTH.rotate(90 + angle2), l),
                )

            // Horizontal bar from west to east, spanning twice the vertical half size, about 1.14
            // m.
            val verticalRay2 =
                listOf(
                    GeoUtils.movePointInGroundPlaneByMeters(
                        center,
                        Yaw.WEST,
                        verticalRayHalfSize
                    ),
                    GeoUtils.movePointInGroundPlaneByMeters(
                        center,
                        Yaw.EAST,
                        verticalRayHalfSize
                    ),
                )

            // The circle points are lifted to the same height as the rays.
            val circle = GeoUtils.createClosedGeoCircle(center.asPoint2d(), 10.0, 2.0)
                .map { it.to3Point(groundLevelOffset) }


            val lines = listOf(horizontalRay, verticalRay, verticalRay2, circle)

            val color = GraphicsConstants.getOpenGLHomePositionColor(context)

            // All four polylines share one color and a line width scaled by the bounds.
            shapesDroneHomePosition.addAll(
                lines.map {
                    LineShapeRenderer(
                        lineProgram, bounds, it,
                        true,
                        color,
                        bounds.normalizeLineWidth(HOME_POSITION_LINE_WIDTH.toDouble()).toFloat(),
                        false
                    )
                }
            )
        }
    }


    /**
     * POIs are drawn with size 10 and composite-area POIs with size 2. When a POI has a z
     * normalization group, its z is raised by that group's aslMeters before the bounds normalize
     * it.
     */
    private fun initPoiShapes(bounds: SimulatorBounds) {
        bounds.pois.forEach {
            addAreaShape(
                PointShapeRenderer(
                    pointProgram, bounds,
                    if (it.zNormalization == null) bounds.normalizeZPoint(it.point3d.asPoint()) else bounds.normalizeZPoint(it.point3d.replaceZ(it.point3d.z + it.zNormalization!!.aslMeters).asPoint()),
                    10,
                    GraphicsConstants.getOpenGLColorForId(it.colorId)
                )
            )
        }
        bounds.compositeAreaPois.forEach {
            addAreaShape(
                PointShapeRenderer(
                    pointProgram, bounds,
                    if (it.zNormalization == null) bounds.normalizeZPoint(it.point3d.asPoint()) else bounds.normalizeZPoint(it.point3d.replaceZ(it.point3d.z + it.zNormalization!!.aslMeters).asPoint()),
                    2,
                    GraphicsConstants.getOpenGLColorForId(it.colorId)
                )
            )
        }
    }

    /**
     * Area lines are flat. Every point is placed at its group's aslMeters, or at 0 without a
     * group, and then normalized by the bounds.
     */
    private fun initLineShapes(bounds: SimulatorBounds, state: ThreeDDrawerState) {
        bounds.areaLines.forEach {
            val group = it.zNormalization
            val zOffset = group?.aslMeters ?: 0.0
            addAreaShape(
                LineShapeRenderer(
                    lineProgram,
                    bounds,
                    bounds.normalizeZPoints(it.points.map { point -> point.to3Point(0.0 + zOffset) }),
                    true,
                    GraphicsConstants.getOpenGLColorForId(it.colorId),
                    (if (state.isMinimized) LINE_WIDTH_MINIMIZED else LINE_WIDTH).toFloat(),
                    true
                )
            )
        }
    }

    /**
     * 3D area lines keep each point's own z and are only normalized by the bounds.
     */
    private fun initLine3dShapes(bounds: SimulatorBounds, state: ThreeDDrawerState) {
        bounds.areaLines3d.forEach {

            addAreaShape(
                LineShapeRenderer(
                    lineProgram,
                    bounds,
                    bounds.normalizeZPoints(it.points),
                    true,
                    GraphicsConstants.getOpenGLColorForId(it.colorId),
                    (if (state.isMinimized) LINE_3D_WIDTH_MINIMIZED else LINE_3D_WIDTH).toFloat(),
                    true
                )
            )

        }
    }


    /**
     * For each area polygon: partition it into convex pieces, add top faces, add bottom faces for
     * raised polygons, add walls when the heights differ, and collect every edge. The collected
     * edges are drawn afterwards as building outlines.
     */
    private fun initPolygonShapes(bounds: SimulatorBounds, state: ThreeDDrawerState) {
        val sections = HashSet<Section>()

        val floorSectionConsumer = Consumer<Polygon> { convexNormalizedPolygon ->
            sections.addAll(convexNormalizedPolygon.sections)
        }

        val zNorm = bounds.zNorm

        bounds.areaPolygons.forEach { areaPolygon ->

            var areaPolygon = areaPolygon

            // get points and convert them to cartesian coordinates and normalize
            var normalizedPolygon = bounds.convertToCartesianAndNormalize(areaPolygon.polygon)

            // get color of the area polygon
            val color = GraphicsConstants.getOpenGLColorForId(areaPolygon.colorId)

            // get convex partition of the polygon - to draw area as convex polygons
            val convexNormalizedPolygonPartition = normalizedPolygon.getConvexPartition(true)
            // Computed but not read later in this method.
            val centerOfGravity = normalizedPolygon.centerOfGravity

            val zNormalization = areaPolygon.zNormalization

            // if zNorm is have, then polygon heights will be corrected by normalization group
            // so set heights relative to zNorm
            if (zNorm != null && zNormalization != null) {
                // Heights are re-expressed relative to the bounds' zNorm. For example, zNorm 100
                // with group asl 90 gives an offset of 10, so a 0–15 m polygon becomes −10 to 5 m.
                val heightOffset = zNorm - zNormalization.aslMeters
                areaPolygon = areaPolygon.replaceStartHeight(areaPolygon.startHeightMeters - heightOffset)
                    .replaceEndHeight(areaPolygon.endHeightMeters - heightOffset)
            }

            // draw floor
            convexNormalizedPolygonPartition
                .map { if (it.isClockwise()) it.reverse() else it } // reverse polygon to be facing top
                .forEachIndexed { index, floor ->
                    // add top polygon
                    val endAltitude = areaPolygon.endHeightMeters

                    // create polygon at the top height
                    val topPolygon = Polygon(floor.points.map {
                        // Each convex piece is lifted to the end height, so every piece of the
                        // partition becomes part of the roof.
                        bounds.normalizeAltitude(it, endAltitude)
                    })

                    val topFloor = ConvexPolygonShapeRenderer(
                        polygonProgramWithLight,
                        bounds,
                        topPolygon,
                        color,
                        true,
                    )
                    addAreaShape(topFloor)


                    // add bottom polygon if poly part of floating building
                    // create polygon at the bottom height
                    val startAltitude = areaPolygon.startHeightMeters
                    // Only polygons starting above 0 get a bottom face. It reuses the reversed top
                    // points, so it faces the other way.
                    if (startAltitude > 0.0) {
                        val bottomPolygon = Polygon(topPolygon.reverse().points.map {
                            bounds.normalizeAltitude(it, startAltitude)
                        })

                        val bottomFloor =
                            ConvexPolygonShapeRenderer(
                                polygonProgramWithLight,
                                bounds,
                                bottomPolygon,
                                color,
                                true,
                            )
                        addAreaShape(bottomFloor)
                    }
                }


            // --- > draw walls only if start and bottom height is different
            if (areaPolygon.endHeightMeters == areaPolygon.startHeightMeters) {
                val polygonHeight =
                    bounds.normalizeAltitude(
                        areaPolygon.startHeightMeters
                    )
                floorSectionConsumer.accept(Polygon(normalizedPolygon.points.map {
                    it.to3Point(
                        polygonHeight
                    )
                }))
            } else {

                // The outline is made clockwise first, so every wall quad built from its sections
                // gets the same point order.
                normalizedPolygon =
                    if (!normalizedPolygon.isClockwise()) {
                        normalizedPolygon.reverse()
                    } else normalizedPolygon

                // consumer for wall shape init
                val wallSectionsConsumer = Consumer<Polygon> {
                    initWallShape(bounds, polygonProgramWithLight, it, color)
                    floorSectionConsumer.accept(it)
                }
                // init wall shapes

                forEachWallPolygon(
                    normalizedPolygon,
                    areaPolygon.startHeightMeters,
                    areaPolygon.endHeightMeters,
                    wallSectionsConsumer,
                    bounds
                )

            }
        }
        // draw edges of area
        sections.forEach {
            // Sections are collected in a HashSet, so sections that are equal under Section's
            // equality are drawn once. The width is 1 when minimized and BUILDING_EDGE_LINE_WIDTH
            // otherwise.
            addAreaShape(
                LineShapeRenderer(
                    lineProgram, bounds,
                    Lists.newArrayList(it.p1, it.p2),
                    false,
                    BUILDING_EDGE_COLOR, if (state.isMinimized) 1f else BUILDING_EDGE_LINE_WIDTH.toFloat(),
                    true
                )
            )
        }
    }

    /**
     * Builds one vertical quad per outline section, ordered bottom p2, bottom p1, top p1, top p2.
     * For example, section (0,0)→(1,0) with heights 0–10 gives (1,0,h0), (0,0,h0), (0,0,h10),
     * (1,0,h10), with the heights normalized by the bounds.
     */
    private fun forEachWallPolygon(
        polygon: Polygon,
        heightStart: Double,
        heightEnd: Double,
        wallSectionConsumer: Consumer<Polygon>,
        bounds: SimulatorBounds
    ) {
        polygon.sections.forEach { section ->
            val p1 = section.p1
            val p2 = section.p2
            val polygon = Polygon(
                Point(
                    p2.x,
                    p2.y,
                    bounds.normalizeAltitude(heightStart)
                ),
                Point(
                    p1.x,
                    p1.y,
                    bounds.normalizeAltitude(heightStart)
                ),
                Point(
                    p1.x,
                    p1.y,
                    bounds.normalizeAltitude(heightEnd)
                ),
                Point(
                    p2.x,
                    p2.y,
                    bounds.normalizeAltitude(heightEnd)
                )
            )
            wallSectionConsumer.accept(polygon)
        }
    }

    /**
     * Adds a single lit convex face for one wall quad to the area list.
     */
    private fun initWallShape(
        bounds: SimulatorBounds,
        program: Int,
        wallPolygon: Polygon,
        color: OpenGLColor
    ) {
        addAreaShape(
            ConvexPolygonShapeRenderer(
                program,
                bounds,
                wallPolygon,
                color,
                true
            )
        )
    }


    /**
     * Fences are drawn only as dashed outlines, never as filled faces. Exclusive and non-exclusive
     * fences take their colors from two fixed palette ids.
     */
    private fun initFenceShapes(bounds: SimulatorBounds, state: ThreeDDrawerState) {
        // Each entry pairs a section with its color, so an edge shared by two fences of the same
        // color is drawn once.
        val dashedLines = HashSet<Tuple<Section, OpenGLColor>>()
        val fillWallHashSectionConsumer = BiConsumer<OpenGLColor, Polygon> { color, p ->
            p.sections.forEach {
                dashedLines.add(Tuple(it, color))
            }
        }

        // draw fence
        bounds.fences.forEach {
            var normalizedFence = bounds.convertToCartesianAndNormalize(it.polygon)
            val color = GraphicsConstants.getOpenGLColorForId(if (it.isExclusive) 11 else 5)
            // --- > draw walls only if start and bottom height is different
            if (it.endHeightMeters == it.startHeightMeters) {
                val polygonHeight =
                    bounds.normalizeAltitude(
                        it.startHeightMeters
                    )
                // A fence with equal start and end heights contributes just its outline at that
                // height.
                fillWallHashSectionConsumer.accept(
                    color, Polygon(normalizedFence
                        .points.map { p -> p.to3Point(polygonHeight) })
                )
            } else {

                normalizedFence = if (!normalizedFence.isClockwise()) {
                    normalizedFence.reverse()
                } else normalizedFence

                // consumer for wall shape init
                val fillWallSectionConsumer = Consumer<Polygon> { wall ->
                    fillWallHashSectionConsumer.accept(color, wall)
                }
                // init wall shapes
                forEachWallPolygon(
                    normalizedFence,
                    it.startHeightMeters,
                    it.endHeightMeters,
                    fillWallSectionConsumer,
                    bounds
                )
            }
        }

        // draw edges of fence
        dashedLines.forEach {
            // The dashed width is 1 when minimized and 2 otherwise.
            addAreaShape(
                DashedLineShapeRenderer(
                    dashedLineProgram, bounds,
                    Lists.newArrayList(it.first.p1, it.first.p2),
                    false,
                    it.second,
                    if (state.isMinimized) 1 else 2
                )
            )
        }
    }


    /**
     * Like the other add methods, it holds the reentrant instance lock, which the calling update
     * already owns.
     */
    @Synchronized
    private fun addMissionShape(item: ShapeRenderer) {
        shapesMissions.add(item)
    }

    @Synchronized
    private fun addVirtualDronePositionShape(item: ShapeRenderer) {
        shapesVirtualDronePosition.add(item)
    }

    @Synchronized
    private fun addDronePositionShape(item: ShapeRenderer) {
        shapesDronePosition.add(item)
    }

    @Synchronized
    private fun addTransparentMissionShape(item: ShapeRenderer) {
        transparentShapesMissions.add(item)
    }

    /**
     * Builds the camera pyramid for a viewport at the cartesian position with the given yaw,
     * gimbal and lens, cut at coneDepth. It returns the side facets in geo coordinates relative to
     * the bounds anchor.
     */
    private fun buildConeFacets(
        profile: ProfileLens,
        cartPosition: Point,
        yaw: Yaw,
        gimbalOrientation: GimbalOrientation,
        coneDepth: Double
    ): List<Polygon> {
        val pyramid = Pyramid.computeCameraPyramid(
            cartPosition,
            ViewPort(
                cartPosition,
                yaw,
                gimbalOrientation,
                profile,
                coneDepth
            )
        )

        return pyramid.getSideFacetsInGeo(bounds!!.anchor)
    }
    /**
     * Each selected mission is first raised by the roof height at its own liftoff. The drone
     * liftoff is passed as null, so any roof there applies. Missions listed in withSkippedGrounds
     * are flagged for their renderer, and photo frames are added only when a lens profile exists.
     */
    private fun initMissionShapes(
        bounds: SimulatorBounds,
        missions: Collection<Mission>,
        polygons: Collection<AreaPolygon>,
        lensProfile: ProfileLens?,
        useSmallPoints: Boolean,
        withSkippedGrounds: List<String>,
    ) {
        missions.forEach {
            val missionGuid = it.guid
            val fixedMission = updateMissionWithLiftoffFromRoof(
                it.waypoints.liftoff?.position?.point2d,
                null,
                it, polygons
            )
            val missionRenderer = MissionShapeRenderer(
                lineProgram,
                if (useSmallPoints) pointSmallProgram else pointProgram,
                bounds,
                fixedMission,
                0.0,
                MISSION_COLOR, withSkippedGrounds.contains(missionGuid)
            )
            addMissionShape(missionRenderer)
            if (lensProfile != null) initMissionGlassShapes(
                fixedMission,
                missionRenderer.minDistanceInOpenGlCoordinates,
                lensProfile
            )
        }
    }

    private fun initMissionGlassShapes(
        mission: Mission,
        minDistanceInOglCoordinates: Double,
        lensProfile: ProfileLens
    ) {
        // Clamps half of the mission's minimum point spacing into [0.005, 0.025] and passes it to
        // ViewPort. For example, 0.02 gives 0.01, 0.002 gives 0.005, and 0.1 gives 0.025.
        val angle = min(0.025, max(minDistanceInOglCoordinates / 2.0, 0.005))

        val groupZNormalization = mission.zNormalization
        val ourZNormalization = bounds!!.zNorm

        // Waypoint altitudes are shifted the same way as area heights, so frames align with
        // buildings normalized to the bounds' zNorm.
        val normalizedMission = if (groupZNormalization != null && ourZNormalization != null) {
            val heightOffset = ourZNormalization - groupZNormalization.aslMeters
            val normalizedWaypoints = mission.waypoints.list.map {
                it.replaceAltitude(
                    it.position.altitude - heightOffset
                )
            }
            mission.replaceWaypoints(normalizedWaypoints)
        } else {
            mission
        }

        // a super resolution shot is drawn as a 3x3 grid of smaller frames
        fun createPolygonsFromCadrePoints(
            position: Point,
            yaw: Yaw,
            gimbalOrientation: GimbalOrientation,
            isSuperResolution: Boolean
        ): List<Polygon> {
            val polygons =
                ViewPort(position, yaw, gimbalOrientation, lensProfile, angle).viewPortPolygon
            // A super-resolution shot with a four-point frame is split into 3×3 tiles from corner
            // rt[1]. Each tile spans 30% of the two adjacent sides with 5% gaps, so the offsets
            // are 0, 0.35 and 0.70, and the last tile ends at 1.00.
            return if (isSuperResolution && polygons.pointCount == 4) {
                val rt = polygons.points
                val vR = rt[0].subtract(rt[1])
                val vRS = vR.multiply(0.05)
                val vRE = vR.multiply(0.3)
                val vT = rt[2].subtract(rt[1])
                val vTS = vT.multiply(0.05)
                val vTE = vT.multiply(0.3)
                // The tile's fourth corner lies 30% of the way from rt[1] toward the opposite
                // corner rt[3].
                val vLine = rt[3].subtract(rt[1]).multiply(0.3)


                val pntsInit =
                    listOf(rt[1].add(vRE), rt[1], rt[1].add(vTE), rt[1].add(vLine))

                val posPolygons = mutableListOf<Polygon>()
                for (i in 1 until 4) {
                    for (j in 1 until 4) {
                        val currentRightSteps = vRE.multiply((i - 1).toDouble())
                            .add(vRS.multiply((i - 1).toDouble()))
                        val currentTopSteps = vTE.multiply((j - 1).toDouble())
                            .add(vTS.multiply((j - 1).toDouble()))
                        val transformedPoints = pntsInit.map { point ->
                            point.add(currentRightSteps).add(currentTopSteps)
                        }
                        posPolygons.add(Polygon(transformedPoints))
                    }
                }
                posPolygons
            } else {
                listOf(polygons)
            }
        }

        // Only REGULAR waypoints get frames, one per yaw/gimbal pair. Yaw and pitch are truncated
        // to whole degrees by toInt, so −45.7 becomes −45.
        normalizedMission.waypoints.list.forEach { waypoint ->
            if (waypoint.type == Waypoint.Type.REGULAR) {

                waypoint.getYawsAndGimbalsSequence().forEach { yawAndGimbal ->
                    val yaw = yawAndGimbal.first.toInt()
                    val gimbalPitch = yawAndGimbal.second.toInt()
                    val origin = bounds!!.normalizePointCoordinates(waypoint.position.asPoint())

                    val gimbalOrientation = GimbalOrientation(GimbalPitch(gimbalPitch.toDouble()))

                    val polygons = createPolygonsFromCadrePoints(
                        origin,
                        Yaw(yaw.toDouble()),
                        gimbalOrientation,
                        waypoint.isSuperResolution
                    )
                    val positiveNormedPolygon = polygons.toMutableList()
                    positiveNormedPolygon.forEach {
                        addTransparentMissionShape(
                            ConvexPolygonShapeRenderer(
                                polygonProgramWithLight,
                                bounds,
                                it,
                                PHOTO_GLASS_COLOR,
                                true
                            )
                        )
                        addTransparentMissionShape(
                            ConvexPolygonShapeRenderer(
                                polygonProgramWithLight,
                                bounds,
                                it.reverse(),
                                PHOTO_GLASS_COLOR,
                                true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The current mission is drawn in the flight color with its ground flag set. Its altitudes
     * come from the roof logic that compares the planned liftoff with the drone's liftoff.
     */
    private fun initCurrentMissionShapes(
        bounds: SimulatorBounds,
        currentMission: Mission,
        missionState: MissionState,
        polygons: Collection<AreaPolygon>,
        droneLiftoffPosition: Point2d?,
        lensProfile: ProfileLens?,
        useSmallPoints: Boolean
    ) {
        val fixedCurrentMission = updateCurrentMissionWithLiftoffFromRoof(
            currentMission,
            droneLiftoffPosition,
            missionState, polygons
        )
        val missionRenderer = MissionShapeRenderer(
            lineProgram,
            if (useSmallPoints) pointSmallProgram else pointProgram,
            bounds,
            fixedCurrentMission,
            0.0,
            MISSION_COLOR_FLIGHT, true
        )
        addCurrentMissionShape(missionRenderer)
        if (lensProfile != null) initCurrentMissionGlassShapes(
            fixedCurrentMission,
            missionRenderer.minDistanceInOpenGlCoordinates,
            lensProfile
        )
    }
    /**
     * The recorded mission is drawn in the flight color as given, with no roof adjustment.
     */
    private fun initRecordingMissionShapes(
        bounds: SimulatorBounds,
        recordedMission: Mission,
        lensProfile: ProfileLens?,
        useSmallPoints: Boolean
    ) {
        val missionRenderer = MissionShapeRenderer(
            lineProgram,
            if (useSmallPoints) pointSmallProgram else pointProgram,
            bounds,
            recordedMission,
            0.0,
            MISSION_COLOR_FLIGHT, true
        )
        addRecordedMissionShape(missionRenderer)
        if (lensProfile != null) initRecordedMissionGlassShapes(
            recordedMission,
            missionRenderer.minDistanceInOpenGlCoordinates,
            lensProfile
        )
    }

    /**
     * A nonzero handle for the last program compiled in compilePrograms means the whole set is
     * ready.
     */
    private fun programAlreadyCompiled(): Boolean {
        return polygonProgramWithLight != 0
    }


    /**
     * Same altitude normalization and spacing clamp as initMissionGlassShapes, but each shot is a
     * single frame with no super-resolution tiling.
     */
    private fun initCurrentMissionGlassShapes(
        mission: Mission,
        minDistanceInOglCoordinates: Double,
        lensProfile: ProfileLens
    ) {
        val angle = min(0.025, max(minDistanceInOglCoordinates / 2.0, 0.005))

        val groupZNormalization = mission.zNormalization
        val ourZNormalization = bounds!!.zNorm

        val normalizedMission = if (groupZNormalization != null && ourZNormalization != null) {
            val heightOffset = ourZNormalization - groupZNormalization.aslMeters
            val normalizedWaypoints = mission.waypoints.list.map {
                it.replaceAltitude(
                    it.position.altitude - heightOffset
                )
            }
            mission.replaceWaypoints(normalizedWaypoints)
        } else {
            mission
        }

        normalizedMission.waypoints.list.forEach { waypoint ->
            if (waypoint.type == Waypoint.Type.REGULAR) {

                waypoint.getYawsAndGimbalsSequence().forEach { yawAndGimbal ->
                    val yaw = yawAndGimbal.first.toInt()
                    val gimbalPitch = yawAndGimbal.second.toInt()
                    val origin = bounds!!.normalizePointCoordinates(waypoint.position.asPoint())

                    val gimbalOrientation = GimbalOrientation(GimbalPitch(gimbalPitch.toDouble()))

                    val polygon = ViewPort(
                        origin,
                        Yaw(yaw.toDouble()),
                        gimbalOrientation,
                        lensProfile,
                        angle
                    ).viewPortPolygon
                    addCurrentMissionTransparentShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds,
                            polygon,
                            PHOTO_GLASS_COLOR,
                            true
                        )
                    )
                    addCurrentMissionTransparentShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds,
                            polygon.reverse(),
                            PHOTO_GLASS_COLOR,
                            true
                        )
                    )
                }

            }
        }
    }

    /**
     * Same as the current-mission frames, but the faces go to the recorded-mission transparent
     * list.
     */
    private fun initRecordedMissionGlassShapes(
        mission: Mission,
        minDistanceInOglCoordinates: Double,
        lensProfile: ProfileLens
    ) {
        val angle = min(0.025, max(minDistanceInOglCoordinates / 2.0, 0.005))

        val groupZNormalization = mission.zNormalization
        val ourZNormalization = bounds!!.zNorm

        val normalizedMission = if (groupZNormalization != null && ourZNormalization != null) {
            val heightOffset = ourZNormalization - groupZNormalization.aslMeters
            val normalizedWaypoints = mission.waypoints.list.map {
                it.replaceAltitude(
                    it.position.altitude - heightOffset
                )
            }
            mission.replaceWaypoints(normalizedWaypoints)
        } else {
            mission
        }

        normalizedMission.waypoints.list.forEach { waypoint ->
            if (waypoint.type == Waypoint.Type.REGULAR) {

                waypoint.getYawsAndGimbalsSequence().forEach { yawAndGimbal ->
                    val yaw = yawAndGimbal.first.toInt()
                    val gimbalPitch = yawAndGimbal.second.toInt()
                    val origin = bounds!!.normalizePointCoordinates(waypoint.position.asPoint())

                    val gimbalOrientation = GimbalOrientation(GimbalPitch(gimbalPitch.toDouble()))

                    val polygon = ViewPort(
                        origin,
                        Yaw(yaw.toDouble()),
                        gimbalOrientation,
                        lensProfile,
                        angle
                    ).viewPortPolygon
                    addRecordingMissionTransparentShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds,
                            polygon,
                            PHOTO_GLASS_COLOR,
                            true
                        )
                    )
                    addRecordingMissionTransparentShape(
                        ConvexPolygonShapeRenderer(
                            polygonProgramWithLight,
                            bounds,
                            polygon.reverse(),
                            PHOTO_GLASS_COLOR,
                            true
                        )
                    )
                }

            }
        }
    }


    /**
     * The planned liftoff comes from the state mission whose guid is contained in the current
     * mission's guid. If there is no match, the roof adjustment in the next method is skipped.
     */
    private fun updateCurrentMissionWithLiftoffFromRoof(
        currentMission: Mission,
        droneLiftoffPosition: Point2d?,
        missionState: MissionState,
        polygons: Collection<AreaPolygon>
    ): Mission {
        val sameMission =
            missionState.missions.find { currentMission.guid.contains(it.guid) }
        val originalMissionLiftoffPosition = sameMission?.waypoints?.liftoff?.position?.point2d

        return updateMissionWithLiftoffFromRoof(
            originalMissionLiftoffPosition,
            droneLiftoffPosition,
            currentMission,
            polygons
        )
    }

    /**
     * Raises every waypoint by the roof height at the original liftoff, but only when that roof
     * exists and the drone liftoff is null or sits under an equal roof height. For example, a 12 m
     * roof at both points adds 12 m. A drone liftoff with no building under it yields null, which
     * differs from 12, so the mission is returned unchanged.
     */
    private fun updateMissionWithLiftoffFromRoof(
        originalMissionLiftoffPosition: Point2d?,
        droneLiftoffPosition: Point2d?,
        mission: Mission,
        polygons: Collection<AreaPolygon>
    ): Mission {
        val originalMissionLiftoffPositionPoint = originalMissionLiftoffPosition?.asPoint()
        val droneLiftoffPositionPoint = droneLiftoffPosition?.asPoint()

        val missionLiftoffRoofHeight =
            originalMissionLiftoffPositionPoint?.let { position ->
                getHighestBuildingWithoutZNormThatContainsPoint(
                    polygons, position
                )
            }?.let { it.endHeightMeters - it.startHeightMeters }

        val droneLiftoffPositionDistance =
            droneLiftoffPositionPoint?.let { position ->
                getHighestBuildingWithoutZNormThatContainsPoint(
                    polygons, position
                )
            }?.let { it.endHeightMeters - it.startHeightMeters }


        if (missionLiftoffRoofHeight != null) {
            if (droneLiftoffPosition == null || droneLiftoffPositionDistance == missionLiftoffRoofHeight) {
                val originalMissionWaypoints = mission.waypoints.list.map {
                    it.replaceAltitude(it.position.altitude + missionLiftoffRoofHeight)
                }
                return mission.replaceWaypoints(originalMissionWaypoints)
            }
        }
        return mission
    }

    @Synchronized
    private fun addCurrentMissionTransparentShape(item: ShapeRenderer) {
        currentMissionTransparentShapes.add(item)
    }

    @Synchronized
    private fun addRecordingMissionTransparentShape(item: ShapeRenderer) {
        recordedMissionTransparentShapes.add(item)
    }

    @Synchronized
    private fun addCurrentMissionShape(item: ShapeRenderer) {
        currentMissionShapes.add(item)
    }

    @Synchronized
    private fun addRecordedMissionShape(item: ShapeRenderer) {
        recordedMissionShapes.add(item)
    }

    /**
     * The lambdas give the container live access to bounds and lastState. The completion block
     * clears the ground lines and then invokes onAllTilesLoaded.
     */
    private fun makeTextureContainer(): TextureContainer =
        TileRendererContainerImpl(
            context,
            { bounds },
            { lastState }) {
            shapesGround.clear()
            onAllTilesLoaded()
        }

    companion object {
        private val MISSION_COLOR = OpenGLColor.YELLOW
        private val MISSION_COLOR_FLIGHT = OpenGLColor.BLUE
        private val PHOTO_GLASS_COLOR = OpenGLColor(0.8f, 0.8f, 0.8f, 1f)

        private val BUILDING_EDGE_COLOR = OpenGLColor.WHITE
        private const val BUILDING_EDGE_LINE_WIDTH = 2

        /**
         * Number of grid lines drawn parallel to each of the two ground edges.
         */
        private const val GROUND_LINE_SECTION_COUNT = 10

        private const val GROUND_EDGE_LINE_WIDTH = 2
        private const val GROUND_EDGE_LINE_WIDTH_MINIMIZED = 1

        private const val LINE_WIDTH = 7
        private const val LINE_WIDTH_MINIMIZED = 1

        private const val LINE_3D_WIDTH = 3
        private const val LINE_3D_WIDTH_MINIMIZED = 1

        private const val DRONE_CONE_DEPTH = 0.05
        private const val HOME_POSITION_LINE_WIDTH = 5f
        /**
         * Drives the home-marker ray lengths: half of it is the horizontal ray half size used in
         * initHomePositionShapes.
         */
        private const val HOME_POSITION_CIRCLE_RADIUS = 2.0
    }
}
