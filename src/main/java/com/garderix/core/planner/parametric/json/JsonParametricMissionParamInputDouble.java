/*
 * JSON form of an input double param; the value written is what toMetric returns for the caller's
 * units, and the empty constructor lets Gson create instances.
 */
package com.garderix.core.planner.parametric.json;

import com.garderix.core.common.entities.Units;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;

public class JsonParametricMissionParamInputDouble
    extends JsonParametricMissionParam<Double, ParametricMissionParamInputDouble>
{
    public JsonParametricMissionParamInputDouble() {
        super();
    }

    public JsonParametricMissionParamInputDouble(ParametricMissionParamInputDouble param, Units myUnits) {
        super(param, myUnits);
    }
}
