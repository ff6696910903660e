/*
 * Translates a mission's drone plan into a DJI WaypointMission.
 * buildDJIWaypointMissionFromDronePlan walks the plan's waypoints in order and converts each
 * liftoff, landing or regular waypoint into a DJI waypoint added to a DJIWaypointMissionBuilder.
 * Between steps it carries the last yaw, the last position and the previous gimbal orientation.
 * When the DJI waypoint cap or an upload stop point ends the chunk early, it records
 * LaunchContinueParams so a later upload can resume from that waypoint. buildDjiMission then
 * applies the mission-wide settings, and helpers compute yaw, turn direction and clamped gimbal
 * pitch.
 */
package com.garderix.dji.utils;

import com.garderix.core.common.entities.geo.Position3d;
import com.garderix.core.common.entities.geo.Yaw;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.gimbal.GimbalPitch;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.launch.LaunchContinueParams;
import com.garderix.core.common.entities.launch_new.RLaunchParams;
import com.garderix.core.common.entities.launch_new.RLaunchRecordingPhotoMode;
import com.garderix.core.common.entities.launch_new.RLaunchRecordingType;
import com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction;
import com.garderix.core.common.entities.launch_new.RLaunchType;
import com.garderix.core.common.entities.mission.Mission;
import com.garderix.core.common.entities.mission.MissionParams;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.entities.waypoints.WaypointActionType;
import com.garderix.core.common.entities.waypoints.WaypointActionsData;
import com.garderix.core.common.entities.waypoints.WaypointList;
import com.garderix.core.common.entities.waypoints.WaypointRegular;
import com.garderix.core.common.entities.waypoints.WaypointType;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;

import dji.common.mission.waypoint.Waypoint;
import dji.common.mission.waypoint.WaypointAction;
import dji.common.mission.waypoint.WaypointMission;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.mission.waypoint.WaypointMissionFlightPathMode;
import dji.common.mission.waypoint.WaypointMissionGotoWaypointMode;
import dji.common.mission.waypoint.WaypointMissionHeadingMode;
import dji.common.mission.waypoint.WaypointTurnMode;

import java.util.Collections;
import java.util.List;

import java8.util.stream.StreamSupport;

import kotlin.Pair;

public class DJIMissionTranslationUtils {
    /**
     * Cap on one uploaded chunk: the loop breaks before a non-landing waypoint when count + 1
     * reaches 99, so at most 98 non-landing waypoints are added, and a landing may still become
     * the 99th.
     */
    private static final int DJI_MAX_WPS = 99;
    /**
     * An upload stop point only splits the mission once at least this many DJI waypoints are
     * already in the builder.
     */
    private static final int MIN_COUNT_TO_STOP_UPLOAD = 20;
    /**
     * Gimbal range used when the drone profile is null; only the first value, the lower bound,
     * takes part in clamping pitch.
     */
    public static final Pair<Integer, Integer> DEFAULT_GIMBAL_RANGE = new Pair<>(-90, 30);

    /**
     * Result of one translation: the DJI mission, the continue params (null when the whole plan
     * fit in one chunk), and whether a LIFTOFF waypoint was turned into no DJI waypoint.
     */
    public static class DJITranslateMissionResult {
        private final dji.common.mission.waypoint.WaypointMission djiMission;
        private final LaunchContinueParams continueParams;
        private final boolean liftoffWasSkipped;

        public DJITranslateMissionResult(WaypointMission djiMission, LaunchContinueParams continueParams, boolean liftoffWasSkipped) {
            this.djiMission = djiMission;
            this.continueParams = continueParams;
            this.liftoffWasSkipped = liftoffWasSkipped;
        }

        public WaypointMission getDjiMission() {
            return djiMission;
        }

        public boolean isLiftoffWasSkipped() {
            return liftoffWasSkipped;
        }
    }

    /**
     * Corner radius given to every waypoint that passes through determineWpTurnMode.
     */
    private static final float DEFAULT_CORNER_RADIUS_METERS_MINIMAL = 0.20f;

    /**
     * Hook that may move a regular waypoint's position, given the previous position (null if
     * nothing came before) and the launch speed.
     */
    private interface DronePositionAdjustmentFunction {
        Position3d adjustPoint(Position3d previous, Position3d current, double speedMs);
    }

