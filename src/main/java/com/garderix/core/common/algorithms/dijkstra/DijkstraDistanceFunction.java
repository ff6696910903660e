/*
 * Supplies the edge cost that Dijkstra adds when relaxing a neighbour.
 */
package com.garderix.core.common.algorithms.dijkstra;

public interface DijkstraDistanceFunction<TNode extends DijkstraVertex> {
    double distanceFrom(TNode from, TNode to);
}
