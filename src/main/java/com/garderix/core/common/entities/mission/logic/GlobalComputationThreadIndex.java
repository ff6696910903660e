/*
 * Tracks the newest plan computation in one process-wide counter. increaseComputationIndex starts
 * a computation and returns its index; __CHECK_CANCELLED, called with that index during work, logs
 * and throws CancelledComputationException once a newer computation has started.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.utils.logger.Logger;
import com.garderix.core.planner.parametric.exception.CancelledComputationException;

import java.util.concurrent.atomic.AtomicLong;

public class GlobalComputationThreadIndex {
	private static final GlobalComputationThreadIndex instance = new GlobalComputationThreadIndex();

	private static GlobalComputationThreadIndex getInstance() {
	return instance;
  }

	private final AtomicLong computationIndex = new AtomicLong(0);

	private boolean _isComputationIndexCancelled(long comp) {
		return computationIndex.get() != comp;
	}

	public static long increaseComputationIndex() {
		return getInstance().computationIndex.incrementAndGet();
	}

	public static void __CHECK_CANCELLED(long comp) {
		// The counter starts at 0 and is incremented before a value is returned, so 0 is never
		// issued and turns the check off.
		if (comp == 0) {
			return;
		}

		if (getInstance()._isComputationIndexCancelled(comp)) {
			Logger.logError("!!! PLAN COMPUTATION CANCELLED !!!");
			throw new CancelledComputationException();
		}
	}
}
