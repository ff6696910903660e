/*
 * Holds a whole area state as arrays of JSON area objects, one array per kind. The constructor
 * fills polygons, lines, 3D lines, POIs, fences and composites from the domain state through each
 * type's static converter. fromJson passes the same six arrays back to
 * AreaStateImpl.createFromData. Each kind therefore makes a round trip through its own class, and
 * the line, 3D line and fence converters turn null into empty collections.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaComposite;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.AreaStateImpl;

/**
 * Json-serializable representation of an area state.
 */
public class JsonAreaState extends JsonSerializable {
    /**
     * The constructor never writes this field and fromJson never reads it, so it does not take
     * part in the round trip.
     */
    @Deprecated
    public JsonAreaPolygonComposite[] polygonComposites;
    public JsonAreaPolygon[] polygons;
    public JsonAreaLine[] lines;
    public JsonAreaLine3D[] lines3D;
    public JsonPoi[] pois;
    public JsonAreaFence[] fences;
    public JsonAreaCompositeBase<AreaComposite>[] areaComposites;

    public JsonAreaState() {
    }

    public JsonAreaState(AreaState source) {
        this.polygons = JsonAreaPolygon.Companion.areaPolygonsToJson(source.getAreaPolygons());
        this.lines = JsonAreaLine.areaLinesToJson(source.getAreaLines());
        this.lines3D = JsonAreaLine3D.areaLinesToJson(source.getAreaLines3D());
        this.pois = JsonPoi.Companion.poiListToJson(source.getPois());
        this.fences = JsonAreaFence.areaFencesToJson(source.getFences());
        // The composites are gathered by calling getComposites with a null argument.
        this.areaComposites = JsonAreaCompositeBase.areaCompositesToJson(source.getComposites(null));
    }

    /**
     * The composites are read back through JsonAreaComposite.areaCompositesFromJson, a different
     * class from JsonAreaCompositeBase, which writes them.
     */
    public AreaState fromJson() {
        return AreaStateImpl.Companion.createFromData(
                JsonAreaPolygon.Companion.areaPolygonsFromJson(this.polygons),
                JsonAreaLine.areaLinesFromJson(this.lines),
                JsonAreaLine3D.areaLinesFromJson(this.lines3D),
                JsonPoi.Companion.poiListFromJson(this.pois),
                JsonAreaFence.areaFenceFromJson(this.fences),
                JsonAreaComposite.areaCompositesFromJson(this.areaComposites)
        );
    }
}
