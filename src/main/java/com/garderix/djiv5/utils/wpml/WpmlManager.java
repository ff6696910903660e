/*
 * Turns a mission and its launch parameters into a zipped archive holding two XML documents,
 * wpmz/waylines.wpml and wpmz/template.kml. createKmzFromMission first stores the mission and
 * merges its waypoints into groups. It then picks one heading mode and one gimbal mode for the
 * whole export and writes each document through one shared tag builder, which is reset before each
 * document. For every group the writer emits a Placemark with position, heading and turn settings,
 * then adds action groups chosen by the type of the group's first waypoint, storing each action
 * group on that group's WaypointData as well. Export state lives in instance fields and is cleared
 * after a successful or rejected export, so calls on one instance must not overlap.
 */
package com.garderix.djiv5.utils.wpml;

import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.utils.ZipUtils.TextZipEntry;
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi;
import com.garderix.djiv5.droneapi.flightcontroller.FlightControllerDroneDataApi;
import com.garderix.djiv5.droneapi.mission.MissionDroneDataApi;
import com.garderix.djiv5.utils.DJIYawUtils;
import com.garderix.djiv5.utils.wpml.actiongroups.ActionGroup;
import com.garderix.djiv5.utils.wpml.actiongroups.ActionTrigger;
import com.garderix.djiv5.utils.wpml.actions.Action;
import com.garderix.djiv5.utils.wpml.actions.GimbalEvenlyRotateAction;
import com.garderix.djiv5.utils.wpml.actions.GimbalRotateAction;
import com.garderix.djiv5.utils.wpml.actions.HoverAction;
import com.garderix.djiv5.utils.wpml.actions.OrientedShootAction;
import com.garderix.djiv5.utils.wpml.actions.RotateYawAction;
import com.garderix.djiv5.utils.wpml.actions.TakePhotoAction;
import com.garderix.djiv5.utils.wpml.utils.MissionGenerationResult;
import com.garderix.djiv5.utils.wpml.utils.TagParam;
import com.garderix.djiv5.utils.wpml.utils.TagStringBuilder;
import com.garderix.djiv5.utils.wpml.utils.WaypointData;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.PointWithOrientation;
import com.garderix.shared.entities.Waypoint;
import com.garderix.shared.entities.Yaw;
import com.garderix.shared.entities.launch_new.LaunchCameraLensType;
import com.garderix.shared.entities.launch_new.LaunchParams;
import com.garderix.shared.entities.launch_new.LaunchRecordingParams;
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode;
import com.garderix.shared.entities.launch_new.LaunchRecordingType;
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction;
import com.garderix.shared.utils.MergeWaypointsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

import static com.garderix.core.common.utils.UtilsKt.validateNewFileOrFolderName;
import static com.garderix.core.common.utils.ZipUtils.writeKmzEntry;
import static com.garderix.djiv5.utils.UtilsKt.shouldAddLensParams;
import static com.garderix.djiv5.utils.UtilsKt.shouldControlGimbalManually;
import static com.garderix.djiv5.utils.UtilsKt.supportsOrientedShotAction;
import static com.garderix.shared.utils.UtilsKt.shouldPauseMissionOnWaypoint;
import static com.garderix.shared.utils.UtilsKt.toBooleanStrictOr;
import static java.lang.Boolean.TRUE;
import static java.lang.Boolean.parseBoolean;

public class WpmlManager {
    /**
     * Holds the XML text of whichever document is being written. Both documents share it, and
     * cleanForNewFile resets it before each one so the template text does not start with the
     * waylines text.
     */
    private final TagStringBuilder tagSB = new TagStringBuilder();
    /**
     * Next action group id. It restarts at 0 for each document and only advances when a group is
     * actually written, so ids inside one file run 0, 1, 2 with no gaps.
     */
    private int actionGroupId = 0;
    /**
     * Heading mode chosen once per export in createKmzFromMission and read for every Placemark of
     * both documents; it is null outside an export.
     */
    private YawControl yawControl = null;
    /**
     * False when the launch parameters or the mission and drone check ask for manual gimbal
     * control; in that case no gimbal rotation or sweep actions are written. clean restores it to
     * true.
     */
    private boolean automaticGimbalControl = true;
    private final boolean automaticPhotoShooting = true;
    private final boolean automaticVideoAndIntervalModeControl = false;
    /**
     * Comma-separated lens list built once from the launch parameters. It is the default image
     * format when a waypoint forces no lens, and it stays null when lens params are off or no
     * listed lens has a name.
     */
    private String payloadLensTypes = null;
    /**
     * Heading mode written for the previous Placemark of the current document. It feeds the
     * follow-wayline decision and the damping distance of the next waypoint, so it must be set
     * before those calls and reset at the start of each document.
     */
    private YawControl lastWaypointYawControl = null;
    private Mission mission;
    private LaunchParams launchParams;
    private Boolean isMissionPartAutoUpload;
    /**
     * Merged waypoint groups. A position in this list is the Placemark index in both documents and
     * the index used by action groups, not a position in the mission's original waypoint list.
     */
    private List<WaypointData> waypoints;
    /**
     * May be null. Every use then falls back to a null drone id, or to the placeholder id in
     * appendDroneInfo.
     */
    private ProfileDrone droneProfile;

    /**
     * Only the drone profile is kept between exports; every other field is set during each export.
     */
    public WpmlManager(ProfileDrone droneProfile) {
        this.droneProfile = droneProfile;
    }

    /**
     * Affects the turn mode, drone info, oriented-shot support and manual-gimbal check of later
     * exports.
     */
    public void updateDroneProfile(ProfileDrone droneProfile) {
        this.droneProfile = droneProfile;
    }

    /**
     * Passes false for both flags and returns null whenever generation fails, because a failure
     * result carries no file; the failure message is not returned here.
     */
    public File exportMissionAsFile(Mission mission, LaunchParams launchParams, String fileName) {
        return createKmzFromMission(mission, launchParams, fileName, false, false).getGeneratedMissionFile();
    }

    public String getExportFileMimeType() {
        return WpmlConstants.EXPORT_KMZ_MIME_TYPE;
    }

