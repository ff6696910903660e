/*
 * Declares read access to a numbered group of scan lines keyed by id, plus id sets for start,
 * interrupted and related lines.
 */
package com.garderix.core.common.entities.mission.logic;

import java.util.Collection;
import java.util.Set;

public interface ScanLineGroup {
    ScanLine getScanLine(int id);
    Collection<ScanLine> getScanLines();
    Set<Integer> getStartLineIds();
    Set<Integer> getInterruptedLineIds();
    Set<Integer> getAdditionalScanLinesOnSameAxis(int id);
    int getGroupId();
}
