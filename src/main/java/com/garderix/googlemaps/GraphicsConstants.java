/*
 * Holds shared map drawing settings: marker alpha, pixel density bounds, a waypoint display limit,
 * and colors for distance labels and mission polylines for each map type. A fixed table of twelve
 * polygon color sets, keyed 0 to 11, is built once in a static initializer, and
 * getPolygonColorForId reads from it with a fallback. Colors are Android packed ARGB ints.
 */
package com.garderix.googlemaps;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public class GraphicsConstants {

   /**
    * Passed as marker opacity in MissionDisplayManagerUtil.addMarker, where Google Maps expects a
    * value from 0 to 1.
    */
   public static final float MARKER_ALPHA = 0.75F;
    public static final float MAX_PIXEL_DENSITY_ADJUSTMENT_FACTOR = 3.0F;
    public static final float MIN_PIXEL_DENSITY_ADJUSTMENT_FACTOR = 1.5F;

   public static final int MAX_DISPLAY_WAYPOINTS_ON_MAP = 150;

    public static final double VIEWPORT_DISTANCE_METERS = 0.5;
    public static final boolean DISPLAY_BEARING_ON_MAP = false;
    public static final int DISTANCE_LABEL_COLOR_NORMAL = Color.BLACK;
    public static final int DISTANCE_LABEL_COLOR_SATELLITE = Color.WHITE;
    public static final int DISTANCE_LABEL_COLOR_TERRAIN = Color.BLACK;
    public static final int DISTANCE_LABEL_COLOR_HYBRID = Color.WHITE;
    public static final int MISSION_POLYLINE_COLOR_NORMAL = 0xffffec16;
    public static final int MISSION_POLYLINE_COLOR_SATELLITE = 0xffffec16;
    public static final int MISSION_POLYLINE_COLOR_TERRAIN = 0xffffec16;
    public static final int MISSION_POLYLINE_COLOR_HYBRID = 0xffffec16;
    public static final int MISSION_POLYLINE_FLYING_COLOR_NORMAL = 0xff98fb98;
    public static final int MISSION_POLYLINE_FLYING_COLOR_SATELLITE = 0xff98fb98;
    public static final int MISSION_POLYLINE_FLYING_COLOR_TERRAIN = 0xff98fb98;
    public static final int MISSION_POLYLINE_FLYING_COLOR_HYBRID = 0xff98fb98;
    public static final int SIMULATION_TAIL_END_PERCENT = 15;
    /**
     * Key of an entry in standardPolygonColors; it lies inside the 0 to 11 range filled below, so
     * lookups with it never reach the fallback.
     */
    public static final int RED_COLOR_INDEX = 11;
    public static final Map<Integer, PolygonColor> standardPolygonColors;

    static {
        // Each entry pairs a fill with a black stroke for the normal and selected states. The
        // selected fill keeps the same low 24 color bits as the normal fill and changes only the
        // top alpha byte.
        Map<Integer, PolygonColor> colors = new HashMap<>();
        colors.put(0, new PolygonColor(0xa000bbd5, Color.BLACK, 0x3000bbd5, Color.BLACK));
        colors.put(1, new PolygonColor(0xa01093f5, Color.BLACK, 0x301093f5, Color.BLACK));
        colors.put(2, new PolygonColor(0xa03d4db7, Color.BLACK, 0x303d4db7, Color.BLACK));
        colors.put(3, new PolygonColor(0xa0800080, Color.BLACK, 0x30800080, Color.BLACK));
        colors.put(4, new PolygonColor(0xa0ccdd1e, Color.BLACK, 0x30ccdd1e, Color.BLACK));
        colors.put(5, new PolygonColor(0xa046af4a, Color.BLACK, 0x3046af4a, Color.BLACK));
        colors.put(6, new PolygonColor(0xa0009687, Color.BLACK, 0x30009687, Color.BLACK));
        colors.put(7, new PolygonColor(0xa05e7c8b, Color.BLACK, 0x305e7c8b, Color.BLACK));
        colors.put(8, new PolygonColor(0xa0ffec16, Color.BLACK, 0x30ffec16, Color.BLACK));
        colors.put(9, new PolygonColor(0xa0ffc100, Color.BLACK, 0x30ffc100, Color.BLACK));
        colors.put(10, new PolygonColor(0xa0ff9800, Color.BLACK, 0x30ff9800, Color.BLACK));
        colors.put(11, new PolygonColor(0xa0f6402c, Color.BLACK, 0x30f6402c, Color.BLACK));
        // The map is assigned to the static field only after all twelve entries have been put in.
        standardPolygonColors = colors;
    }



    public static PolygonColor getPolygonColorForId(int id)
    {
        // Any id outside 0 to 11, negative ones included, finds no entry and falls back to entry
        // 0, so id 12, for example, returns the same colors as id 0.
        PolygonColor color = standardPolygonColors.get(id);
        if (color == null) {
            color = standardPolygonColors.get(0);
        }

        return color;
    }

    /**
     * Plain holder of a numeric color id, an int the name calls a resource id, and a string form
     * of the id; the constructor sets the fields once and the getters only read them.
     */
    public static class StandardColor{
        private int colorId;
        private int colorResourceId;
        private String colorIdString;

        public StandardColor(int colorId, int colorResourceId, String colorIdString) {
            this.colorId = colorId;
            this.colorResourceId = colorResourceId;
            this.colorIdString = colorIdString;
        }

        public int getColorId() {
            return colorId;
        }

        public int getColorResourceId() {
            return colorResourceId;
        }

        public String getColorIdString() {
            return colorIdString;
        }
    }


    // Color with opacity
    public static class PolygonColor {
        private final Integer fillColor;
        private final Integer strokeColor;
        private final Integer fillColorSelected;
        private final Integer strokeColorSelected;

        /**
         * Four boxed colors for the normal and selected states of a shape; the getters return them
         * unchanged, and in the standard table all four are non-null.
         */
        public PolygonColor(Integer fillColor, Integer strokeColor, Integer fillColorSelected, Integer strokeColorSelected) {
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.fillColorSelected = fillColorSelected;
            this.strokeColorSelected = strokeColorSelected;
        }

        public Integer getFillColor() {
            return fillColor;
        }

        public Integer getStrokeColor() {
            return strokeColor;
        }

        public Integer getFillColorSelected() {
            return fillColorSelected;
        }

        public Integer getStrokeColorSelected() {
            return strokeColorSelected;
        }
    }


    private static final int SCREEN_AREA_ICON_DP_SIZE = 72;
    private static final int SCREEN_AREA_ICON_PIXELS_MIN = 100;
    private static Pair<Integer,Integer> optimalDialogAreaIconSize = null;
    // toolbars and indicators
    private static final int TOOLBARS_ICON_DP_SIZE = 36;
    private static final int TOOLBARS_ICON_PIXELS_MIN = 50;
    private static Pair<Integer,Integer> optimalToolbarIconSize = null;
}
