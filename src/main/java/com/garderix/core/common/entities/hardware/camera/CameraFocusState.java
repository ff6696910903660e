/*
 * An immutable value that pairs a camera focus status with a focus mode. Equality, hash and text
 * form all take both fields into account. Either field may be null.
 */
package com.garderix.core.common.entities.hardware.camera;

/**
 * Class to represent the current state of camera focus. Contains a focus status constant and the current focus mode.
 */
public class CameraFocusState {

    private final FocusStatus focusStatus;
    private final FocusMode focusMode;

    public CameraFocusState(FocusStatus focusStatus, FocusMode focusMode) {
        this.focusStatus = focusStatus;
        this.focusMode = focusMode;
    }

    public FocusStatus getFocusStatus() {
        return focusStatus;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraFocusState that = (CameraFocusState) o;

        // Both fields are enums, so comparing them by identity is exact, and two nulls count as
        // equal.
        return focusStatus == that.focusStatus &&
                focusMode == that.focusMode;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0. The usual 31 multiplier then mixes the two enum hashes in a
        // fixed order.
        int result = focusStatus != null ? focusStatus.hashCode() : 0;
        result = 31 * result + (focusMode != null ? focusMode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Status: " + focusStatus + ", Mode: " + focusMode;
    }

    public enum FocusStatus {
        IDLE, FOCUSING, SUCCESSFUL, FAILED, UNKNOWN
    }

    public enum FocusMode {
        MANUAL, AUTO, AFC, UNKNOWN
    }

}
