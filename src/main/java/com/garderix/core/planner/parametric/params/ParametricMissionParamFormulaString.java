/*
 * String param for a formula that sets its valid flag through the base setValid on every value
 * change. It has no GUI callback, so refreshGuiState does nothing.
 */
package com.garderix.core.planner.parametric.params;

import java8.util.function.Function;

/**
 * Formula string mission parameter.
 */
public class ParametricMissionParamFormulaString extends ParametricMissionParamBase<String> {

    private String value;
    /**
     * Passed to setValid each time setValue runs.
     */
    private boolean isValidExpression = false;
    private Function<String, String> labelConstructor;

    public ParametricMissionParamFormulaString(String id, String initialValue, Function<String, String> labelConstructor) {
        super(id, ParametricMissionParamType.FORMULA_STRING);
        // Runs with byUser false, so no listeners fire, and before labelConstructor is assigned.
        setValue(initialValue, false);
        this.labelConstructor = labelConstructor;
        // Sets the flag on explicitly; the base default is also true.
        setRecomputeStateOnChange(true);
    }

    @Override
    public synchronized String getValue() {
        return this.value;
    }

    @Override
    public synchronized String getLabel() {
        return this.labelConstructor.apply(this.getValue());
    }

    @Override
    public synchronized void setValue(String value, boolean byUser) {
        this.value = value;
        // todo: compute whether this represents valid expression and use flag in setValid()
        setValid(isValidExpression);
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    @Override
    public synchronized void refreshGuiState() {
        // --- no GUI state to refresh
    }

    public synchronized double evaluate(double variable) {
        return 0.0;
    }
}
