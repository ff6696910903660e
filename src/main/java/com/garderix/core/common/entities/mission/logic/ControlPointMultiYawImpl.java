/*
 * Extends the plain control point with a yaw list and a yaw step in degrees, and always passes
 * false for doNotInverseYaw, so its inverse always has the inverted main yaw. computeInverse is
 * overridden so that the cached inverse is again a multi-yaw point sharing the same list and step.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.shared.entities.Point3d;
import com.garderix.shared.entities.Yaw;

import java.util.List;

import java8.util.Lists;

public class ControlPointMultiYawImpl extends ControlPointImpl implements ControlPointMultiYaw {
    private final List<Yaw> yaws;
    private final double yawDeltaDegrees;

    public ControlPointMultiYawImpl(int id, Point3d point, Yaw yaw, List<Yaw> yaws, double yawDeltaDegrees) {
        this(id, point, yaw, yaws, yawDeltaDegrees, null);
    }

    private ControlPointMultiYawImpl(int id, Point3d point, Yaw yaw, List<Yaw> yaws, double yawDeltaDegrees, ControlPointMultiYaw inverse) {
        super(id, point, yaw, false, inverse);
        // A null list becomes an empty one; otherwise a copy is kept.
        this.yaws = yaws == null ? Lists.of() : Lists.copyOf(yaws);
        this.yawDeltaDegrees = yawDeltaDegrees;
    }

    protected ControlPointImpl computeInverse(int newId, Point3d position, Yaw newYaw){
        return new ControlPointMultiYawImpl(newId, position, !doNotInverseYaw ? newYaw.inverse() : newYaw, yaws, yawDeltaDegrees, this);
    }

    public double getYawDeltaDegrees() {
        return yawDeltaDegrees;
    }

    public List<Yaw> getYawList() {
        return yaws;
    }
}