    /**
     * Identity adjustment: it returns the current position unchanged.
     */
    private static DronePositionAdjustmentFunction universalPositionAdjustmentFunction = (previous, current, speedMs) -> current;

    /**
     * The plan must contain at least one waypoint, because getLast is called on it.
     * takeoffLocation may be null, in which case a liftoff is always skipped.
     * missionTakeoffLocation and missionLandingLocation become the DJI liftoff and landing
     * coordinates.
     */
    public static DJITranslateMissionResult buildDJIWaypointMissionFromDronePlan(
            Mission mission,
            RLaunchParams launchParams,
            Position3d takeoffLocation,
            Position3d missionTakeoffLocation,
            Position3d missionLandingLocation
    ) {
        RLaunchType launchType = launchParams.getLaunchType();
        double launchAreaSpeedMs = launchParams.getSpeedMs();

        MissionType missionType = mission.getMissionType();

        ProfileDrone profileDrone = mission.getDroneProfile();
        WaypointList waypoints = mission.getDronePlan().getWaypoints();

        // The consumer does nothing, so the builder only collects and counts waypoints.
        DJIWaypointMissionBuilder builder = new DJIWaypointMissionBuilder((wp) -> {
        });
        // Top-down missions start out assuming the gimbal already points DOWN; other missions
        // start with no known orientation.
        GimbalOrientation previousGimbalOrientation = missionType.isTopDownMission() ? new GimbalOrientation(GimbalPitch.DOWN) : null;
        Waypoint previousWaypoint = null;
        Yaw lastYaw = null;

        boolean skippedLiftoff = false;
        Position3d lastWpPosition = null;

        // Chooses the finished action in buildDjiMission; it is cleared when the loop stops early,
        // because the landing is then not part of this chunk.
        boolean wasLanding = mission.getDronePlan()
                .getWaypoints()
                .getLast()
                .isLanding();

        LaunchContinueParams continueParams = null;

        for (int i = 0, waypointsListSize = waypoints.getWaypointsList().size(); i < waypointsListSize; i++) {
            com.garderix.core.common.entities.waypoints.Waypoint dronePlanWaypoint = waypoints.getWaypointsList().get(i);

            WaypointActionsData waypointActionsData = dronePlanWaypoint.getWaypointActionsData();
            boolean isStopUploadWP = waypointActionsData != null && waypointActionsData.isStopUploadPoint();

            int currentWPCount = builder.size();
            // Example: with 98 waypoints built, 98 + 1 >= 99, so a regular waypoint ends the
            // chunk, while a LANDING waypoint is still added.
            boolean maxWpCountReached = (dronePlanWaypoint.getType() != WaypointType.LANDING && (currentWPCount + 1) >= DJI_MAX_WPS);
            // A stop point splits only if the rest of the way to the next stop point or the end
            // would overflow. Example: with 60 built and 45 to go, 105 >= 99 splits here; with 30
            // to go, 90 does not.
            boolean djiUploadStopPointReached = isStopUploadWP && currentWPCount >= MIN_COUNT_TO_STOP_UPLOAD && (currentWPCount + countTillNextUploadStopPointOrEndOfMission(waypoints.getWaypointsList(), i)) >= DJI_MAX_WPS;
            if (maxWpCountReached || djiUploadStopPointReached) {
                // Resume data: the id of this waypoint, which is not added, the 2D position of the
                // last added waypoint (or the mission takeoff location if there is none), and the
                // last yaw.
                continueParams = new LaunchContinueParams(
                        mission,
                        dronePlanWaypoint.getId(),
                        lastWpPosition == null ? missionTakeoffLocation.getPosition2d() : lastWpPosition.getPosition2d(),
                        lastYaw
                );
                // The mission stops at this waypoint, so the DJI mission must not run the end
                // action.
                wasLanding = false;
                break;
            }

            // Liftoff becomes a DJI waypoint only when the next plan waypoint is more than 2 m
            // from the mission takeoff location and the real takeoff altitude is below the mission
            // takeoff altitude. Otherwise it is skipped and flagged. In both cases yaw resets to
            // default and the position resets to takeoff.
            if (dronePlanWaypoint.getType() == WaypointType.LIFTOFF) {
                Waypoint djiLiftoffWaypoint = buildLiftoff(missionTakeoffLocation);
                // The next waypoint is null when the liftoff is the last entry.
                com.garderix.core.common.entities.waypoints.Waypoint nextWaypoint = i + 1 < waypoints.getWaypointsList().size() ? waypoints.getWaypointsList().get(i + 1) : null;

                boolean hasBug = nextWaypoint != null && GeoUtils.INSTANCE.geoPointsDistanceInMeters(missionTakeoffLocation.asPoint(), nextWaypoint.getPosition().asPoint()) > 2;
                boolean climbingUp = takeoffLocation != null && takeoffLocation.getAltitude() < missionTakeoffLocation.getAltitude();

                if (hasBug && climbingUp) {
                    determineWpTurnMode(profileDrone, launchParams, launchType, djiLiftoffWaypoint, Yaw.DEFAULT, waypoints.getWaypointsList(), i);
                    builder.addWaypoint(djiLiftoffWaypoint);
                } else {
                    skippedLiftoff = true;
                }
                lastYaw = Yaw.DEFAULT;
                lastWpPosition = missionTakeoffLocation;
            } else if (dronePlanWaypoint.getType() == WaypointType.LANDING) {

                // The landing waypoint carries a horizontal gimbal action. Its heading comes from
                // the yaw of the last regular waypoint, which is null if none came before, and a
                // null yaw gives heading 0.
                Waypoint djiLandingWaypoint = buildLanding(missionLandingLocation, profileDrone, launchParams);
                determineWpTurnMode(profileDrone, launchParams, launchType, djiLandingWaypoint, lastYaw, waypoints.getWaypointsList(), i);
                builder.addWaypoint(djiLandingWaypoint);
                // The pitch comes from the plan waypoint's first gimbal orientation and is clamped
                // to the drone's range.
                djiLandingWaypoint.gimbalPitch = getMainGimbalPitchForWaypoint(dronePlanWaypoint, launchParams, previousWaypoint, profileDrone);

                lastWpPosition = missionLandingLocation;
            } else if (dronePlanWaypoint.getType() == WaypointType.REGULAR) {

                WaypointRegular wpRegular = (WaypointRegular) dronePlanWaypoint;
                Position3d wpPos = wpRegular.getPosition();
                wpPos = universalPositionAdjustmentFunction.adjustPoint(lastWpPosition, wpPos, launchAreaSpeedMs);

                DJIWaypointBuilder wpBuilder = new DJIWaypointBuilder(wpPos);

                // Per-waypoint gimbal, rotation, hover and photo actions are attached only for
                // PHOTO recording in PRECISE_STOPPING mode.
                boolean usePreciseActions = launchParams.getRecordingParams().getRecordingType() == RLaunchRecordingType.PHOTO && launchParams.getRecordingParams().getPhotoMode() == RLaunchRecordingPhotoMode.PRECISE_STOPPING;
                if (usePreciseActions) {
                    // The third argument is true when this waypoint's first gimbal orientation
                    // differs from the last orientation of the previous regular waypoint.
                    buildPreciseWpActions(wpBuilder, profileDrone, wpRegular.getWaypointActions(wpRegular.getFirstYaw(), null, !isLastGimbalEqualWpFirst(dronePlanWaypoint, previousGimbalOrientation), false));
                }

                Waypoint djiWaypoint = wpBuilder.build();
                djiWaypoint.gimbalPitch = getMainGimbalPitchForWaypoint(wpRegular, launchParams, previousWaypoint, profileDrone);
                // A plan speed of 0 leaves the speed that DJIWaypointBuilder set.
                if (dronePlanWaypoint.getSpeed() != 0.0f) {
                    djiWaypoint.speed = dronePlanWaypoint.getSpeed();
                }

                // Computed before the turn mode is set so that the heading, later landings and the
                // continue params all see this waypoint's yaw.
                lastYaw = computeYaw(profileDrone, dronePlanWaypoint, waypoints.getWaypointsList(), i, launchParams);

                determineWpTurnMode(profileDrone, launchParams, launchType, djiWaypoint, lastYaw, waypoints.getWaypointsList(), i);
                builder.addWaypoint(djiWaypoint);
                // Becomes null when the waypoint has no gimbal orientations, so the next
                // comparison in isLastGimbalEqualWpFirst is false.
                previousGimbalOrientation = getLastGimbalForWp(dronePlanWaypoint);
                previousWaypoint = djiWaypoint;

                // Stores the plan position, not the adjusted one, for the next adjustment and for
                // the continue params.
                lastWpPosition = wpRegular.getPosition();
            }
        }
        WaypointMission djiMission = buildDjiMission(launchParams, profileDrone, builder, wasLanding);
        return new DJITranslateMissionResult(djiMission, continueParams, skippedLiftoff);
    }

