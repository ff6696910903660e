/*
 * Describes one planar face of an area in the simulated scene: its polygon, altitude range, facet
 * type, down and up sections, and the colour used to draw it. Ground facets get a fixed faint
 * colour, and other facets get a colour looked up by area colour id. Roof facets also derive a
 * ground polygon through to2Point on first request and keep it. Two facets are equal when their
 * area id and polygon match.
 */
package com.garderix.planner.opengl.projections;

import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Section;
import com.garderix.planner.constants.GraphicsConstants;
import com.garderix.planner.opengl.OpenGLColor;

public class SimulationFacet {
    /**
     * White at 0.1 alpha, so ground is drawn almost transparent.
     */
    private static final OpenGLColor GROUND_COLOR = new OpenGLColor(1f, 1f, 1f, 0.1f);

    private final int areaId;
    private final double startAlt;
    private final double endAlt;
    private final Polygon facetPolygon;
    private final int areaColorId;
    private final FacetType facetType;
    private final Section upSection;
    private final Section downSection;
    /**
     * Filled on the first getGroundProjectionPolygon call for a roof facet.
     */
    private Polygon groundPolygon = null;

    public SimulationFacet(int areaId,
                           Polygon facetPolygon,
                           int areaColorId,
                           FacetType facetType,
                           double startAlt,
                           double endAlt,
                           Section downSection,
                           Section upSection) {
        this.areaId = areaId;
        this.facetPolygon = facetPolygon;
        this.areaColorId = areaColorId;
        this.facetType = facetType;
        this.startAlt = startAlt;
        this.endAlt = endAlt;
        this.upSection = upSection;
        this.downSection = downSection;
    }

    public int getAreaId() {
        return areaId;
    }

    public double getStartAlt() {
        return startAlt;
    }

    public double getEndAlt() {
        return endAlt;
    }

    public Polygon getFacetPolygon() {
        return facetPolygon;
    }

    public int getAreaColorId() {
        return areaColorId;
    }

    public FacetType getFacetType() {
        return facetType;
    }

    public boolean isGround() {
        return facetType == FacetType.GROUND;
    }

    public boolean isHorizontal() {
        return facetType.isHorizontal();
    }

    public OpenGLColor getOpenglColor() {
        if (isGround()) return GROUND_COLOR;
        return GraphicsConstants.getOpenGLColorForId(areaColorId);
    }

    public Section getUpSection() {
        return upSection;
    }

    public Section getDownSection() {
        return downSection;
    }

    /**
     * Returns null for every type except ROOF. Being synchronized, the lazy fill runs once even
     * when threads share the facet.
     */
    public synchronized Polygon getGroundProjectionPolygon() {
        if (groundPolygon == null && facetType == FacetType.ROOF) {
            groundPolygon = this.facetPolygon.to2Point();
        }
        return groundPolygon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimulationFacet that = (SimulationFacet) o;
        // Colour, type, altitudes and sections are left out, so facets that differ only in those
        // compare equal.
        return areaId == that.areaId && (facetPolygon != null ? facetPolygon.equals(that.facetPolygon) : that.facetPolygon == null);
    }

    @Override
    public int hashCode() {
        int result = areaId;
        result = 31 * result + (facetPolygon != null ? facetPolygon.hashCode() : 0);
        return result;
    }

    /**
     * GROUND, ROOF and FLOOR are horizontal; WALL is the only type that is not.
     */
    public enum FacetType {
        GROUND(true), ROOF(true), FLOOR(true), WALL(false);
        private final boolean isHorizontal;

        FacetType(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

        public boolean isHorizontal() {
            return isHorizontal;
        }
    }
}
