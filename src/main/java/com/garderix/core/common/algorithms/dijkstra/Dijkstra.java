/*
 * Finds a lowest-cost path between two vertices of an adjacency map using Dijkstra's method, with
 * edge costs from a caller-supplied distance function. Every key starts at infinite distance in an
 * unvisited list, with the start vertex moved to the front. Each round takes the head of that
 * list, relaxes its neighbours and records their predecessors. It then reinserts any neighbour
 * still unvisited at a position found by binary search on current distance, breaking ties with the
 * comparator. Walking predecessors back from the target gives the path.
 */
package com.garderix.core.common.algorithms.dijkstra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.StreamSupport;

public class Dijkstra<TNode extends DijkstraVertex> {
    /**
     * Every neighbour must also be a key of graph, because its distance is read and unboxed during
     * relaxation. The result runs from from to to inclusive, or is empty when no predecessor of to
     * was recorded.
     */
    public List<TNode> shortestPath(
            Map<TNode, List<TNode>> graph,
            TNode from,
            TNode to,
            DijkstraNodeEqualityFunction<TNode> equalityFunction,
            DijkstraDistanceFunction<TNode> distanceFunction,
            Comparator<TNode> tieBreakingComparator
    ) {
        Map<TNode, Double> distance = new HashMap<>();
        Map<TNode, TNode> previous = new HashMap<>();
        List<TNode> unvisited = new ArrayList<>(graph.size());
        StreamSupport.stream(graph.keySet()).forEach(x -> {
                    distance.put(x, Double.POSITIVE_INFINITY);
                    unvisited.add(x);
                }
        );
        distance.put(from, 0d);
        if (unvisited.remove(from)) {
            unvisited.add(0, from);
        }

        while (unvisited.size() > 0) {
            TNode node = unvisited.get(0);
            unvisited.remove(0);

            List<TNode> neighbours = graph.get(node);
            StreamSupport.stream(neighbours)
                    .forEach(neighbour -> {
                                double score = distance.get(node) + distanceFunction.distanceFrom(node, neighbour);
                                if (score < distance.get(neighbour)) {
                                    distance.put(neighbour, score);
                                    previous.put(neighbour, node);
                                }
                            }
                    );

            // The target's own neighbours are relaxed before this check, so extra predecessor
            // entries may exist, and the path walk ignores them.
            if (equalityFunction.equals(node, to)) {
                break;
            }

            if (unvisited.size() > 0) {
                // Only neighbours are repositioned; other vertices keep their place in the list,
                // which starts in key-set order.
                for (TNode n : neighbours) {
                    if (unvisited.remove(n)) {
                        unvisited.add(searchInsertIndex(n, (x, y) -> {
                                    int compare = Double.compare(distance.get(x), distance.get(y));
                                    return compare == 0 ? tieBreakingComparator.compare(x, y) : compare;
                                }, unvisited
                        ), n);
                    }
                }
            }
        }

        List<TNode> path = new ArrayList<>();
        // The start vertex has no predecessor, so it is appended after the walk.
        while (previous.containsKey(to)) {
            path.add(to);
            to = previous.get(to);
        }
        path.add(from);

        Collections.reverse(path);

        if (path.size() > 1) {
            return path;
        } else {
            return Collections.emptyList();
        }
    }

    private int searchInsertIndex(TNode target, Comparator<TNode> comparator, List<TNode> candidates) {
        return searchInsertIndex(target, comparator, candidates, 0, candidates.size() - 1);
    }

    /**
     * This is a binary search over the inclusive range startIndex..endIndex, and a compare result
     * below 1 puts target before an equal element. With distances [1,3,5] and target 4, middle
     * index 1 compares greater, so the range narrows to 1..2. Then 4 is not at most 3 but is at
     * most 5, so it returns 2.
     */
    private int searchInsertIndex(TNode target, Comparator<TNode> comparator, List<TNode> candidates, int startIndex, int endIndex) {
        // This also covers the end index of -1 that the two-argument overload passes for an empty
        // list.
        if (candidates.size() == 0) return 0;
        if (endIndex - startIndex < 2) {
            if (comparator.compare(target, candidates.get(startIndex)) < 1) {
                return startIndex;
            }
            if (comparator.compare(target, candidates.get(endIndex)) < 1) {
                return endIndex;
            }
            return endIndex + 1;
        }

        int index = startIndex + ((endIndex + 1 - startIndex) / 2);
        int match = comparator.compare(target, candidates.get(index));
        if (match < 0) {
            return searchInsertIndex(target, comparator, candidates, startIndex, index);
        } else if (match == 0) {
            return index;
        } else {
            return searchInsertIndex(target, comparator, candidates, index, endIndex);
        }
    }
}