    private static void _debugWpActionToString(WaypointAction wpA, StringBuilder sb) {
        sb.append(wpA.actionType);
        sb.append(" (");
        sb.append(wpA.actionParam);
        sb.append(") | ");
    }

    private static void _debugWpActions(Waypoint wp, StringBuilder sb) {
        sb.append(" | Actions: ");
        StreamSupport.stream(wp.waypointActions).forEach(wpA -> _debugWpActionToString(wpA, sb));
    }

    private static String _debugWpToString(Waypoint wp) {
        StringBuilder sb = new StringBuilder();
        sb.append("Position: ");
        sb.append(NumberUtils.sixPointDouble(wp.coordinate.getLatitude()));
        sb.append(", ");
        sb.append(NumberUtils.sixPointDouble(wp.coordinate.getLongitude()));
        sb.append(", ");
        sb.append(NumberUtils.sixPointDouble(wp.altitude));
        sb.append(" | Heading: ");
        sb.append(wp.heading);
        sb.append(" | Turn mode: ");
        sb.append(wp.turnMode);
        _debugWpActions(wp, sb);
        return sb.toString();
    }

    /**
     * Translates plan actions in list order. Gimbal, azimuth and hover actions are dropped when
     * their data is null, a camera trigger needs no data, and other types are ignored. Each cast
     * assumes the data matches its action type.
     */
    private static void buildPreciseWpActions(DJIWaypointBuilder wpBuilder, ProfileDrone drone, List<com.garderix.core.common.entities.waypoints.WaypointAction> wpPAList) {
        for (com.garderix.core.common.entities.waypoints.WaypointAction wpA : wpPAList) {
            Object data = wpA.getData();
            if (data != null && wpA.getType() == WaypointActionType.GIMBAL_POSITION) {
                wpBuilder.addGimbalPitchAction((GimbalOrientation) data, drone);
            } else if (data != null && wpA.getType() == WaypointActionType.REACH_AZIMUTH) {
                wpBuilder.addRotateAircraftAction((Yaw) data);
            } else if (data != null && wpA.getType() == WaypointActionType.HOVER_MILLIS) {
                wpBuilder.addStayAction((Integer) data);
            } else if (wpA.getType() == WaypointActionType.CAMERA_TRIGGER) {
                wpBuilder.addPhotoAction();
            }
        }
    }

