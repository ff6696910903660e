/*
 * Holds the result of one scan-line generation for a group. It stores the line map and the id sets
 * passed in at construction and answers lookups by id. When built by ScanLineCreationUtil, only
 * lines from rows split into several lines have entries in the correspondence map.
 */
package com.garderix.core.common.entities.mission.logic;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import java8.util.Maps;
import java8.util.Sets;

public class ScanLineGroupImpl implements ScanLineGroup {
    private final int id;
    private final Map<Integer, ScanLine> scanLines;
    private final Set<Integer> startLineIds;
    private final Set<Integer> interruptedLineIds;
    private final Map<Integer, Set<Integer>> correspondenceMap;

    public ScanLineGroupImpl(int id, Map<Integer, ScanLine> idToScanLineMapping, Set<Integer> startLineIds, Set<Integer> interruptedLineIds, Map<Integer, Set<Integer>> correspondenceMap) {
        this.id = id;
        // The constructor stores the results of copyOf, not the caller's map and sets.
        this.scanLines = Maps.copyOf(idToScanLineMapping);
        this.startLineIds = Sets.copyOf(startLineIds);
        this.interruptedLineIds = Sets.copyOf(interruptedLineIds);
        this.correspondenceMap = Maps.copyOf(correspondenceMap);
    }

    @Override
    public int getGroupId() {
        return id;
    }

    @Override
    public ScanLine getScanLine(int id) {
        // An unknown id returns whatever the stored map gives for a missing key.
        return scanLines.get(id);
    }

    @Override
    public Collection<ScanLine> getScanLines() {
        // This returns the value collection of the stored map, so its order follows the map's
        // iteration order.
        return scanLines.values();
    }

    @Override
    public Set<Integer> getStartLineIds() {
        return startLineIds;
    }

    @Override
    public Set<Integer> getInterruptedLineIds() {
        return interruptedLineIds;
    }

    @Override
    public Set<Integer> getAdditionalScanLinesOnSameAxis(int id) {
        Set<Integer> candidates = correspondenceMap.get(id);
        // An id with no entry, such as a line that had its row to itself, gets an empty set
        // instead of null.
        return candidates == null ? Collections.emptySet() : candidates;
    }
}
