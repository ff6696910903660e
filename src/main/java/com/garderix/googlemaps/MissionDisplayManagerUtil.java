/*
 * Helpers for drawing mission elements on a Google Map: one places a rotated, semi-transparent
 * icon marker at a point, the other picks a distance label color that contrasts with the current
 * map type.
 */
package com.garderix.googlemaps;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.Yaw;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MissionDisplayManagerUtil {

    public static Marker addMarker(GoogleMap googleMap, Point position, Yaw orientation, BitmapDescriptor positionIcon, boolean geodesic) {
        // Anchor 0.5,0.5 centers the icon on the point, so rotation turns it around that spot. The
        // heading is in degrees clockwise from north, the same direction Google Maps uses for
        // marker rotation.
        return googleMap.addMarker(new MarkerOptions()
                        .position(UnitUtilsKt.dhLatLngToGoogle(position.asPoint2d()))
                        .anchor(0.5f, 0.5f)
                        .alpha(GraphicsConstants.MARKER_ALPHA)
                        .draggable(false)
                        .flat(geodesic)
                        .rotation((float) orientation.getClockwiseFromNorthDegrees())
                        .icon(positionIcon));
    }

    public static int determineDistanceLabelColor(GoogleMap googleMap) {
        switch (googleMap.getMapType()) {
            case GoogleMap.MAP_TYPE_SATELLITE:
            // Hybrid falls through to the satellite color; terrain and any other type share the
            // normal color.
            case GoogleMap.MAP_TYPE_HYBRID:
                return GraphicsConstants.DISTANCE_LABEL_COLOR_SATELLITE;

            case GoogleMap.MAP_TYPE_NORMAL:
            case GoogleMap.MAP_TYPE_TERRAIN:
            default:
                return GraphicsConstants.DISTANCE_LABEL_COLOR_NORMAL;
        }
    }
}
