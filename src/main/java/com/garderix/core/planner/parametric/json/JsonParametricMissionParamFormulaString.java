/*
 * JSON form of a formula string param, holding the formula text as its value; it is built without
 * a unit choice, so the base converts with metric units.
 */
package com.garderix.core.planner.parametric.json;

import com.garderix.core.planner.parametric.params.ParametricMissionParamFormulaString;

public class JsonParametricMissionParamFormulaString
    extends JsonParametricMissionParam<String, ParametricMissionParamFormulaString>
{
    public JsonParametricMissionParamFormulaString() {
        super();
    }

    public JsonParametricMissionParamFormulaString(ParametricMissionParamFormulaString param) {
        super(param);
    }
}