    /**
     * Counts the steps from startIndex to the next stop point after it, or to the list size if
     * there is none. Example: start 10 with the next stop at 14 gives 4, and start 10 with no stop
     * in a 20-item list gives 10.
     */
    private static int countTillNextUploadStopPointOrEndOfMission(List<com.garderix.core.common.entities.waypoints.Waypoint> waypointsList, int startIndex) {
        int i = startIndex + 1;
        for (; i < waypointsList.size(); i++) {
            WaypointActionsData waypointActionsData = waypointsList.get(i).getWaypointActionsData();
            boolean isStopUploadWP = waypointActionsData != null && waypointActionsData.isStopUploadPoint();

            if (isStopUploadWP) {
                return i - startIndex;
            }
        }
        return i - startIndex;
    }

    /**
     * Starts from the waypoint's mid yaw. It nudges that yaw toward the next waypoint's unadjusted
     * mid yaw only when action data exists, a next waypoint exists, the yaw adjustment radius
     * exceeds 2 and the drone has an adjustment function.
     */
    public static Yaw computeYaw(ProfileDrone drone, com.garderix.core.common.entities.waypoints.Waypoint wpRegular, List<com.garderix.core.common.entities.waypoints.Waypoint> waypoints, int wpIndex, RLaunchParams params) {
        Yaw midYaw = wpRegular.getMidYaw();
        WaypointActionsData wpActionsData = wpRegular.getWaypointActionsData();
        if (wpActionsData != null && wpIndex + 1 < waypoints.size()) {
            double yawAdjustmentRadius = wpActionsData.getYawAdjustmentRadius();
            if (yawAdjustmentRadius > 2) {
                DJIYawAdjustmentFunctions.YawAdjustmentFunction function = DJIYawAdjustmentFunctions.getAdjustmentFunction(drone);
                if (function != null) {
                    midYaw = function.adjust(midYaw, waypoints.get(wpIndex + 1).getMidYaw(), yawAdjustmentRadius, params.getSpeedMs());
                }
            }
        }
        return midYaw;
    }

