/*
 * Immutable gimbal pitch in degrees, stored as a float. The constructor clamps the value to [-120,
 * 90] and maps NaN to 0. Every factory and arithmetic method builds its result through that
 * constructor, so the clamp always applies. fromGeoPoints converts the target into cartesian
 * metres around the origin point and delegates to fromCartPoints, which takes the elevation angle
 * of the direction vector. Left and right views share one magnitude and differ only in sign.
 */
package com.garderix.core.common.entities.hardware.gimbal;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.NumberUtils;

public class GimbalPitch {

    //gimbal pitch in degrees, -120 to 90 are valid values
    //positive value means, the camera is pitched UP
    //negative value means, the camera is pitched DOWN
    private final float pitchDegrees;

    public static final GimbalPitch HORIZONTAL = new GimbalPitch(0);
    public static final GimbalPitch DOWN = new GimbalPitch(-90);

    public GimbalPitch(double pitchDegrees) {
        // Examples: 100 gives 90, -150 gives -120, NaN gives 0, and 45.3 is kept as the float
        // nearest 45.3.
        this.pitchDegrees = Double.valueOf(pitchDegrees).isNaN() ? 0 : pitchDegrees < -120 ? -120 : pitchDegrees > 90 ? 90 : (float)pitchDegrees;
    }

    public static GimbalPitch fromCartPoints(Point from, Point towards) {
        // Without altitude on both points, or at equal altitudes, the direction is treated as
        // level and HORIZONTAL is returned.
        if (!from.is3Point() || !towards.is3Point() || Double.compare(from.getAltitude(), towards.getAltitude()) == 0) {
            return HORIZONTAL;
        }
        // Example: from (0,0,0) to (3,0,4) gives norm (0.6,0,0.8). Its horizontal unit vector is
        // (1,0,0), the dot product is 0.6, and acos gives about 53.13 degrees, positive because
        // towards is higher.
        Point norm = towards.subtract(from).normalize();
        // projection of the direction onto the horizontal plane
        Point xyProjection = norm.to3Point(0);
        Point xyCombination = xyProjection.normalize();
        double cosAngleTowards = xyCombination.dotProduct(norm);
        double towardsAngle = Math.toDegrees(Math.acos(cosAngleTowards));
        // acos of the dot product gives an unsigned angle, so the sign comes from which point is
        // higher. Looking down yields a negative pitch.
        double signedAngle = from.getZ() > towards.getZ() ? -towardsAngle : towardsAngle;
        return new GimbalPitch(signedAngle);
    }

    public static GimbalPitch fromGeoPoints(Point from, Point towards) {
        Point cartTowards = GeoUtils.INSTANCE.geoToCartesianMeters(from, towards);
        // Point.ZERO3, raised to from's altitude, stands for from, because the cartesian
        // coordinates of towards are measured from from.
        return fromCartPoints(Point.ZERO3.to3Point(from.getAltitude()), cartTowards);
    }

    public static GimbalPitch weightedAveragePitch(GimbalPitch pitch1, GimbalPitch pitch2, double pitch2Weight) {
        // The weight is clamped to [0, 1], and the blend is rounded to whole degrees. Example:
        // pitch1 -90, pitch2 0, weight 0.25 gives -67.5, which Math.round turns into -67.
        pitch2Weight = NumberUtils.minMaxBounds(pitch2Weight, 0, 1);
        double newPitch = (1 - pitch2Weight) * pitch1.getPitchDegreesLookingFromLeft() + pitch2Weight * pitch2.getPitchDegreesLookingFromLeft();
        newPitch = Math.round(newPitch);
        return new GimbalPitch(newPitch);
    }

    public double getPitchDegrees() {
        return pitchDegrees;
    }

    public int getRoundedPitchDegrees() {
        // Math.round on the float field returns an int rounded half up.
        return Math.round(pitchDegrees);
    }

    /**
     * @return Gimbal pitch when standing on left side = same as getPitchDegrees
     */
    public double getPitchDegreesLookingFromLeft() {
        return getPitchDegrees();
    }

    /**
     * @return Gimbal pitch when standing on left side = same as getPitchDegrees
     */
    public int getRoundedPitchDegreesLookingFromLeft() {
        return getRoundedPitchDegrees();
    }

    /**
     * @return Gimbal pitch when standing on right side = opposite sign than getPitchDegrees
     */
    public double getPitchDegreesLookingFromRight() {
        // The right-side view is the same magnitude with the sign flipped.
        return -getPitchDegrees();
    }

    /**
     * @return Gimbal pitch when standing on right side = opposite sign than getPitchDegrees
     */
    public int getRoundedPitchDegreesLookingFromRight() {
        return -getRoundedPitchDegrees();
    }

    public GimbalPitch addDegrees(double extraDegrees) {
        return new GimbalPitch(pitchDegrees + extraDegrees);
    }

    /**
     * The caller's bounds apply first, and then the constructor clamps again to [-120, 90]. Bounds
     * wider than that range are therefore narrowed. Example: -80 plus -30 with min -100 gives
     * -100.
     */
    public GimbalPitch addDegreesWithBounds(double extraDegrees, double minDegrees, double maxDegrees) {
        double newPitch = pitchDegrees + extraDegrees;
        if (Double.valueOf(newPitch).isNaN()) {
            newPitch = 0;
        } else if (newPitch < minDegrees) {
            newPitch = (float)minDegrees;
        } else if (newPitch > maxDegrees) {
            newPitch = (float)maxDegrees;
        }
        return new GimbalPitch(newPitch);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GimbalPitch that = (GimbalPitch)o;

        // Compares the stored floats exactly, so inputs that round to the same float are equal.
        return pitchDegrees == that.pitchDegrees;
    }

    @Override
    public int hashCode() {
        // The float is widened to a double first, so equal stored floats produce equal hashes.
        long temp = Double.doubleToLongBits(pitchDegrees);
        return (int)(temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        // Prints whole degrees only, so distinct pitches such as 10.2 and 9.8 both print 10.
        return String.valueOf(Math.round(pitchDegrees));
    }

    public GimbalPitch copy() {
        return new GimbalPitch(pitchDegrees);
    }
}
