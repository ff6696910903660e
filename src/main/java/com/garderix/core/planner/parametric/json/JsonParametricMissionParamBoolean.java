/*
 * JSON form of a boolean param; the one-argument constructor converts with metric units, and the
 * empty constructor lets Gson create instances.
 */
package com.garderix.core.planner.parametric.json;

import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;

public class JsonParametricMissionParamBoolean
    extends JsonParametricMissionParam<Boolean, ParametricMissionParamBoolean>
{
    public JsonParametricMissionParamBoolean() {
        super();
    }

    public JsonParametricMissionParamBoolean(ParametricMissionParamBoolean param) {
        super(param);
    }
}
