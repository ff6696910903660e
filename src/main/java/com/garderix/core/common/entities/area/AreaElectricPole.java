/*
 * Models an electric tower: an absolute center point, POIs placed by distance, azimuth and height,
 * and 3D lines from its AreaState. The constructor derives, in a fixed order, the top height, the
 * POI yaws, the distinct arm yaws, arms from the line points, and the tower yaws.
 * inferAndSetWireYaws and then inferAndSetApproachYaw fill two later fields. The approach step
 * falls back to the tower yaws when fewer than two wire yaws exist. Mutators return copies built
 * through the constructor, so derived values are recomputed from the state and center passed in.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Yaw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import java8.util.Lists;
import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class AreaElectricPole extends AreaComposite {

    /**
     * A POI built with a null type becomes INTEREST.
     */
    public enum ElectricPolePoiType {
        CALIBRATION, INTEREST
    }

    /**
     * A point of interest placed relative to the tower center by horizontal distance in meters,
     * azimuth clockwise from north, and height.
     */
    public static class AreaElectricPolePoi implements Serializable {
        private Double normalizedHeight = null;
        private final double height;

        private final double distance;

        private final Yaw azimuth;

        private final ElectricPolePoiType type;

        private final String name; // optional

        private final Yaw wireYaw1; // optional

        private final Yaw wireYaw2; // optional

        /**
         * Queried only on the first getNormalizedHeight call, not at construction.
         */
        private final Supplier<AreaZNormalization> getZNorm;

        public AreaElectricPolePoi(Double height, Double distance, Yaw azimuth, ElectricPolePoiType type, String name, Yaw wireYaw1, Yaw wireYaw2, Supplier<AreaZNormalization> getZNormalization) {
            this.height = height;
            this.distance = distance;
            this.azimuth = azimuth;
            this.type = type != null ? type : ElectricPolePoiType.INTEREST;
            this.name = name;
            this.wireYaw1 = wireYaw1;
            this.wireYaw2 = wireYaw2;
            this.getZNorm = getZNormalization;
        }

        public double getHeight() {
            return height;
        }

        public double getDistance() {
            return distance;
        }

        public Yaw getAzimuth() {
            return azimuth;
        }

        public ElectricPolePoiType getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public Yaw getWireYaw1() {
            return wireYaw1;
        }

        public Yaw getWireYaw2() {
            return wireYaw2;
        }

        /**
         * The result is cached after the first call. A null normalization counts as 0 ASL, so the
         * height is returned unchanged. For example, height 45 with ASL 20 gives 25.
         */
        public double getNormalizedHeight() {
            if (this.normalizedHeight == null) {
                AreaZNormalization norm = this.getZNorm.get();
                double asl = norm == null ? 0 : norm.getAslMeters();
                this.normalizedHeight = this.height - asl;
            }
            return this.normalizedHeight;
        }

        /**
         * Turns the clockwise-from-north azimuth into a counterclockwise-from-east angle for cos
         * and sin. Azimuth 0 gives 90, so x is 0 and y is the distance (north). Azimuth 90 gives
         * 0, so x is the distance (east). Java's % keeps the sign, so azimuth 200 gives -110,
         * whose cos and sin still point the same way. The Z value is the raw height, and the
         * tower's absolute center is the origin.
         */
        public Point getGPScoordinates(AreaElectricPole parent) {
            double geodeticAngle = (-this.azimuth.getClockwiseFromNorthDegrees() + 90) % 360;
            Point pointOnGround = new Point(
                    this.distance * Math.cos(Math.toRadians(geodeticAngle)), // X-position relative to electric tower in meters
                    this.distance * Math.sin(Math.toRadians(geodeticAngle)), // Y-position relative to electric tower in meters
                    getHeight()                                                          // Z-position relative to electric tower in meters
            );
            return GeoUtils.INSTANCE.cartesianMetersToGeo(parent.getGeoCenterInAbsoluteASL(), pointOnGround);
        }
    }

    /**
     * One arm endpoint of the tower. getArmsFromLines builds these from the AreaState line points.
     */
    public static class AreaElectricPoleArm {
        private final Double normalizedHeight = null;
        private final double height; // height in m
        private final double extent; // arm extent in m
        private final Yaw heading;

        public AreaElectricPoleArm(Double height, Double extent, Yaw heading) {
            this.height = height;
            this.extent = extent;
            this.heading = heading;
        }

        public double getHeight() {
            return height;
        }

        public double getExtent() {
            return extent;
        }

        public Yaw getHeading() {
            return heading;
        }

        /**
         * Same angle conversion as for POIs, using heading and extent in place of azimuth and
         * distance.
         */
        public Point getEndGPScoordinates(AreaElectricPole parent) {
            double geodeticAngle = (-this.heading.getClockwiseFromNorthDegrees() + 90) % 360;
            Point pointOnGround = new Point(
                    this.extent * Math.cos(Math.toRadians(geodeticAngle)), // X-position relative to electric tower in meters
                    this.extent * Math.sin(Math.toRadians(geodeticAngle)), // Y-position relative to electric tower in meters
                    getHeight()                                                          // Z-position relative to electric tower in meters
            );
            return GeoUtils.INSTANCE.cartesianMetersToGeo(parent.getGeoCenterInAbsoluteASL(), pointOnGround);
        }
    }

    /**
     * Not final because shiftByMetricVector and replaceGeoCenter assign it on the copy.
     */
    private Point geoCenter;                 // center of tower in absolute meters ASL
    private final List<AreaElectricPolePoi> electricPolePois;
    private final double maxHeight;    // max height of the POIs and of the line points
    /**
     * Top height above the center's altitude. For example, a max of 120 with a center altitude of
     * 100 gives 20.
     */
    private final Double normalizedHeight;
    private boolean isDistributionTower;
    private final List<Yaw> yawPois;
    private final List<Yaw> distinctArmYaws;
    private final List<AreaElectricPoleArm> arms;
    private final List<Yaw> yawTower;
    /**
     * approachYaw and wireYaws stay null until their inferAndSet methods run.
     */
    private Yaw approachYaw;

    private List<Yaw> wireYaws;

    /**
     * ElectricPole constructor
     *
     * @param id              id number or null, if there is none
     * @param name            name to set for this area
     * @param colorId         color to set for this area
     * @param state           state to set for this area
     * @param geoCenter       absolute GPS center coordinates to set for this area
     * @param electricPolePois PoI for this area
     */
    protected AreaElectricPole(Integer id, String guid, String name, int colorId, AreaState state, Point geoCenter, List<AreaElectricPolePoi> electricPolePois, boolean isDistributionTower) {
        super(id, guid, name, colorId, state);
        this.geoCenter = geoCenter;
        this.electricPolePois = electricPolePois;
        // Empty POI or line-point lists contribute 0.0, so the max is never taken over nothing.
        final double maxHeightFromPoi = StreamSupport.stream(electricPolePois).mapToDouble(poi -> poi.height).max().orElse(0.0);
        final double maxHeightFromLines = StreamSupport.stream(state.getAreaLines3D())
                .mapToDouble(line -> StreamSupport.stream(line.getPoints())
                        .mapToDouble(Point::getAltitude)
                        .max().orElse(0.0))
                .max().orElse(0.0);
        this.maxHeight = Math.max(maxHeightFromPoi, maxHeightFromLines);
        this.normalizedHeight = this.maxHeight - geoCenter.getAltitude();
        this.isDistributionTower = isDistributionTower;
        // Order matters: setDistinctArmYaws reads yawPois and setTowerYaw reads distinctArmYaws.
        // getArmsFromLines needs normalizedHeight, which is already set above.
        this.yawPois = setYawPois();
        this.distinctArmYaws = setDistinctArmYaws();
        this.arms = getArmsFromLines();
        this.yawTower = setTowerYaw();
        this.approachYaw = null;
        this.wireYaws = null;
    }

    public Point getGeoCenterInAbsoluteASL() {
        return geoCenter;
    }

    /**
     * Passes the height above the center, not an absolute altitude, to to3Point.
     */
    public Point getGeoCenterTopInRelativeMeters() {
        return this.geoCenter.to3Point(getNormalizedHeight());
    }

    public List<Yaw> getYawTower() {
        return yawTower;
    }

    public Yaw getApproachYaw() {
        return this.approachYaw;
    }

    public boolean isDistributionTower() {
        return this.isDistributionTower;
    }

    /**
     * Call inferAndSetWireYaws first. Otherwise wireYaws is null and the tower yaws are used. The
     * candidate with the smallest absolute diff from the yaw toward home wins, and an empty
     * candidate list leaves approachYaw null.
     */
    public void inferAndSetApproachYaw(Point home) {
        List<Yaw> candidates = new ArrayList<>();
        if (this.wireYaws == null || this.wireYaws.size() <= 1) {
            candidates.addAll(getYawTower());
        } else {
            candidates.addAll(this.wireYaws);
        }
        Yaw yawToHome = GeoUtils.INSTANCE.geoToGlobalAngleYaw(getGeoCenterTopInRelativeMeters(), home);
        this.approachYaw = StreamSupport.stream(candidates)
                .min(ListUtils.Companion.comparingDouble(x -> Math.abs(x.diff(yawToHome))))
                .orElse(null);
    }

    /**
     * Takes the midpoint of each consecutive pair of distinct arm yaws, then adds the last
     * midpoint turned by 180. For example, [10, 190] gives 100 plus 100 rotated by 180.
     * setDistinctArmYaws yields either zero or at least two yaws, so an empty input gives an empty
     * list.
     */
    private List<Yaw> setTowerYaw() {
        List<Yaw> retVal = new ArrayList<>();
        if (this.distinctArmYaws.size() > 0) {
            for (int i = 0; i < distinctArmYaws.size() - 1; ++i) {
                retVal.add(average2Yaws(distinctArmYaws.get(i), distinctArmYaws.get(i + 1)));
            }
            if (retVal.size() > 0) {
                retVal.add(new Yaw(retVal.get(retVal.size() - 1).rotate(180).getClockwiseFromNorthDegrees()));
            }
        }
        return retVal;
    }

    public List<Yaw> setYawPois() {
        // Only distance > 0 counts for yaw. Center calibration POIs of height on a tower are another usage
        // The POIs are sorted by distance to tower center: P1, farthest ..., Pn, nearest
        // distinct() removes duplicate values and keeps the sorted distance order
        List<Yaw> yawPoisTmp = StreamSupport.stream(this.electricPolePois)
                .filter(poi -> poi.getDistance() > 0)
                .sorted((a, b) -> Double.compare(b.getDistance(), a.getDistance()))
                .map(AreaElectricPolePoi::getAzimuth)
                .distinct()
                .collect(Collectors.toList());
        if (yawPoisTmp.size() == 0) {
            return Collections.emptyList();
        } else {
            return Lists.copyOf(yawPoisTmp);
        }
    }

    public Point getGeoCenterTopInAbsoluteASL() {
        // Center altitude plus normalized height equals maxHeight, for example 100 + 20 = 120.
        return this.geoCenter.to3Point(this.geoCenter.getAltitude() + getNormalizedHeight());
    }

    public double getNormalizedHeight() {
        return this.normalizedHeight;
    }

    public List<Yaw> getPOIYaws() {
        return yawPois;
    }

    /**
     * Greedy filter in POI order. A yaw is kept only if it differs by more than 10 degrees from
     * every yaw kept so far. The first yaw is always kept, and revisiting it gives 0, so it is not
     * added twice. Differences are plain degree values: kept 30, then 35 (5, dropped) and 200
     * (170, kept). A single kept yaw gets its 180-degree opposite appended.
     */
    public List<Yaw> setDistinctArmYaws() {
        List<Yaw> retVal = new ArrayList<>();
        if (yawPois.size() > 0) {
            retVal.add(yawPois.get(0));
            for (final Yaw yaw : yawPois) {
                final double min = StreamSupport.stream(retVal).map(x -> Math.abs(x.getClockwiseFromNorthDegrees() - yaw.getClockwiseFromNorthDegrees()))
                        .min(ListUtils.Companion.comparingDouble(x -> x)).orElse(0.0);
                if (min > 10.0) {
                    retVal.add(yaw);
                }
            }
        }
        if (retVal.size() == 1) {
            retVal.add(new Yaw(retVal.get(0).rotate(180).getClockwiseFromNorthDegrees()));
        }
        return retVal;
    }

    /**
     * Each line point becomes cartesian meters from the tower top and is flattened to z 0, so the
     * norm is the horizontal distance. The arm keeps the point's raw Z as height and takes its
     * heading from the absolute center.
     */
    private List<AreaElectricPoleArm> getArmsFromLines() {
        List<AreaLine3D> lines = StreamSupport.stream(getAreaState().getAreaLines3D()).collect(Collectors.toList());
        List<AreaElectricPoleArm> armList = new ArrayList<>();
        for (final AreaLine3D line : lines) {
            for (final Point point : line.getPoints()) {
                Point pnt = GeoUtils.INSTANCE.geoToCartesianMeters(this.getGeoCenterTopInRelativeMeters(), point).to3Point(0.0);
                if (pnt.norm() > 0.1) { // empty points (all zeros)
                    armList.add(new AreaElectricPoleArm(
                            point.getZ(),
                            pnt.norm(),
                            GeoUtils.INSTANCE.geoToGlobalAngleYaw(this.geoCenter, point)
                    ));
                }
            }
        }
        return armList;
    }

    public List<Yaw> getDistinctArmYaws() {
        return distinctArmYaws;
    }

    public List<AreaElectricPolePoi> getElectricPolePois() {
        return electricPolePois;
    }

    /**
     * Keeps lines that name this tower by guid or by name and that are not only vertical. Lines
     * with no segments count as only vertical and are dropped, so get(0) below always finds a
     * segment. The line whose first segment's point2 is nearest the center has its axis turned by
     * 180 and swapped to index 0. For example, yaws [40, 100] with distances [50, 12] give [100
     * rotated by 180, 40].
     */
    public void inferAndSetWireYaws(List<AreaElectricLine> lines) {
        if (lines.size() == 0) {
            // Stores an empty list rather than null, so inferAndSetApproachYaw falls back to the
            // tower yaws.
            this.wireYaws = new ArrayList<>();
            return;
        }
        final List<AreaElectricLine> towerLines = StreamSupport.stream(lines)
                .filter(line -> line.getConnectedTowerGuids().contains(this.getGuid()) || line.getConnectedTowerGuids().contains(this.getName()))
                .filter(line -> !line.isOnlyVerticalLines())
                .collect(Collectors.toList());
        if (towerLines.size() == 0) {
            this.wireYaws = new ArrayList<>();
            return;
        }

        List<Double> distances = StreamSupport.stream(towerLines)
                .map(line -> GeoUtils.INSTANCE.geoPointsDistanceInMeters(line.getLines().get(0).point2, this.geoCenter)).collect(Collectors.toList());
        List<Yaw> armYaws = StreamSupport.stream(towerLines)
                .map(AreaElectricLine::getAreaElectricLinesYaw).collect(Collectors.toList());
        double minDist = 10000.0;
        int minIndex = -1;
        for (int i = 0; i < distances.size(); ++i) { // Find the line nearest to the tower center
            double dist = distances.get(i);
            if (minDist > dist) {
                minDist = dist;
                minIndex = i;
            }
        }
        armYaws.set(minIndex, armYaws.get(minIndex).rotate(180.0));
        Yaw yaw = armYaws.get(0);
        armYaws.set(0, armYaws.get(minIndex));
        armYaws.set(minIndex, yaw);
        this.wireYaws = armYaws;
    }

    public List<Yaw> getWireYaws() {
        return this.wireYaws;
    }

    @Override
    protected AreaElectricPole copy() {
        // The constructor recomputes every derived field from the state, center and POIs passed
        // in, and starts approachYaw and wireYaws at null.
        return super.setElementsNotInConstructorIntoCopy(
                new AreaElectricPole(getId(), getGuid(), getName(), getColorId(), getAreaState(), getGeoCenterInAbsoluteASL(), getElectricPolePois(), isDistributionTower())
        );
    }

    /**
     * Takes a primitive id, so this factory cannot produce a null id.
     */
    public static AreaElectricPole build(int id, String guid, String name, int colorId, AreaState areaState, Point geoCenter, List<AreaElectricPolePoi> poiList, boolean isDistributionTower) {
        return new AreaElectricPole(id, guid, name, colorId, areaState, geoCenter, poiList, isDistributionTower);
    }

    public List<AreaElectricPoleArm> getArms() {
        return arms;
    }

    /**
     * Arithmetic midpoint of the two degree values, for example 10 and 190 give 100.
     */
    private Yaw average2Yaws(Yaw yaw1, Yaw yaw2) {
        return new Yaw(yaw1.getClockwiseFromNorthDegrees() + (yaw2.getClockwiseFromNorthDegrees() - yaw1.getClockwiseFromNorthDegrees()) / 2.0);
    }


    @Override
    public AreaComposite shiftByMetricVector(Point centerCartesianMeterPoint) {
        // copy() derives arms, heights and yaws from the unshifted state and center. Only
        // areaState and geoCenter are replaced on the copy afterwards.
        AreaElectricPole other = copy();
        other.areaState = this.areaState.shiftAreaState(centerCartesianMeterPoint);
        other.geoCenter = this.geoCenter.shiftByMetricVector(centerCartesianMeterPoint);
        return other;
    }

    public AreaComposite replaceGeoCenter(Point newGeoCenter) {
        // Only geoCenter changes. normalizedHeight and arms on the copy come from the old center
        // via copy().
        AreaElectricPole other = copy();
        other.geoCenter = newGeoCenter;
        return other;
    }

    @Override
    public int getContentHash() {
        // Only the base hash and the center feed this hash. POIs, the distribution flag and the
        // inferred yaws do not.
        return Objects.hash(super.getContentHash(), this.geoCenter._hashCode());
    }

}
