/*
 * Pairs a flight mode name with a flag saying whether that mode supports automatic flight. Both
 * fields are set once in the constructor. equals and hashCode compare both of them. copy() builds
 * a new instance from the same two values.
 */
package com.garderix.core.common.entities.hardware.aircraft;

@Deprecated
public class FlightMode {
    private final String flightModeName;
    private final Boolean isAutoCapable;

    public FlightMode(String flightModeName, Boolean isAutoCapable) {
        this.flightModeName = flightModeName;
        this.isAutoCapable = isAutoCapable;
    }

    public String getFlightModeName() {
        return flightModeName;
    }

    public Boolean isAutoCapable() {
        return isAutoCapable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlightMode that = (FlightMode) o;
        if(isAutoCapable != that.isAutoCapable ) return false;
        return flightModeName != null ? flightModeName.equals(that.flightModeName) : that.flightModeName == null;
    }

    @Override
    public int hashCode() {
        int result = flightModeName != null ? flightModeName.hashCode() : 0;
        // A true flag adds 1 and a false flag adds 0 to the name's hash multiplied by 31.
        result = 31 * result + (isAutoCapable ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return flightModeName + ", auto capable = " + isAutoCapable();
    }

    public FlightMode copy(){
        return new FlightMode(this.flightModeName, this.isAutoCapable);
    }
}
