/*
 * Dynamic programming over columns of elements: for each element of the current column it keeps
 * the single cheapest path ending there. A new element extends whichever previous-column path
 * minimises that path's score plus the connection price to it. The first column seeds paths with
 * entry prices. After the last column, exit prices are added and the cheapest path is returned
 * with its total cost. The result is null when there are no columns or the final column is empty.
 * An empty column in the middle clears all paths, so the next column starts fresh paths from entry
 * prices.
 */
package com.garderix.core.planner.parametric.dynprog;

import com.garderix.core.common.utils.ListUtils;
import com.garderix.core.planner.parametric.basics.Tuple;

import java.util.ArrayList;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.StreamSupport;

/**
 * The dynamic programming instance stores elements (T), elements are stored in columns (R).
 * This structure can be thought as elements in a table matrix, where the best path can be found optimizing bottom-up traversing column by column.
 * The best path is the one that minimizes {@link DynProgScoringFunction#connectionPrice}, {@link DynProgScoringFunction#entryPrice} and {@link DynProgScoringFunction#exitPrice}.
 */
public class DynProgInstance<T extends DynProgElement, R extends DynProgColumn<T>> {
  private List<R> columns;
  private DynProgScoringFunction<T> scoringFunction;

  public DynProgInstance(List<R> columns, DynProgScoringFunction<T> scoringFunction) {
    this.columns = columns;
    this.scoringFunction = scoringFunction;
  }

  /**
   * Each column costs the product of its size and the number of surviving paths from the previous
   * column in connectionPrice calls.
   */
  public Tuple<Double, List<T>> computeWeightedPath() {
    List<WeightedPath<T>> weightedPaths = new ArrayList<>();
    for (final R column : columns) {
      List<T> elements = column.getElements();

      final List<WeightedPath<T>> newWeightedPaths = new ArrayList<>();
      for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
        T element = elements.get(elementIndex);

        // Paths are empty for the first column and for any column that follows an empty one.
        if (weightedPaths.size() == 0) {
          Double pathCost = scoringFunction.entryPrice(element);
          newWeightedPaths.add(new WeightedPath<>(Lists.of(element), pathCost));
        } else {
          Tuple<Double, WeightedPath<T>> bestCostToNode =
              StreamSupport.stream(weightedPaths)
                  .filter(l -> l != null && l.getElements().size() > 0)
                  .map(path -> new Tuple<>(
                      path.getScore() +
                          scoringFunction.connectionPrice(path.getLastElement(), element),
                      path)
                  )
                  .min(ListUtils.Companion.comparingDouble(t -> t.first))
                  .orElse(null);

          if (bestCostToNode == null) {
            continue;
          }

          // The best cost already includes the connection price and becomes the new score. The
          // element list is copied, so paths sharing a prefix never affect one another.
          WeightedPath<T> updatedPath = bestCostToNode.second.addElement(
              bestCostToNode.first, bestCostToNode.second.getElements(), element
          );
          newWeightedPaths.add(updatedPath);
        }
      }
      weightedPaths = newWeightedPaths;
    }

    // Exit prices are added only to complete paths after the last column, not during the sweep.
    final Tuple<Double, WeightedPath<T>> bestPathCosts =
        StreamSupport.stream(weightedPaths)
            .map(path -> new Tuple<>(
                path.getScore() + scoringFunction.exitPrice(path.getLastElement()),
                path)
            )
            .min((t1, t2) -> Double.compare(t1.first, t2.first))
            .orElse(null);

    if (bestPathCosts != null) {
      return new Tuple<>(bestPathCosts.first, bestPathCosts.second.getElements());
    } else {
      return null;
    }
  }

  /**
   * A path's elements and its cumulative score; extending a path builds a new object from the list
   * passed in.
   */
  private static class WeightedPath<T extends DynProgElement> {
    private double score;
    private List<T> elements;

    public WeightedPath(List<T> elements, double score) {
      this.elements = elements;
      this.score = score;
    }

    public List<T> getElements() {
      return elements;
    }

    public T getLastElement() {
      T lastElement = null;
      if (elements.size() > 0) {
        lastElement = elements.get(elements.size() - 1);
      }
      return lastElement;
    }

    public double getScore() {
      return score;
    }

    public WeightedPath<T> addElement(double weight, List<T> elements, T element) {
      List<T> pathElements = new ArrayList<>(elements.size() + 1);
      pathElements.addAll(elements);
      pathElements.add(element);
      return new WeightedPath<>(pathElements, weight);
    }
  }
}
