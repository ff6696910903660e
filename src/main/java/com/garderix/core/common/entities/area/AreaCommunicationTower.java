/*
 * Tower area made of a circular base polygon and antenna disks, all centred on one geographic
 * point. The build overloads make the base as a geo circle of ctBaseRadius topped at
 * ctBaseAltitude and, in one overload, a disk per antenna between its start and end altitudes,
 * storing them in a new AreaStateImpl; another overload takes a ready AreaState instead. Shifting
 * and recentring work on copies, so ctGeoCenter, though not final, changes only on the returned
 * copy.
 */
package com.garderix.core.common.entities.area;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.AreaStateImpl;
import com.garderix.core.common.utils.GeoUtils;
import com.garderix.core.common.utils.UtilsKt;
import com.garderix.shared.entities.Point2d;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class AreaCommunicationTower extends AreaComposite {
  private Point ctGeoCenter;
  private final double ctBaseAltitude;
  private final double ctBaseRadius;
  private final List<CTAntennas> antennas;

  protected AreaCommunicationTower(Integer id, String guid, String name, int colorId, AreaState areaState,
                                   Point ctGeoCenter, double ctBaseAltitude, double ctBaseRadius,
                                   List<CTAntennas> antennas) {
    super(id, guid, name, colorId, areaState);
    this.ctGeoCenter = ctGeoCenter;
    this.ctBaseAltitude = ctBaseAltitude;
    this.ctBaseRadius = ctBaseRadius;
    // Copied so later changes to the caller's list are not seen; build substitutes an empty list
    // for null antennas.
    this.antennas = Lists.copyOf(antennas);
  }

  public Point getCtGeoCenter() {
    return ctGeoCenter;
  }

  public double getCtBaseRadius() {
    return ctBaseRadius;
  }

  public double getCtBaseAltitude() {
    return ctBaseAltitude;
  }

  public List<CTAntennas> getAntennas() {
    return antennas;
  }

  @Override
  protected AreaCommunicationTower copy() {
    return super.setElementsNotInConstructorIntoCopy(new AreaCommunicationTower(getId(), getGuid(), getName(), getColorId(),
            getAreaState(), getCtGeoCenter(), getCtBaseAltitude(), getCtBaseRadius(), getAntennas()));
  }

  public static AreaCommunicationTower build(int id, String guid, String name, int colorId, AreaState areaState,
                                             final Point ctGeoCenter, double ctBaseAltitude, double ctBaseRadius, List<CTAntennas> antennas) {
    return new AreaCommunicationTower(id, guid, name, colorId, areaState, ctGeoCenter, ctBaseAltitude, ctBaseRadius,
            antennas == null ? Collections.emptyList() : antennas);
  }

  public static AreaCommunicationTower build(Integer id, String guid, String name, int colorId, final Point2d ctGeoCenter,
                                             double ctBaseAltitude, double ctBaseRadius, List<CTAntennas> antennas) {
    AreaPolygon ctBase = new AreaPolygon(null, null, "base", 0, null,
            GeoUtils.INSTANCE.createGeoCircle(ctGeoCenter, 20, ctBaseRadius))
            .replaceEndHeight(ctBaseAltitude);
    List<AreaPolygon> antennaDisks = StreamSupport.stream(antennas == null ? Collections.<CTAntennas>emptyList() : antennas)
            .map(a -> new AreaPolygon(null, null, "Antenna " + Math.round(a.getAltitudeStart()),
                    a.getColorId(), null,
                    GeoUtils.INSTANCE.createGeoCircle(ctGeoCenter, 10, a.getRadius()))
                    .replaceStartHeight(a.getAltitudeStart())
                    .replaceEndHeight(a.getAltitudeEnd())
            )
            .collect(Collectors.toList());

    AreaState areaState = new AreaStateImpl()
            .updatePolygon(ctBase)
            .updatePolygons(antennaDisks);
    return new AreaCommunicationTower(id, guid, name, colorId, areaState, UtilsKt.asPoint(ctGeoCenter), ctBaseAltitude, ctBaseRadius,
            antennas == null ? Collections.emptyList() : antennas);
  }

  /**
   * Unlike the Point2d overload, this builds only the base with no antenna disks and keeps the
   * given Point as the centre.
   */
  public static AreaCommunicationTower build(Integer id, String guid, String name, int colorId, final Point ctGeoCenter,
                                             double ctBaseAltitude, double ctBaseRadius) {
    AreaPolygon ctBase = new AreaPolygon(null, null, "base", 0, null,
            GeoUtils.INSTANCE.createGeoCircle(ctGeoCenter.asPoint2d(), 20, ctBaseRadius))
            .replaceEndHeight(ctBaseAltitude);
    AreaState areaState = new AreaStateImpl().updatePolygon(ctBase);
    return new AreaCommunicationTower(id, guid, name, colorId, areaState, ctGeoCenter, ctBaseAltitude, ctBaseRadius,
            Collections.emptyList());
  }

  @Override
  public AreaCommunicationTower shiftByMetricVector(Point metricMoveVector) {
    final AreaCommunicationTower shifted = this.copy();
    // Shifts both the polygons and the stored centre so they stay together; assignments go to the
    // copy, leaving this tower unchanged.
    shifted.areaState = areaState.shiftAreaState(metricMoveVector);
    shifted.ctGeoCenter = ctGeoCenter.shiftByMetricVector(metricMoveVector);
    return shifted;
  }

  public AreaCommunicationTower replaceGeoCenter(Point newGeoCenter) {
    // Only the stored centre changes; the base and antenna polygons in areaState stay where they
    // were.
    final AreaCommunicationTower region = this.copy();
    region.ctGeoCenter = newGeoCenter;
    return region;
  }

  @Override
  public int getContentHash() {
    // Adds the centre's hash to the composite's; antennas, base radius and altitude are not added
    // here.
    return Objects.hash(super.getContentHash(), ctGeoCenter._hashCode());
  }
}
