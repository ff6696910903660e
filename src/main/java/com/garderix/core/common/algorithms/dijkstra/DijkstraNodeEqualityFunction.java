/*
 * Decides when the vertex just taken counts as the target, ending the search.
 */
package com.garderix.core.common.algorithms.dijkstra;

public interface DijkstraNodeEqualityFunction<TNode extends DijkstraVertex> {
    boolean equals(TNode node1, TNode node2);
}
