/*
 * Maps points with a translate-then-rotate transform and its inverse: apply adds the translation,
 * then multiplies by the rotation matrix; applyInverse multiplies by the inverse matrix, then
 * subtracts the translation, undoing the steps in reverse order.
 */
package com.garderix.core.common.entities.math;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Matrix3D;

import java.io.Serializable;

public class AffineTransformationIn3D implements Serializable {

    private Matrix3D inverseRotationMatrix = null;

    private final Point translation;
    private final Matrix3D rotationMatrix;

    public AffineTransformationIn3D(Point translation, Matrix3D rotationMatrix) {
        this.translation = translation;
        this.rotationMatrix = rotationMatrix;
    }

    public Point apply(final Point point) {
        return UtilsKt.asPoint(rotationMatrix.multiplyWithVector(point.add(translation).asPoint3d()));
    }

    /**
     * Synchronized so the inverse matrix is computed and cached once; a null from inverse() is
     * treated as singular and throws, and since the cache stays null every later call throws
     * again.
     */
    public synchronized Point applyInverse(final Point point) {
        if (inverseRotationMatrix == null) {
            inverseRotationMatrix = rotationMatrix.inverse();
            if (inverseRotationMatrix == null) {
                throw new RuntimeException("A rotation matrix of an affine transformation is not invertible (determinant zero).");
            }
        }
        return UtilsKt.asPoint(inverseRotationMatrix.multiplyWithVector(point.asPoint3d()).subtract(translation.asPoint3d()));
    }

}
