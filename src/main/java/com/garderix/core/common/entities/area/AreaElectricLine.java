/*
 * Models a power line as a list of two-point segments plus the guids or names of the towers it
 * connects. Each segment's yaw is folded into the upper half so direction does not matter.
 * getAreaElectricLinesYaw combines those folded yaws into one axis, and isOnlyVerticalLines
 * reports whether no segment spans more than 1 of horizontal bounds area.
 * AreaElectricPole.inferAndSetWireYaws reads these results to orient a tower's wires.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.GeoBounds;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.ListUtils;
import com.garderix.shared.entities.Yaw;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.StreamSupport;

public class AreaElectricLine extends AreaComposite {

    /**
     * One straight segment. Its endpoints are public and mutable, and it is Serializable so it can
     * travel with the area.
     */
    public static class AppElectricLineSingle implements Serializable {

        public Point getPoint1() {
            return point1;
        }

        public Point getPoint2() {
            return point2;
        }

        public AppElectricLineSingle(Point point1, Point point2) {
            this.point1 = point1;
            this.point2 = point2;
        }

        public Point point1, point2;

        /**
         * Folds the direction so A to B and B to A give the same axis. A raw yaw of 250 becomes
         * 70, while exactly 180 is kept because the test is strictly greater.
         */
        public Yaw getYaw() {
            Yaw rawYaw = Yaw.fromGeoPoints(this.point1.asPoint2d(), this.point2.asPoint2d());
            // Ignore direction of the line (there is no difference between direction of ascending and descending)
            if (rawYaw.getClockwiseFromNorthDegrees() > 180) {
                return new Yaw(rawYaw.getClockwiseFromNorthDegrees() - 180);
            }
            return rawYaw;
        }

        /**
         * Uses the geodesic distance in meters between the two endpoints.
         */
        public Double getLength() {
            return GeoUtils.INSTANCE.geoPointsDistanceInMeters(this.point1, this.point2);
        }
    }

    /**
     * Both lists are copied by the constructor, so later changes to the caller's lists do not
     * reach this area. An empty input becomes Collections.emptyList(), and a null input throws on
     * size().
     */
    private final List<AppElectricLineSingle> lines;
    private final List<String> connectedTowerGuids;

    protected AreaElectricLine(Integer id, String guid, String name, int colorId, AreaState areaState,
            List<AppElectricLineSingle> lines, List<String> connectedTowerGuids) {
        super(id, guid, name, colorId, areaState);
        this.lines = lines.size() == 0 ? Collections.emptyList() : Lists.copyOf(lines);
        this.connectedTowerGuids = connectedTowerGuids.size() == 0 ? Collections.emptyList() : Lists.copyOf(connectedTowerGuids);
    }

    public List<AppElectricLineSingle> getLines() {
        return lines;
    }

    public List<String> getConnectedTowerGuids() {
        return connectedTowerGuids;
    }

    /**
     * True when no segment's two-point bounds exceed 1 in areaMeters. A segment whose endpoints
     * differ only in altitude has zero-size bounds. With no segments the stream is empty, so the
     * result is true.
     */
    public boolean isOnlyVerticalLines() {
        return StreamSupport.stream(this.lines)
                .filter(line -> GeoBounds.Companion.fromPoints(ListUtils.Companion.newArrayList(line.point1, line.point2))
                        .areaMeters() > 1).findFirst()
                .orElse(null) == null;
    }

    public Yaw getAreaElectricLinesYaw() {
        // This is an axial mean of the folded segment yaws: angles are doubled, averaged as unit
        // vectors and halved, so 179 and 1 give about 0. For example, 30 and 50 give
        // 40. With no segments the result is 0.
        double sumSin = 0;
        double sumCos = 0;
        for (AppElectricLineSingle line : this.lines) {
            double doubled = Math.toRadians(2 * line.getYaw().getClockwiseFromNorthDegrees());
            sumSin += Math.sin(doubled);
            sumCos += Math.cos(doubled);
        }
        // atan2 returns -180..180, so halving gives -90..90 and the next step shifts negatives
        // into 0..180. For example, 160 and 170 double to 320 and 340, whose mean direction is
        // 330. atan2 gives -30, halved to -15, then 165.
        double yaw = this.lines.isEmpty() ? 0 : Math.toDegrees(Math.atan2(sumSin, sumCos)) / 2;
        if (yaw < 0) {
            yaw += 180;
        }
        return new Yaw(yaw);
    }

    /**
     * Takes a primitive id, unlike the constructor, so this factory cannot produce a null id.
     */
    public static AreaElectricLine build(int id, String guid, String name, int colorId, AreaState areaState, List<AppElectricLineSingle> lines, List<String> connectedTowerGuids) {
        return new AreaElectricLine(id, guid, name, colorId, areaState, lines, connectedTowerGuids);
    }

    /**
     * Passes the current lists back to the constructor, which copies them again.
     */
    @Override
    protected AreaElectricLine copy() {
        return super.setElementsNotInConstructorIntoCopy(
                new AreaElectricLine(getId(), getGuid(), getName(), getColorId(), getAreaState(), getLines(), getConnectedTowerGuids()));
    }
}
