/*
 * Immutable value holding a single double, aslMeters, fixed at construction and exposed through
 * its getter.
 */
package com.garderix.core.common.entities.area;

public class AreaZNormalization {

    private final double aslMeters;

    public AreaZNormalization(double aslMeters) {
        this.aslMeters = aslMeters;
    }

    public double getAslMeters() {
        return aslMeters;
    }
}
