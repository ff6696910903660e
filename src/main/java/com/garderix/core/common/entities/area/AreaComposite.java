/*
 * An area type that adds an AreaState to the base area fields. replaceAreaState and
 * shiftByMetricVector never change the receiver: each one calls copy() and changes only the copy's
 * state field. copy() rebuilds the object through the constructor and then passes it to the base
 * class's setElementsNotInConstructorIntoCopy.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.state.AreaState;

import java.util.Objects;

public class AreaComposite extends AbstractArea {

    protected AreaState areaState;

    protected AreaComposite(Integer id, String guid, String name, int colorId, AreaState areaState) {
        super(id, guid, name, colorId);
        this.areaState = areaState;
    }

    @Override
    protected AreaComposite copy() {
        return super.setElementsNotInConstructorIntoCopy(
                new AreaComposite(getId(), getGuid(), getName(), getColorId(), getAreaState())
        );
    }

    public static AreaComposite build(Integer id, String guid, String name, int colorId, AreaState areaState) {
        return new AreaComposite(id, guid, name, colorId, areaState);
    }

    /**
     * Builds an area with no id or guid: both are passed as null.
     */
    public static AreaComposite build(String name, int colorId, AreaState areaState) {
        return build(null, null, name, colorId, areaState);
    }

    public AreaState getAreaState() {
        return areaState;
    }

    /**
     * Returns a copy that differs only in its state. The receiver keeps its old state.
     */
    public AreaComposite replaceAreaState(AreaState s) {
        AreaComposite other = copy();
        other.areaState = s;
        return other;
    }

    @Override
    public int getContentHash() {
        // The state's content hash is folded into the base hash, so two areas with equal state
        // content hash alike. A null areaState throws NullPointerException here.
        return Objects.hash(super.getContentHash(), areaState.getContentHash());
    }

    /**
     * The argument is a metric offset passed straight to AreaState.shiftAreaState. The shifted
     * state goes on a copy, and the receiver is not changed.
     */
    public AreaComposite shiftByMetricVector(Point centerCartesianMeterPoint) {
        AreaComposite other = copy();
        other.areaState = areaState.shiftAreaState(centerCartesianMeterPoint);
        return other;
    }
}
