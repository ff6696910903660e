/*
 * Builds debug text in a Graphics[...] or Graphics3D[...] list syntax and reads polygons back from
 * such text. The builders wrap a content string with up to two optional directives placed before
 * it; the parser takes the point list between the first {{ and the next }}, splits it into triples
 * and builds a Polygon.
 */
package com.garderix.core.common.entities.math;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.utils.NumberUtils;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;

public class MathematicalDebugUtils {

    private static final String PFX_GRAPHICS2D = "Graphics[{";
    private static final String PFX_GRAPHICS3D = "Graphics3D[{";
    private static final String PFX_CONC = "{";
    private static final String PFX_FUNC = "[";
    private static final String SEP = ",";
    private static final String SFX_CONC = "}";
    private static final String SFX_FUNC = "]";

    // region >> To Graphics ----------------------------------------------------------------------

    private static String toGraphics2D(String content, String firstDirective, String secondDirective) {
        // Null directives are skipped, so content "Point[{0,0}]" with only first "Red" gives
        // Graphics[{Red,Point[{0,0}]}].
        if (firstDirective == null) {
            if (secondDirective == null) {
                return PFX_GRAPHICS2D + content + SFX_CONC + SFX_FUNC;
            }
            return PFX_GRAPHICS2D + secondDirective + SEP + content + SFX_CONC + SFX_FUNC;
        }
        if (secondDirective == null) {
            return PFX_GRAPHICS2D + firstDirective + SEP + content + SFX_CONC + SFX_FUNC;
        }
        return PFX_GRAPHICS2D + firstDirective + SEP + secondDirective + SEP + content + SFX_CONC + SFX_FUNC;
    }

    private static String toGraphics3D(String content, String firstDirective, String secondDirective) {
        if (firstDirective == null) {
            if (secondDirective == null) {
                return PFX_GRAPHICS3D + content + SFX_CONC + SFX_FUNC;
            }
            return PFX_GRAPHICS3D + secondDirective + SEP + content + SFX_CONC + SFX_FUNC;
        }
        if (secondDirective == null) {
            return PFX_GRAPHICS3D + firstDirective + SEP + content + SFX_CONC + SFX_FUNC;
        }
        return PFX_GRAPHICS3D + firstDirective + SEP + secondDirective + SEP + content + SFX_CONC + SFX_FUNC;
    }

    private static Polygon parsePolygonLine(String line) {
        // The +2 skips both opening braces; text with no {{, or no }} after it, yields null.
        final int posInit = line.indexOf("{{");
        if (posInit >= 0) {
            line = line.substring(posInit + 2);
            final int posEnd = line.indexOf("}}");
            if (posEnd >= 0) {
                line = line.substring(0, posEnd);
                // Splits on "}, {" with exactly one space, so "{{1,2,3}, {4,5,6}, {7,8,9}}" gives
                // three triples; other spacing leaves the points in one chunk with too many comma
                // parts, which parsePoint drops.
                final List<Point> points = RefStreams.of(line.split("\\}, \\{"))
                        .map(p -> parsePoint(p))
                        .filter(p -> p != null)
                        .collect(Collectors.toList());
                // Fewer than three parsed points cannot form a polygon, so null is returned.
                if (points.size() >= 3) {
                    return new Polygon(points);
                }
            }
        }
        return null;
    }

    private static Point parsePoint(String pointText) {
        final String[] coordinates = pointText.split(SEP);
        // Only triples are accepted; a pair such as "1,2" returns null and is filtered out by the
        // caller.
        if (coordinates.length != 3) {
            return null;
        }

        // 0.0 is passed as the fallback for each coordinate instead of rejecting the point.
        return new Point(
                NumberUtils.INSTANCE.parseDouble(coordinates[0], 0.0),
                NumberUtils.INSTANCE.parseDouble(coordinates[1], 0.0),
                NumberUtils.INSTANCE.parseDouble(coordinates[2], 0.0)
        );
    }

    // endregion ----------------------------------------------------------------------------------

}
