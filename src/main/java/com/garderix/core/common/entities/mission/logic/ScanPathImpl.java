/*
 * Models a scan path as control points grouped into ordered sections, kept both grouped and
 * flattened, with a linked inverse path that reverses the section order and the points inside each
 * section. Each path also carries a starting section and the flat index where that section begins,
 * so startFromT1Section, getPoint and toString read the shared lists in rotated order. build
 * creates the linked pair, copy shares lists and the inverse with the original, and subPath builds
 * a fresh pair from chosen sections.
 */
package com.garderix.core.common.entities.mission.logic;

import com.garderix.core.common.entities.mission.ControlPoint;
import com.garderix.core.common.entities.mission.ScanPath;
import com.garderix.core.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class ScanPathImpl implements ScanPath {

  private final int id;
  private List<List<ControlPoint>> controlPointGroups;
  private List<ControlPoint> controlPoints;

  private final boolean isInverse;
  private ScanPathImpl inverse;

  /**
   * Starting section and the flat index of its first point; build leaves both at 0 for both halves
   * and only startFromT1Section changes them.
   */
  private int t1SectionIndex;
  private int pointIndex;

  private ScanPathImpl(int id, boolean isInverse) {
    this.id = id;
    this.isInverse = isInverse;
    this.t1SectionIndex = 0;
    this.pointIndex = 0;
  }

  /**
   * Both halves are created before their lists so they can reference each other. The inverse's
   * groups are reversed in order and internally: [[A, B], [C]] becomes [[C], [B, A]].
   */
  public static ScanPathImpl build(int id, List<List<ControlPoint>> controlPointGroups) {
    ScanPathImpl scanPath = new ScanPathImpl(id, false);
    scanPath.inverse = new ScanPathImpl(id, true);
    scanPath.inverse.inverse = scanPath;

    scanPath.controlPoints = buildControlPoints(controlPointGroups);
    scanPath.controlPointGroups = buildControlPointGroups(controlPointGroups);

    scanPath.inverse.controlPoints = Lists
        .copyOf(ListUtils.Companion.reverseList(scanPath.controlPoints));
    scanPath.inverse.controlPointGroups = buildControlPointGroupsInverse(
        scanPath.controlPointGroups);

    return scanPath;
  }

  /**
   * Shallow copy: lists and the inverse reference are shared, so the copy's inverse() leads back
   * to the original, not the copy.
   */
  private ScanPathImpl copy() {
    ScanPathImpl newScanPath = new ScanPathImpl(id, isInverse);
    newScanPath.inverse = this.inverse;
    newScanPath.controlPoints = this.controlPoints;
    newScanPath.controlPointGroups = this.controlPointGroups;
    newScanPath.pointIndex = this.pointIndex;
    newScanPath.t1SectionIndex = this.t1SectionIndex;
    return newScanPath;
  }

  @Override
  public ScanPath startFromT1Section(int t1SectionIndexFrom) {
    ScanPathImpl newScanPath = copy();
    // The offset adds to the current start and wraps by section count; pointIndex sums the sizes
    // of earlier sections. Sizes [3, 4, 5] from start 0 with offset 2 give section 2 and
    // pointIndex 7; offset 4 gives section 1 and pointIndex 3. A path with no sections throws
    // ArithmeticException.
    newScanPath.t1SectionIndex =
        (this.t1SectionIndex + t1SectionIndexFrom) % controlPointGroups.size();
    newScanPath.pointIndex = IntStreams.range(0, newScanPath.t1SectionIndex)
        .map(i -> controlPointGroups.get(i).size())
        .sum();
    return newScanPath;
  }

  @Override
  public ScanPath subPath(int newId, int nSections) {
    // Asking for all sections or more returns this same object, with its id and starting section.
    if (nSections >= this.getT1SectionsCount()) {
      return this;
    }
    List<List<ControlPoint>> subPathControlPoints = new ArrayList<>();
    final int groupsSize = controlPointGroups.size();
    for (int i = 0; i < nSections; i++) {
      // Wraps past the end once: 5 sections, start 3 and nSections 3 pick sections 3, 4, 0.
      final int idx =
          t1SectionIndex + i < groupsSize ? t1SectionIndex + i : t1SectionIndex + i - groupsSize;
      subPathControlPoints.add(controlPointGroups.get(idx));
    }
    // An inverse path holds reversed sections, so they are turned back to forward order before
    // build and the new pair's inverse half is returned; the new path starts at section 0.
    ScanPathImpl subPath = build(newId,
        isInverse ? buildControlPointGroupsInverse(subPathControlPoints) : subPathControlPoints);
    return isInverse ? subPath.inverse() : subPath;
  }

  private static List<ControlPoint> buildControlPoints(
      List<List<ControlPoint>> controlPointGroups) {
    List<ControlPoint> controlPoints = new ArrayList<>();
    StreamSupport.stream(controlPointGroups).forEach(controlPoints::addAll);
    return Lists.copyOf(controlPoints);
  }

  private static List<List<ControlPoint>> buildControlPointGroups(
      List<List<ControlPoint>> controlPointGroups) {
    List<List<ControlPoint>> controlPointGroupsCopy = new ArrayList<>();
    StreamSupport.stream(controlPointGroups)
        .forEach(controlPointsList -> controlPointGroupsCopy
            .add(Lists.copyOf(controlPointsList)));
    return Lists.copyOf(controlPointGroupsCopy);
  }

  private static List<List<ControlPoint>> buildControlPointGroupsInverse(
      List<List<ControlPoint>> controlPointGroups) {
    List<List<ControlPoint>> controlPointGroupsCopy = new ArrayList<>();
    StreamSupport.stream(ListUtils.Companion.reverseList(controlPointGroups))
        .forEach(controlPointsList -> controlPointGroupsCopy
            .add(Lists.copyOf(ListUtils.Companion.reverseList(controlPointsList))));
    return Lists.copyOf(controlPointGroupsCopy);
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public int getSize() {
    return controlPoints.size();
  }

  @Override
  public int getT1SectionsCount() {
    return controlPointGroups.size();
  }

  @Override
  public ControlPoint getPoint(int offsetFromLast) {
    // The offset counts from the starting point and wraps around the flat list: size 10,
    // pointIndex 7, offset 5 reads index 2. A negative sum leaves a negative remainder and returns
    // null, and an empty path throws ArithmeticException.
    int realIndex = (pointIndex + offsetFromLast) % getSize();
    if (realIndex < 0 || realIndex >= controlPoints.size()) {
      return null;
    }
    return isInverse ? controlPoints.get(realIndex).inverse() : controlPoints.get(realIndex);
  }

  @Override
  public ScanPath inverse() {
    return inverse;
  }

  /**
   * Only id and orientation count, so copies rotated by startFromT1Section compare equal to the
   * original and hash alike.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScanPathImpl that = (ScanPathImpl) o;
    return id == that.id && isInverse == that.isInverse;
  }

  @Override
  public int hashCode() {
    return id * 31 + (isInverse ? 1 : 0);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder(
        "Scan path with " + controlPoints.size() + " control points, in "
            + controlPointGroups.size() + " groups:\n");
    // Groups print in rotated order from the starting section but are numbered from 0, and points
    // are inverted on an inverse path.
    IntStreams.range(0, controlPointGroups.size())
        .forEach(i -> {
          sb.append(" Group ").append(i).append(":\n");
          StreamSupport
              .stream(controlPointGroups
                  .get((t1SectionIndex + i) % controlPointGroups.size()))
              .forEach(controlPoint ->
                  sb.append("  ").append(isInverse ? controlPoint.inverse() : controlPoint)
                      .append("\n"));
        });
    return sb.toString();
  }
}
