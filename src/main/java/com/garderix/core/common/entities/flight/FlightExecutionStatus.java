package com.garderix.core.common.entities.flight;

/**
 * Represents the different states that a flight can be in during its execution.
 */
public enum FlightExecutionStatus {

    /**
     * Declaration order fixes ordinal() values, so reordering changes them.
     */
    ES_IDLE,
    ES_UPLOADING,
    ES_EXECUTING,
    ES_PAUSED,
    ES_RECORDING,
    ES_NOOP
}
