/*
 * Extends a four-corner overlay with a two-dimensional int grid and the metre spacing between
 * cells along x and y. The grid array is stored and returned by reference, and copy hands the same
 * array to the new instance, so the original and its copies share cells. Writing through getGrid()
 * is visible in all of them. The class does not override getContentHash, so only AreaOverlay's
 * hash applies, which covers the corners but not the grid or the steps.
 */
package com.garderix.core.common.entities.area;

import com.garderix.shared.entities.Point2d;

public class AreaOverlayWithIntGrid extends AreaOverlay {
    /**
     * Indexed as given by the caller; no dimension check against the corners or steps is done
     * here.
     */
    private final int[][] grid;
    private final double xStepMeters;
    private final double yStepMeters;

    private AreaOverlayWithIntGrid(
            Integer id,
            String guid,
            String name,
            int colorId,
            Point2d topLeft,
            Point2d topRight,
            Point2d bottomLeft,
            Point2d bottomRight,
            int[][] grid,
            double xStepMeters,
            double yStepMeters
    ) {
        super(id, guid, name, colorId, topLeft, topRight, bottomLeft, bottomRight);
        this.grid = grid;
        this.xStepMeters = xStepMeters;
        this.yStepMeters = yStepMeters;
    }

    public static AreaOverlayWithIntGrid build(
            Integer id,
            String guid,
            String name,
            int colorId,
            Point2d topLeft,
            Point2d topRight,
            Point2d bottomLeft,
            Point2d bottomRight,
            int[][] grid,
            double xStepMeters,
            double yStepMeters
    ) {
        return new AreaOverlayWithIntGrid(id, guid, name, colorId, topLeft, topRight, bottomLeft, bottomRight, grid, xStepMeters, yStepMeters);
    }

    public static AreaOverlayWithIntGrid build(
            String name,
            int colorId,
            Point2d topLeft,
            Point2d topRight,
            Point2d bottomLeft,
            Point2d bottomRight,
            int[][] grid,
            double xStepMeters,
            double yStepMeters
    ) {
        // Same as the full overload, with null id and guid.
        return build(null, null, name, colorId, topLeft, topRight, bottomLeft, bottomRight, grid, xStepMeters, yStepMeters);
    }

    @Override
    protected AreaOverlayWithIntGrid copy() {
        // Corners come from the getters, while grid and steps are read straight from the fields.
        // The grid array is shared, not cloned.
        return super.setElementsNotInConstructorIntoCopy(new AreaOverlayWithIntGrid(getId(), getGuid(), getName(), getColorId(),
                getTopLeft(), getTopRight(), getBottomLeft(), getBottomRight(), grid, xStepMeters, yStepMeters));
    }

    public double getXStepMeters() {
        return xStepMeters;
    }

    public double getYStepMeters() {
        return yStepMeters;
    }

    public int[][] getGrid() {
        return grid;
    }
}
