/*
 * Checks Dijkstra.shortestPath on a small undirected graph whose edge costs are looked up by the
 * unordered endpoint pair.
 */
package com.garderix.core.common.algorithms.dijkstra

import org.junit.Assert.assertEquals
import org.junit.Test

class DijkstraTest {
    private data class Node(val name: String) : DijkstraVertex

    private val a = Node("a"); private val b = Node("b"); private val c = Node("c"); private val d = Node("d")
    private val e = Node("e")
    /**
     * Going directly from a to c costs 5, but going through b costs only 2, so the best path
     * a-b-c-d costs 3.
     */
    private val cost = mapOf(setOf(a, b) to 1.0, setOf(b, c) to 1.0, setOf(a, c) to 5.0, setOf(c, d) to 1.0)
    /**
     * e has no neighbours and is in no neighbour list, so it is unreachable and yields an empty
     * path.
     */
    private val graph = mapOf(a to listOf(b, c), b to listOf(a, c), c to listOf(a, b, d), d to listOf(c), e to listOf())

    private fun path(from: Node, to: Node) = Dijkstra<Node>().shortestPath(
            graph, from, to, { x, y -> x == y }, { x, y -> cost.getValue(setOf(x, y)) }, compareBy { it.name })

    @Test
    fun takesTheCheaperDetourAndReturnsNothingForAnUnreachableTarget() {
        assertEquals(listOf(a, b, c, d), path(a, d))
        assertEquals(emptyList<Node>(), path(a, e))
    }
}
