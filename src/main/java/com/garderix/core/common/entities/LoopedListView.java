package com.garderix.core.common.entities;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

/**
 * Read only list view that iterates from a start index, wrapping around to the beginning of the list,
 * and yields each element together with its index.
 */
public class LoopedListView<T> implements Iterable<Pair<T,Integer>> {
  /**
   * startIndex is -1 for an empty list, which makes hasNext false at once.
   */
  private final List<T> list;
  private final int startIndex;

  public LoopedListView(List<T> list,  int startIndex) {
    this.list = list;
    // A start past the end wraps, so start 7 on 3 elements is 1. A negative start stays negative
    // and nothing is iterated.
    this.startIndex = list.size() == 0 ? -1 : (startIndex % list.size());
  }

  @Override
  public Iterator<Pair<T,Integer>> iterator() {
    return new MyIterator();
  }

  private class MyIterator implements Iterator<Pair<T,Integer>> {
    private int index;
    private boolean started;
    public MyIterator() {
      index = startIndex;
    }

    private int nextIndex() {
      return (index + 1) % list.size();
    }

    @Override
    public boolean hasNext() {
      // The sign check runs first so an empty list is never iterated.
      return startIndex >= 0 && (!started || index != startIndex);
    }

    @Override
    public void remove() {
      // Removal is ignored.
    }

    @Override
    public Pair<T,Integer> next() {
      // Returns null when exhausted instead of throwing.
      if (!hasNext()) return null;
      T next = list.get(index);
      int nextNextIndex = nextIndex();
      int currentIndex = index;
      index = nextNextIndex;
      started = true;
      return new Pair<>(next, currentIndex);
    }
  }

}