    /**
     * On success the result holds the file, the processed groups and no message. If something
     * inside throws, it holds no file and the exception message. If an argument is null or
     * grouping gives null, it holds no file and a fixed message. A failed zip write still gives a
     * result with a null file and no message.
     */
    public MissionGenerationResult createKmzFromMission(Mission mission, LaunchParams launchParams, String fileName, Boolean isMissionPartAutoUpload, Boolean showNotification) throws IllegalArgumentException {
        if (mission != null && launchParams != null && fileName != null) {
            try {
                this.mission = mission;
                this.launchParams = launchParams;
                this.isMissionPartAutoUpload = isMissionPartAutoUpload;
                // Grouping must come before the yaw decision, because
                // canUseFollowWaylineForMission reads this.waypoints.
                this.waypoints = preprocessWaypointList(mission.getWaypoints().getList(), launchParams);
                // A precise-stopping photo mission with manual yaw off gets SMOOTH_TRANSITION, and
                // the same mission with manual yaw on gets MANUALLY. FOLLOW_WAYLINE is chosen only
                // when the mission does not stop and the group list allows it. Stopping mode
                // short-circuits, so the group check is then skipped.
                if (isStoppingMode() || !canUseFollowWaylineForMission()) {
                    if (!launchParams.getControlParams().getManualYawControl()) {
                        this.yawControl = YawControl.SMOOTH_TRANSITION;
                    } else {
                        this.yawControl = YawControl.MANUALLY;
                    }
                } else {
                    this.yawControl = YawControl.FOLLOW_WAYLINE;
                }
                String droneId = droneProfile != null ? droneProfile.getId() : null;
                // Gimbal actions are written only when both the launch flag and the mission and
                // drone check allow automatic control.
                this.automaticGimbalControl = !launchParams.getControlParams().getManualGimbalControl() && !shouldControlGimbalManually(mission, droneId);
                // Computed once here. appendPayloadParam and getPayloadLensTypes then read it for
                // every waypoint of both documents.
                if (shouldAddLensParams()) {
                    payloadLensTypes = getLensTypesFromLaunchParamsAsString();
                }

                if (waypoints != null) {
                    // Each call returns a complete document. The text is captured as a string
                    // before the next call resets the shared builder.
                    String wayLines = createWayLinesFromMission();
                    String template = createTemplateFromMission();

                    List<TextZipEntry> entries = new ArrayList<>();
                    TextZipEntry wayLinesEntry = new TextZipEntry("wpmz/waylines.wpml", wayLines);
                    TextZipEntry templateEntry = new TextZipEntry("wpmz/template.kml", template);
                    entries.add(wayLinesEntry);
                    entries.add(templateEntry);
                    // Both entries are zipped under the wpmz/ folder. A null return means writing
                    // failed, and the result then carries a null file.
                    String fileToExport = writeKmzEntry(fileName, "waypoints_garderix.kmz", "wpmz/", entries);
                    File generatedMissionFile = fileToExport != null ? new File(fileToExport) : null;
                    MissionGenerationResult missionGenerationResult = new MissionGenerationResult(generatedMissionFile, waypoints, null);
                    if (generatedMissionFile != null) {
                        showNotification.booleanValue();
                    }
                    // Clears the export state so the next call starts from defaults; the drone
                    // profile is kept.
                    clean();
                    return missionGenerationResult;
                }
            } catch (Exception e) {
                // Any exception during generation becomes a result with no file and the
                // exception's message. This includes a null enum in a switch or an invalid group
                // index.
                return new MissionGenerationResult(null, null, e.getMessage());
            }
        }

        // Reached when an argument is null or grouping returned null.
        MissionGenerationResult missionGenerationResult = new MissionGenerationResult(null, null, "Mission file couldn't have been created");
        clean();
        return missionGenerationResult;
    }

    /**
     * mergeWaypoints splits the list into groups using the drone's minimum consecutive-waypoint
     * distance and the launch parameters. Each group is wrapped with its position i, which later
     * becomes its Placemark index. Returns null when merging returns null.
     */
    private List<WaypointData> preprocessWaypointList(List<Waypoint> waypoints, LaunchParams launchParams) {
        List<List<Waypoint>> mergedWaypoints = MergeWaypointsUtils.INSTANCE.mergeWaypoints(waypoints, MissionDroneDataApi.INSTANCE.getMinimumConsecutiveWaypointMeters(), launchParams);
        List<WaypointData> waypointGroups = null;
        if (mergedWaypoints != null) {
            waypointGroups = new ArrayList<>();
            for (int i = 0; i < mergedWaypoints.size(); i++) {
                waypointGroups.add(new WaypointData(i, mergedWaypoints.get(i)));
            }
        }
        return waypointGroups;
    }

    /**
     * Resets only the state that belongs to one document: the builder text, the action group ids
     * and the previous heading mode.
     */
    private void cleanForNewFile() {
        tagSB.reset();
        actionGroupId = 0;
        lastWaypointYawControl = null;
    }

    /**
     * Resets everything set during an export; droneProfile and isMissionPartAutoUpload are left as
     * they are.
     */
    private void clean() {
        cleanForNewFile();
        mission = null;
        launchParams = null;
        waypoints = null;
        yawControl = null;
        automaticGimbalControl = true;
        lastWaypointYawControl = null;
        payloadLensTypes = null;
    }

    /**
     * Builds the execution document: mission config, then one Placemark per group with per-point
     * speed, execute height, heading and the action groups.
     */
    private String createWayLinesFromMission() {
        cleanForNewFile();
        tagSB.appendXMLSpecialTag();
        tagSB.appendOpenTag("kml", new TagParam("xmlns", "http://www.opengis.net/kml/2.2"),
                new TagParam("xmlns:wpml", "http://www.dji.com/wpmz/1.0.3"));
        tagSB.appendOpenTag("Document");
        appendMissionConfig();
        appendWaylinesFolder();
        tagSB.appendCloseTag("Document");
        tagSB.appendCloseTag("kml");

        return tagSB.toString();
    }

    /**
     * Builds the template document: author and timestamps, the same mission config, and global
     * defaults that per-point tags may override.
     */
    private String createTemplateFromMission() {
        cleanForNewFile();
        tagSB.appendXMLSpecialTag();
        tagSB.appendOpenTag("kml", new TagParam("xmlns", "http://www.opengis.net/kml/2.2"),
                new TagParam("xmlns:wpml", "http://www.dji.com/wpmz/1.0.3"));
        tagSB.appendOpenTag("Document");
        appendFileCreationInfo();
        appendMissionConfig();
        appendTemplateFolder();
        tagSB.appendCloseTag("Document");
        tagSB.appendCloseTag("kml");

        return tagSB.toString();
    }

    private void appendFileCreationInfo() {
        tagSB.appendTag("wpml:author", "GardeRix");
        // One timestamp is used for both the create time and the update time, in milliseconds
        // since the epoch.
        String time = Long.toString(new Date().getTime());
        tagSB.appendTag("wpml:createTime", time);
        tagSB.appendTag("wpml:updateTime", time);
    }

    private void appendWaylinesFolder() {
        tagSB.appendOpenTag("Folder");

        // Template and wayline ids are fixed at 0, so the archive holds a single wayline that
        // points at the single template.
        tagSB.appendTag("wpml:templateId", "0");
        tagSB.appendTag("wpml:executeHeightMode", "relativeToStartPoint");
        tagSB.appendTag("wpml:waylineId", "0");

        double distance = mission.getWaypoints().getTotalDistanceMeters();
        double speed = launchParams.getSpeedMs();
        tagSB.appendTag("wpml:distance", Double.toString(distance));
        // Duration is distance divided by speed, with the speed floored at 1, which also avoids
        // division by zero. Example: 1200 m at 8 m/s gives 150, and at 0.5 m/s the floor gives
        // 1200.
        tagSB.appendTag("wpml:duration", Double.toString(distance / Math.max(speed, 1)));
        tagSB.appendTag("wpml:autoFlightSpeed", Float.toString(launchParams.getSpeedMs()));

        // The aircraft position is read once and given to every waypoint's info, so all Placemarks
        // of this file see the same position.
        PointWithOrientation aircraftPositionOriented = FlightControllerDroneDataApi.INSTANCE.getAircraftPositionOriented().getValue();
        // The loop index is the group index; a fresh WpmlMissionInfo is built for each group.
        for (int i = 0; i < waypoints.size(); i++) {
            WpmlMissionInfo waypointsIndexed = new WpmlMissionInfo(i, waypoints, launchParams, aircraftPositionOriented, false, droneProfile, isMissionPartAutoUpload);
            appendWaypoint(waypointsIndexed, true);
        }

        // Written after all Placemarks; appendPayloadParam skips itself when no mission-wide lens
        // string was built.
        if (shouldAddLensParams()) {
            appendPayloadParam();
        }

        tagSB.appendCloseTag("Folder");
    }

