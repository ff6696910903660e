/*
 * Rectangular area given by a main corner, a direction yaw, a side flag, length, width, a start
 * height and a height. The public constructor builds one rectangular polygon cylinder through
 * GeoUtils for the composite parent, then stores normalized parameters. Corner getters recompute
 * positions by moving from the main corner along the direction and side yaws. move and rotate
 * return new bridges, while copy reuses the existing cylinders through the private constructor.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.shared.entities.Point2d;
import com.garderix.shared.entities.Yaw;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.abs;
import static java.lang.Math.max;

@Deprecated
public class AreaBridge extends AreaPolygonComposite implements AreaRectangular {
  /**
   * Lower bound for stored length and width, also passed to GeoUtils when building the rectangle.
   */
  private static final double MIN_SIDE_METERS = 1;

  private final Point mainCorner;
  private final Yaw directionYaw;
  private final boolean sideGoesRight;
  private final double lengthMeters;
  private final double widthMeters;
  private final double startZMeters;
  private final double heightMeters;
  private AreaPolygon areaPolygon = null;

  public AreaBridge(Integer id, String guid, String name, int colorId, Point2d mainCorner, Yaw directionYaw, boolean sideGoesRight,
                    double lengthMeters, double widthMeters, double startZMeters, double heightMeters) {
    // The cylinder is built from the raw arguments, before normalization below.
    super(id, guid, name, colorId, buildBridgeCylinder(name, colorId, mainCorner, directionYaw, sideGoesRight, lengthMeters, widthMeters, startZMeters, heightMeters));
    this.mainCorner = new Point(mainCorner);
    // Negative sizes fold into direction: length -10 with yaw Y is stored as 10 along Y's inverse,
    // and width -5 with sideGoesRight true as 5 with sideGoesRight false; magnitudes below 1, e.g.
    // 0.2, become 1.
    this.directionYaw = (lengthMeters >= 0) ? directionYaw : directionYaw.inverse();
    this.sideGoesRight = ((widthMeters >= 0) == sideGoesRight);
    this.lengthMeters = max(MIN_SIDE_METERS, abs(lengthMeters));
    this.widthMeters = max(MIN_SIDE_METERS, abs(widthMeters));
    this.startZMeters = startZMeters;
    this.heightMeters = heightMeters;
  }

  /**
   * Used by copy to keep the existing cylinders; stored sizes are already at least 1, so
   * renormalizing leaves yaw, side and sizes unchanged.
   */
  private AreaBridge(Integer id, String guid, String name, int colorId, List<AreaPolygon> areaCylinders,
                     Point mainCorner, Yaw directionYaw, boolean sideGoesRight,
                     double lengthMeters, double widthMeters, double startZMeters, double heightMeters) {
    super(id, guid, name, colorId, areaCylinders);
    this.mainCorner = mainCorner;
    this.directionYaw = (lengthMeters >= 0) ? directionYaw : directionYaw.inverse();
    this.sideGoesRight = ((widthMeters >= 0) == sideGoesRight);
    this.lengthMeters = max(MIN_SIDE_METERS, abs(lengthMeters));
    this.widthMeters = max(MIN_SIDE_METERS, abs(widthMeters));
    this.startZMeters = startZMeters;
    this.heightMeters = heightMeters;
  }

  private static List<AreaPolygon> buildBridgeCylinder(String name, int colorId, Point2d mainCorner, Yaw directionYaw, boolean sideGoesRight,
                                                       double lengthMeters, double widthMeters, double startZMeters, double heightMeters) {
    List<Point> corners = GeoUtils.INSTANCE.createGeoRectangle(MIN_SIDE_METERS, mainCorner, directionYaw, sideGoesRight, lengthMeters, widthMeters);
    // The polygon spans startZMeters to startZMeters + heightMeters, e.g. 5 and 10 give 5 to 15.
    AreaPolygon rectPolygon = new AreaPolygon.Builder()
            .addColor(colorId)
            .addName(name)
            .addPoints(corners)
            .build()
            .replaceStartHeight(startZMeters)
            .replaceEndHeight(startZMeters + heightMeters)
            .replaceIsRectangle(true);
    ArrayList<AreaPolygon> polygonList = new ArrayList<>();
    polygonList.add(rectPolygon);
    return polygonList;
  }

  @Override
  protected AreaBridge copy() {
    return super.setElementsNotInConstructorIntoCopy(new AreaBridge(getId(), getGuid(), getName(), getColorId(),
            getCylinders(), this.getMainCorner(), this.getDirectionYaw(), this.isSideGoesRight(),
            getLengthMeters(), getWidthMeters(), getStartZMeters(), getHeightMeters()));
  }

  @Override
  public Point getMainCorner() {
    return mainCorner;
  }

  @Override
  public Point getDiagonalCorner() {
    // Moves length metres along the direction, then width metres along the side yaw, to the corner
    // opposite mainCorner.
    return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(
            GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(mainCorner, directionYaw, lengthMeters),
            getSideYaw(), widthMeters);
  }

  @Override
  public Point getPointNextToMainCorner() {
    return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(mainCorner, getSideYaw(), widthMeters);
  }

  @Override
  public Point getPointNextToDiagonalCorner() {
    // Corner reached by moving length metres along the direction from mainCorner.
    return GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(mainCorner, getDirectionYaw(), lengthMeters);
  }

  @Override
  public Yaw getDirectionYaw() {
    return directionYaw;
  }

  @Override
  public Yaw getSideYaw() {
    // Side yaw is the direction turned by +90 or -90 degrees according to sideGoesRight.
    return directionYaw.rotate(sideGoesRight ? 90.0 : -90.0);
  }

  @Override
  public boolean isSideGoesRight() {
    return sideGoesRight;
  }

  @Override
  public double getLengthMeters() {
    return lengthMeters;
  }

  @Override
  public double getWidthMeters() {
    return widthMeters;
  }

  public double getStartZMeters() {
    return startZMeters;
  }

  public double getHeightMeters() {
    return heightMeters;
  }

  @Override
  public synchronized AreaPolygon asFlatPolygon() {
    // Flat outline from getPoints with id, guid, name and colour but no heights, built once and
    // cached under the lock.
    if (areaPolygon == null) {
      areaPolygon = new AreaPolygon.Builder()
              .addColor(getColorId())
              .addId(getId())
              .addGuid(getGuid())
              .addName(getName())
              .addPoints(getPoints())
              .build();
    }
    return areaPolygon;
  }

  @Override
  public AreaBridge move(Point2d center) {
    Point c = new Point(center);
    // Steps back half the length against the direction and half the width against the side, so
    // center becomes the rectangle's middle and c its main corner.
    c = GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(
            GeoUtils.INSTANCE.movePointInGroundPlaneByMeters(c, getDirectionYaw().inverse(), getLengthMeters() / 2), getSideYaw().inverse(), getWidthMeters()/ 2
    );
    return new AreaBridge(getId(), getGuid(), getName(), getColorId(), c.asPoint2d(), this.getDirectionYaw(), this.isSideGoesRight(),
            this.getLengthMeters(), this.getWidthMeters(), this.getStartZMeters(), this.getHeightMeters());
  }

  @Override
  public AreaBridge rotate(Yaw newYaw) {
    // Keeps mainCorner fixed and turns the rectangle around it to newYaw, not around its centre.
    return new AreaBridge(getId(), getGuid(), getName(), getColorId(),
            getMainCorner().asPoint2d(), newYaw, this.isSideGoesRight(), this.getLengthMeters(), this.getWidthMeters(),
            this.getStartZMeters(), this.getHeightMeters());
  }

}
