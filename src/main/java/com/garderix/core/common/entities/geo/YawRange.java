/*
 * Models an arc of compass bearings that runs clockwise from a source bearing to a target bearing,
 * and answers containment, overlap, span and midpoint questions about it. The two static factories
 * turn Yaw values into raw degrees. The private constructor then stores them unchanged. Every
 * query branches on whether target is above source (a plain arc) or not (an arc that wraps through
 * 0). Equal source and target are read as the full circle rather than an empty arc.
 */
package com.garderix.core.common.entities.geo;

import com.garderix.core.common.utils.NumberUtils;
import com.garderix.shared.entities.Yaw;

/**
 * A range starting from a start bearing to a target bearing, always taken clockwise from north (0 position)
 * Both bearings are with the scope (= in [0, 360), != null, immutable value
 */
public class YawRange {
    /**
     * Source and target are both 0, so rangeDegrees gives 360 and isYawContained accepts every
     * bearing. isYawStrictlyContained rejects only 0.
     */
    public static final YawRange FULL_RANGE = YawRange.buildBySourceAndTarget(new Yaw(0), new Yaw(0));
    private final double source;
    private final double target;

    /**
     * Picks the direction whose span is at most 180. Example: 350 and 10 differ by 340, so the
     * result runs from 350 to 10 with a span of 20. For 10 and 100 it runs from 10 to 100 with a
     * span of 90.
     */
    public static YawRange buildBySmallestDelta(Yaw yaw1, Yaw yaw2){
        double bigger = Math.max(yaw1.getClockwiseFromNorthDegrees(), yaw2.getClockwiseFromNorthDegrees());
        double smaller = Math.min(yaw1.getClockwiseFromNorthDegrees(), yaw2.getClockwiseFromNorthDegrees());

        // A difference of exactly 180 keeps the smaller bearing as the source.
        if(bigger - smaller <=180){
            return new YawRange(smaller, bigger);
        } else {
            return new YawRange(bigger, smaller);
        }
    }

    public static YawRange buildBySourceAndTarget(Yaw source, Yaw target){
        return new YawRange(source.getClockwiseFromNorthDegrees(), target.getClockwiseFromNorthDegrees());
    }

    /**
     * Stores the degrees exactly as given with no range check, so callers must pass in-range
     * values.
     */
    private YawRange(double source, double target){
        this.target=target;
        this.source=source;
    }

    /**
     * A wrapped arc spans the rest of the circle: source 350 and target 20 give 360 - 330 = 30.
     * Equal ends give 360, never 0.
     */
    public double rangeDegrees(){
        if(target > source){
            return target - source;
        } else {
            return 360 - (source - target);
        }
    }

    public double rangeRadians(){
        return Math.toRadians(rangeDegrees());
    }

    public boolean isYawStrictlyContained(Yaw yaw){
        return isYawStrictlyContained(yaw.getClockwiseFromNorthDegrees());
    }

    public boolean isYawContained(Yaw yaw){
        return isYawContained(yaw.getClockwiseFromNorthDegrees());
    }

    /**
     * A wrapped arc (target not above source) holds everything outside the gap from target to source.
     * Both ends are excluded here.
     */
    public boolean isYawStrictlyContained(double deg){
        if(target > source){
            return source < deg && deg < target;
        } else {
            // In a wrapped arc the excluded gap includes both ends, so deg equal to source or
            // target returns false.
            return !(target <= deg && deg <= source);
        }
    }

    /**
     * Same as the strict test but inclusive: in a wrapped arc only bearings strictly between
     * target and source are outside.
     */
    public boolean isYawContained(double deg){
        if(target > source){
            return source <= deg && deg <= target;
        } else {
            return !(target < deg && deg < source);
        }
    }

    public boolean isYawRangeStrictlyContained(YawRange yawRange){
        // Needs a strictly smaller span plus both of the other range's ends inside this one, with
        // ends counted inclusively. So a range is never strictly contained in itself.
        return yawRange.rangeDegrees() < rangeDegrees() && isYawContained(yawRange.getSource()) && isYawContained(yawRange.getTarget());
    }

    public boolean intersects(YawRange yawRange){
        // Checks each end of each range against the other, inclusively, so arcs that only touch at
        // an end count as intersecting.
        return isYawContained(yawRange.source) ||
                isYawContained(yawRange.target) ||
                yawRange.isYawContained(this.source) ||
                yawRange.isYawContained(this.target);
    }

    /**
     * @return if possible a single YawRange which contains all yaws of both ranges, otherwise null
     */
    public YawRange uniteIfIntersect(YawRange yawRange){
        // Stays null when neither range holds the other's source, which is the "no single range"
        // result.
        YawRange union = null;
        if(this.equals(yawRange)){
            union = this;
        } else if(Double.compare(this.source, yawRange.source) == 0 || Double.compare(this.target, yawRange.target) == 0){
            // With a shared source or a shared target, one arc covers the other, so the one with
            // the larger span is returned.
            union = this.rangeDegrees() >= yawRange.rangeDegrees() ? this : yawRange;
        } else if(this.isYawContained(yawRange.source)){
            if(!this.isYawContained(yawRange.target)){
                // Example: this (10,100) and other (50,150). 50 lies inside this and 150 does not,
                // so the union is (10,150).
                union = new YawRange(this.source, yawRange.target);
            } else if(!yawRange.isYawContained(this.source)){
                // Both of the other's ends lie inside this and this source lies outside the other,
                // so the other arc is nested in this one.
                union = this;
            }else {
                // Each arc reaches around into the other from both sides, so together they cover
                // the whole circle.
                union = FULL_RANGE;
            }

        } else if(yawRange.isYawContained(this.source)){
            if(!yawRange.isYawContained(this.target)){
                // Mirror of the case above with the two roles swapped: this range's source lies
                // inside the other.
                union = new YawRange(yawRange.source, this.target);
            } else if(!this.isYawContained(yawRange.source)){
                union = yawRange;
            } else {
                union = FULL_RANGE;
            }
        }
        return union;
    }

    public Yaw getSource(){
        return new Yaw(source);
    }

    public Yaw getTarget(){
        return new Yaw(target);
    }

    public YawRange rotate(double deg){
        return YawRange.buildBySourceAndTarget(new Yaw(this.source + deg), new Yaw(this.target + deg));
    }

    /**
     * Adds half the span to the source. For (350,30) the span is 40, so 350 + 20 = 370, which
     * wraps to 10.
     */
    public Yaw getMiddle(){
        double middle = this.source + (this.rangeDegrees() / 2.0);
        if(middle >= 360) middle -= 360;
        return new Yaw(middle);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YawRange yawRange = (YawRange) o;
        return Double.compare(yawRange.source, source) == 0 && Double.compare(yawRange.target, target) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit patterns of both doubles the same way Double.hashCode does, so it
        // agrees with equals, which uses Double.compare.
        long temp;
        temp = Double.doubleToLongBits(source);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(target);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "YawRange: " +
                "[" + NumberUtils.INSTANCE.twoPointDouble(source) +
                ", " + NumberUtils.INSTANCE.twoPointDouble(target) + "]";
    }
}
