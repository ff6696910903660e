package com.garderix.core.common.algorithms.smoothing;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.NumberUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Fixed, ordered set of unit vectors used as candidate curve tangents.
 */
public class VectorBall {


  private final double alphaDegrees;

  private final List<Point> vectors;

  /**
   * Generates unit vectors spread over the unit sphere.
   *
   * The X+ vector is rotated towards Z+ layer by layer, each layer is rotated around the Z axis
   * and the opposite vectors are added as well.
   *
   * @param divisionDegrees
   * number of layers between X+ and Z+; the angle between neighbouring layers is 90 / divisionDegrees.
   */
  public VectorBall(int divisionDegrees) {
    // Example: 6 → 15°, 7 → about 12.86°.
    this.alphaDegrees = (double) 90 / divisionDegrees;
    this.vectors = Collections.unmodifiableList(orderVectors(generateVectors()));
  }

  private HashSet<Point> generateVectors() {
    HashSet<Point> retVal = new HashSet<>();
    int vectorLayers = (int) Math.round((double) 90 / alphaDegrees);

    // chord length between neighbouring vectors
    double edgeLength = Math.sin(Math.toRadians(alphaDegrees)) /
            Math.sin(Math.toRadians((180 - alphaDegrees) / 2));

    for (int i = 0; i < vectorLayers; i++) {
      double currentAlpha = alphaDegrees * i;
      // Simplifies to cos(alpha), the radius of the layer's circle.
      double alphaRatio = (i == 0) ? 1 :
              (Math.sin(Math.toRadians(180 - currentAlpha * 2)) / Math.sin(Math.toRadians(currentAlpha))) / 2;
      // number of vectors in this layer
      int maxPointCount = (int) Math.ceil(alphaRatio * 6.283185307179586 / edgeLength);
      // rotate X+ towards Z+ by the angle of the layer
      Point p = Point.XUNIT.rotateAroundVector(Point.YUNIT, currentAlpha);
      for (int j = 0; j < maxPointCount; j++) {
        // spread the layer around the Z axis, with the opposite vectors
        double beta = j * 360.0 / maxPointCount;
        Point newVector = p.rotateAroundVector(Point.ZUNIT, beta).normalize();
        addPoint(retVal, newVector);
        // Layer 0 lies in the XY plane. The other layers are mirrored through the origin to cover
        // the lower half.
        if (i != 0) {
          addPoint(retVal, newVector.inverseVector());
        }
      }
    }
    // the poles
    addPoint(retVal, Point.ZUNIT);
    addPoint(retVal, Point.ZUNIT.inverseVector());
    return retVal;
  }

  /**
   * A fixed order makes indices stable regardless of HashSet iteration. PartialSolutionMap keys
   * depend on those indices.
   */
  private List<Point> orderVectors(HashSet<Point> orderedVectors) {
    return StreamSupport.stream(orderedVectors).sorted(
      (a, b) -> {
        int xComp = Double.compare(b.getX(), a.getX());
        if (xComp != 0) {
          return xComp;
        }
        int yComp = Double.compare(b.getY(), a.getY());
        if (yComp != 0) {
          return yComp;
        }
        return Double.compare(b.getZ(), a.getZ());
      }
    ).collect(Collectors.toList());
  }

  private void addPoints(HashSet<Point> retVal, double x, double y, double z) {
    addPoint(retVal, new Point(x, y, z));
    addPoint(retVal, new Point(x, y, inverse(z)));
    addPoint(retVal, new Point(x, inverse(y), z));
    addPoint(retVal, new Point(x, inverse(y), inverse(z)));

    addPoint(retVal, new Point(inverse(x), y, z));
    addPoint(retVal, new Point(inverse(x), y, inverse(z)));
    addPoint(retVal, new Point(inverse(x), inverse(y), z));
    addPoint(retVal, new Point(inverse(x), inverse(y), inverse(z)));
  }

  private void addPoint(HashSet<Point> retVal, Point v) {
    retVal.add(v);
  }

  /**
   * Zero is returned unchanged, so -0.0 never appears. Double.compare orders -0.0 below 0.0.
   */
  private double inverse(double val) {
    if (Double.compare(val, 0) == 0) {
      return val;
    } else {
      return -val;
    }
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("--------------- N = " + alphaDegrees + " ---------------\n");
    for (int i = 0; i < vectors.size(); i++) {
      Point v = vectors.get(i);
      builder.append("#").append(i + 1).append(": ").append(printPoint(v)).append("\n");
    }
    return builder.toString();
  }

  private String printPoint(Point v) {
    return NumberUtils.INSTANCE.twoPointDoubleWithZero(v.getX()) + " | " + NumberUtils.INSTANCE.twoPointDoubleWithZero(v.getY()) + " | " + NumberUtils.INSTANCE.twoPointDoubleWithZero(v.getZ());
  }

  /**
   * Unmodifiable and shared by every caller.
   */
  public List<Point> getVectors() {
    return vectors;
  }

}
