/*
 * Represents a map area defined only by four named corner points, with no point list. Corners are
 * fixed at construction and reused by copy. The build overload without an id passes null for id
 * and guid. The content hash adds the four corners to the superclass hash.
 */
package com.garderix.core.common.entities.area;

import com.garderix.shared.entities.Point2d;

import java.util.Objects;

public class AreaOverlay extends AbstractArea {

    private final Point2d topLeft;
    private final Point2d topRight;
    private final Point2d bottomLeft;
    private final Point2d bottomRight;

    protected AreaOverlay(Integer id, String guid, String name, int colorId, Point2d topLeft, Point2d topRight, Point2d bottomLeft, Point2d bottomRight) {
        super(id, guid, name, colorId);
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public Point2d getTopLeft() {
        return topLeft;
    }

    public Point2d getTopRight() {
        return topRight;
    }

    public Point2d getBottomLeft() {
        return bottomLeft;
    }

    public Point2d getBottomRight() {
        return bottomRight;
    }

    @Override
    protected AreaOverlay copy() {
        // Corner objects are passed to the copy as the same references, not duplicated.
        return super.setElementsNotInConstructorIntoCopy(
                new AreaOverlay(getId(), getGuid(), getName(), getColorId(), topLeft, topRight, bottomLeft, bottomRight));
    }

    public static AreaOverlay build(Integer id, String guid, String name, int colorId, Point2d topLeft, Point2d topRight, Point2d bottomLeft, Point2d bottomRight) {
        return new AreaOverlay(id, guid, name, colorId, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static AreaOverlay build(String name, int colorId, Point2d topLeft, Point2d topRight, Point2d bottomLeft, Point2d bottomRight) {
        return build(null, null, name, colorId, topLeft, topRight, bottomLeft, bottomRight);
    }

    @Override
    public int getContentHash() {
        // The hash arguments list bottomRight before bottomLeft. Reordering them would change the
        // hash value even for identical content.
        return Objects.hash(super.getContentHash(), topLeft, topRight, bottomRight, bottomLeft);
    }
}