    /**
     * The RC-loss exit is on only for ABORT_MISSION, and the heading follows the remote controller
     * when manual yaw is on. The mission end action applies only when the chunk includes the
     * landing; otherwise NO_ACTION leaves the drone in the air for the next chunk. The path is
     * NORMAL for PRECISE_STOPPING photo mode and CURVED otherwise.
     */
    private static WaypointMission buildDjiMission(RLaunchParams launchParams, ProfileDrone profileDrone, DJIWaypointMissionBuilder builder, boolean commandLanding) {

        WaypointMission.Builder bld = builder.getWaypointsBuilder();
        bld.setExitMissionOnRCSignalLostEnabled(launchParams.getSafetyParams().getSignalLossAction() == RLaunchSafetySignalLossAction.ABORT_MISSION);
        boolean enableRemoteControllerYawControl = launchParams.getControlParams().getManualYawControl();
        bld.headingMode(enableRemoteControllerYawControl ? WaypointMissionHeadingMode.CONTROL_BY_REMOTE_CONTROLLER : WaypointMissionHeadingMode.USING_WAYPOINT_HEADING);
        bld.maxFlightSpeed((float) profileDrone.getMaxDroneSpeedMs());
        bld.autoFlightSpeed(launchParams.getSpeedMs());
        bld.finishedAction(commandLanding ? DJIEnumTranslationUtil.fromMissionEndAction(launchParams.getSafetyParams().getMissionEndAction()) : WaypointMissionFinishedAction.NO_ACTION);
        bld.flightPathMode((launchParams.getRecordingParams().getPhotoMode() == RLaunchRecordingPhotoMode.PRECISE_STOPPING) ? WaypointMissionFlightPathMode.NORMAL : WaypointMissionFlightPathMode.CURVED);
        bld.setGimbalPitchRotationEnabled(true);
        bld.gotoFirstWaypointMode(WaypointMissionGotoWaypointMode.POINT_TO_POINT);
        return builder.build();
    }

    /**
     * True only when the waypoint has orientations and the first one equals the previous
     * orientation; a null previous never matches.
     */
    private static boolean isLastGimbalEqualWpFirst(com.garderix.core.common.entities.waypoints.Waypoint wp, GimbalOrientation previousGimbalOrientation) {
        List<GimbalOrientation> gimbalOrientations = wp.getGimbalOrientations();
        List<GimbalOrientation> gimbalOrientationsUnmod = Collections.unmodifiableList(gimbalOrientations);
        return gimbalOrientationsUnmod.size() > 0 && gimbalOrientationsUnmod.get(0).equals(previousGimbalOrientation);
    }

    /**
     * The last orientation of the waypoint, or null when it has none.
     */
    private static GimbalOrientation getLastGimbalForWp(com.garderix.core.common.entities.waypoints.Waypoint wp) {
        List<GimbalOrientation> gimbalOrientations = wp.getGimbalOrientations();
        List<GimbalOrientation> gimbalOrientationsUnmod = Collections.unmodifiableList(gimbalOrientations);
        if (gimbalOrientationsUnmod.size() > 0) {
            return gimbalOrientationsUnmod.get(gimbalOrientationsUnmod.size() - 1);
        }
        return null;
    }

    private static GimbalOrientation getMissionGimbal(MissionParams missionParams) {
        List<GimbalOrientation> gimbalOrientations = missionParams.getGimbalOrientations();
        List<GimbalOrientation> gimbalOrientationsUnmod = Collections.unmodifiableList(gimbalOrientations);
        if (gimbalOrientationsUnmod.size() == 1) {
            return gimbalOrientationsUnmod.get(0);
        }
        return null;
    }

    private static Waypoint buildVirtualWP(Position3d position, Yaw previousYaw, Yaw yaw, GimbalOrientation gimbalOrientation) {
        DJIWaypointBuilder builder = new DJIWaypointBuilder(position);
        Waypoint wp = builder.build();
        if(yaw != null) {
            wp.heading = (int)yaw.toDJIYaw();
            if(previousYaw != null) {
                wp.turnMode = determineWaypointTurnMode(previousYaw, yaw) ;
            }
        }
        wp.gimbalPitch = (float)gimbalOrientation.getPitch().getPitchDegrees();
        return wp;
    }

