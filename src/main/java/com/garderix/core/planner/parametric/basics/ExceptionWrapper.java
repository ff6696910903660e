package com.garderix.core.planner.parametric.basics;

import com.garderix.core.planner.parametric.exception.CancelledComputationException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java8.util.function.Supplier;

/**
 * This class wraps the calls to {@link Runnable} objects and {@link Supplier} objects so that exceptions thrown inside the provided lambdas can be intercepted.
 */
public class ExceptionWrapper {
  private static final Object loggerLock = new Object();
  private final Class<?> cl;

  public ExceptionWrapper(Class<?> cl) {
    this.cl = cl;
  }

  /**
   * Cancellation is treated as normal and passed over. Any failure while handling the exception is
   * swallowed, so err never throws.
   */
  private void err(Exception x) {
    try {
      if (x instanceof CancelledComputationException) return;
      logStackTrace(x);
    } catch (Exception ignored) {
    }
  }

  /**
   * Returns an empty string for a null throwable.
   */
  private static String getStackTraceString(final Throwable throwable) {
    if (throwable != null) {
      final StringWriter sw = new StringWriter();
      final PrintWriter pw = new PrintWriter(sw);
      throwable.printStackTrace(pw);
      return sw.toString();
    }
    return "";
  }

  /**
   * Builds the stack trace of an exception; the result is not written anywhere.
   *
   * @param x Exception to be processed.
   */
  public static void logStackTrace(Exception x) {
    try {
      // Cancellation exceptions are skipped here too, as in err.
      if (x instanceof CancelledComputationException) return;
      getStackTraceString(x);
    } catch (Exception ignored) {
    }
  }

  /**
   * Logging hook; currently does nothing.
   *
   * @param format Format string to be logged.
   * @param args   Arguments to be placed in format string.
   */
  public static void log(String format, Object... args) {
  }

  /**
   * Calls {@link #log} on a new single-thread executor.
   *
   * @param format Format string to be logged.
   * @param args   Arguments to be placed in format string.
   */
  public static void logAsync(String format, Object... args) {
    // Each call creates its own executor. The call returns immediately, without waiting for log.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.submit(() -> {
      log(format, args);
    });
    executor.shutdown();
  }

  /**
   * Run an anonymous {@link Runnable} on the current thread. Catching all checked and unchecked exceptions.
   *
   * @param r Runnable object where an action will be performed.
   */
  public void wrapException(Runnable r) {
    try {
      r.run();
    } catch (Exception e) {
      err(e);
    }
  }

  /**
   * Run an anonymous {@link Supplier} on the current thread. Catching all checked and unchecked exceptions.
   *
   * @param valueWhenFailed Default object to be returned when an exception is caught.
   * @param supp            Supplier to be wrapped in the exception handler.
   */
  public <T> T wrapException(T valueWhenFailed, Supplier<T> supp) {
    try {
      // Only Exception is caught; Errors still propagate to the caller.
      return supp.get();
    } catch (Exception x) {
      err(x);
      return valueWhenFailed;
    }
  }

  /**
   * Run an anonymous {@link Supplier} on the current thread. Catching all checked and unchecked exceptions.
   *
   * @param valSupplier Supplier to be consulted when an exception appears.
   * @param supp        Supplier to be wrapped in the exception handler.
   */
  public <T> T wrapExceptionWithDefaultSupplier(
      Supplier<T> valSupplier,
      Supplier<T> supp
  ) {
    try {
      return supp.get();
    } catch (Exception x) {
      err(x);
      // The fallback supplier runs only on failure. An exception from it is not caught.
      return valSupplier.get();
    }
  }

  /**
   * Runs r on a new single-thread executor per call. Its exceptions go to err instead of the
   * caller.
   */
  public void startWrappedThread(Runnable r) {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.submit(() -> {
      try {
        r.run();
      } catch (Exception e) {
        err(e);
      }
    });
    executor.shutdown();
  }

  /**
   * Thread sleep wrapper, ignoring InterruptedException
   *
   * @param miliseconds How many miliseconds to wait.
   */
  public static void sleep(int miliseconds) {
    // An interrupt ends the sleep early and is swallowed; the caller is not told how long it
    // actually waited.
    try {
      Thread.sleep(miliseconds);
    } catch (InterruptedException e) {
      //Do nothing
    }
  }

}
