/*
 * Builds the waypoint lists for inspecting an electric pole with a drone, working around the pole
 * one mounting yaw at a time. IterateOverYaws drives the flow: it orders the yaws, sends each one
 * through the wire-aware or the wire-free planner, and ends with a waypoint above the pole top.
 * Both planners group the points of interest into height levels and run an upward and a downward
 * pass through AddPointsforOneAzimuth, with optional shaft images in between. The geometry helpers
 * each return a three-point list of drone position, camera direction vector and focus point, and
 * convert2Waypoint turns that list into a waypoint. The overview-picture methods reuse the same
 * helpers.
 */
package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.area.AreaElectricPole;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ParametricMissionPluginElectricUtils {
    public static final String MAX_INSPECTION_SPEED_ID = "Max inspection";
    /**
     * AddPointsForShaftOverlap passes this to Math.max, so it is the fewest shaft pictures that
     * method will plan.
     */
    public static final int MAX_MAST_IMAGES = 3;
    private static final double SHAFT_IMAGES_GO_BELOW_DISTANCE = 2;
    /**
     * Speed given to the closing waypoint in IterateOverYaws and to both overview pictures.
     */
    public static final Double MAX_INSPECTION_SPEED_DEFAULT = 10.0;


    /**
     * Returns the yaw waypoints in order, always followed by one waypoint at safetyBuffer above
     * the pole top. That waypoint has the gimbal pitched straight down (-90) and faces the first
     * tower yaw turned by 180 degrees, so getYawTower must not be empty. When towerWireYaws is
     * empty every yaw goes through the wire-free planner; otherwise each yaw is paired with its
     * two bounding wire yaws.
     */
    public static List<ParametricMissionWaypoint>    IterateOverYaws(AreaElectricPole electricPole,
                                                              List<Yaw> hardwareConfigYaws,
                                                              List<Yaw> towerWireYaws,
                                                              ParametricMissionPluginElectricParams params)
    {
        List<ParametricMissionWaypoint> output = new ArrayList<>();


        if(towerWireYaws.size()>0) {
            // Orders the mounting yaws by their clockwise difference from the pole's approach yaw,
            // so inspection starts at the side the drone arrives from. The else branch uses the
            // same ordering.
            List<Yaw> copyHWyaws = StreamSupport.stream(hardwareConfigYaws).sorted(ListUtils.Companion.comparingDouble(yaw-> {return yaw.clockwisediff(electricPole.getApproachYaw());})).collect(Collectors.toList());

            for (Yaw yaw : copyHWyaws) {
                List<ParametricMissionWaypoint> newPoints = AddPointsforSingleYawwrtWires(electricPole, yaw, getClosestWireYaws(yaw,towerWireYaws), params);
                output.addAll(newPoints);
            }
        }
        else {
            List<Yaw> copyHWyaws = StreamSupport.stream(hardwareConfigYaws).sorted(ListUtils.Companion.comparingDouble(yaw-> {return yaw.clockwisediff(electricPole.getApproachYaw());})).collect(Collectors.toList());
            for (Yaw yaw : copyHWyaws){

                List<ParametricMissionWaypoint> newPoints = AddPointsforSingleYawnoWires(electricPole,yaw, params);
                output.addAll(newPoints);
            }
        }

        output.add(new ParametricMissionWaypoint(electricPole.getGeoCenterTopInRelativeMeters().add(new Point(0,0,params.getSafetyBuffer())),new GimbalPitch(-90),electricPole.getYawTower().get(0).rotate(180.0),params.getSafetyBuffer(),MAX_INSPECTION_SPEED_DEFAULT,Boolean.FALSE));

        return output;
    }

    /**
     * Returns two yaws: the mounting yaw plus the largest clockwise difference to any wire, then
     * the mounting yaw plus the smallest. For example, differences of 200 and 30 give mounting+200
     * first and mounting+30 second. An empty wire list makes both differences 0, so both entries
     * equal the mounting yaw.
     */
    public static List<Yaw> getClosestWireYaws(Yaw mountingYaw, List<Yaw> towerWireYaws)
    {
        List<Double> yawDiff = StreamSupport.stream(towerWireYaws).map(yaw->{return yaw.clockwisediff(mountingYaw);}).collect(Collectors.toList());
        double wiregap = StreamSupport.stream(yawDiff).max(ListUtils.Companion.comparingDouble(m -> m)).orElse(0.0);
        double wiregap2 = StreamSupport.stream(yawDiff).min(ListUtils.Companion.comparingDouble(m -> m)).orElse(0.0);

        List<Yaw> output = new ArrayList<>();
        output.add(new Yaw(wiregap+mountingYaw.getClockwiseFromNorthDegrees()));
        output.add(new Yaw(wiregap2+mountingYaw.getClockwiseFromNorthDegrees()));
        return output;

    }

    /**
     * Plans the waypoints for one mounting yaw. The case is picked from the absolute clockwise gap
     * between the two wire yaws from getClosestWireYaws. A gap above 10 and below 45 gives no
     * points. From 45 to below 90, one photo is taken per POI, framed by a transit point. Above 5
     * up to 10, or with no aligned POIs, the result is empty. Any other gap (5 or less, or 90 and
     * more) gets the full up pass, optional shaft images and down pass.
     */
    public static List<ParametricMissionWaypoint>    AddPointsforSingleYawwrtWires(AreaElectricPole electricPole,
                                                        Yaw yaw,
                                                        List<Yaw> towerWireYaws,
                                                        ParametricMissionPluginElectricParams params)
    {

        List<ParametricMissionWaypoint> output = new ArrayList<>();

        Boolean onePicturePerLevel = params.getOnePhotoPerLevel();
        Double distanceToPOI = params.getDistanceToPOI();
        Double gimbalOnArm = params.getGimbal();
        Double safetyBuffer = params.getSafetyBuffer();
        Yaw globalAzimuth = params.getAzimuth();
        ProfileLens lensProfile = params.getLensProfile();
        Boolean shaftSamePos =  params.getShaftSamePos();
        Double overlapShaftCount =  params.getOverlapShaft();
        Double lowestPermissibleHeight = params.getLowestPermissibleHeight();
        Double gimbalMast = params.getGimbalMast();
        Boolean inspectShaft = params.getInspectMast();

        // Index 1 holds the smallest clockwise difference and index 0 the largest, following the
        // order getClosestWireYaws builds.
        Yaw lastYaw = towerWireYaws.get(1);
        Yaw firstYaw = towerWireYaws.get(0);
        Boolean mustPhoto = false;
        double wireYawDifference = lastYaw.clockwisediff(firstYaw);

        wireYawDifference = Math.abs(wireYawDifference);
        // Keeps only POIs whose azimuth is within 1 degree of this yaw. They are sorted by
        // height*100+distance, so height decides the order unless distances reach 100 m. For
        // example, height 5 at 3 m scores 503, which comes before height 6 at 0.2 m, which scores
        // 600.2.
        List<AreaElectricPole.AreaElectricPolePoi> alignedPois = StreamSupport.stream(electricPole.getElectricPolePois()).filter(poi -> {
            return ((Math.abs(poi.getAzimuth().diff(yaw)) < 1));
        }).sorted(ListUtils.Companion.comparingDouble(poi1 -> (poi1.getHeight() * 100 +poi1.getDistance()))).collect(Collectors.toList());

        // Only the final branch uses the height levels; onePicturePerLevel keeps just the farthest
        // POI of each level.
        List<List<AreaElectricPole.AreaElectricPolePoi>> listArmPoi = GetArmListedPOIs(alignedPois,onePicturePerLevel);

        if ((wireYawDifference < 45) && (wireYawDifference > 10)) // collision danger
        {
            // no waypoints are generated for this wire orientation
        }
        else if ((wireYawDifference < 90) && (wireYawDifference > 10)) // no danger of collision
        {
            ParametricMissionWaypoint risky2 = null;
            double farthestDistance=0.0;
            Point mast = null;

            for ( AreaElectricPole.AreaElectricPolePoi poi : alignedPois){

                Yaw bestAzimuth2 = poi.getAzimuth();

                // POIs within 0.5 m of the pole get no photo in this branch.
                if(poi.getDistance()<= 0.5)
                    continue;
                if (true) {
                    // Places the drone distanceToPOI away from the POI, along the POI's own
                    // azimuth, at elevation angle gimbalOnArm.
                    risky2 = (convert2Waypoint(focusElementwrtSpherical(poi.getGPScoordinates(electricPole), distanceToPOI,bestAzimuth2.getAntiClockwiseFromEastRadians() ,gimbalOnArm), true));
                    output.add(risky2);
                    // The farthest POI so far decides the transit position. Its horizontal
                    // position is kept, raised to safetyBuffer above the pole top.
                    if(poi.getDistance()>farthestDistance)
                    {
                        farthestDistance=poi.getDistance();
                        mast = output.get(output.size()-1).getWaypoint().to3Point(safetyBuffer+electricPole.getGeoCenterTopInRelativeMeters().getZ());
                    }

                }
            }
            // The same non-photo transit point, aimed at the pole top, is added at both ends so
            // the drone climbs clear before and after the photos. Nothing is added when every POI
            // was skipped.
            if(mast!=null) {
                List<Point> centerOfCameraRay = focusElementwith2Point(mast, electricPole.getGeoCenterTopInRelativeMeters());
                output.add(new ParametricMissionWaypoint(centerOfCameraRay.get(0), centerOfCameraRay.get(1), centerOfCameraRay.get(2), null, mustPhoto));
                output.add(0, new ParametricMissionWaypoint(centerOfCameraRay.get(0), centerOfCameraRay.get(1), centerOfCameraRay.get(2), null, mustPhoto));
            }
        }
        else if (((wireYawDifference < 90) && (wireYawDifference > 5)) || (alignedPois.size() == 0)) {
            return output;
        }
        else {


            List<ParametricMissionWaypoint> subpointsUp = AddPointsforOneAzimuth(listArmPoi,electricPole,gimbalOnArm,globalAzimuth,distanceToPOI, safetyBuffer,towerWireYaws, true);
            output.addAll(subpointsUp);
            if (inspectShaft ){
                // Shaft images start from the last waypoint of the up pass, which belongs to the
                // lowest POI level because that pass visits levels from highest to lowest.
                List<ParametricMissionWaypoint> mastImages = AddPointsForShaftImagesCount(electricPole, output.get(output.size()-1), alignedPois,lensProfile, overlapShaftCount,shaftSamePos,lowestPermissibleHeight,gimbalMast);
                output.addAll(mastImages);
            }

            List<ParametricMissionWaypoint> subpointsDown = AddPointsforOneAzimuth(listArmPoi,electricPole,gimbalOnArm,globalAzimuth,distanceToPOI, safetyBuffer,towerWireYaws, false);
            output.addAll(subpointsDown);
        }
        return output;
    }

    /**
     * Plans overlapShaftCount shaft pictures, evenly spaced from 1 m below the given waypoint down
     * to a bottom height. The bottom is 2 when shaftSamePose is set and otherwise at least 3 and
     * at least lowestPermissibleHeight. The list comes back empty when the bottom is not below the
     * top. overlapShaftCount is unboxed without a null check and truncated to an int.
     */
    public static List<ParametricMissionWaypoint>   AddPointsForShaftImagesCount(AreaElectricPole electricPole,
                                                        ParametricMissionWaypoint mastCamera2Point,
                                                        List<AreaElectricPole.AreaElectricPolePoi> bestPois,
                                                        ProfileLens lensProfile,
                                                        Double overlapShaftCount,
                                                        Boolean shaftSamePose,
                                                        Double lowestPermissibleHeight,
                                                        Double gimbalMast
                                                        )
    {
        List<ParametricMissionWaypoint> shaftImages = new ArrayList<>();
        if (shaftSamePose == null) shaftSamePose=false;
        if (lowestPermissibleHeight == null) lowestPermissibleHeight=0.0;
        if (gimbalMast == null) gimbalMast =0.0;

        double topWaypoint = 0 ;
        double bottomWaypoint =0;

        // top height
        if (shaftSamePose)
            topWaypoint = mastCamera2Point.getWaypoint().getZ();
        else
            topWaypoint = mastCamera2Point.getWaypoint().getZ();
        topWaypoint = topWaypoint-1.0;

        // bottom
        if (shaftSamePose)
            bottomWaypoint = 2;
        else
            bottomWaypoint = Math.max(3,lowestPermissibleHeight);
        if (bottomWaypoint >=topWaypoint)
            return shaftImages;

        // Example: top 20, bottom 3 and 4 pictures give a step of 17/3, so heights of about 20,
        // 14.33, 8.67 and 3. One picture is taken at the top only, because the divisor is clamped
        // to at least 1. Zero pictures leave only the copied start point.
        int numberofPictures = overlapShaftCount.intValue();

        // A non-photo copy of the starting waypoint. After the reverse at the end it becomes the
        // last point, returning the drone to where the shaft pass began.
        shaftImages.add(new ParametricMissionWaypoint(mastCamera2Point));
        shaftImages.get(0).setPhotoTrigger(false);

        for (int mast_cnt=0;mast_cnt<numberofPictures;mast_cnt++)
        {
            double HeightAGL =  topWaypoint-mast_cnt*((topWaypoint-bottomWaypoint)/Math.max(1.0,numberofPictures-1.0));
            if (shaftSamePose) {
                // With shaftSamePose the drone drops 2 m per picture below the top, aiming 2 m
                // below each planned height at the pole axis. Otherwise it flies level with each
                // height and sets the gimbal to gimbalMast.
                shaftImages.add(convert2Waypoint(focusElementwith2Point(mastCamera2Point.getWaypoint().to3Point(topWaypoint-2*(mast_cnt+1)), electricPole.getGeoCenterTopInRelativeMeters().to3Point(HeightAGL-2)), true));
            }
            else {
                ParametricMissionWaypoint mastCamera = convert2Waypoint(focusElementwith2Point(mastCamera2Point.getWaypoint().to3Point(HeightAGL), electricPole.getGeoCenterTopInRelativeMeters().to3Point(HeightAGL)), true);
                mastCamera.setGimbalPitch(gimbalMast);
                shaftImages.add(mastCamera);
            }

        }
        // The reverse makes the pictures run from bottom to top, ending at the copied start point.
        return ListUtils.Companion.reverseList(shaftImages);
    }
    /**
     * Like AddPointsForShaftImagesCount, but works out the picture count from the lens and a
     * required overlap instead of taking it as given. With shaftSamePose the top is 1 m below the
     * lowest POI, which calls get on the stream, so bestPois must not be empty. In that case the
     * bottom is 0 and the drone stays at the given waypoint, only re-aiming at each height.
     */
    public static List<ParametricMissionWaypoint>   AddPointsForShaftOverlap(AreaElectricPole electricPole,
                                                                                      ParametricMissionWaypoint mastCamera2Point,
                                                                                      List<AreaElectricPole.AreaElectricPolePoi> bestPois,
                                                                                      ProfileLens lensProfile,
                                                                                      Double overlapShaftCount,
                                                                                      Boolean shaftSamePose,
                                                                                      Double lowestPermissibleHeight,
                                                                                      Double gimbalMast
    )
    {
        List<ParametricMissionWaypoint> shaftImages = new ArrayList<>();
        if (shaftSamePose == null) shaftSamePose=false;
        if (lowestPermissibleHeight == null) lowestPermissibleHeight=0.0;
        if (gimbalMast == null) gimbalMast =0.0;

        double topWaypoint = 0 , bottomWaypoint =0;

        // top height
        if (shaftSamePose)
            topWaypoint = StreamSupport.stream(bestPois).min(ListUtils.Companion.comparingDouble(poi -> poi.getHeight())).get().getHeight();
        else
            topWaypoint = mastCamera2Point.getWaypoint().getZ();
        topWaypoint = topWaypoint-1.0;

        // bottom
        if (shaftSamePose)
            bottomWaypoint = 0.0;
        else
            bottomWaypoint = Math.max(3,lowestPermissibleHeight);
        if (bottomWaypoint >=topWaypoint)
            return shaftImages;



        // Despite its name, this value is the horizontal distance from the drone to the pole axis.
        // Dividing it by the cosine of gimbalMast gives the slanted viewing distance that the
        // overlap spacing is computed for.
        double verticalDistance = GeoUtils.INSTANCE.geoPointsDistanceInMeters(mastCamera2Point.getWaypoint().to2Point(),electricPole.getGeoCenterTopInRelativeMeters().to2Point());
        double verticalDistanceToY = verticalDistance / Math.cos(Math.toRadians(gimbalMast));
        double overlapShaftPercentInMeters = ParametricMissionUtil.getDistancefromOverlap(lensProfile.getVerticalAngleDegrees(),verticalDistanceToY,overlapShaftCount,true);

        // Example: top 20, bottom 3 and spacing 5 give floor((20-3)/5+1)=4, which is at least
        // MAX_MAST_IMAGES. The spacing stays min(5, 17/3)=5. The leftover margin is (17-15)/2=1,
        // so the heights are 19, 14, 9 and 4, centred in the span.
        int numberofPictures = Math.max(MAX_MAST_IMAGES,(int) ((topWaypoint-Math.max(overlapShaftPercentInMeters/2.0,bottomWaypoint))/overlapShaftPercentInMeters+1.0));
        // Shrinks the spacing when needed so that all the pictures fit between the top and the
        // bottom. With one picture the divisor is zero.
        overlapShaftPercentInMeters = Math.min(overlapShaftPercentInMeters,(topWaypoint-bottomWaypoint)/(numberofPictures-1.0));
        double VerticalOverlapHeight = (topWaypoint-bottomWaypoint-(numberofPictures-1.0)*overlapShaftPercentInMeters)/2.0;
        double InitialHeightAGL = topWaypoint-VerticalOverlapHeight;

        shaftImages.add(new ParametricMissionWaypoint(mastCamera2Point));
        shaftImages.get(0).setPhotoTrigger(false);

        for (int mast_cnt=0;mast_cnt<numberofPictures;mast_cnt++)
        {
            double HeightAGL =  InitialHeightAGL-mast_cnt*overlapShaftPercentInMeters;
            if (shaftSamePose) {
                shaftImages.add(convert2Waypoint(focusElementwith2Point(mastCamera2Point.getWaypoint(), electricPole.getGeoCenterTopInRelativeMeters().to3Point(HeightAGL)), true));
            }
            else {
                ParametricMissionWaypoint mastCamera = convert2Waypoint(focusElementwith2Point(mastCamera2Point.getWaypoint().to3Point(HeightAGL), electricPole.getGeoCenterTopInRelativeMeters().to3Point(HeightAGL)), true);
                mastCamera.setGimbalPitch(gimbalMast);
                shaftImages.add(mastCamera);
            }

        }
        // Reversed so the pictures run upward and the non-photo start copy comes last.
        return ListUtils.Companion.reverseList(shaftImages);
    }

    /**
     * The wire-free version of the final branch of AddPointsforSingleYawwrtWires: up pass,
     * optional shaft images, then down pass. An empty wire list turns off the wire-avoidance clamp
     * in AddPointsforOneAzimuth. The early return also keeps AddPointsforOneAzimuth away from an
     * empty level list, where its max over an empty output would throw.
     */
    public static List<ParametricMissionWaypoint> AddPointsforSingleYawnoWires(AreaElectricPole electricPole,
                                                                        Yaw yaw,
                                                                        ParametricMissionPluginElectricParams params) {

        List<ParametricMissionWaypoint> output = new ArrayList<>();

        boolean onePicturePerLevel = params.getOnePhotoPerLevel();
        double distanceToPOI = params.getDistanceToPOI();
        double gimbalOnArm = params.getGimbal();
        double safetyBuffer = params.getSafetyBuffer();
        Yaw globalAzimuth = params.getAzimuth();
        ProfileLens lensProfile = params.getLensProfile();
        // Feeds the shaftSamePose argument of AddPointsForShaftImagesCount, not the inspect
        // switch, which comes from getInspectMast.
        boolean shaftInspect = params.getShaftSamePos();
        Double overlapShaftCount = params.getOverlapShaft();
        Double minHeight = params.getLowestPermissibleHeight();
        Double gimbalMast = params.getGimbalMast();
        Boolean inspectShaft = params.getInspectMast();

        List<AreaElectricPole.AreaElectricPolePoi> alignedPois = StreamSupport.stream(electricPole.getElectricPolePois())
                .filter(poi -> Math.abs(poi.getAzimuth().diff(yaw)) < 1)
                .sorted(ListUtils.Companion.comparingDouble(poi -> (poi.getHeight() * 100 + poi.getDistance())))
                .collect(Collectors.toList());

        if (alignedPois.size() == 0)
            return output;

        List<List<AreaElectricPole.AreaElectricPolePoi>> listArmPoi = GetArmListedPOIs(alignedPois, onePicturePerLevel);

        List<ParametricMissionWaypoint> subpointsUp = AddPointsforOneAzimuth(listArmPoi, electricPole, gimbalOnArm, globalAzimuth, distanceToPOI, safetyBuffer, new ArrayList<>(), true);
        output.addAll(subpointsUp);
        if (inspectShaft) {
            List<ParametricMissionWaypoint> mastImages = AddPointsForShaftImagesCount(electricPole, output.get(output.size() - 1), alignedPois, lensProfile, overlapShaftCount,shaftInspect, minHeight,gimbalMast);
            output.addAll(mastImages);
        }
        List<ParametricMissionWaypoint> subpointsDown = AddPointsforOneAzimuth(listArmPoi, electricPole, gimbalOnArm, globalAzimuth, distanceToPOI, safetyBuffer, new ArrayList<>(), false);
        output.addAll(subpointsDown);
        return output;
    }

    /**
     * Splits height-sorted POIs into levels. A new level starts when a POI's height differs by
     * more than 0.5 from the height of the POI that opened the current level. For example, heights
     * 10.0, 10.3 and 10.7 give levels {10.0, 10.3} and {10.7}. Each level is sorted farthest
     * first, and when inspectArm is true only that farthest POI is kept.
     */
    public static List<List<AreaElectricPole.AreaElectricPolePoi>> GetArmListedPOIs(List<AreaElectricPole.AreaElectricPolePoi> poisOnArm, Boolean inspectArm)
    {
        List<List<AreaElectricPole.AreaElectricPolePoi>> listArmPoi = new ArrayList<>(new ArrayList<>());
        List<AreaElectricPole.AreaElectricPolePoi> listPoi= new ArrayList<>();

        // Starts at -100 so the first POI opens a level unless its height is within 0.5 of -100.
        double currentHeight=-100;
        for (AreaElectricPole.AreaElectricPolePoi idx: poisOnArm) {
            if (Math.abs(idx.getHeight() - currentHeight)> 0.5) {
                if (listPoi.size()>0) {
                    List<AreaElectricPole.AreaElectricPolePoi> sorted = StreamSupport.stream(listPoi).sorted(ListUtils.Companion.comparingDouble(poi->-poi.getDistance())).collect(Collectors.toList());
                    if (inspectArm) {sorted = sorted.subList(0,1);}
                    listArmPoi.add(sorted);
                }
                listPoi = new ArrayList<>();
                listPoi.add(idx);
                currentHeight = idx.getHeight();
            }
            else {
                listPoi.add(idx);
            }
        }
        // Flushes the last level, which the loop only adds when a later height change occurs.
        if (listPoi.size()>0) {
            List<AreaElectricPole.AreaElectricPolePoi> sorted = StreamSupport.stream(listPoi).sorted(ListUtils.Companion.comparingDouble(poi->-poi.getDistance())).collect(Collectors.toList());
            listArmPoi.add( inspectArm ? sorted.subList(0,1) : sorted);
        }
        return listArmPoi;
    }


    /**
     * Expects the layout the focus helpers return: index 0 is the drone position, index 1 the
     * camera direction and index 2 the focus point. Speed is left null.
     */
    public static ParametricMissionWaypoint convert2Waypoint( List<Point> waypointCandidate,boolean followedByTrigger)
    {
        return new ParametricMissionWaypoint(waypointCandidate.get(0), waypointCandidate.get(1), waypointCandidate.get(2), null, followedByTrigger);
    }

    /**
     * Places the camera horizontalDist from polePosition along yaw. The x offset comes from the
     * cosine and the y offset from the sine of the anticlockwise-from-east angle, and elevation is
     * used as the z offset for the geo conversion. The direction vector is that offset negated,
     * with z set to polePosition z minus elevation, so it points back at the pole. The returned
     * order is camera, direction, pole.
     */
    public static List<Point> focusElementwrtYawElevation( Point polePosition, Yaw yaw, double horizontalDist, double elevation)
    {

        double NEDx = horizontalDist*Math.cos(yaw.getAntiClockwiseFromEastRadians());
        double NEDy = horizontalDist*Math.sin(yaw.getAntiClockwiseFromEastRadians());

        Point mastConnectionCenterRelativeToGlobalGeoCoordinates = new Point(NEDx,NEDy,elevation);
        Point mastConnectionCenterRelativeToPoleCenter = Point.ZERO3.subtract(mastConnectionCenterRelativeToGlobalGeoCoordinates.to3Point(elevation-polePosition.getZ()));


        Point camera = GeoUtils.INSTANCE.cartesianMetersToGeo(polePosition,mastConnectionCenterRelativeToGlobalGeoCoordinates);
        // altitude is capped at 120
        if (!(camera.getZ()<120))
            camera = camera.to3Point(120);

        return Arrays.asList(camera, mastConnectionCenterRelativeToPoleCenter, polePosition);


    }
    /**
     * Places the camera on a sphere of radius vectorMagnitude around polePos. phi is the azimuth
     * and theta the elevation angle, both in radians because they go straight into Math.sin and
     * Math.cos. Example: radius 10 and theta of pi/6 put the camera 5 m above the POI and 8.66 m
     * out horizontally.
     */
    public static List<Point> focusElementwrtSpherical(Point polePos, double vectorMagnitude, double phi,double theta)
    {
        double NEDz = polePos.getZ()+Math.sin(theta)*vectorMagnitude;
        double NEDplane = Math.cos(theta)*vectorMagnitude;

        double NEDx = NEDplane*Math.cos(phi);
        double NEDy = NEDplane*Math.sin(phi);
        Point originPose = new Point(0,0,polePos.getZ());

        Point camera = new Point(NEDx, NEDy, NEDz);
        // The direction vector runs from the camera back toward the POI: minus the horizontal
        // offset and minus the height gain.
        Point camera2Origin = originPose.subtract(camera);



        return Arrays.asList(GeoUtils.INSTANCE.cartesianMetersToGeo(polePos, camera), camera2Origin, polePos);

    }

    /**
     * Aims a camera at dronePos toward focusArrowPose. The direction is the cartesian offset of
     * the focus from the drone, with its z replaced by the altitude difference of the two points.
     */
    public static List<Point>   focusElementwith2Point ( Point dronePos, Point focusArrowPose)
    {
        Point cameraPose = GeoUtils.INSTANCE.geoToCartesianMeters(dronePos, focusArrowPose);
        cameraPose = cameraPose.to3Point(focusArrowPose.getZ()-dronePos.getZ());
        return Arrays.asList(dronePos, cameraPose, focusArrowPose);
    }

    /**
     * Plans one pass over the height levels. With upwards set, the levels are visited highest
     * first, globalAzimuth is subtracted from each POI yaw, wire index 0 is used and the transit
     * point is put first. Otherwise levels go lowest first, globalAzimuth is added, wire index 1
     * is used and the transit point is put last. listArmPoi must contain a POI; otherwise the max
     * and topWaypoint below fail.
     */
    public static List<ParametricMissionWaypoint>    AddPointsforOneAzimuth (List<List<AreaElectricPole.AreaElectricPolePoi>> listArmPoi,
                                                                      AreaElectricPole electricPole,
                                                                      double gimbalOnArm,
                                                                      Yaw globalAzimuth,
                                                                      double distanceToPOI,
                                                                      double safetyBuffer,
                                                                      List<Yaw> towerWireYaws,
                                                                      boolean upwards)
    {
        List<ParametricMissionWaypoint> output = new ArrayList<>();
        double safetyDist=0.0;
        Point topWaypoint = null;
        ParametricMissionWaypoint mostCentralDronePoi = null;

        int multiplier = upwards? -1:1 ;

        int selectedPos1 = upwards? 0:1 ;

        if (upwards) listArmPoi= ListUtils.Companion.reverseList(listArmPoi);


        for (  List<AreaElectricPole.AreaElectricPolePoi> listPoi2 : listArmPoi){


            for (int i=0; i < listPoi2.size();i++) {
                Yaw bestYaw = listPoi2.get(i).getAzimuth();
                bestYaw = bestYaw.rotate(multiplier*globalAzimuth.getClockwiseFromNorthDegrees());
                // A yaw within 35 degrees of the chosen wire is moved to 35 degrees off that wire,
                // in the direction set by multiplier, to keep the camera away from the wire.
                if (towerWireYaws.size() > 0)
                    if ((Math.abs(bestYaw.diff(towerWireYaws.get(selectedPos1))) < 35)) bestYaw = towerWireYaws.get(selectedPos1).rotate(-multiplier*35.0);

                // Only the first POI of a level, which is the farthest after GetArmListedPOIs,
                // gets its own drone position. The other POIs of the level are shot from
                // mostCentralDronePoi.
                if (i==0 ) {

                    ParametricMissionWaypoint risky = convert2Waypoint(focusElementwrtSpherical(listPoi2.get(i).getGPScoordinates(electricPole), distanceToPOI, bestYaw.getAntiClockwiseFromEastRadians(), gimbalOnArm), true);
                    output.add(risky);
                    // Uses >= so that among equally distant POIs the later level sets the transit
                    // position and the shared drone position.
                    if(listPoi2.get(i).getDistance()>=safetyDist)
                    {
                        safetyDist=listPoi2.get(i).getDistance();

                        topWaypoint = output.get(output.size()-1).getWaypoint().to3Point(safetyBuffer+electricPole.getGeoCenterTopInRelativeMeters().getZ());
                        mostCentralDronePoi = output.get(output.size()-1);
                    }
                }
                else {
                    // The drone stays at the position of the farthest first POI seen so far and
                    // only turns the camera toward this POI.
                    output.add(convert2Waypoint(focusElementwith2Point(mostCentralDronePoi.getWaypoint(), listPoi2.get(i).getGPScoordinates(electricPole)),true));
                }
            }

        }
        // The transit height is the higher of safetyBuffer above the pole top and the highest
        // planned waypoint, so moving to or from it never descends into the photo points.
        double topHeight = Math.max(safetyBuffer+electricPole.getGeoCenterTopInRelativeMeters().getZ(),StreamSupport.stream(output).map(outputWP-> {return outputWP;}).max(ListUtils.Companion.comparingDouble(outputWP->outputWP.getWaypoint().getZ())).get().getWaypoint().getZ());
        if (upwards) {
            List<Point> centerOfCameraRay = focusElementwith2Point(topWaypoint.to3Point(topHeight), electricPole.getGeoCenterTopInRelativeMeters());
            output.add(0,convert2Waypoint(centerOfCameraRay, false));
        }
        else
        {
            List<Point> centerOfCameraRay = focusElementwith2Point(topWaypoint.to3Point(topHeight), electricPole.getGeoCenterTopInRelativeMeters());
            output.add(convert2Waypoint(centerOfCameraRay, false));
        }
        return output;
    }


    /**
     * Frames the whole pole in one picture along the approach yaw. The half vertical angle is
     * widened by 1.5 for lenses under 25 degrees. The distance h/(2 tan(half)) is raised to at
     * least safetyZ and split at a 2:1 horizontal-to-vertical ratio. Example: height 30 and a
     * 60-degree lens give 25.98 m, so 23.24 m out and 11.62+30=41.62 as the elevation passed on.
     */
    public static ParametricMissionWaypoint getOverviewPicture(AreaElectricPole electricPole, double safetyXY, double safetyZ, ProfileLens lensProfile)
    {
        double vertAngle = lensProfile.getVerticalAngleDegrees()/2;
        if (lensProfile.getVerticalAngleDegrees()<25) vertAngle =vertAngle*1.5;
        double cameraDistance = Math.max(electricPole.getNormalizedHeight()/(2.0*Math.tan(Math.toRadians(vertAngle))),safetyZ);
        Point center = electricPole.getGeoCenterTopInRelativeMeters().to3Point(electricPole.getNormalizedHeight()/2.0);
        double xydist = cameraDistance*2.0/Math.sqrt(Math.pow(2.0,2)+Math.pow(1,2));
        double mastConnectionCenterAltitudeRelative = cameraDistance/Math.sqrt(5)+electricPole.getNormalizedHeight();
        List<Point> overallPole = focusElementwrtYawElevation(center,electricPole.getApproachYaw(),xydist,mastConnectionCenterAltitudeRelative);

        ParametricMissionWaypoint overallWaypoint = convert2Waypoint(overallPole,true);
        overallWaypoint.setSpeed(MAX_INSPECTION_SPEED_DEFAULT);

        return overallWaypoint;
    }

    /**
     * Same framing distance without the narrow-lens widening. The whole distance is used
     * horizontally, and the elevation is fixed at safetyZ above the pole height instead of rising
     * with the distance.
     */
    public static ParametricMissionWaypoint getOverviewPictureWithoutMovingUp(AreaElectricPole electricPole, double safetyXY, double safetyZ, ProfileLens lensProfile)
    {
        double vertAngle = lensProfile.getVerticalAngleDegrees()/2;
        double cameraDistance = Math.max(electricPole.getNormalizedHeight()/(2.0*Math.tan(Math.toRadians(vertAngle))),safetyZ);
        Point center = electricPole.getGeoCenterTopInRelativeMeters().to3Point(electricPole.getNormalizedHeight()/2.0);
        double mastConnectionCenterAltitudeRelative = safetyZ+electricPole.getNormalizedHeight();
        List<Point> overallPole = focusElementwrtYawElevation(center,electricPole.getApproachYaw(),cameraDistance,mastConnectionCenterAltitudeRelative);

        ParametricMissionWaypoint overallWaypoint = convert2Waypoint(overallPole,true);
        overallWaypoint.setSpeed(MAX_INSPECTION_SPEED_DEFAULT);

        return overallWaypoint;
    }


    /**
     * Searches the route nonPruned, forward or backward, for the segment whose midpoint sees the
     * pole span at the angle closest to the lens vertical angle. The span runs from 2 m below
     * altitude to 2 m above altitude plus the pole height, on the pole axis. Returns the index of
     * the segment's starting point and a photo waypoint at that midpoint aimed at the pole, or
     * null for fewer than two points.
     */
    public static Tuple<Integer,ParametricMissionWaypoint> computeIndexOfOverviewPictureForTower(List<Point> nonPruned,double altitude, AreaElectricPole electricPole, ProfileLens lens, boolean inverse)
    {


        if (nonPruned.size()<2)
            return null;

        int idx = 0;
        if (inverse) idx =  nonPruned.size()-1;

        int overviewIdx=-1;
        double dist2plane2 =0.0,preliminaryHeight = 0.0;
        Point dronePose =null;
        double ranking =0.0;

        while (true) {

            // get center point between consecutive points
            if (inverse) {
                if (idx <= 0) break;
            }
            else
                if (idx >= nonPruned.size()-1) break;

            Point middlePoint = nonPruned.get(idx).add(inverse?nonPruned.get(idx-1):nonPruned.get(idx+1)).multiply(0.5);
            Point overviewidxWorld = Point.ZERO3.to3Point(altitude-2.0);

            Point upperPointWorld = Point.ZERO3.to3Point(altitude+electricPole.getNormalizedHeight()+2.0);
            Point middlePointCartesian3 = GeoUtils.INSTANCE.geoToCartesianMeters(electricPole.getGeoCenterInAbsoluteASL(), middlePoint);
            // The angle at the midpoint between its rays to the lower and upper span ends,
            // computed as the acos of the normalized dot product. Its absolute gap to the lens
            // vertical angle becomes the ranking.
            double currentVerticalAngle = Math.abs(Math.toDegrees(Math.acos((upperPointWorld.subtract(middlePointCartesian3).dotProduct(overviewidxWorld.subtract(middlePointCartesian3)))/(((upperPointWorld.subtract(middlePointCartesian3)).norm()*(overviewidxWorld.subtract(middlePointCartesian3)).norm())))) - lens.getVerticalAngleDegrees());

            // The first midpoint is always taken. After that, only a strictly smaller gap replaces
            // it, so ties keep the segment visited first.
            if ((overviewIdx<0)||(ranking > currentVerticalAngle))
            {
                dist2plane2 = middlePointCartesian3.to2Point().distanceFrom(Point.ZERO2);// take the horizontal distance from pole
                preliminaryHeight = middlePointCartesian3.getAltitude();
                dronePose = middlePoint;
                ranking = currentVerticalAngle;

                overviewIdx = idx;
            }

            if (inverse) idx--;
            else  idx++;
        }
        if (dronePose!= null) {
            Point overallWaypointPos = electricPole.getGeoCenterTopInRelativeMeters().to3Point(electricPole.getNormalizedHeight() / 2.0 + altitude - 0);
            // Builds the aim from a point at half the pole height plus altitude, using the yaw
            // from that point toward the chosen midpoint and the midpoint's horizontal distance
            // and height. Only the direction and focus of the result are kept; the position is
            // replaced by the midpoint itself.
            List<Point> overpole = focusElementwrtYawElevation(overallWaypointPos, Yaw.fromGeoPoints(overallWaypointPos.asPoint2d(), dronePose.asPoint2d()), dist2plane2, preliminaryHeight);

            ParametricMissionWaypoint overallWaypoint = convert2Waypoint(overpole, true);

            return new Tuple<>(overviewIdx, new ParametricMissionWaypoint(dronePose, overallWaypoint.getCameraDirection(), overallWaypoint.getFocusPoint(), overallWaypoint.getSpeedMs(), overallWaypoint.isPhotoTrigger()));
        }
        else
            return null;
    }



}
