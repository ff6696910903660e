/*
 * Supplies the function computeYaw uses to turn a waypoint's mid yaw a few degrees toward the next
 * waypoint's yaw. The size of the turn falls with lower speed and with a larger radius. Every
 * drone profile gets the same function.
 */
package com.garderix.dji.utils;

import com.garderix.shared.entities.Yaw;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.utils.NumberUtils;

public class DJIYawAdjustmentFunctions {
    /**
     * Upper bound of any adjustment, also used for speeds above 0.8 m/s.
     */
    public static final double MAX_ADJUSTMENT_DEGREES = 7.0;

    public interface YawAdjustmentFunction {
        Yaw adjust(Yaw midYaw, Yaw nextYaw, double radius, double speedMs);
    }

    /**
     * A radius above 20 leaves the yaw unchanged. Example: 0.5 m/s with radius 15 allows 5 / 1.5 ≈
     * 3.33 degrees, clamped to 0–7. If adjustTowards throws, the unadjusted mid yaw is returned.
     */
    private static YawAdjustmentFunction universalYawAdjustmentFunction = new YawAdjustmentFunction() {
        @Override
        public Yaw adjust(Yaw midYaw, Yaw nextYaw, double radius, double speedMs) {
            if(radius <= 20) {
                double maxAdjustment;
                // Slower speeds get a smaller adjustment
                if(speedMs <= 0.2) {
                    maxAdjustment = 3.0;
                } else if (speedMs <= 0.4) {
                    maxAdjustment = 4.0;
                } else if (speedMs <= 0.8) {
                    maxAdjustment = 5.0;
                } else{
                    maxAdjustment = MAX_ADJUSTMENT_DEGREES;
                }
                if(radius >= 10) {
                    //Higher radius --> lesser adjustment
                    maxAdjustment = maxAdjustment / 1.5;
                }
                try {
                    return midYaw.adjustTowards(nextYaw, NumberUtils.minMaxBounds(maxAdjustment, 0, MAX_ADJUSTMENT_DEGREES));
                } catch (Exception e) {
                }
            }
            return midYaw;
        }
    };

    /**
     * The drone is not consulted, so the result is never null.
     */
    public static YawAdjustmentFunction getAdjustmentFunction(ProfileDrone drone) {
        return universalYawAdjustmentFunction;
    }

}