    private static Waypoint buildLiftoff(Position3d position) {
        DJIWaypointBuilder builder = new DJIWaypointBuilder(position);
        return builder.build();
    }

    private static Waypoint buildLanding(Position3d position, ProfileDrone profileDrone, RLaunchParams params) {
        DJIWaypointBuilder builder = new DJIWaypointBuilder(position);
        builder.addGimbalPitchAction(new GimbalOrientation(GimbalPitch.HORIZONTAL), profileDrone);

        return builder.build();
    }

    /**
     * Sets the heading to the rounded DJI yaw, or 0 for a null yaw. It sets the turn direction
     * toward the next waypoint's computed yaw, left null when either yaw is missing, and the
     * minimal corner radius.
     */
    private static void determineWpTurnMode(ProfileDrone drone, RLaunchParams launchParams, RLaunchType launchType, Waypoint wp, Yaw yaw, List<com.garderix.core.common.entities.waypoints.Waypoint> waypoints, int i) {
        short normalizedYaw = (short) Math.round(yaw != null ? yaw.toDJIYaw() : 0);
        wp.heading = normalizedYaw;
        com.garderix.core.common.entities.waypoints.Waypoint nextWaypoint = i + 1 < waypoints.size() ? waypoints.get(i + 1) : null;
        Yaw nextYaw = nextWaypoint != null ? computeYaw(drone, nextWaypoint, waypoints, i + 1, launchParams) : null;
        wp.turnMode = yaw != null && nextYaw != null ? determineWaypointTurnMode(yaw, nextYaw) : null;
        wp.cornerRadiusInMeters = DEFAULT_CORNER_RADIUS_METERS_MINIMAL;
    }

    /**
     * Chooses the shorter rotation from actual to next. Example: 90 to 10 is counter-clockwise, an
     * 80 degree left turn, and 350 to 10 is clockwise, 20 degrees. A turn of exactly 180 degrees,
     * such as 190 to 10, falls to clockwise.
     */
    private static WaypointTurnMode determineWaypointTurnMode(Yaw yaw, Yaw nextYaw) {
        double actual = yaw.getClockwiseFromNorthDegrees();
        double next = nextYaw.getClockwiseFromNorthDegrees();
        if (next < 180) {
            if((actual > next) && (actual < 360 - (180 - next))) {
                return WaypointTurnMode.COUNTER_CLOCKWISE;
            } else {
                return WaypointTurnMode.CLOCKWISE;
            }
        } else {
            if((actual > next) || (actual < next - 180)) {
                return WaypointTurnMode.COUNTER_CLOCKWISE;
            } else {
                return WaypointTurnMode.CLOCKWISE;
            }
        }
    }

    /**
     * Clamps the pitch between max(-90, lower range bound) and 45. Example: with the default
     * range, -120 becomes -90 and 60 becomes 45.
     */
    private static float getMainGimbalPitchForWaypoint(com.garderix.core.common.entities.waypoints.Waypoint wpRegular, RLaunchParams launchParams, Waypoint previousWaypoint, ProfileDrone drone) {
        Pair<Integer, Integer> range = drone != null ? drone.getGimbalRange() : DEFAULT_GIMBAL_RANGE;
        int realMinAmount = range.getFirst();

        float wayPointOutcome = _getMainGimbalPitchForWaypoint(wpRegular, launchParams, previousWaypoint);

        float maxValue = 45;
        return NumberUtils.minMaxBounds(wayPointOutcome, Math.max(-90.0f, realMinAmount), maxValue);
    }

    /**
     * The first gimbal orientation's pitch in degrees, or 0 when the waypoint has none.
     */
    private static float _getMainGimbalPitchForWaypoint(com.garderix.core.common.entities.waypoints.Waypoint wpRegular, RLaunchParams launchParams, Waypoint previousWaypoint) {
        List<GimbalOrientation> gimbalOrientations = wpRegular.getGimbalOrientations();
        for (GimbalOrientation o : gimbalOrientations) {
            return (float) o.getPitch().getPitchDegrees();
        }
        return 0;
    }
}
