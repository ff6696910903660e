/*
 * Immutable value pairing a Section with the id of the area it came from and a height in meters.
 * MissionCreationEnvironment holds a list of these, set through updateWithFacades. The boxed id
 * and height may be null, and nothing here checks them.
 */
package com.garderix.core.planner.parametric;

import com.garderix.core.common.entities.math.Section;

public class MissionCreationEnvironmentFacadeSelection {
    private final Integer originAreaId;
    private final Double sectionHeightMeters;
    private final Section section;

    public MissionCreationEnvironmentFacadeSelection(Integer originAreaId, Double sectionHeightMeters, Section section) {
        this.originAreaId = originAreaId;
        this.sectionHeightMeters = sectionHeightMeters;
        this.section = section;
    }

    public Integer getOriginAreaId() {
        return originAreaId;
    }

    public Double getSectionHeightMeters() {
        return sectionHeightMeters;
    }

    public Section getSection() {
        return section;
    }
}
