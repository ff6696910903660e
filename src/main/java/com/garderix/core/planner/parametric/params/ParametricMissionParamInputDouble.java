/*
 * Numeric input param that stores a nullable Double alongside display data (number type, hint,
 * sign flag, valid range and label descriptor) that the GUI reads through getters. The label
 * function receives the whole param, so it can use any of that data. refreshGuiState sends the
 * label and the value, with a null value reported as 0.0.
 */
package com.garderix.core.planner.parametric.params;

import com.garderix.core.planner.parametric.basics.Tuple;

import java8.util.function.BiConsumer;
import java8.util.function.Function;

/**
 * Numeric value param.
 */
public class ParametricMissionParamInputDouble extends ParametricMissionParamBase<Double> {

    private BiConsumer<String, Double> guiUpdateCallback = null;

    private ParametricMissionParamNumberType numberType = null;
    /**
     * May be null, in which case getLabel returns an empty string.
     */
    private final Function<ParametricMissionParamInputDouble, String> labelConstructor;
    private final ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor;
    private final String hint;
    private final boolean signed;
    /**
     * Only stored and returned here; setValue does not check values against it.
     */
    private final Tuple<Double, Double> validRange;
    private Double value;

    public ParametricMissionParamInputDouble(
            String id,
            ParametricMissionParamNumberType numberType,
            Function<ParametricMissionParamInputDouble, String> labelConstructor,
            ParametricMissionParamRangeDoubleLabelDescriptor labelDescriptor,
            String hint,
            boolean signed,
            Double value,
            Tuple<Double, Double> validRange
    ) {
        super(id, ParametricMissionParamType.DOUBLE_INPUT);
        this.numberType = numberType;
        this.labelConstructor = labelConstructor;
        this.labelDescriptor = labelDescriptor;
        this.hint = hint;
        this.signed = signed;
        // A null initial value becomes 0.0.
        this.value = value != null ? value.doubleValue() : 0.0;
        this.validRange = validRange;
    }

    @Override
    public String getLabel() {
        return this.labelConstructor == null ? "" : this.labelConstructor.apply(this);
    }

    public ParametricMissionParamRangeDoubleLabelDescriptor getLabelDescriptor() {
        return this.labelDescriptor;
    }

    public String getHint() {
        return this.hint;
    }

    public boolean isSigned() {
        return this.signed;
    }

    public Tuple<Double, Double> getValidRange() {
        return this.validRange;
    }

    @Override
    public void setValue(Double value, boolean byUser) {
        // Only the store is locked; listeners are notified after the lock is released.
        synchronized (this) {
            // Null is accepted here and read back as 0.0 by getValue.
            this.value = value;
        }
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    public ParametricMissionParamNumberType getNumberType() {
        return this.numberType;
    }

    @Override
    public synchronized Double getValue() {
        // Null reads as 0.0, so callers never get null.
        return this.value != null ? this.value : 0.0;
    }

    public synchronized void setGuiUpdateCallback(BiConsumer<String, Double> guiUpdateCallback) {
        this.guiUpdateCallback = guiUpdateCallback;
    }

    @Override
    public synchronized void refreshGuiState() {
        if (this.guiUpdateCallback != null) {
            this.guiUpdateCallback.accept(this.getLabel(), this.getValue());
        }
    }
}
