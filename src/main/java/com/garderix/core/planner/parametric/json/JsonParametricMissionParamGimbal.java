/*
 * JSON form of a gimbal param holding a Double; the base is typed with the range-double param
 * class, and the one-argument constructor converts with metric units.
 */
package com.garderix.core.planner.parametric.json;

import com.garderix.core.planner.parametric.params.ParametricMissionParamGimbal;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;

public class JsonParametricMissionParamGimbal
    extends JsonParametricMissionParam<Double, ParametricMissionParamRangeDouble>
{
    public JsonParametricMissionParamGimbal() {
        super();
    }

    public JsonParametricMissionParamGimbal(ParametricMissionParamGimbal param) {
        super(param);
    }
}
