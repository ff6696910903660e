/*
 * Declares a scan line: an ordered, indexed sequence of control points that shares one id and one
 * yaw. The transforming operations return a ScanLine, and prependPoints takes new control-point
 * ids from the supplied generator.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.shared.entities.Yaw;

import java8.util.function.Consumer;
import java8.util.function.Supplier;

public interface ScanLine {
    int getId();

    ControlPoint getPoint(int idx);

    int getSize();

    Yaw getYaw();

    void forEachPoint(Consumer<ControlPoint> consumer);

    ScanLine moveLine(Point deltaToAdd);

    ScanLine prependPoints(Supplier<Integer> controlPointIdGenerator, int quantity, double distanceBetweenPoints);

    ScanLine inverse();
}
