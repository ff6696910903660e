/*
 * Carries two speed-smoothing limits, an angular speed cap and a maximum percent change in speed;
 * both are set once in the constructor and no setter changes them.
 */
package com.garderix.core.common.entities.launch;

public class LaunchSpeedSmoothingParams {

    private double maxAngularSpeed;

    private double maxSpeedPercentDelta;

    public LaunchSpeedSmoothingParams(double maxAngularSpeed, double maxSpeedPercentDelta) {
        this.maxAngularSpeed = maxAngularSpeed;
        this.maxSpeedPercentDelta = maxSpeedPercentDelta;
    }

    public double getMaxAngularSpeed() {
        return maxAngularSpeed;
    }

    public double getMaxSpeedPercentDelta() {
        return maxSpeedPercentDelta;
    }

    @Override
    public String toString() {
        return "maxAngularSpeed = " + maxAngularSpeed + ", maxSpeedPercentDelta = " + maxSpeedPercentDelta;
    }
}
