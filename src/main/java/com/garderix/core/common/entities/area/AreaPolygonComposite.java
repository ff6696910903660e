/*
 * Combines several AreaPolygon cylinders into one point area whose 3D point list is the
 * concatenation of every child's points, in list order. The child list is copied into an
 * unmodifiable list at construction, and a null list becomes empty. The maximum altitude is the
 * largest child end height, cached on first request. Shifting and copying both rebuild the
 * composite from child polygons.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

@Deprecated
public class AreaPolygonComposite extends AbstractAreaWithPoints {
    private final List<AreaPolygon> cylinders;
    /**
     * Lazily computed by getMaxAltitude; null means not yet computed.
     */
    private Double maxAltitude = null;

    public AreaPolygonComposite(Integer id, String guid, String name, int colorId, List<AreaPolygon> polygons) {
        // No lat/lng list is passed; the 3D points are derived from the children before the field
        // is set, which is why collectAllPoints is static.
        super(id, guid, name, colorId, null, collectAllPoints(polygons));
        this.cylinders = Collections.unmodifiableList(polygons == null ? new ArrayList<>() : new ArrayList<>(polygons));
    }

    private static List<Point> collectAllPoints(List<AreaPolygon> polys) {
        if (polys == null) return Collections.emptyList();
        return StreamSupport.stream(polys).flatMap(it -> StreamSupport.stream(it.getPoints())).collect(Collectors.toList());
    }

    @Override
    protected AreaPolygonComposite copy() {
        // Unlike the other areas, this copy does not call setElementsNotInConstructorIntoCopy;
        // only the z-normalization is carried over, through copyReplaceZNormalization.
        return (AreaPolygonComposite) new AreaPolygonComposite(
                getId(), getGuid(), getName(), getColorId(), getCylinders()
        ).copyReplaceZNormalization(getZNormalization());
    }

    public List<AreaPolygon> getCylinders() {
        return cylinders;
    }

    public Set<String> getAllCylinderIds() {
        // Collected into a set, so children sharing a guid yield one entry.
        return StreamSupport.stream(cylinders).map(AreaPolygon::getGuid).collect(Collectors.toSet());
    }

    public synchronized double getMaxAltitude() {
        if (maxAltitude == null) {
            // An empty composite yields 0. The value is cached and not recomputed later.
            maxAltitude = StreamSupport.stream(cylinders).mapToDouble(AreaPolygon::getEndHeightMeters).max().orElse(0D);
        }
        return maxAltitude;
    }

    @Override
    public AreaPolygonComposite shiftByMetricVector(Point delta) {
        List<AreaPolygon> polys = getCylinders();
        ArrayList<AreaPolygon> result = new ArrayList<>(polys.size());
        for (AreaPolygon it : polys) {
            // Each child is shifted on its own and cast back to AreaPolygon; the new composite
            // then recollects its points from the shifted children.
            result.add((AreaPolygon) it.shiftByMetricVector(delta));
        }
        return new AreaPolygonComposite(getId(), getGuid(), getName(), getColorId(), result);
    }
}
