/*
 * Carries everything a mission computation needs besides the mission itself: the
 * ComputationBounds, start yaw and gimbal, drone, camera and lens profiles, units, oaDistance and
 * a map of values shared between plugins. Location getters delegate to the ComputationBounds.
 * Optional values (area composite, area group, key point, state, facades, camera tab yaw and
 * pitch, security token, terrain id) start unset and are added through update* methods, each of
 * which copies the environment and sets one field on the copy, leaving the receiver unchanged.
 * buildReplaceableStartEnvironment returns a subclass whose start position, yaw and gimbal come
 * from suppliers at read time.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaLine;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.area.AreaPolygonComposite;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.entities.waypoints.WaypointDirection;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.Lists;
import java8.util.function.Supplier;

public class MissionCreationEnvironment {
    private final ComputationBounds computationBounds;
    private final Yaw startYaw;
    private final GimbalOrientation startGimbalOrientation;
    private final Units units;
    private final double oaDistance;
    private ProfileDrone droneProfile;
    private ProfileCamera cameraProfile;
    private ProfileLens lensProfile;
    /**
     * Protected and non-final so that copy() and the nested subclass can set these on a freshly
     * built instance; the constructor does not take them.
     */
    protected AreaPolygonComposite missionAreaPolygonComposite;
    protected AreaGroup areaGroupForMission;
    /**
     * Shared, not copied: copy() and every update* pass the same map on, so a value put through
     * one environment is visible in every environment derived from it.
     */
    private final ConcurrentHashMap<String, Object> interPluginValues;
    private final long missionComputationIndex;
    protected State state;
    protected List<MissionCreationEnvironmentFacadeSelection> facades;

    protected Point3d keyPoint;

    protected GimbalPitch cameraTabGimbalPitch = null;
    protected Yaw cameraTabYaw = null;
    protected String securityToken = null;
    protected Integer terrainId = null;

    public MissionCreationEnvironment(ComputationBounds computationBounds,
                                      Yaw startYaw,
                                      GimbalOrientation startGimbalOrientation,
                                      ProfileDrone droneProfile,
                                      ProfileCamera cameraProfile,
                                      ProfileLens lensProfile,
                                      Units units,
                                      Double oaDistance,
                                      final ConcurrentHashMap<String, Object> interPluginValues,
                                      long missionComputationIndex) {
        this.computationBounds = computationBounds;
        this.startYaw = startYaw;
        this.startGimbalOrientation = startGimbalOrientation;
        this.units = units;
        // oaDistance is a boxed Double unboxed here, so passing null throws NullPointerException.
        this.oaDistance = oaDistance;
        this.droneProfile = droneProfile;
        this.cameraProfile = cameraProfile;
        this.lensProfile = lensProfile;
        this.missionAreaPolygonComposite = null;
        this.areaGroupForMission = null;
        // A null map is replaced with a new empty one, so getInterPluginValues never returns null.
        this.interPluginValues = interPluginValues != null ? interPluginValues : new ConcurrentHashMap<>();
        this.missionComputationIndex = missionComputationIndex;
        this.state = null;
    }

    public long getMissionComputationIndex() {
        return missionComputationIndex;
    }

    public Units getUnits() {
        return units;
    }

    public AreaGroup getAreaGroupForMission() {
        return areaGroupForMission;
    }

    public AreaPolygonComposite getMissionAreaPolygonComposite() {
        return missionAreaPolygonComposite;
    }

    public Point3d getKeyPoint() {
        return keyPoint;
    }

    public Point getAnchor() {
        return computationBounds.getAnchor();
    }

    public List<AreaPolygon> getStateAreaPolygons(){
        return computationBounds.getAreaPolygons();
    }

    public List<AreaLine> getStateAreaLines() {
        return computationBounds.getAreaLines();
    }

    public Point getCartLiftoffPosition() {
        return computationBounds.getCartLiftoffPosition();
    }

    public Point getCartLandingPosition() {
        return computationBounds.getCartLandingPosition();
    }

    public Point getCartKeyPointPosition() {
        return computationBounds.getCartKeyPointPosition();
    }

    public AreaZNormalization getAreaZNormalization() {
        return computationBounds.getAreaZNormalization();
    }

    public double getRoofHeightForLiftoff() {
        return computationBounds.getRoofHeightForLiftoff();
    }

    public Point getGeoKeyPointPosition() {
        return computationBounds.getGeoKeyPoint();
    }

    public Point getLiftoffPosition() {
        return computationBounds.getGeoLiftoffPoint();
    }

    public Point getLandingPosition() {
        return computationBounds.getGeoLandingPoint();
    }

    public Yaw getStartYaw() {
        return startYaw;
    }

    public GimbalOrientation getStartGimbalOrientation() {
        return startGimbalOrientation;
    }

    public ProfileDrone getDroneProfile() {
        return droneProfile;
    }

    public ProfileCamera getCameraProfile() {
        return cameraProfile;
    }

    public ProfileLens getLensProfile() {
        return lensProfile;
    }

    public double getOaDistance() {
        return oaDistance;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public Integer getTerrainId() {
        return terrainId;
    }

    public State getState() {
        return state;
    }

    public ConcurrentHashMap<String, Object> getInterPluginValues() {
        return interPluginValues;
    }

    public GimbalPitch getCameraTabGimbalPitch() {
        return cameraTabGimbalPitch;
    }

    public Yaw getCameraTabYaw() {
        return cameraTabYaw;
    }

    /**
     * Shallow copy: bounds, profiles, key point, state and the other references are shared. Only
     * the facades list is rebuilt with Lists.copyOf, and a null list stays null. The update*
     * methods build on copy(), so their result has whatever runtime type copy() returns; the
     * nested subclass overrides copy() to stay a replaceable-start environment.
     */
    public MissionCreationEnvironment copy() {
        final var copy = new MissionCreationEnvironment(computationBounds,
                startYaw,
                startGimbalOrientation,
                droneProfile,
                cameraProfile,
                lensProfile,
                units,
                oaDistance,
                interPluginValues,
                missionComputationIndex);
        copy.cameraTabYaw = cameraTabYaw;
        copy.cameraTabGimbalPitch = cameraTabGimbalPitch;
        copy.missionAreaPolygonComposite = missionAreaPolygonComposite;
        copy.areaGroupForMission = areaGroupForMission;
        copy.securityToken = securityToken;
        copy.terrainId = terrainId;
        copy.keyPoint = keyPoint;
        copy.state = state;
        copy.facades = facades != null ? Lists.copyOf(facades) : null;
        return copy;
    }

    /**
     * Every update* follows this pattern of copy, then set one field on the copy. For the base
     * class, calls chain: env.updateWithKeyPoint(k).updateWithState(s) yields an environment with
     * both values set, while env keeps neither.
     */
    public MissionCreationEnvironment updateWithCompositeArea(AreaPolygonComposite areaPolygonComposite) {
        final var updatedInstance = copy();
        updatedInstance.missionAreaPolygonComposite = areaPolygonComposite;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateWithKeyPoint(Point3d keyPoint) {
        final var updatedInstance = copy();
        updatedInstance.keyPoint = keyPoint;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateWithAreaGroup(AreaGroup areaGroup) {
        final var updatedInstance = copy();
        updatedInstance.areaGroupForMission = areaGroup;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateCameraTabGimbalPitch(GimbalPitch gimbalPitch) {
        final var updatedInstance = copy();
        updatedInstance.cameraTabGimbalPitch = gimbalPitch;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateCameraTabYaw(Yaw yaw) {
        final var updatedInstance = copy();
        updatedInstance.cameraTabYaw = yaw;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateWithSecurityToken(String token) {
        final var updatedInstance = copy();
        updatedInstance.securityToken = token;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateWithTerrainId(Integer terrainId) {
        final var updatedInstance = copy();
        updatedInstance.terrainId = terrainId;
        return updatedInstance;
    }

    public MissionCreationEnvironment updateWithState(State state) {
        final var updatedInstance = copy();
        updatedInstance.state = state;
        return updatedInstance;
    }

    /**
     * The given list is stored through Lists.copyOf rather than by reference.
     */
    public MissionCreationEnvironment updateWithFacades(List<MissionCreationEnvironmentFacadeSelection> facadeSelection) {
        final var updatedInstance = copy();
        updatedInstance.facades = Lists.copyOf(facadeSelection);
        return updatedInstance;
    }

    public List<MissionCreationEnvironmentFacadeSelection> getFacades() {
        return facades;
    }

    /**
     * Wraps this environment so that liftoff position, start yaw and start gimbal orientation are
     * read from the suppliers on each call. A supplier may be null, and a null supplier or a null
     * supplied value falls back to the value held in the base fields.
     */
    public MissionCreationEnvironment buildReplaceableStartEnvironment(
            Supplier<Point> startPositionSupplier,
            Supplier<Yaw> startYawSupplier,
            Supplier<GimbalOrientation> startGimbalOrientationSupplier) {
        return new MissionCreationEnvironmentWithReplaceableStart(
                this,
                startPositionSupplier,
                startYawSupplier,
                startGimbalOrientationSupplier
        );
    }

    /**
     * Base defaults are no waypoint direction and no connected drone; the nested subclass keeps
     * both defaults.
     */
    public WaypointDirection getWpDirection() {
        return null;
    }

    public boolean isDroneConnected() {
        return false;
    }

    /**
     * Keeps the original environment and three suppliers. Reads of the start values go through the
     * suppliers, and everything else behaves like the base class over fields taken from the
     * original.
     */
    private static class MissionCreationEnvironmentWithReplaceableStart extends MissionCreationEnvironment {
        private final MissionCreationEnvironment from;
        private final Supplier<Point> startPositionSupplier;
        private final Supplier<Yaw> startYawSupplier;
        private final Supplier<GimbalOrientation> startGimbalSupplier;

        public MissionCreationEnvironmentWithReplaceableStart(
                MissionCreationEnvironment from,
                Supplier<Point> startPositionSupplier,
                Supplier<Yaw> startYawSupplier,
                Supplier<GimbalOrientation> startGimbalSupplier
        ) {
            // Passes the wrapped environment's fields directly, so the base fields hold from's
            // stored values. The super getters therefore fall back to those values and not to
            // from's own overridden getters, which means wrapping a wrapper ignores the inner
            // wrapper's suppliers.
            super(
                    from.computationBounds,
                    from.startYaw,
                    from.startGimbalOrientation,
                    from.droneProfile,
                    from.cameraProfile,
                    from.lensProfile,
                    from.units,
                    from.oaDistance,
                    from.interPluginValues,
                    from.missionComputationIndex
            );
            this.from = from;
            this.startPositionSupplier = startPositionSupplier;
            this.startYawSupplier = startYawSupplier;
            this.startGimbalSupplier = startGimbalSupplier;
            // The optional fields are set one by one after super(...) because the constructor does
            // not take them. Here facades shares from's list instead of copying it.
            missionAreaPolygonComposite = from.missionAreaPolygonComposite;
            areaGroupForMission = from.areaGroupForMission;
            keyPoint = from.keyPoint;
            facades = from.facades;
            cameraTabGimbalPitch = from.cameraTabGimbalPitch;
            cameraTabYaw = from.cameraTabYaw;
            securityToken = from.securityToken;
            terrainId = from.terrainId;
            state = from.state;
        }

        @Override
        public synchronized Point getLiftoffPosition() {
            final var position = startPositionSupplier != null ? startPositionSupplier.get() : null;
            return position == null ? super.getLiftoffPosition() : position;
        }

        @Override
        public synchronized Yaw getStartYaw() {
            final var yaw = startYawSupplier != null ? startYawSupplier.get() : null;
            return yaw == null ? super.getStartYaw() : yaw;
        }

        @Override
        public synchronized GimbalOrientation getStartGimbalOrientation() {
            final var gimbal = startGimbalSupplier != null ? startGimbalSupplier.get() : null;
            return gimbal == null ? super.getStartGimbalOrientation() : gimbal;
        }

        @Override
        public MissionCreationEnvironment copy() {
            return new MissionCreationEnvironmentWithReplaceableStart(
                    from,
                    startPositionSupplier,
                    startYawSupplier,
                    startGimbalSupplier
            );
        }
    }
}
