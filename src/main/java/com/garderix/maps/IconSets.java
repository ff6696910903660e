/*
 * Holds mutable static pixel sizes for several families of map icons, along with fixed alpha and
 * color values. Each adjustIconSizes method rewrites its own class's size fields in place through
 * the shared _updatePxFactor helpers, which multiply by half the density factor and round. Because
 * the scaled values are stored back, each further call scales them again. A nested set is scaled
 * only by its own adjustIconSizes, never by its enclosing class's.
 */
package com.garderix.maps;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class IconSets {
    private static boolean wasAdjustedForPixelDensity = false;

    /**
     * Multiplies by half the density factor, so a factor of 2.0 returns the value unchanged and a
     * factor of 3.0 turns 90 into 135. Math.round on the double product yields a long, which is
     * narrowed back to int.
     */
    private static int _updatePxFactor(int value, float pixelDensityFactor) {
        return (int) Math.round(pixelDensityFactor / 2.0 * (double) value);
    }

    /**
     * The float overload also rounds to a whole number, so fractions are lost: 5.0 at factor 1.5
     * gives 3.75, which becomes 4.0.
     */
    private static float _updatePxFactor(float value, float pixelDensityFactor) {
        return (float) Math.round(pixelDensityFactor / 2.0 * value);
    }

    public static class AreaIconSet {
        public static int FONT_SIZE = 30;
        private static final int ALPHA_CIRCLE_OUT = 200;
        private static final int ALPHA_CIRCLE_IN = 100;
        private static int WH = 90;
        private static int WH_MID = 60;
        private static int RADIUS_IN = 9;
        private static int PLUS_SIDE = 15;
        private static float PLUS_STROKE_W = 5.0F;
        public static float LINE_WIDTH = 3.0F;

        /**
         * Synchronized on the AreaIconSet class, while the other adjust methods take no lock. A
         * second call compounds the scaling: WH = 90 at factor 3.0 becomes 135, then 203 (202.5
         * rounded up). Being private, it can be called only from code inside IconSets.
         */
        private static synchronized void adjustIconSizes(float pixelDensityFactor) {

            LINE_WIDTH = IconSets._updatePxFactor(LINE_WIDTH, pixelDensityFactor);
            FONT_SIZE = IconSets._updatePxFactor(FONT_SIZE, pixelDensityFactor);
            WH = IconSets._updatePxFactor(WH, pixelDensityFactor);
            WH_MID = IconSets._updatePxFactor(WH_MID, pixelDensityFactor);
            RADIUS_IN = IconSets._updatePxFactor(RADIUS_IN, pixelDensityFactor);
            PLUS_SIDE = IconSets._updatePxFactor(PLUS_SIDE, pixelDensityFactor);
            PLUS_STROKE_W = IconSets._updatePxFactor(PLUS_STROKE_W, pixelDensityFactor);
        }

        /**
         * Nested in AreaIconSet but scaled separately, because AreaIconSet.adjustIconSizes does
         * not touch these fields.
         */
        public static class PoiIconSet {
            public static int POI_NORMAL_RADIUS = 40;
            public static int POI_NORMAL_HEIGHT = 100;
            public static int POI_NORMAL_BORDER_WIDTH = 5;
            public static int POI_SELECTED_RADIUS = 50;
            public static int POI_SELECTED_HEIGHT = 125;
            public static int POI_SELECTED_BORDER_WIDTH = 6;
            public static int ALTITUDE_FONT_SIZE = 30;
            public static int NAME_FONT_SIZE = 30;
            public static final int ALPHA_SELECTED = 150;
            public static final int ALPHA_NORMAL = 200;

            /**
             * Scales only the font sizes and the radius, height and border values. The two ALPHA
             * values are final and stay the same at any density.
             */
            public static void adjustIconSizes(float pixelDensityFactor) {

                ALTITUDE_FONT_SIZE = IconSets._updatePxFactor(ALTITUDE_FONT_SIZE, pixelDensityFactor);
                NAME_FONT_SIZE = IconSets._updatePxFactor(NAME_FONT_SIZE, pixelDensityFactor);
                POI_NORMAL_RADIUS = IconSets._updatePxFactor(POI_NORMAL_RADIUS, pixelDensityFactor);
                POI_NORMAL_HEIGHT = IconSets._updatePxFactor(POI_NORMAL_HEIGHT, pixelDensityFactor);
                POI_NORMAL_BORDER_WIDTH = IconSets._updatePxFactor(POI_NORMAL_BORDER_WIDTH, pixelDensityFactor);
                POI_SELECTED_RADIUS = IconSets._updatePxFactor(POI_SELECTED_RADIUS, pixelDensityFactor);
                POI_SELECTED_HEIGHT = IconSets._updatePxFactor(POI_SELECTED_HEIGHT, pixelDensityFactor);
                POI_SELECTED_BORDER_WIDTH = IconSets._updatePxFactor(POI_SELECTED_BORDER_WIDTH, pixelDensityFactor);
            }
        }

        public static class LocationIconSet {
            private static int LOCATION_CIRCLE_RADIUS_INNER = 15;
            private static int LOCATION_CIRCLE_RADIUS_OUTER = 18;
            private static int LOCATION_TRIANGLE_WIDTH = 6;
            private static int LOCATION_TRIANGLE_HEIGHT = 7;
            private static final int LOCATION_ALPHA_INNER = 255;
            private static final int LOCATION_ALPHA_OUTER = 255;
            /**
             * These colors and alphas are final and set once at class initialization. Only the
             * radii and triangle sizes above change with density.
             */
            private static final int LOCATION_COLOR_INNER = Color.parseColor("#4285f4");
            private static final int LOCATION_COLOR_OUTER = Color.WHITE;
            private static final int LOCATION_TRIANGLE_ALPHA = 255;
            private static final int LOCATION_TRIANGLE_COLOR = Color.WHITE;

            /**
             * Rounding changes the proportions: at factor 3.0 the inner radius 15 becomes 23 (22.5
             * rounded up) and the outer radius 18 becomes 27, so the gap between them grows from 3
             * to 4 rather than to 4.5.
             */
            public static void adjustIconSizes(float pixelDensityFactor) {

                LOCATION_CIRCLE_RADIUS_INNER = IconSets._updatePxFactor(LOCATION_CIRCLE_RADIUS_INNER, pixelDensityFactor);
                LOCATION_CIRCLE_RADIUS_OUTER = IconSets._updatePxFactor(LOCATION_CIRCLE_RADIUS_OUTER, pixelDensityFactor);
                LOCATION_TRIANGLE_WIDTH = IconSets._updatePxFactor(LOCATION_TRIANGLE_WIDTH, pixelDensityFactor);
                LOCATION_TRIANGLE_HEIGHT = IconSets._updatePxFactor(LOCATION_TRIANGLE_HEIGHT, pixelDensityFactor);
            }
        }
    }

    /**
     * Declares no adjustIconSizes method, so nothing in IconSets scales these sizes. They keep the
     * values written here, most of them in NORMAL and SELECTED pairs.
     */
    public static class MissionIconSet {

        public static int FONT_SIZE = 30;
        public static int WH_NORMAL = 70;
        public static int WH_SELECTED = 90;
        public static float LINE_WIDTH = 3.0F;

        public static int TRIANGLE_HEIGHT_NORMAL_TOP_DOWN = 30;
        public static int TRIANGLE_WIDTH_NORMAL_TOP_DOWN = 10;

        public static int TRIANGLE_HEIGHT_NORMAL = 35;
        public static int TRIANGLE_WIDTH_NORMAL = 7;
        public static int TRIANGLE_LIFTOFF_HEIGHT_NORMAL = 25;
        public static int TRIANGLE_LIFTOFF_WIDTH_NORMAL = 15;
        public static int MULTI_YAW_ICON_WIDTH_NORMAL = 5;
        public static int MULTI_YAW_ICON_HEIGHT_NORMAL = 35;
        public static int DOT_INNER_RADIUS = 7;
        public static int DOT_OUTER_RADIUS = 35;

        public static int TRIANGLE_HEIGHT_SELECTED = 45;
        public static int TRIANGLE_WIDTH_SELECTED = 9;
        public static int TRIANGLE_LIFTOFF_HEIGHT_SELECTED = 35;
        public static int TRIANGLE_LIFTOFF_WIDTH_SELECTED = 20;
        public static int MULTI_YAW_ICON_WIDTH_SELECTED = 6;
        public static int MULTI_YAW_ICON_HEIGHT_SELECTED = 45;

        public static int DOT_INNER_RADIUS_SELECTED = 9;
        public static int DOT_OUTER_RADIUS_SELECTED = 45;

        public static int PLUS_SIDE = 15;
        public static float PLUS_STROKE_W = 4.0F;
        public static int PLUS_OUTER_RADIUS = 22;

        public static final int ALPHA_CIRCLE_SELECTED = 200;
        public static final int ALPHA_CIRCLE_PLUS = 100;
        public static final int ALPHA_CIRCLE_NORMAL = 200;

        public static final int COLOR_SELECTED = -1;


        public static float PIXEL_SHIFT_FOR_MOVE_TOOL = 100.0F;
        public static float PIXEL_SHIFT_FOR_ROTATE_TOOL = 200.0F;

        private static Map<Integer, Bitmap> arrowWithCircleCache = new HashMap<>();
        private static Map<Integer, Bitmap> arrowWithCircleSelected = new HashMap<>();
        private static Bitmap plusMarker = null;
        private static Bitmap directionMarker;
        private static Bitmap topDownMarkerSelected;
        private static Bitmap liftOffMarker;
        private static Bitmap landingMarker;
        private static Bitmap liftOffMarkerSelected;
        private static Bitmap landingMarkerSelected;

        public static float MISSION_POLYLINE_STROKE_WIDTH = 3.0F;
        public static float FLIGHT_POLYLINE_STROKE_WIDTH = 3.0F;

        private static final int EYE_ALPHA_NORMAL = 19;
        private static final int EYE_ALPHA_MULTI = 24;



    }

    public static class DroneHomeIconSet {
        public static int CIRCLE_RADIUS_OUT = 40;
        public static int CIRCLE_RADIUS_IN = 35;
        public static final int CIRCLE_COLOR_OUT = Color.BLUE;
        public static final int CIRCLE_ALPHA_OUT = 255;
        public static final int CIRCLE_COLOR_IN = Color.GREEN;
        public static final int CIRCLE_ALPHA_IN = 255;
        public static final int NAME_COLOR = Color.BLUE;
        public static int NAME_FONT_SIZE = 36;

        /**
         * Scales the two circle radii and the name font, while colors and alphas stay final. At
         * factor 3.0, 40 and 35 become 60 and 53 (52.5 rounded up), so the gap between the radii
         * becomes 7.
         */
        public static void adjustIconSizes(float pixelDensityFactor) {
            CIRCLE_RADIUS_OUT = IconSets._updatePxFactor(CIRCLE_RADIUS_OUT, pixelDensityFactor);
            CIRCLE_RADIUS_IN = IconSets._updatePxFactor(CIRCLE_RADIUS_IN, pixelDensityFactor);
            NAME_FONT_SIZE = IconSets._updatePxFactor(NAME_FONT_SIZE, pixelDensityFactor);
        }
    }
}
