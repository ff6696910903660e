/*
 * Holds helpers for top-down scans: camera footprint sizing, mission naming and a default
 * altitude. calculateScanRectangle derives the ground footprint from the lens angles and the
 * altitude, shrinks it by the overlap percentages, and limits it to the box bounds given to the
 * constructor. The static helpers need no instance: buildMissionName formats a label from an
 * altitude, and computeInitialAltitudeValue picks a starting altitude in meters from the size of
 * the mission's area group.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.area.AbstractAreaWithPolygon;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.basics.Tuple;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class TopDownScanUtils {
    private final ProfileLens profileLens;
    private final double minBoxMeters;
    private final double maxBoxMeters;

    public TopDownScanUtils(ProfileLens profileLens, double minBoxMeters, double maxBoxMeters) {
        this.profileLens = profileLens;
        this.minBoxMeters = minBoxMeters;
        this.maxBoxMeters = maxBoxMeters;
    }

    public Tuple<Double, Double> calculateScanRectangle(double altitude, double frameOverlap, double sideOverlap) {
        // Returns null when there is no lens, the altitude is not positive, or either overlap is
        // outside [0, 100).
        if (profileLens == null || altitude <= 0.0 || frameOverlap < 0.0 || frameOverlap >= 100.0 || sideOverlap < 0.0 || sideOverlap >= 100.0) {
            return null;
        }

        // The footprint length is 2 * altitude * tan(angle / 2); at 50 m with a 60 degree
        // horizontal angle, tan(30) = 0.577 gives 57.7 m.
        double lengthXF = Math.tan(Math.toRadians(profileLens.getHorizontalAngleDegrees() / 2.0)) * altitude * 2.0; // horizontal
        double lengthYF = altitude * 2.0 * Math.tan(Math.toRadians(profileLens.getVerticalAngleDegrees() / 2.0)); // vertical

        // The first value comes from the horizontal angle and frameOverlap, the second from the
        // vertical angle and sideOverlap. Continuing the example, a 70% frame overlap leaves 0.3 *
        // 57.7 = 17.3 m, which is then kept within minBoxMeters..maxBoxMeters.
        return new Tuple<>(adjustMinMax(adjustForOverlap(lengthXF, frameOverlap)), adjustMinMax(adjustForOverlap(lengthYF, sideOverlap)));
    }

    /**
     * A length below the minimum returns the minimum; any other length is capped at the maximum.
     */
    private double adjustMinMax(double len) {
        if (len < minBoxMeters) {
            return minBoxMeters;
        }
        else {
            return Math.min(len, maxBoxMeters);
        }
    }

    /**
     * Scales a length by the share that is not overlapped, so 80 m at 25% gives 60 m.
     */
    public static double adjustForOverlap(double len, double percent) {
        return percentToFraction(percent) * len;
    }

    private static double percentToFraction(double percent) {
        return 1.0 - (percent / 100.0);
    }

    public static String buildMissionName(double altitude) {
        return buildMissionName(altitude, null);
    }
    public static String buildMissionName(double altitude, Units units) {
        String altText;

        // A zero altitude is shown as "?", giving "T-?".
        if (altitude == 0.0) {
            altText = "?";
        }
        else {
            double selectedAltitude;
            if (units != null) {
                // metersToFeetIfNeeded converts based on the units; without units the altitude is
                // used as given.
                selectedAltitude = Units.Companion.metersToFeetIfNeeded(altitude, units);
            } else {
                selectedAltitude = altitude;
            }

            // The int cast truncates toward zero, so 45.9 gives "T-45".
            altText = "" + (int) selectedAltitude;
        }

        return "T-" + altText;
    }

    /**
     * Returns null when the environment has no area group.
     */
    public static Double computeInitialAltitudeValue(MissionCreationEnvironment environment) {
        AreaGroup areaGroup = environment.getAreaGroupForMission();
        if (areaGroup != null) {
            Units units = environment.getUnits();
            // The area is summed over all of the group's polygons.
            double areaGroupArea = GeoUtils.INSTANCE.calcGeoPolygonsSurfaceArea(StreamSupport.stream(areaGroup.getPolygons()).map(AbstractAreaWithPolygon::getPolygon).collect(Collectors.toList()), false);

            double result;
            // Each band has a fixed altitude: metric uses meters directly, while any other units
            // value, including null, takes a round feet value converted to meters, so the result
            // is in meters either way. For example, an area of 3000 falls in the < 5000 band and
            // gives 30 m, or 100 ft converted. Upper bounds are exclusive, so an area of exactly
            // 500 lands in the next band.
            if (areaGroupArea < 500) {
                result = units == Units.METRIC ? 15 : Units.Companion.feetToMeters(45);
            } else if (areaGroupArea < 1000) {
                result = units == Units.METRIC ? 20 : Units.Companion.feetToMeters(60);
            } else if (areaGroupArea < 2500) {
                result = units == Units.METRIC ? 25 : Units.Companion.feetToMeters(80);
            } else if (areaGroupArea < 5000) {
                result = units == Units.METRIC ? 30 : Units.Companion.feetToMeters(100);
            } else if (areaGroupArea < 10000) {
                result = units == Units.METRIC ? 50 : Units.Companion.feetToMeters(150);
            } else if (areaGroupArea < 20000) {
                result = units == Units.METRIC ? 60 : Units.Companion.feetToMeters(200);
            } else if (areaGroupArea < 35000) {
                result = units == Units.METRIC ? 80 : Units.Companion.feetToMeters(250);
            } else if (areaGroupArea < 50000) {
                result = units == Units.METRIC ? 100 : Units.Companion.feetToMeters(300);
            } else {
                result = units == Units.METRIC ? 125 : Units.Companion.feetToMeters(400);
            }
            return result;
        }
        else {
            return null;
        }
    }
}
