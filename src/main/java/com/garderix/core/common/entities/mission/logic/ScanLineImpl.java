/*
 * Builds scan lines as copied lists of control points with a heading, each always paired with a
 * sibling that holds the same points in reversed order with the inverted yaw. The two halves
 * reference each other through the inverse field. The sibling keeps its points reversed but
 * otherwise unchanged, and applies ControlPoint.inverse() whenever a point is read. moveLine and
 * prependPoints build a fresh pair and then re-link its halves, because a constructor can only
 * create a partner from its own points.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.function.Consumer;
import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ScanLineImpl implements ScanLine {

  private final int id;
  private final List<ControlPoint> controlPoints;
  private final Yaw scanYaw;

  /**
   * True only for the half built from the reversed list; reads on such a line return
   * point.inverse() instead of the stored point.
   */
  private final boolean isInverse;
  /**
   * Not final because moveLine and prependPoints replace the sibling after both halves exist.
   */
  private ScanLine inverse;

  public ScanLineImpl(int id, List<ControlPoint> controlPoints, Yaw scanYaw) {
    this(id, controlPoints, scanYaw, null);

    // Java requires the delegating this(...) call to come first, so a list over 5000 points is
    // rejected only after both halves have been built; the private constructor used for siblings
    // never checks.
    if (controlPoints.size() > 5000) {
      throw new RuntimeException(
          "Max list per core exceeded (control points): " + controlPoints.size());
    }
  }

  /**
   * With a null sibling this becomes the forward half and creates its reversed partner, passing
   * itself so the partner links back instead of building another pair; with a sibling it becomes
   * that partner.
   */
  private ScanLineImpl(int id, List<ControlPoint> controlPoints, Yaw scanYaw,
      ScanLine inverseSibling) {
    this.id = id;
    this.controlPoints = Lists.copyOf(controlPoints);
    this.scanYaw = scanYaw;
    if (inverseSibling == null) {
      this.isInverse = false;
      // Example: points [A, B, C] give the sibling [C, B, A], each read back as inverse().
      List<ControlPoint> reverse = new ArrayList<>(controlPoints);
      Collections.reverse(reverse);
      this.inverse = new ScanLineImpl(id, reverse, scanYaw.inverse(), this);
    } else {
      this.isInverse = true;
      this.inverse = inverseSibling;
    }
  }


  @Override
  public int getId() {
    return id;
  }

  @Override
  public Yaw getYaw() {
    return scanYaw;
  }

  @Override
  public int getSize() {
    return controlPoints.size();
  }

  @Override
  public ControlPoint getPoint(int index) {
    // Out-of-range indexes, including any index on an empty line, yield null instead of throwing.
    if (index < 0 || index >= controlPoints.size()) {
      return null;
    }
    ControlPoint point = controlPoints.get(index);
    return isInverse ? point.inverse() : point;
  }

  @Override
  public void forEachPoint(Consumer<ControlPoint> processControlPoint) {
    StreamSupport.stream(controlPoints)
        .forEach((p) -> processControlPoint.accept(isInverse ? p.inverse() : p));
  }

  @Override
  public ScanLine inverse() {
    return inverse;
  }

  @Override
  public ScanLine moveLine(Point deltaPosition) {
    // This line's stored points move by deltaPosition while the sibling's stored points move by
    // the inverse vector.
    final Point inverseVector = deltaPosition.inverseVector();
    List<ControlPoint> newInverseControlPoints = Lists.copyOf(
        StreamSupport.stream(((ScanLineImpl) inverse).controlPoints)
            .map(ctrlPoint -> ctrlPoint.move(inverseVector))
            .collect(Collectors.toList()));
    List<ControlPoint> newControlPoints = Lists.copyOf(
        StreamSupport.stream(controlPoints)
            .map(ctrlPoint -> ctrlPoint.move(deltaPosition))
            .collect(Collectors.toList()));
    // The forward line goes through the public constructor, so the 5000-point limit applies here.
    ScanLineImpl forward = isInverse
        ? new ScanLineImpl(id, newInverseControlPoints, inverse.getYaw())
        : new ScanLineImpl(id, newControlPoints, scanYaw);
    ScanLineImpl backward = isInverse
        ? new ScanLineImpl(id, newControlPoints, scanYaw, forward)
        : new ScanLineImpl(id, newInverseControlPoints, inverse.getYaw(), forward);
    // The public constructor gave forward an auto-built sibling; this replaces it with backward so
    // the two new halves point at each other, and the result keeps the receiver's orientation.
    forward.inverse = backward;
    return isInverse ? backward : forward;
  }

  /**
   * Returns a line whose stored points are additionalPointsCount new points followed by every
   * existing point, all passed through inverse(). New points are offset from the first stored
   * point along the inverted yaw, farthest first: count 3 and distance 2 give offsets 6, 4, 2.
   * Each new point takes one id from the supplier, and an empty line throws on get(0).
   */
  private static ScanLineImpl _prependPoints(
      ScanLineImpl scanLine,
      Supplier<Integer> controlPointIdSupplier,
      int additionalPointsCount,
      double distanceBtwPoints,
      ScanLine siblingInverse) {
    List<ControlPoint> newControlPointsList = new ArrayList<>();
    ControlPoint firstPoint = scanLine.controlPoints.get(0);
    // ! important aspect: points are created from the 'direction' of inverse scan line!
    for (int i = 0; i < additionalPointsCount; i++) {
      ControlPoint newCP =
          firstPoint
              .move(UtilsKt.asPoint(
                  scanLine.scanYaw.inverse().asNormalizedPoint()
                      .multiply((additionalPointsCount - i) * distanceBtwPoints)))
              .replaceId(controlPointIdSupplier.get())
              .inverse();
      newControlPointsList.add(newCP);
    }
    StreamSupport.stream(scanLine.controlPoints).map(ControlPoint::inverse)
        .forEach(newControlPointsList::add);
    // Uses the private constructor, so the 5000-point check does not run; a null sibling makes the
    // result a forward half with an auto-built partner.
    return new ScanLineImpl(scanLine.id, newControlPointsList, scanLine.scanYaw, siblingInverse);
  }

  @Override
  public ScanLine prependPoints(Supplier<Integer> controlPointIdSupplier,
      int additionalPointsCount,
      double distanceBtwPoints) {
    // The first call builds from the sibling with no partner and the second from this line with
    // the first result as partner; the supplier is called additionalPointsCount times for each.
    final ScanLineImpl inverseScanLine = (ScanLineImpl) this.inverse;
    final ScanLineImpl scanLineWithPrependedPoints = _prependPoints(
        inverseScanLine,
        controlPointIdSupplier,
        additionalPointsCount,
        distanceBtwPoints,
        null
    );
    final ScanLine inverseScanLineWithPrependedPoints = _prependPoints(
        this,
        controlPointIdSupplier,
        additionalPointsCount,
        distanceBtwPoints,
        scanLineWithPrependedPoints
    );
    // Replaces the partner auto-built in the first call so the two new halves refer to each other;
    // the half flagged inverse is returned, whichever half this method was called on.
    scanLineWithPrependedPoints.inverse = inverseScanLineWithPrependedPoints;
    return inverseScanLineWithPrependedPoints;
  }

  /**
   * Only id and orientation count, so moved or prepended lines equal the lines they came from; for
   * id 7 the forward half hashes to 217 and the inverse half to 218.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanLineImpl that = (ScanLineImpl) o;
    return id == that.id && isInverse == that.isInverse;
  }

  @Override
  public int hashCode() {
    return id * 31 + (isInverse ? 1 : 0);
  }

  @Override
  public String toString() {
    // Points are printed as stored, without inverse(), even on an inverse line; the StringBuffer
    // combiner only matters for a parallel stream.
    return StreamSupport.stream(controlPoints)
        .map(ControlPoint::toString)
        .reduce(
            new StringBuffer("Scan line with " + controlPoints.size() + " control points:\n"),
            (sb, s) -> sb.append(s).append("\n"),
            StringBuffer::append).toString();
  }
}
