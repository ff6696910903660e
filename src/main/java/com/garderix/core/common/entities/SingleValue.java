/*
 * Mutable holder for one value; volatile makes updates visible across threads.
 */
package com.garderix.core.common.entities;

public class SingleValue<T> {
  public volatile T value;

  public SingleValue(T value) {
    this.value = value;
  }
}
