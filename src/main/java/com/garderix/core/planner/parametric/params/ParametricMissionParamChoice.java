/*
 * String choice param that keeps a list of offered values and the selected one. Its label is built
 * from the selection by one function, and the text of each list item by another. refreshGuiState
 * sends the selected value and the label to the registered GUI callback.
 */
package com.garderix.core.planner.parametric.params;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import java8.util.Lists;
import java8.util.function.BiConsumer;
import java8.util.function.Function;

/**
 * Choice type parameter.
 */
public class ParametricMissionParamChoice extends ParametricMissionParamBase<String> {

    private final List<String> values;

    /**
     * AtomicReference so get and set are seen across threads without the object lock; it holds
     * null until the constructor's setValue runs.
     */
    private final AtomicReference<String> value = new AtomicReference<>(null);

    private Function<String, String> labelConstructor;
    private Function<String, String> itemStringConstructor;
    private BiConsumer<String, String> guiUpdateCallback = null;

    public ParametricMissionParamChoice(String id,
                                        List<String> values,
                                        String initialValue,
                                        Function<String, String> labelConstructor,
                                        Function<String, String> itemStringConstructor) {
        super(id, ParametricMissionParamType.CHOICE);
        // A null list becomes an empty list, so getValues never returns null.
        this.values = values != null ? Lists.copyOf(values) : new ArrayList<String>();
        setValue(initialValue, false);
        this.labelConstructor = labelConstructor;
        this.itemStringConstructor = itemStringConstructor;
    }

    @Override
    public String getLabel() {
        // The selected value may be null, and the label function receives it as is.
        return this.labelConstructor.apply(this.value.get());
    }

    public String getDescription(String value) {
        // Accepts any value, not only the selected one, so each list item can be given its own
        // text.
        return this.itemStringConstructor.apply(value);
    }

    public List<String> getValues() {
        return this.values;
    }

    @Override
    public String getValue() {
        return this.value.get();
    }

    @Override
    public void setValue(String value, boolean byUser) {
        // Stores the value without checking it against the offered values.
        this.value.set(value);
        if (byUser) {
            notifyChangeByUserListeners();
        }
    }

    public synchronized void setGuiUpdateCallback(BiConsumer<String, String> callback) {
        this.guiUpdateCallback = callback;
    }

    @Override
    public synchronized void refreshGuiState() {
        if (this.guiUpdateCallback != null) {
            this.guiUpdateCallback.accept(this.getValue(), this.getLabel());
        }
    }
}
