/*
 * Pairs a dependency type with the id of another param; it is added to a param through
 * addParamDependency and has no setters, so both fields stay fixed after construction.
 */
package com.garderix.core.planner.parametric.params;

/**
 * A dependency between parameters in params section.
 */
public class ParametricMissionParamDependency {

    private ParametricMissionParamDependencyType type;
    private String idOfAnotherParam;

    public ParametricMissionParamDependency(ParametricMissionParamDependencyType type,
                                            String idOfAnotherParam) {
        this.type = type;
        this.idOfAnotherParam = idOfAnotherParam;
    }

    public ParametricMissionParamDependencyType getType() {
        return this.type;
    }

    public String getIdOfAnotherParam() {
        return this.idOfAnotherParam;
    }
}
