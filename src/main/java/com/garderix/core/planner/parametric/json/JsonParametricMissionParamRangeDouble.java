/*
 * JSON form of a range double param; the value written is what toMetric returns for the caller's
 * units, and the empty constructor lets Gson create instances.
 */
package com.garderix.core.planner.parametric.json;

import com.garderix.core.common.entities.Units;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;

public class JsonParametricMissionParamRangeDouble
    extends JsonParametricMissionParam<Double, ParametricMissionParamRangeDouble>
{
    public JsonParametricMissionParamRangeDouble() {
        super();
    }

    public JsonParametricMissionParamRangeDouble(ParametricMissionParamRangeDouble param, Units myUnits) {
        super(param, myUnits);
    }
}