    private void appendTemplateFolder() {
        tagSB.appendOpenTag("Folder");

        tagSB.appendTag("wpml:templateType", "waypoint");
        tagSB.appendTag("wpml:templateId", "0");

        tagSB.appendOpenTag("wpml:waylineCoordinateSysParam");
        {
            tagSB.appendTag("wpml:coordinateMode", "WGS84");
            tagSB.appendTag("wpml:heightMode", "relativeToStartPoint");
            tagSB.appendTag("wpml:positioningType", "GPS");
        }
        tagSB.appendCloseTag("wpml:waylineCoordinateSysParam");

        tagSB.appendTag("wpml:autoFlightSpeed", Float.toString(launchParams.getSpeedMs()));
        // Falls back to 100 when there is no first group or it has no first waypoint. Otherwise it
        // uses the altitude of the first group's first waypoint, so a first point at 1.5 gives
        // 1.5.
        double globalHeight = 100;
        if (waypoints != null && !waypoints.isEmpty() && waypoints.get(0).hasWaypoints() && waypoints.get(0).getFirstWaypoint() != null) {
            globalHeight = waypoints.get(0).getFirstWaypoint().getPosition().getAltitude();
        }
        tagSB.appendTag("wpml:globalHeight", Double.toString(globalHeight));

        tagSB.appendTag("wpml:caliFlightEnable", "0");
        // The global pitch mode is manual; pitch changes come from gimbal actions attached to the
        // waypoints.
        tagSB.appendTag("wpml:gimbalPitchMode", "manual");

        // SMOOTH_TRANSITION also gets the follow-wayline global heading here. Points that need a
        // set angle override it with their own heading param in appendTemplateWaypointTags.
        if (yawControl == YawControl.MANUALLY) {
            tagSB.appendOpenTag("wpml:globalWaypointHeadingParam");
            {
                tagSB.appendTag("wpml:waypointHeadingMode", "manually");
            }
            tagSB.appendCloseTag("wpml:globalWaypointHeadingParam");
        } else {
            tagSB.appendOpenTag("wpml:globalWaypointHeadingParam");
            {
                tagSB.appendTag("wpml:waypointHeadingMode", "followWayline");
                tagSB.appendTag("wpml:waypointHeadingAngle", Integer.toString(0));
                tagSB.appendTag("wpml:waypointPoiPoint", "0.000000,0.000000,0.000000");
                tagSB.appendTag("wpml:waypointHeadingPoiIndex", Integer.toString(0));
            }
            tagSB.appendCloseTag("wpml:globalWaypointHeadingParam");
        }

        // Stopping photo missions stop at every point by default; other missions use the turn mode
        // chosen by drone id.
        if (isStoppingMode()) {
            tagSB.appendTag("wpml:globalWaypointTurnMode", "toPointAndStopWithDiscontinuityCurvature");
        } else {
            tagSB.appendTag("wpml:globalWaypointTurnMode", getNotStoppingWaypointTurnModeByDroneProfile());
        }

        tagSB.appendTag("wpml:globalUseStraightLine", "1");

        PointWithOrientation aircraftPositionOriented = FlightControllerDroneDataApi.INSTANCE.getAircraftPositionOriented().getValue();
        for (int i = 0; i < waypoints.size(); i++) {
            WpmlMissionInfo waypointsIndexed = new WpmlMissionInfo(i, waypoints, launchParams, aircraftPositionOriented, false, droneProfile, isMissionPartAutoUpload);
            appendWaypoint(waypointsIndexed, false);
        }

        if (shouldAddLensParams()) {
            appendPayloadParam();
        }

        tagSB.appendCloseTag("Folder");
    }

    private void appendWaypoint(WpmlMissionInfo waypoints, boolean waylines) {
        // The parameter describes one group, and getCurrent is its first waypoint, so waypoints
        // merged into the group share its position.
        Point3d coordinates = waypoints.getCurrent().getPosition();

        tagSB.appendOpenTag("Placemark");
        {
            tagSB.appendOpenTag("Point");
            {
                // Longitude comes first and altitude is left out; each document writes height in
                // its own tags.
                String coords = coordinates.getLongitude() + "," + coordinates.getLatitude() + "\n";
                tagSB.appendTag("coordinates", coords);
            }
            tagSB.appendCloseTag("Point");

            if (waylines) {
                appendWaylinesWaypointTags(waypoints);
            } else {
                appendTemplateWaypointTags(waypoints);
            }
        }
        tagSB.appendCloseTag("Placemark");
    }

    private void appendWaylinesWaypointTags(WpmlMissionInfo waypoints) {
        // The index matches the group index used as start and end index in this point's action
        // groups.
        tagSB.appendTag("wpml:index", Integer.toString(waypoints.getIndex()));
        tagSB.appendTag("wpml:executeHeight", Double.toString(waypoints.getCurrent().getPosition().getAltitude()));
        tagSB.appendTag("wpml:waypointSpeed", Float.toString(waypoints.getCurrentWaypointSpeed()));

        // Mission-wide FOLLOW_WAYLINE always follows the wayline. Otherwise WpmlMissionInfo
        // decides per point, given the mission mode and the mode written for the previous
        // Placemark.
        if (yawControl == YawControl.FOLLOW_WAYLINE || waypoints.canUseFollowWayline(yawControl, lastWaypointYawControl)) {
            // Recorded before the turn params, because the damping distance below reads the mode
            // just chosen.
            lastWaypointYawControl = YawControl.FOLLOW_WAYLINE;
            tagSB.appendOpenTag("wpml:waypointHeadingParam");
            {
                tagSB.appendTag("wpml:waypointHeadingMode", "followWayline");
                tagSB.appendTag("wpml:waypointHeadingAngle", "0");
                tagSB.appendTag("wpml:waypointPoiPoint", "0.000000,0.000000,0.000000");
                tagSB.appendTag("wpml:waypointHeadingAngleEnable", "0");
            }
            tagSB.appendCloseTag("wpml:waypointHeadingParam");
        } else {
            if (yawControl == YawControl.SMOOTH_TRANSITION) {
                lastWaypointYawControl = YawControl.SMOOTH_TRANSITION;
                // The yaw is converted by toDJIYaw and cast to int, which truncates toward zero,
                // so 123.9 becomes 123 and -45.7 becomes -45.
                int yaw = (int) DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrentWaypointYaw());
                tagSB.appendOpenTag("wpml:waypointHeadingParam");
                {
                    tagSB.appendTag("wpml:waypointHeadingMode", "smoothTransition");
                    tagSB.appendTag("wpml:waypointHeadingAngle", Integer.toString(yaw));
                    tagSB.appendTag("wpml:waypointPoiPoint", "0.000000,0.000000,0.000000");
                    tagSB.appendTag("wpml:waypointHeadingAngleEnable", "1");
                    tagSB.appendTag("wpml:waypointHeadingPathMode", "followBadArc");
                    tagSB.appendTag("wpml:waypointHeadingPoiIndex", Integer.toString(0));
                }
                tagSB.appendCloseTag("wpml:waypointHeadingParam");
            } else { //MANUALLY
                lastWaypointYawControl = YawControl.MANUALLY;
                tagSB.appendOpenTag("wpml:waypointHeadingParam");
                {
                    tagSB.appendTag("wpml:waypointHeadingMode", "manually");
                }
                tagSB.appendCloseTag("wpml:waypointHeadingParam");
            }
        }

        tagSB.appendOpenTag("wpml:waypointTurnParam");
        {
            // Stopping points get zero damping. Passing points get a damping distance computed
            // from lastWaypointYawControl as set above.
            if (waypoints.isCurrentWaypointStopping()) {
                tagSB.appendTag("wpml:waypointTurnMode", "toPointAndStopWithDiscontinuityCurvature");
                tagSB.appendTag("wpml:waypointTurnDampingDist", "0");
            } else {
                tagSB.appendTag("wpml:waypointTurnMode", getNotStoppingWaypointTurnModeByDroneProfile());
                tagSB.appendTag("wpml:waypointTurnDampingDist", Float.toString(waypoints.getDampingDistanceAsStringParameter(lastWaypointYawControl)));
            }
        }
        tagSB.appendCloseTag("wpml:waypointTurnParam");

        tagSB.appendTag("wpml:useStraightLine", Integer.toString(1));

        // Gimbal heading is left at pitch 0 and yaw 0; the actual aiming comes from the action
        // groups.
        tagSB.appendOpenTag("wpml:waypointGimbalHeadingParam");
        {
            tagSB.appendTag("wpml:waypointGimbalPitchAngle", Integer.toString(0));
            tagSB.appendTag("wpml:waypointGimbalYawAngle", Integer.toString(0));
        }
        tagSB.appendCloseTag("wpml:waypointGimbalHeadingParam");

