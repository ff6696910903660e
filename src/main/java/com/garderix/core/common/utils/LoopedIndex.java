package com.garderix.core.common.utils;

import java8.util.OptionalInt;
import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.IntStreams;

/**
 * Visits indices 0..size-1 in a circle, starting at startIndex and moving in either direction.
 */
public class LoopedIndex {
    /**
     * Size of the looped container
     */
    private final int size;

    /**
     * Reference starting index used as a starting point
     */
    private final int startIndex;

    /**
     * Class constructor
     *
     * @param size Size of the looped container
     * @param startIndex Starting looped index, replaced by 0 if out of range
     */
    public LoopedIndex(final int size, final int startIndex) {
        this.size = size;
        // With size 0 the start becomes 0. Any call that reaches translateIndex then throws
        // ArithmeticException from % size, though loops over an empty range never call it.
        this.startIndex = (startIndex < 0 || startIndex >= size) ? 0 : startIndex;
    }

    /**
     * Shift index to left (counterclockwise) until it is in the range
     *
     * @param index Index to shift
     * @return Shifted index to left
     */
    public int shiftIndexLeft(final int index) {
        return translateIndex(index, false);
    }


    /**
     * Shift index to right (clockwise) until it is in the range
     *
     * @param index Index to shift
     * @return Shifted index to right
     */
    public int shiftIndexRight(final int index) {
        return translateIndex(index, true);
    }


    /**
     * Gets a supplier for next left (counterclockwise) looped index
     *
     * @return Supplier
     */
    public Supplier<Integer> getNextLeftIndexSupplier() {
        return new IndexClosure(false);
    }


    /**
     * Gets a supplier for next right (clockwise) looped index
     *
     * @return Supplier
     */
    public Supplier<Integer> getNextRightIndexSupplier() {
        return new IndexClosure(true);
    }


    /**
     * Loop around the looped container to the left (counterclockwise)
     *
     * @param action Consumer that is applied on each index
     */
    public void loopLeft(final Consumer<Integer> action) {
        IntStreams.range(0, size).map(i -> translateIndex(i, false)).forEach(action::accept);
    }


    /**
     * Loop around the looped container to the right (clockwise)
     *
     * @param action Consumer that is applied on each index
     */
    public void loopRight(final Consumer<Integer> action) {
        IntStreams.range(0, size).map(i -> translateIndex(i, true)).forEach(action::accept);
    }


    /**
     * Loop around the looped container to the left (counterclockwise) and find if predicate is fulfilled anywhere
     *
     * @param predicate Predicate to check
     * @return First found index where predicate is true
     */
    public OptionalInt findFirstLeft(final Function<Integer, Boolean> predicate) {
        // Stops at the first match in loop order, so the result depends on both startIndex and
        // direction. findFirstRight behaves the same way.
        return IntStreams.range(0, size).map(i -> translateIndex(i, false)).filter(predicate::apply).findFirst();
    }


    /**
     * Loop around the looped container to the right (clockwise) and find if predicate is fulfilled anywhere
     *
     * @param predicate Predicate to check
     * @return First found index where predicate is true
     */
    public OptionalInt findFirstRight(final Function<Integer, Boolean> predicate) {
        return IntStreams.range(0, size).map(i -> translateIndex(i, true)).filter(predicate::apply).findFirst();
    }


    /**
     * Internal number shifter with in range
     *
     * @param idx Index to shift
     * @param shiftRight Side of the shift
     * @return Shifted index to left or a right based on shiftRight value
     */
    private int translateIndex(final int idx, final boolean shiftRight) {
        final int translatedIndex;

        if (shiftRight) {
            // idx % size + startIndex is below 2 * size, so one subtraction wraps it. Example:
            // size 5, start 3, idx 0..4 gives 3, 4, 0, 1, 2. Java's % keeps the sign of idx, so
            // the result stays in range only for idx >= 0.
            translatedIndex = (idx % size + startIndex) >= size ? ((idx % size + startIndex) - size) : ((idx % size + startIndex));
        } else {
            // Example: size 5, start 3, idx 0..4 gives 3, 2, 1, 0, 4.
            translatedIndex = (startIndex - idx % size) >= 0 ? (startIndex - idx % size) : (size + (startIndex - idx % size));
        }

        return translatedIndex;
    }


    private class IndexClosure implements Supplier<Integer> {
        private final boolean isRight;

        /**
         * Number of calls of get()
         */
        private int countCalled;

        /**
         * Class constructor
         *
         * @param isRight Side of the shift
         */
        public IndexClosure(final boolean isRight) {
            this.isRight = isRight;
            this.countCalled = 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Integer get() {
            // Each supplier keeps its own count. The first call returns startIndex, and after size
            // calls every further call returns -1.
            if (++countCalled > size) {
                return -1;
            }

            return translateIndex(countCalled - 1, isRight);
        }
    }
}
