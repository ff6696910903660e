/*
 * Defines the app's color palette and drawing constants, where integer ids 0 to 11 select a named
 * color in four parallel immutable maps. One map holds Android color resources, one holds polygon
 * fill and stroke ints, and two hold OpenGL colors in a standard and an intensive variant. The
 * three lookup methods take an id and fall back to entry 0 when the id is absent, so drawing code
 * always gets a color. Resource-based colors are resolved at call time, either through the
 * application instance in StandardColor or through a caller-supplied Context for the home-position
 * color.
 */
package com.garderix.planner.constants;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garderix.planner.DHApplication;
import com.garderix.planner.R;
import com.garderix.planner.opengl.OpenGLColor;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class GraphicsConstants {

    /**
     * Shared distance in meters that callers read as a public constant; nothing in this class uses
     * it.
     */
    public static final double VIEWPORT_DISTANCE_METERS = 0.5;

    /**
     * Pairs a palette index with its Android color resource and a lowercase name; the fields are
     * set only by the constructor, since no setters exist.
     */
    public static class StandardColor {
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

        public int getColorAsInt() {
            // Resolves the resource through the application instance rather than a caller's
            // Context, so that instance must already exist and the application's resources decide
            // the value.
            return ContextCompat.getColor(DHApplication.Companion.getInstance(), getColorResourceId());
        }
    }

    /**
     * Holds boxed color ints for the normal and selected states. Every entry in
     * standardPolygonColors uses 0xFF000000 for both stroke values, so selection there changes
     * only the fill.
     */
    public static class PolygonColor {
        private final Integer fillColor;
        private final Integer strokeColor;
        private final Integer fillColorSelected;
        private final Integer strokeColorSelected;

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


    /**
     * Keys 0 to 11 match each StandardColor's own id and the keys of the other three maps, so one
     * id selects the same named color across all palettes. A duplicate key would make build throw
     * while the class initialises.
     */
    public static final Map<Integer, StandardColor> standardColors = ImmutableMap.<Integer, StandardColor>builder()
            .put(0, new StandardColor(0, R.color.cyan, "cyan"))
            .put(1, new StandardColor(1, R.color.blue, "blue"))
            .put(2, new StandardColor(2, R.color.indigo, "indigo"))
            .put(3, new StandardColor(3, R.color.purple, "purple"))
            .put(4, new StandardColor(4, R.color.lime, "lime"))
            .put(5, new StandardColor(5, R.color.green, "green"))
            .put(6, new StandardColor(6, R.color.teal, "teal"))
            .put(7, new StandardColor(7, R.color.blue_grey, "blue_grey"))
            .put(8, new StandardColor(8, R.color.yellow, "yellow"))
            .put(9, new StandardColor(9, R.color.amber, "amber"))
            .put(10, new StandardColor(10, R.color.orange, "orange"))
            .put(11, new StandardColor(11, R.color.red, "red"))
            .build();

    /**
     * Colors here are literal ints rather than resource ids, so they do not follow the resource
     * colors used by StandardColor and must be edited by hand.
     */
    public static final Map<Integer, PolygonColor> standardPolygonColors = ImmutableMap.<Integer, PolygonColor>builder()
            .put(0, new PolygonColor(-1610564651, 0xFF000000, 805354453, 0xFF000000))
            .put(1, new PolygonColor(-1609526283, 0xFF000000, 806392821, 0xFF000000))
            .put(2, new PolygonColor(-1606595145, 0xFF000000, 809323959, 0xFF000000))
            .put(3, new PolygonColor(-1602224000, 0xFF000000, 813695104, 0xFF000000))
            .put(4, new PolygonColor(-1597186786, 0xFF000000, 818732318, 0xFF000000))
            .put(5, new PolygonColor(-1605980342, 0xFF000000, 809938762, 0xFF000000))
            .put(6, new PolygonColor(-1610574201, 0xFF000000, 805344903, 0xFF000000))
            .put(7, new PolygonColor(-1604420469, 0xFF000000, 811498635, 0xFF000000))
            .put(8, new PolygonColor(-1593840618, 0xFF000000, 822078486, 0xFF000000))
            .put(9, new PolygonColor(-1593851648, 0xFF000000, 822067456, 0xFF000000))
            .put(10, new PolygonColor(-1593862144, 0xFF000000, 822056960, 0xFF000000))
            .put(11, new PolygonColor(-1594474452, 0xFF000000, 821444652, 0xFF000000))
            .build();

    public static final Map<Integer, OpenGLColor> standardOpenglColors = ImmutableMap.<Integer, OpenGLColor>builder()
            .put(0, new OpenGLColor(-16729131))    // cyan
            .put(1, new OpenGLColor(-15690763))    // blue
            .put(2, new OpenGLColor(-12759625))    // indigo
            .put(3, new OpenGLColor(-8388480))    // purple
            .put(4, new OpenGLColor(-3351266))    // lime
            .put(5, new OpenGLColor(-12144822))    // green
            .put(6, new OpenGLColor(-16738681))    // teal
            .put(7, new OpenGLColor(-10584949))    // blue_grey
            .put(8, new OpenGLColor(-5098))    // yellow
            .put(9, new OpenGLColor(-16128))    // amber
            .put(10, new OpenGLColor(-26624))   // orange
            .put(11, new OpenGLColor(-638932))    // red
            .build();

    /**
     * Uses the same keys and color names as standardOpenglColors, with a separate int for each id;
     * getOpenGLIntensiveColorForId reads from this map.
     */
    public static final Map<Integer, OpenGLColor> intensiveOpenglColors = ImmutableMap.<Integer, OpenGLColor>builder()
            .put(0, new OpenGLColor(-13373697))    // cyan
            .put(1, new OpenGLColor(-12335361))    // blue
            .put(2, new OpenGLColor(-9404182))    // indigo
            .put(3, new OpenGLColor(-1677594))    // purple
            .put(4, new OpenGLColor(-149))    // lime
            .put(5, new OpenGLColor(-8789379))    // green
            .put(6, new OpenGLColor(-10027795))    // teal
            .put(7, new OpenGLColor(-7229506))    // blue_grey
            .put(8, new OpenGLColor(-132))    // yellow
            .put(9, new OpenGLColor(-9446))    // amber
            .put(10, new OpenGLColor(-13517))   // orange
            .put(11, new OpenGLColor(-36001))    // red
            .build();

    /**
     * A plain map get returns null for any id outside 0 to 11, for example 12 or -1, and the code
     * then substitutes entry 0, so the result is never null.
     */
    public static PolygonColor getPolygonColorForId(int obstacleId) {
        PolygonColor obstacleColor = standardPolygonColors.get(obstacleId);

        if (obstacleColor == null)
            obstacleColor = standardPolygonColors.get(0);

        return obstacleColor;
    }


    /**
     * Same fallback as the polygon lookup: an unknown id yields the entry for id 0 from the
     * standard OpenGL map.
     */
    public static OpenGLColor getOpenGLColorForId(int obstacleId) {
        OpenGLColor obstacleColor = standardOpenglColors.get(obstacleId);

        if (obstacleColor == null)
            obstacleColor = standardOpenglColors.get(0);

        return obstacleColor;
    }

    /**
     * Falls back to id 0 of the intensive map, not of the standard one.
     */
    public static OpenGLColor getOpenGLIntensiveColorForId(int obstacleId) {
        OpenGLColor obstacleColor = intensiveOpenglColors.get(obstacleId);

        if (obstacleColor == null)
            obstacleColor = intensiveOpenglColors.get(0);

        return obstacleColor;
    }

    @NonNull
    public static OpenGLColor getOpenGLHomePositionColor(@NonNull Context context) {
        // Builds a fresh OpenGLColor on every call from the caller's Context, so the value follows
        // that Context's resources rather than a cached palette entry.
        return new OpenGLColor(getAndroidColor(R.color.white_label_secondary, context));
    }

    private static int getAndroidColor(int id, @NonNull Context context) {
        return ContextCompat.getColor(context, id);
    }
}
