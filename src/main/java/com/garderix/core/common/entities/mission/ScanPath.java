/*
 * Ordered path of control points, addressed by index, that yields derived sub-paths and reversed
 * paths.
 */
package com.garderix.core.common.entities.mission;

public interface ScanPath
{
    int getId();
    int getSize();

    int getT1SectionsCount();

    ControlPoint getPoint(int idx);

    ScanPath subPath(int begin, int end);
    ScanPath startFromT1Section(int idx);

    ScanPath inverse();
}
