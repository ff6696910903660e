package com.garderix.core.common.utils.mindistoracle;

import com.garderix.core.common.entities.math.Section;

/**
 * A closed interval [start, end] on one projection direction, carrying the section it was
 * projected from.
 */
public class IntervalImpl {
    private final double start;
    private final double end;
    private final Section section;

    public IntervalImpl(double start, double end, Section section) {
        this.start = start;
        this.end = end;
        this.section = section;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public Section getSection() {
        return section;
    }
}
