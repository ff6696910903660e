package com.garderix.core.common.utils.mindistoracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Intervals kept ordered by start; a query walks them until the first one starting after the
 * query's end.
 */
public class IntervalTree<T extends IntervalImpl> {
    private final List<T> intervals = new ArrayList<>();

    public void insert(T interval) {
        int low = 0;
        int high = intervals.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (intervals.get(mid).getStart() <= interval.getStart()) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        intervals.add(low, interval);
    }

    /**
     * Stored intervals that share at least one point with the query, touching ends included.
     */
    public Iterator<T> overlappers(IntervalImpl query) {
        List<T> result = new ArrayList<>();
        for (T interval : intervals) {
            if (interval.getStart() > query.getEnd()) break;
            if (interval.getEnd() >= query.getStart()) result.add(interval);
        }
        return result.iterator();
    }
}
