/*
 * Unchecked exception that reports a cancelled computation with a fixed message.
 */
package com.garderix.core.planner.parametric.exception;

public class CancelledComputationException extends RuntimeException {
  public CancelledComputationException() {
    super("Computation cancelled");
  }
}
