/*
 * Records a satellite count and a GPS lock level, where the level is one of six ordered enum
 * constants. A null level becomes NO_SIGNAL in the constructor, so lockState is never null.
 * isLevel3OrUp groups the top three levels. The enum maps each constant to and from an integer.
 */
package com.garderix.core.common.entities.hardware.aircraft;

public class GpsState {
    private int numStats;
    private GPSLockState lockState;
    public static GpsState DEFAULT = new GpsState(0, GPSLockState.NO_SIGNAL);

    public GpsState(int numStats, GPSLockState lockState){
        this.numStats = numStats;
        this.lockState = lockState == null ? GPSLockState.NO_SIGNAL : lockState;
    }

    public int getNumStats() {
        return numStats;
    }

    public GPSLockState getLockState() {
        return lockState;
    }

    public boolean isLevel3OrUp(){
        // Equivalent to lock value 3 or above: GOOD, VERY_GOOD and EXCELLENT.
        return lockState == GPSLockState.GOOD || lockState == GPSLockState.VERY_GOOD || lockState == GPSLockState.EXCELLENT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GpsState gpsState = (GpsState) o;
        return numStats == gpsState.numStats && lockState == gpsState.lockState;
    }

    @Override
    public int hashCode() {
        int result = numStats;
        result = 31 * result + (lockState != null ? lockState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "numStats = " + numStats +
                ", lockState=" + lockState;
    }

    public GpsState copy(){
        // Converts the level to its integer and back, which yields the same constant, so the copy
        // equals the original.
        return new GpsState(numStats, GPSLockState.fromValue(lockState.getValue()));
    }

    public enum GPSLockState {
        NO_SIGNAL(0),
        VERY_WEAK(1),
        WEAK(2),
        GOOD(3),
        VERY_GOOD(4),
        EXCELLENT(5);
        private final int value;

        GPSLockState(int value) {
            // Any value outside 0 to 5 would be stored as 0. Every declared constant already lies
            // in that range.
            this.value = value < 0 || value > 5 ? 0 : value;
        }

        public int getValue(){
            return value;
        }

        /**
         * Searches the constants in order. An unknown value such as 7 or -1 returns NO_SIGNAL
         * instead of throwing.
         */
        public static GPSLockState fromValue(int value){
            for(GPSLockState lockState : GPSLockState.values()){
                if(lockState.value == value) return lockState;
            }

            return GPSLockState.NO_SIGNAL;
        }
    }
}