        // Actions are written last inside the Placemark, after all point parameters.
        appendWaypointActions(waypoints);
    }

    private void appendTemplateWaypointTags(WpmlMissionInfo waypoints) {
        tagSB.appendTag("wpml:index", Integer.toString(waypoints.getIndex()));

        double height = waypoints.getCurrent().getPosition().getAltitude();
        // The same altitude is written as both heights, and useGlobalHeight 0 makes the point use
        // it instead of globalHeight.
        tagSB.appendTag("wpml:ellipsoidHeight", Double.toString(height));
        tagSB.appendTag("wpml:height", Double.toString(height));

        tagSB.appendTag("wpml:useGlobalHeight", "0");
        // Speed comes from the global autoFlightSpeed; only the waylines document writes a
        // per-point speed.
        tagSB.appendTag("wpml:useGlobalSpeed", "1");

        tagSB.appendTag("wpml:gimbalPitchAngle", Float.toString(waypoints.getCurrentWaypointPitch()));

        // Only a smooth-transition mission can need a per-point heading here. MANUALLY and
        // FOLLOW_WAYLINE points, and smooth points allowed to follow the wayline, use the global
        // heading param written by appendTemplateFolder.
        if (yawControl != YawControl.SMOOTH_TRANSITION || waypoints.canUseFollowWayline(yawControl, lastWaypointYawControl)) {
            // A smooth mission that falls back to the global param records FOLLOW_WAYLINE, since
            // that global param is followWayline; the other modes record themselves.
            lastWaypointYawControl = yawControl == YawControl.SMOOTH_TRANSITION ? YawControl.FOLLOW_WAYLINE : yawControl;
            tagSB.appendTag("wpml:useGlobalHeadingParam", "1");
        } else {
            lastWaypointYawControl = YawControl.SMOOTH_TRANSITION;
            tagSB.appendOpenTag("wpml:waypointHeadingParam");
            {
                tagSB.appendTag("wpml:waypointHeadingMode", "smoothTransition");
                // The angle comes from the group's first waypoint's mid yaw, converted and then
                // truncated to an int.
                tagSB.appendTag("wpml:waypointHeadingAngle", Integer.toString((int) (DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrent().getMidYaw()))));
                tagSB.appendTag("wpml:waypointPoiPoint", "0.000000,0.000000,0.000000");
                tagSB.appendTag("wpml:waypointHeadingPathMode", "followBadArc");
                tagSB.appendTag("wpml:waypointHeadingPoiIndex", Integer.toString(0));
            }
            tagSB.appendCloseTag("wpml:waypointHeadingParam");
        }

        tagSB.appendOpenTag("wpml:waypointTurnParam");
        {
            if (waypoints.isCurrentWaypointStopping()) {
                tagSB.appendTag("wpml:waypointTurnMode", "toPointAndStopWithDiscontinuityCurvature");
                tagSB.appendTag("wpml:waypointTurnDampingDist", "0");
            } else {
                tagSB.appendTag("wpml:waypointTurnMode", getNotStoppingWaypointTurnModeByDroneProfile());
                tagSB.appendTag("wpml:waypointTurnDampingDist", Float.toString(waypoints.getDampingDistanceAsStringParameter(lastWaypointYawControl)));
            }
        }
        tagSB.appendCloseTag("wpml:waypointTurnParam");

        tagSB.appendTag("wpml:useStraightLine", Integer.toString(1));

        tagSB.appendOpenTag("wpml:waypointGimbalHeadingParam");
        {
            tagSB.appendTag("wpml:waypointGimbalPitchAngle", Integer.toString(0));
            tagSB.appendTag("wpml:waypointGimbalYawAngle", Integer.toString(0));
        }
        tagSB.appendCloseTag("wpml:waypointGimbalHeadingParam");

        // The same action groups are built as in the waylines pass, with ids counted again from 0
        // because the counter was reset for this document.
        appendWaypointActions(waypoints);
    }

    /**
     * Only the first matching type runs, so a group whose first waypoint has none of these four
     * types gets no actions.
     */
    private void appendWaypointActions(WpmlMissionInfo waypoints) {
        if (waypoints.isCurrentLiftoff()) {
            appendActionsForLiftoffWaypoint(waypoints);
        } else if (waypoints.isCurrentControl()) {
            appendActionsForControlWaypoint(waypoints);
        } else if (waypoints.isCurrentRegular()) {
            appendActionsForRegularWaypoint(waypoints);
        } else if (waypoints.isCurrentLanding()) {
            appendActionsForLandingWaypoint(waypoints);
        }
    }

    /**
     * A liftoff point writes only the between-points gimbal sweep toward the next group's pitch.
     */
    private void appendActionsForLiftoffWaypoint(WpmlMissionInfo waypoints) {
        if (automaticGimbalControl && waypoints.getShouldRotateGimbalForNext()) {
            appendSetGimbalBetweenWaypointsActionGroup(waypoints);
        }
    }

    private void appendActionsForControlWaypoint(WpmlMissionInfo waypoints) {
        // Ids start at 0 in each action group, and every add increments the id, so ids are unique
        // and follow insertion order.
        int actionId = 0;

        LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();

        // Yaw is turned by an action only in smooth-transition missions. Follow-wayline and manual
        // headings come from the heading param instead.
        if (yawControl == YawControl.SMOOTH_TRANSITION && waypoints.getShouldRotateYawOnWaypointReached()) {
            addActionToMap(actions, new RotateYawAction(actionId++, DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrent().getMidYaw())));
        }

        if (automaticGimbalControl && waypoints.getShouldRotateGimbalOnCurrent()) {
            // A yaw is passed along only at stopping points with no payload connected; otherwise
            // null is passed.
            Float forcedYaw = shouldFixYawOnGimbalRotateAction(waypoints) ? DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrent().getMidYaw()) : null;
            addActionToMap(actions, new GimbalRotateAction(actionId++, waypoints.getCurrentWaypointPitch(), forcedYaw));
        }

        // Writes one reach-point group, or nothing if neither action above was added.
        appendSingleWaypointActionGroup(waypoints, actions);

        // For calibration catalogs the sweep toward a landing group is skipped, and landing then
        // adds no gimbal action, so the gimbal keeps its pitch to the end.
        if (automaticGimbalControl && !(mission.getCatalogId().contains("calibration") && waypoints.isNextLanding())) {
            if (waypoints.getShouldRotateGimbalForNext()) {
                appendSetGimbalBetweenWaypointsActionGroup(waypoints);
            }
        }
    }

    private void appendActionsForRegularWaypoint(WpmlMissionInfo waypoints) {
        int actionId = 0;
        LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();

        // Hybrid-mode and panorama points skip these leading yaw and gimbal actions; a panorama
        // sets both for each of its shots below.
        if (!waypoints.isHybridMode() && !waypoints.getCurrentHasPanorama()) {
            if (yawControl == YawControl.SMOOTH_TRANSITION && waypoints.getShouldRotateYawOnWaypointReached()) {
                addActionToMap(actions, new RotateYawAction(actionId++, DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrent().getMidYaw())));
            }

            // An oriented shot carries its own pitch and yaw, so no separate gimbal rotation is
            // added for it.
            if (automaticGimbalControl && !waypoints.getShouldUseOrientedShootOnCurrent() && waypoints.getShouldRotateGimbalOnCurrent()) {
                Float forcedYaw = shouldFixYawOnGimbalRotateAction(waypoints) ? DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrent().getMidYaw()) : null;
                addActionToMap(actions, new GimbalRotateAction(actionId++, waypoints.getCurrentWaypointPitch(), forcedYaw));
            }
        }

        if (waypoints.isCurrentRegularWithPhotoActions()) {
            if (waypoints.getCurrentHasPanorama()) {
                Waypoint current = waypoints.getCurrent();
                List<Pair<Integer, Integer>> sequence = current.getYawsAndGimbalsSequence();
                Integer lastYaw = null;
                Integer lastGimbal = null;
                String imageNameSuffixMetadata = getImageNameSuffixMetadata(current, waypoints.getLaunchParams());
                String payloadLensTypes = getPayloadLensTypes(current);
                // With the pairs (yaw 0, pitch -30), (0, -60), (90, -60), the first pair adds yaw,
                // gimbal and photo with ids 0 to 2. The second adds only gimbal and photo (ids 3
                // and 4), since the yaw is unchanged. The third adds yaw, gimbal and photo (ids 5
                // to 7).
                for (Pair<Integer, Integer> yawPitch : sequence) {
                    Integer yaw = yawPitch.component1();
                    Integer gimbal = yawPitch.component2();
                    // lastYaw starts as null, so the first pair always rotates the yaw. equals
                    // compares the boxed values.
                    boolean sameYaw = yaw.equals(lastYaw);
                    if (!sameYaw) {
                        addActionToMap(actions, new RotateYawAction(actionId++, yaw));
                    }
                    if (!gimbal.equals(lastGimbal) || !sameYaw) {
                        // A yaw change re-sends the gimbal pitch with the new yaw even when the
                        // pitch is unchanged.
                        addActionToMap(actions, new GimbalRotateAction(actionId++, gimbal, (float) yaw));
                    }
                    addActionToMap(actions, new TakePhotoAction(actionId++, imageNameSuffixMetadata, payloadLensTypes));
                    lastYaw = yaw;
                    lastGimbal = gimbal;
                }
            } else {
                // The hover uses the waypoint's own delay when it has one, or 2 s when an extra
                // delay is required; otherwise no hover is added.
                if (waypoints.shouldAddDelayBeforeTakingPhoto()) {
                    Float delay = waypoints.getCurrentWaypointDelay(false);
                    if (delay != null) {
                        addActionToMap(actions, new HoverAction(actionId++, delay));
                    } else if (waypoints.shouldAddAdditionalActionDelay()) {
                        addActionToMap(actions, new HoverAction(actionId++, 2f));
                    }
                }

                String imageNameSuffixMetadata = getImageNameSuffixMetadata(waypoints.getCurrent(), waypoints.getLaunchParams());
                String payloadLensTypes = getPayloadLensTypes(waypoints.getCurrent());
                float waypointPitch = waypoints.getCurrentWaypointPitch();
                float waypointYaw = DJIYawUtils.INSTANCE.toDJIYaw(waypoints.getCurrent().getMidYaw());
                // The group's first waypoint shoots here; the waypoints merged after it are
                // handled by the loop below.
                if (waypoints.getShouldUseOrientedShootOnCurrent()) {
                    addActionToMap(actions, new OrientedShootAction(actionId++, imageNameSuffixMetadata, payloadLensTypes, waypointPitch, waypointYaw));
                } else {
                    addActionToMap(actions, new TakePhotoAction(actionId++, imageNameSuffixMetadata, payloadLensTypes));
                }
                List<Waypoint> currentWaypointGroup = waypoints.getCurrentWaypointGroup();
                // The loop starts at 1 because element 0 already shot above, and each merged
                // waypoint is compared with the one before it.
                for (int i = 1; i < currentWaypointGroup.size(); i++) {
                    Waypoint current = currentWaypointGroup.get(i);
                    Waypoint previous = currentWaypointGroup.get(i - 1);
                    boolean pauseMission = shouldPauseMissionOnWaypoint(current);
                    boolean previousPauseMission = shouldPauseMissionOnWaypoint(previous);
                    // A pause starts only at the first pausing waypoint of a run, where the
                    // previous one does not pause and this one does.
                    boolean isPauseMissionActionNeeded = !previousPauseMission && pauseMission;
                    // A normal step hovers 2 s before aiming. A pause start instead gets a 5 s
                    // hover after aiming.
                    if (!isPauseMissionActionNeeded) {
                        addActionToMap(actions, new HoverAction(actionId++, 2));
                    }
                    float currentWaypointYaw = DJIYawUtils.INSTANCE.toDJIYaw(current.getMidYaw());
                    // Manual-yaw missions never rotate the yaw by action, even between merged
                    // waypoints.
                    if (yawControl != YawControl.MANUALLY) {
                        if (shouldRotateDroneYawOnCurrent(previous, current)) {
                            addActionToMap(actions, new RotateYawAction(actionId++, currentWaypointYaw));
                        }
                    }
                    // The pitch is 0 for any type other than regular and control.
                    float currentWaypointPitch = getWaypointPitch(current);
                    if (automaticGimbalControl) {
                        if (shouldRotateGimbalOnCurrent(previous, current)) {
                            addActionToMap(actions, new GimbalRotateAction(actionId++, currentWaypointPitch, currentWaypointYaw));
                        }
                    }
                    if (isPauseMissionActionNeeded) {
                        // This hover is built with the extra true argument and comes after the yaw
                        // and gimbal actions, so those run first.
                        addActionToMap(actions, new HoverAction(actionId++, 5, true));
                    }
                    // Waypoints that pause or switch to super-res or panorama take no photo here.
                    if (!shouldPauseMission(current)) {
                        // The suffix and lens list are recomputed from this merged waypoint's own
                        // metadata.
                        imageNameSuffixMetadata = getImageNameSuffixMetadata(current, waypoints.getLaunchParams());
                        payloadLensTypes = getPayloadLensTypes(current);
                        if (waypoints.shouldUseOrientedShootOnWaypoint(current)) {
                            addActionToMap(actions, new OrientedShootAction(actionId++, imageNameSuffixMetadata, payloadLensTypes, currentWaypointPitch, currentWaypointYaw));
                        } else {
                            addActionToMap(actions, new TakePhotoAction(actionId++, imageNameSuffixMetadata, payloadLensTypes));
                        }
                    }
                }
            }
        } else { //!isRegularWithPhotoActions
            // A regular point without photo actions gets a 2 s hover only when it follows a pause.
            if (waypoints.getShouldAddDelayForRegularWaypointAfterPauseMission()) {
                addActionToMap(actions, new HoverAction(actionId++, 2));
            }
        }

        if (waypoints.isVideoMode()) {
            waypoints.isPreviousLiftoff();
            waypoints.isNextLanding();
        }

        // Every action collected for this group becomes one reach-point group; an empty collection
        // writes nothing.
        appendSingleWaypointActionGroup(waypoints, actions);

        waypoints.isTimerBasedMode();

        if (automaticGimbalControl) {
            if (!(mission.getCatalogId().contains("calibration") && waypoints.isNextLanding())) {
                if (waypoints.getShouldRotateGimbalForNext()) {
                    appendSetGimbalBetweenWaypointsActionGroup(waypoints);
                }
            }
        }
    }

    private void appendActionsForLandingWaypoint(WpmlMissionInfo waypoints) {
        int actionId = 0;
        LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();
        // Landing resets the gimbal pitch to 0 with no yaw, except in calibration catalogs.
        if (automaticGimbalControl) {
            if (!mission.getCatalogId().contains("calibration")) {
                addActionToMap(actions, new GimbalRotateAction(actionId++, 0f, null));
            }
        }
        appendSingleWaypointActionGroup(waypoints, actions);
    }

    /**
     * The start and end index are both this group's index. An empty map writes nothing and uses up
     * no id.
     */
    private void appendSingleWaypointActionGroup(WpmlMissionInfo waypoints, LinkedHashMap<Integer, Action> actions) {
        if (!actions.isEmpty()) {
            ActionGroup actionGroup = new ActionGroup(actionGroupId++, waypoints.getIndex(), waypoints.getIndex(), ActionTrigger.REACH_POINT, actions);
            appendActionGroup(actionGroup, waypoints.getIndex());
        }
    }

    private void appendSetGimbalBetweenWaypointsActionGroup(WpmlMissionInfo waypoints) {
        appendSetGimbalBetweenWaypointsInterpolatedActionGroup(waypoints);
    }

    private void appendSetGimbalBetweenWaypointsInterpolatedActionGroup(WpmlMissionInfo waypoints) {
        // Nothing is written when either the next pitch or the next index is null.
        Float nextWaypointPitch = waypoints.getNextWaypointPitch();
        Integer nextIndex = waypoints.getNextIndex();
        if (nextWaypointPitch != null && nextIndex != null) {
            LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();
            addActionToMap(actions, new GimbalEvenlyRotateAction(0, nextWaypointPitch));
            // Spans from this group to the next with the between-adjacent-points trigger; the
            // single action has id 0 because it is alone in its group.
            ActionGroup actionGroup = new ActionGroup(actionGroupId++, waypoints.getIndex(), nextIndex, ActionTrigger.BETWEEN_ADJACENT_POINTS, actions);
            appendActionGroup(actionGroup, waypoints.getIndex());
        }
    }


    /**
     * Spans from the first to the last regular group and takes a photo every intervalSeconds, yet
     * the group is attached to and written under the current Placemark. Nothing is written when
     * there is no regular group.
     */
    private void appendTimerBasedTakePhotoActionGroup(WpmlMissionInfo waypoints) {
        Integer firstRegular = waypoints.getIndexOfFirstRegular();
        Integer lastRegular = waypoints.getIndexOfLastRegular();
        if (firstRegular != null && lastRegular != null) {
            float intervalSeconds = launchParams.getRecordingParams().getIntervalSeconds();
            LinkedHashMap<Integer, Action> actions = new LinkedHashMap<>();
            addActionToMap(actions, new TakePhotoAction(0, getImageNameSuffixMetadata(waypoints.getCurrent(), waypoints.getLaunchParams()), getPayloadLensTypes(waypoints.getCurrent())));
            ActionGroup actionGroup = new ActionGroup(actionGroupId++, firstRegular, lastRegular, ActionTrigger.MULTIPLE_TIMING, intervalSeconds, actions);
            appendActionGroup(actionGroup, waypoints.getIndex());
        }
    }

    /**
     * The index points into this.waypoints. The group is stored on that WaypointData and written
     * into the current document at the builder's position, which is inside the current Placemark.
     */
    private void appendActionGroup(ActionGroup actionGroup, int waypointIndex) {
        waypoints.get(waypointIndex).addActionGroup(actionGroup);
        tagSB.appendActionGroup(actionGroup);
    }

    private void addActionToMap(LinkedHashMap<Integer, Action> actions, Action action) {
        // Keyed by id. A repeated id would replace the earlier action while keeping the earlier
        // position in the LinkedHashMap.
        actions.put(action.getId(), action);
    }

    /**
     * True only for photo recording in precise-stopping mode; any other type or mode counts as not
     * stopping.
     */
    private boolean isStoppingMode() {
        LaunchRecordingParams recordingParams = launchParams.getRecordingParams();
        LaunchRecordingType recordingType = recordingParams.getRecordingType();
        LaunchRecordingPhotoMode photoMode = recordingParams.getPhotoMode();
        return recordingType == LaunchRecordingType.PHOTO && photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING;
    }

    private boolean shouldRotateDroneYawOnCurrent(Waypoint previous, Waypoint current) {
        Yaw previousYaw = previous.getMidYaw();
        Yaw currentYaw = current.getMidYaw();
        // Uses exact inequality with no tolerance.
        return previousYaw.getClockwiseFromNorthDegrees() != currentYaw.getClockwiseFromNorthDegrees();
    }

    private boolean shouldRotateGimbalOnCurrent(Waypoint previous, Waypoint current) {
        Float previousPitch = getWaypointPitch(previous);
        Float currentPitch = getWaypointPitch(current);
        // A pitch change tested with equals, or any yaw change, triggers a gimbal rotation, so the
        // gimbal is re-sent with the new yaw.
        return (previousPitch == null && currentPitch != null) ||
                (previousPitch != null && currentPitch != null && !currentPitch.equals(previousPitch)) ||
                shouldRotateDroneYawOnCurrent(previous, current);
    }

    private Float getWaypointPitch(Waypoint waypoint) {
        if (waypoint.getType() == Waypoint.Type.REGULAR || waypoint.getType() == Waypoint.Type.CONTROL) {
            // Only the first orientation is used, so regular and control waypoints need at least
            // one or get throws.
            return (float) waypoint.getOrientations().get(0).getGimbalPitch().getPitchDegrees();
        } else {
            return 0f;
        }
    }

    private void appendMissionConfig() {
        tagSB.appendOpenTag("wpml:missionConfig");

        tagSB.appendTag("wpml:flyToWaylineMode", "safely");
        tagSB.appendTag("wpml:finishAction", finishAction());

        // CONTINUE_MISSION gives goContinue and writes no executeRCLostAction. Any other value
        // gives executeLostAction, and the three listed actions map to hover, goBack and landing.
        LaunchSafetySignalLossAction signalLossAction = launchParams.getSafetyParams().getSignalLossAction();
        tagSB.appendTag("wpml:exitOnRCLost", exitOnRCLost(signalLossAction));
        if (signalLossAction == LaunchSafetySignalLossAction.ABORT_MISSION) {
            tagSB.appendTag("wpml:executeRCLostAction", "hover");
        } else if (signalLossAction == LaunchSafetySignalLossAction.RTH) {
            tagSB.appendTag("wpml:executeRCLostAction", "goBack");
        } else if (signalLossAction == LaunchSafetySignalLossAction.LANDING) {
            tagSB.appendTag("wpml:executeRCLostAction", "landing");
        }

        Waypoint liftoffWaypoint = mission.getWaypoints().getLiftoff();
        // The take-off security height is the liftoff waypoint's altitude cast to float, or 1.5
        // when the mission has no liftoff.
        float securityHeight = liftoffWaypoint != null ? (float) liftoffWaypoint.getPosition().getAltitude() : 1.5f;
        tagSB.appendTag("wpml:takeOffSecurityHeight", Float.toString(securityHeight));
        // Transit speed to the wayline equals the mission speed.
        tagSB.appendTag("wpml:globalTransitionalSpeed", Float.toString(launchParams.getSpeedMs()));

        appendDroneInfo();

        tagSB.appendCloseTag("wpml:missionConfig");
    }

    private String exitOnRCLost(LaunchSafetySignalLossAction signalLossAction) {
        return signalLossAction == LaunchSafetySignalLossAction.CONTINUE_MISSION ? "goContinue" : "executeLostAction";
    }

    private String finishAction() {
        // A null end action makes the switch throw NullPointerException, which
        // createKmzFromMission turns into a failure result. Any unlisted value gives noAction.
        switch (launchParams.getSafetyParams().getMissionEndAction()) {
            case RTH:
                return "goHome";
            case AUTO_LAND:
                return "autoLand";
            default:
                return "noAction";
        }
    }

    /**
     * Converts metadata in milliseconds to seconds, floored at 1: 500 gives 1.0 and 2500 gives
     * 2.5. A non-integer value or a missing key gives null.
     */
    private Float getMetaDataWpReachedDelay(Waypoints waypoints) {
        String delayAfterString = waypoints.getCurrent().getMetaData().getValue("IMAGE_DELAY_AFTER_WAYPOINT_REACHED");
        if (delayAfterString != null) {
            try {
                Float delay = (Integer.parseInt(delayAfterString)) / 1000f;
                return delay < 1f ? 1f : delay;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * All four must hold: a point to look at, stopping mode, focus set by the app, and an extra
     * action expected on arrival.
     */
    private boolean shouldAddDelayForSetFocusOnWpReached(Waypoints waypoints) {
        return (waypoints.getCurrent().getPointToLookAt() != null)
                && isStoppingMode()
                && TRUE.equals(launchParams.getRecordingParams().getSetFocusByApp())
                && willAdditionalActionHappenOnWpReached(waypoints);
    }

    private boolean hasForceCaptureMetadata(Waypoints waypoints) {
        // parseBoolean ignores case and treats null or any other text as false.
        boolean forceZoom = parseBoolean(waypoints.getCurrent().getMetaData().getValue("WP_FORCE_CAPTURE_ZOOM"));
        boolean forceWide = parseBoolean(waypoints.getCurrent().getMetaData().getValue("WP_FORCE_CAPTURE_WIDE"));
        boolean forceThermal = parseBoolean(waypoints.getCurrent().getMetaData().getValue("WP_FORCE_CAPTURE_THERMAL"));
        return forceWide || forceZoom || forceThermal;
    }


    private boolean shouldAddDelayForSetZoomLevelOnWpReached(Waypoints waypoints) {
        // The presence of the key is enough; its value is not read.
        boolean isZoomByApp = waypoints.getCurrent().getMetaData().getValue("WP_METADATA_SET_ZOOM_LEVEL") != null;
        return isZoomByApp
                && isStoppingMode()
                && willAdditionalActionHappenOnWpReached(waypoints);
    }

    private boolean willAdditionalActionHappenOnWpReached(Waypoints waypoints) {
        // The first waypoint of the first group is taken as liftoff, and its id is compared with
        // the current group's first waypoint.
        Waypoint liftoff = waypoints.waypoints.get(0).getFirstWaypoint();
        if (liftoff == null) {
            return false;
        }
        // True on that first waypoint, or at any point when the drone cannot report waypoint
        // action callbacks; false when there is no first waypoint.
        return waypoints.getCurrent().getId() == liftoff.getId() || !MissionDroneDataApi.INSTANCE.getSupportsWaypointActionsCallbacks();
    }

    /**
     * Any of the three flags makes the merged-waypoint loop skip the photo. The pause flag uses
     * parseBoolean, and the two switches use toBooleanStrictOr with the extra arguments true and
     * false.
     */
    private boolean shouldPauseMission(Waypoint current) {
        String shouldPauseMissionString = current.getMetaData().getValue("WP_PAUSE_MISSION");
        String shouldTriggerSuperResString = current.getMetaData().getValue("WP_SWITCH_TO_SUPER_RES");
        String shouldTriggerHighResString = current.getMetaData().getValue("WP_SWITCH_TO_PANORAMA");
        boolean shouldPauseMission = parseBoolean(shouldPauseMissionString);
        boolean shouldTriggerSuperRes = toBooleanStrictOr(shouldTriggerSuperResString, true, false);
        boolean shouldTriggerHighRes = toBooleanStrictOr(shouldTriggerHighResString, true, false);
        return shouldPauseMission || shouldTriggerSuperRes || shouldTriggerHighRes;
    }

    /**
     * Same test as isStoppingMode.
     */
    private boolean shouldAddDelayBeforeTakingPhoto() {
        LaunchRecordingType recordingType = launchParams.getRecordingParams().getRecordingType();
        LaunchRecordingPhotoMode photoMode = launchParams.getRecordingParams().getPhotoMode();
        return recordingType == LaunchRecordingType.PHOTO && photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING;
    }

    private boolean hasMetaDataDoNotStop(Waypoints waypoints) {
        String doNotStopString = waypoints.getCurrent().getMetaData().getValue("DO_NOT_STOP");
        return parseBoolean(doNotStopString);
    }

    private boolean hasMetaDataStartOfLine(Waypoints waypoints) {
        String isStartOfLineString = waypoints.getCurrent().getMetaData().getValue("SCAN_LINE_START");
        return parseBoolean(isStartOfLineString);
    }

    /**
     * Needs both the metadata flag and a connected payload; a null connection state counts as not
     * connected.
     */
    private boolean hasMetaDataNoInterpolation(Waypoint current) {
        String isNoInterpolation = current.getMetaData().getValue("WP_PHASE_ONE_NO_INTERPOLATION");
        return parseBoolean(isNoInterpolation) && TRUE.equals(CameraDroneDataApi.INSTANCE.isPayloadConnected());
    }

    /**
     * Returns null when suffixes are off. POSITION_NAME wins over IMAGE_EXIF, and blank values are
     * skipped, so a blank name falls through to the exif value.
     */
    private String getImageNameSuffixMetadata(Waypoint waypoint, LaunchParams launchParams) {
        if (!launchParams.getRecordingParams().getAddImageSuffixes()) {
            return null;
        }

        String photoName = waypoint.getMetaData().getValue("POSITION_NAME");
        String exif = waypoint.getMetaData().getValue("IMAGE_EXIF");
        if (photoName != null && !photoName.isBlank()) {
            return validateNewFileOrFolderName(photoName);
        }
        if (exif != null && !exif.isBlank()) {
            return validateNewFileOrFolderName(exif);
        }
        return null;
    }

    private String getNotStoppingWaypointTurnModeByDroneProfile() {
        String droneId = droneProfile != null ? droneProfile.getId() : null;
        // Only the two listed drone ids get coordinateTurn. Any other id, or no profile, gets the
        // pass-with-continuity-curvature mode.
        return "m300".equals(droneId) || "m350".equals(droneId) ? "coordinateTurn" : "toPointAndPassWithContinuityCurvature";
    }

    private boolean shouldFixYawOnGimbalRotateAction(WpmlMissionInfo waypoints) {
        // A null payload connection state counts as not connected, because TRUE.equals is used.
        return waypoints.isCurrentWaypointStopping() && !TRUE.equals(CameraDroneDataApi.INSTANCE.isPayloadConnected());
    }

    private boolean canUseFollowWaylineForMission() {
        PointWithOrientation aircraftPositionOriented = FlightControllerDroneDataApi.INSTANCE.getAircraftPositionOriented().getValue();
        // Built at index 0 over this.waypoints, so the groups must already be set; the answer
        // applies to the whole mission.
        WpmlMissionInfo waypoints = new WpmlMissionInfo(0, this.waypoints, this.launchParams, aircraftPositionOriented, false, droneProfile, isMissionPartAutoUpload);
        return waypoints.getCanUseFollowWaylineForMission();
    }

    private void appendPayloadParam() {
        // Skipped when no mission-wide lens string exists; lenses forced on single waypoints do
        // not affect it.
        if (payloadLensTypes == null) return;
        tagSB.appendOpenTag("wpml:payloadParam");
        tagSB.appendTag("wpml:payloadPositionIndex", Integer.toString(0));
        tagSB.appendTag("wpml:imageFormat", payloadLensTypes);
        tagSB.appendCloseTag("wpml:payloadParam");
    }

    /**
     * Forcing zoom and thermal gives "zoom,ir" after the trailing comma is dropped, and the order
     * is always zoom, wide, ir. With no lens forced it falls back to the mission-wide list, which
     * may be null.
     */
    private String getPayloadLensTypes(Waypoint waypoint) {
        if (shouldAddLensParams()) {
            boolean forceZoom = parseBoolean(waypoint.getMetaData().getValue("WP_FORCE_CAPTURE_ZOOM"));
            boolean forceWide = parseBoolean(waypoint.getMetaData().getValue("WP_FORCE_CAPTURE_WIDE"));
            boolean forceThermal = parseBoolean(waypoint.getMetaData().getValue("WP_FORCE_CAPTURE_THERMAL"));

            StringBuilder imageFormatSB = new StringBuilder();
            int count = 0;
            if (forceZoom) {
                imageFormatSB.append("zoom,");
                count++;
            }
            if (forceWide) {
                imageFormatSB.append("wide,");
                count++;
            }
            if (forceThermal) {
                imageFormatSB.append("ir,");
                count++;
            }
            if (count > 0) {
                imageFormatSB.deleteCharAt(imageFormatSB.length() - 1);
            } else {
                return payloadLensTypes;
            }

            return imageFormatSB.toString();
        } else {
            return null;
        }
    }

    /**
     * Example: VISIBLE, ZOOM, THERMAL gives "zoom,ir". A null or empty list, or one where no lens
     * has a name, gives null.
     */
    private String getLensTypesFromLaunchParamsAsString() {
        List<LaunchCameraLensType> lensTypes = launchParams.getCameraParams().getCameraLensType();
        if (lensTypes == null || lensTypes.isEmpty()) return null;

        StringBuilder types = new StringBuilder();

        // the visible lens has no image format of its own
        lensTypes = new ArrayList<>(lensTypes);
        // Removal happens on the copy, so the launch parameters' list is unchanged; List.remove
        // drops only the first VISIBLE.
        lensTypes.remove(LaunchCameraLensType.VISIBLE);
        for (int i = 0; i < lensTypes.size(); i++) {
            String cameraLensType = getCameraLensTypeAsString(lensTypes.get(i));
            if (cameraLensType != null) {
                types.append(cameraLensType);
                // A comma follows every item except the one at the last index.
                if (i != lensTypes.size() - 1) {
                    types.append(",");
                }
            }
        }

        return types.length() > 0 ? types.toString() : null;
    }

    private String getCameraLensTypeAsString(LaunchCameraLensType lensType) {
        // A null lensType throws NullPointerException from the switch; VISIBLE and any unlisted
        // value give null.
        switch (lensType) {
            case ZOOM:
                return "zoom";
            case WIDE:
                return "wide";
            case THERMAL:
                return "ir";
            case VISIBLE:
            default:
                return null;
        }
    }

    /**
     * With no profile, supportsOrientedShotAction receives a null id.
     */
    private boolean shouldUseOrientedShootAction() {
        String droneId = droneProfile != null ? droneProfile.getId() : null;
        return supportsOrientedShotAction(droneId);
    }

    private void appendDroneInfo() {
        // A null profile uses a placeholder id that falls into the default case, so every export
        // writes some drone and payload values.
        String droneId = droneProfile != null ? droneProfile.getId() : "Unknown drone";
        int droneEnumValue;
        int payloadEnumValue;
        // Each id maps to a fixed drone and payload enum pair, and the two ids in the third case
        // share one pair.
        switch (droneId) {
            case "m350":
                droneEnumValue = 89;
                payloadEnumValue = 42;
                break;
            case "m300":
                droneEnumValue = 60;
                payloadEnumValue = 42;
                break;
            case "m30":
            case "m30t":
                droneEnumValue = 67;
                payloadEnumValue = 52;
                break;
            default:
                droneEnumValue = 77;
                payloadEnumValue = 66;
                break;
        }

        tagSB.appendOpenTag("wpml:droneInfo");
        tagSB.appendTag("wpml:droneEnumValue", Integer.toString(droneEnumValue));
        // The sub enum values and the payload position are always 0.
        tagSB.appendTag("wpml:droneSubEnumValue", "0");
        tagSB.appendCloseTag("wpml:droneInfo");

        tagSB.appendOpenTag("wpml:payloadInfo");
        tagSB.appendTag("wpml:payloadEnumValue", Integer.toString(payloadEnumValue));
        tagSB.appendTag("wpml:payloadSubEnumValue", "0");
        tagSB.appendTag("wpml:payloadPositionIndex", "0");
        tagSB.appendCloseTag("wpml:payloadInfo");
    }

    /**
     * An index-checked view over the group list at one group position. Previous and next move by
     * one group, and each waypoint returned is a group's first waypoint.
     */
    private static class Waypoints {
        private final List<WaypointData> waypoints;
        private final int index;

        public Waypoints(List<WaypointData> waypoints, int index) {
            // Rejects an index outside the list or one pointing at an empty group, so getCurrent
            // always has a waypoint. A null list throws NullPointerException from size().
            if (index < 0 || index >= waypoints.size() || waypoints.get(index).getWaypoints().isEmpty()) {
                throw new IllegalArgumentException("Incorrect indexing of waypoints!");
            }
            this.waypoints = waypoints;
            this.index = index;
        }

        public Waypoint getCurrent() {
            return waypoints.get(index).getFirstWaypoint();
        }

        public Waypoint getPrevious() {
            int previousIndex = index - 1;
            return previousIndex < 0 ? null : waypoints.get(previousIndex).getFirstWaypoint();
        }

        public Waypoint getNext() {
            int nextIndex = index + 1;
            return nextIndex >= getSize() ? null : waypoints.get(nextIndex).getFirstWaypoint();
        }

        public int getSize() {
            return waypoints.size();
        }

        public boolean previousIsLiftoff() {
            Waypoint previous = getPrevious();
            return previous != null && previous.getType() == Waypoint.Type.LIFTOFF;
        }

        public boolean nextIsLanding() {
            Waypoint next = getNext();
            return next != null && next.getType() == Waypoint.Type.LANDING;
        }

        public boolean currentIsRegular() {
            Waypoint current = getCurrent();
            return current != null && current.getType() == Waypoint.Type.REGULAR;
        }

        public boolean currentIsFirstRegular() {
            Waypoint current = getCurrent();
            if (current != null && current.getType() == Waypoint.Type.REGULAR) {
                // Scans every waypoint of every earlier group, merged ones included, so a regular
                // waypoint inside an earlier group makes this false.
                for (int i = 0; i < index; i++) {
                    for (Waypoint waypoint : waypoints.get(i).getWaypoints()) {
                        if (waypoint.getType() == Waypoint.Type.REGULAR) {
                            return false;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        public boolean currentIsControl() {
            Waypoint current = getCurrent();
            return current != null && current.getType() == Waypoint.Type.CONTROL;
        }

        public boolean currentIsLiftoff() {
            Waypoint current = getCurrent();
            return current != null && current.getType() == Waypoint.Type.LIFTOFF;
        }

        public boolean currentIsLanding() {
            Waypoint current = getCurrent();
            return current != null && current.getType() == Waypoint.Type.LANDING;
        }

        public boolean isFirstRegular() {
            // Narrower than currentIsFirstRegular: it checks only the type of the immediately
            // previous group, or index 0.
            return (currentIsRegular() && previousIsLiftoff()) || (currentIsRegular() && index == 0);
        }

        /**
         * Checks only each group's first waypoint, and returns null when no group starts with a
         * regular waypoint.
         */
        public Integer getIndexOfFirstRegular() {
            for (int i = 0; i < getSize(); i++) {
                if (waypoints.get(i).getFirstWaypoint().getType() == Waypoint.Type.REGULAR) {
                    return i;
                }
            }
            return null;
        }

        public Integer getIndexOfLastRegular() {
            // Keeps the last match, so with regular groups at 1, 2 and 5 it returns 5, while
            // getIndexOfFirstRegular returns 1.
            Integer result = null;
            for (int i = 0; i < getSize(); i++) {
                if (waypoints.get(i).getFirstWaypoint().getType() == Waypoint.Type.REGULAR) {
                    result = i;
                }
            }
            return result;
        }

        public Integer getNextIndex() {
            // Null at the last group, otherwise index + 1.
            return getNext() == null ? null : index + 1;
        }

        public Integer getPreviousIndex() {
            return getPrevious() == null ? null : index - 1;
        }

        public List<Waypoint> getCurrentWaypointGroup() {
            return waypoints.get(index).getWaypoints();
        }

        public List<Waypoint> getPreviousWaypointGroup() {
            return getPrevious() == null ? null : waypoints.get(index - 1).getWaypoints();
        }

        /**
         * Returns a new list of the first waypoints of regular and control groups, leaving out
         * liftoff and landing.
         */
        public List<Waypoint> getWaypointsWithoutExtremes() {
            List<Waypoint> waypoints = new ArrayList<>();
            for (WaypointData waypointData : this.waypoints) {
                Waypoint waypoint = waypointData.getFirstWaypoint();
                if (waypoint.getType() == Waypoint.Type.REGULAR || waypoint.getType() == Waypoint.Type.CONTROL) {
                    waypoints.add(waypoint);
                }
            }
            return waypoints;
        }
    }
}
