/*
 * Represents a wind turbine as a composite area with a ground centre, a hub height and a blade
 * radius. Its child areas live in an AreaState. One build overload takes a ready state. The other
 * creates a state holding a vertical tower line from height 0 to the hub and a point of interest
 * at the hub, each with a fresh id and random guid. Shift and replace work on a copy and then
 * overwrite its geoCenter, and for shifts its area state, which is why geoCenter is not final.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.AreaStateImpl;
import com.garderix.core.common.utils.IdManager;

import java.util.Objects;
import java.util.UUID;

import java8.util.Lists;

public class AreaWindTurbine extends AreaComposite {
    private final double bladeRadius;
    private final double heightToCenterOfRotation;
    /**
     * Non-final only so shiftByMetricVector and replaceGeoCenter can set it on their copies.
     */
    private Point geoCenter;

    protected AreaWindTurbine(
            Integer id,
            String guid,
            String name,
            int colorId,
            AreaState areaState,
            Point geoCenter,
            double bladeRadius,
            double heightToCenterOfRotation
    ) {
        super(id, guid, name, colorId, areaState);
        this.geoCenter = geoCenter;
        this.bladeRadius = bladeRadius;
        this.heightToCenterOfRotation = heightToCenterOfRotation;
    }

    public Point getGeoCenter() {
        return geoCenter;
    }

    public double getHeightToCenterOfRotation() {
        return heightToCenterOfRotation;
    }

    public double getBladeRadius() {
        return bladeRadius;
    }

    @Override
    protected AreaWindTurbine copy() {
        // The copy gets the same AreaState and centre references before
        // setElementsNotInConstructorIntoCopy runs.
        return super.setElementsNotInConstructorIntoCopy(new AreaWindTurbine(
                getId(),
                getGuid(),
                getName(),
                getColorId(),
                getAreaState(),
                getGeoCenter(),
                getBladeRadius(),
                getHeightToCenterOfRotation()
        ));
    }

    public static AreaWindTurbine build(
            int id,
            String guid,
            String name,
            int colorId,
            AreaState areaState,
            Point geoCenter,
            double bladeRadius,
            double heightToCenterOfRotation
    ) {
        return new AreaWindTurbine(
                id,
                guid,
                name,
                colorId,
                areaState,
                geoCenter,
                bladeRadius,
                heightToCenterOfRotation
        );
    }

    public static AreaWindTurbine build(Integer id, String guid, String name, int colorId, Point geoCenter, double bladeRadius, double heightToCenterOfRotation) {
        // The children are built from geoCenter and heightToCenterOfRotation at creation time.
        // Later changes to the turbine do not regenerate them.
        AreaState windTurbineAreaState = new AreaStateImpl().updateLine3D(
                AreaLine3D.buildPoints(
                        IdManager.INSTANCE.nextId(IdManager.Target.AREA),
                        UUID.randomUUID().toString(),
                        "WT tower",
                        0,
                        Lists.of(
                                geoCenter.to3Point(0),
                                geoCenter.to3Point(heightToCenterOfRotation)
                        )
                )
        ).updatePoi(
                AreaState.AreaUpdateType.CREATE,
                new Poi(
                        IdManager.INSTANCE.nextId(IdManager.Target.AREA),
                        UUID.randomUUID().toString(),
                        "WT center",
                        11,
                        geoCenter.to3Point(heightToCenterOfRotation).asPoint3d()
                ),
                null
        ).getFirst();
        return new AreaWindTurbine(
                id,
                guid,
                name,
                colorId,
                windTurbineAreaState,
                geoCenter,
                bladeRadius,
                heightToCenterOfRotation
        );
    }

    @Override
    public AreaWindTurbine shiftByMetricVector(Point vectorInGroundPlaneMeters) {
        // Both the child state and the centre are shifted by the same vector, keeping the tower
        // and POI aligned with the centre.
        AreaWindTurbine newState = copy();
        newState.areaState = areaState.shiftAreaState(vectorInGroundPlaneMeters);
        newState.geoCenter = geoCenter.shiftByMetricVector(vectorInGroundPlaneMeters);
        return newState;
    }

    public AreaWindTurbine replaceGeoCenter(Point geoCenter) {
        AreaWindTurbine newState = copy();
        // Only the centre changes; the child tower and POI in the area state stay at their old
        // position.
        newState.geoCenter = geoCenter;
        return newState;
    }

    @Override
    public int getContentHash() {
        // The blade radius and hub height are not part of the hash, so turbines differing only in
        // those hash alike.
        return Objects.hash(
                super.getContentHash(),
                geoCenter._hashCode()
        );
    }
}
