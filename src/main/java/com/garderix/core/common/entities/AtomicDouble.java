package com.garderix.core.common.entities;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A double that threads can read and set atomically, stored as its raw long bits.
 */
public class AtomicDouble {
    private final AtomicLong bits;

    public AtomicDouble(double value) {
        bits = new AtomicLong(Double.doubleToRawLongBits(value));
    }

    public double get() {
        return Double.longBitsToDouble(bits.get());
    }

    public void set(double value) {
        bits.set(Double.doubleToRawLongBits(value));
    }
}
