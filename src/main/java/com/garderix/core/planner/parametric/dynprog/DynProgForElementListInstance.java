/*
 * Finds the cheapest chain through an ordered list of elements, from the first element to the
 * last, where each element links back to one of at most backProgramLength preceding elements. The
 * cost is the first element's entry price plus the connection prices along the chain; exit prices
 * are not used. The pathCosts and predecessor arrays are rebuilt on every call and then walked
 * backwards to recover the chain.
 */
package com.garderix.core.planner.parametric.dynprog;

import com.garderix.core.planner.parametric.basics.Tuple;

import java.util.LinkedList;
import java.util.List;

public class DynProgForElementListInstance<T extends DynProgElement> {
  private double[] pathCosts;
  private int[] predecessor;
  private List<T> elements;
  private DynProgScoringFunction<T> scoringFunction;

  public DynProgForElementListInstance(List<T> elements, DynProgScoringFunction<T> scoringFunction) {
    this.elements = elements;
    this.scoringFunction = scoringFunction;
  }

  /**
   * Example with backProgramLength 3: element 5 considers predecessors 2 to 4. Because the
   * comparison uses <=, ties go to the later predecessor. If backProgramLength is 0 or less, no
   * element gets a predecessor, its cost becomes Double.MAX_VALUE, and the result holds only the
   * last element.
   */
  public Tuple<Double, List<T>> computeWeightedPath(int backProgramLength) {
    if (elements == null || elements.size() == 0) {
      return null;
    }

    pathCosts = new double[elements.size()];
    predecessor = new int[elements.size()];
    predecessor[0] = -1;
    pathCosts[0] = scoringFunction.entryPrice(elements.get(0));
    for (int i = 1; i < elements.size(); i++) {
      T element = elements.get(i);

      int minIndex = Math.max(0, i - backProgramLength);
      Double pathCost = null;
      int pathIndex = -1;
      for (int j = minIndex; j < i; j++) {
        T elementPrev = elements.get(j);
        double prevCost = pathCosts[j];
        double connectionCost = scoringFunction.connectionPrice(elementPrev, element);
        double pathCostNew = prevCost + connectionCost;

        if (pathCost == null || pathCostNew <= pathCost) {
          pathCost = pathCostNew;
          pathIndex = j;
        }
      }

      if (pathCost == null) {
        predecessor[i] = -1;
        pathCosts[i] = Double.MAX_VALUE;
      } else {
        predecessor[i] = pathIndex;
        pathCosts[i] = pathCost;
      }
    }

    // The walk follows predecessors from the last element to the first, and the num counter caps
    // it at the list size.
    LinkedList<T> element_array = new LinkedList<>();
    int index = elements.size() - 1;
    int num = 0;
    do {
      element_array.addFirst(elements.get(index));
      index = predecessor[index];
      num++;
    } while (index != -1 && num < elements.size());

    return new Tuple<>(pathCosts[elements.size() - 1], element_array);
  }
}
