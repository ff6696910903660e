/*
 * Serves as the bound for Dijkstra's vertex type parameter; it declares no members.
 */
package com.garderix.core.common.algorithms.dijkstra;

public interface DijkstraVertex { }
