/*
 * Draws small marker and overlay images for the map layer into new ARGB_8888 bitmaps using Android
 * Canvas and Paint: discs, rings, text tiles, downward triangles, polygons, plus and minus signs,
 * an arc shape, a pin with a tip, and a colored grid. Each method builds its own bitmap, Canvas
 * and Paint objects from its pixel arguments and returns the bitmap, so calls share no state
 * beyond the DEFAULT_TEXT_COLOR constant. Several builders delegate: the text overloads go through
 * buildTextPaint, drawSquareOnCanvas and drawText; createTriangleBitmap and the empty-angle case
 * of the multi-directional triangle go through createTriangleInCircleBitmap with radius 0; polygon
 * and fence go through createPolygonsBitmap. stackBitmaps, overlayCentered,
 * overlayCenteredWithShift and resizeBitmap combine or scale bitmaps that already exist.
 */
package com.garderix.planner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.garderix.core.common.entities.math.Polygon;
import com.garderix.shared.entities.Yaw;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import java8.util.function.BiFunction;
import java8.util.function.Consumer;
import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Triple;

public class BitmapUtils {
    /**
     * Text color for the short createSquareWithTextBitmap overload, which fixes color and
     * boldness.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    /**
     * The bitmap is exactly the 2*radiusPx square, so the outer disc touches all four edges. The
     * dot is drawn only for radiusDotPx > 0, always at full opacity. With fillDot false it is only
     * an outline, drawn with the Paint's default stroke width.
     */
    public static Bitmap createCircleWithDotBitmap(int radiusPx, int colorOut, int colorDot, int alpha, int radiusDotPx, boolean fillDot) {
        Bitmap bitmap = Bitmap.createBitmap(radiusPx * 2, radiusPx * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(colorOut);
        // setAlpha must follow setColor, because setColor also replaces the alpha channel with the
        // one inside colorOut.
        paint.setAlpha(alpha);

        canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);

        if (radiusDotPx > 0) {
            Paint paint2 = new Paint();
            paint2.setColor(colorDot);
            paint2.setAlpha(255);
            if (!fillDot) {
                paint2.setStyle(Paint.Style.STROKE);
            }
            canvas.drawCircle(radiusPx, radiusPx, radiusDotPx, paint2);
        }

        return bitmap;
    }



    /**
     * Same disc as createCircleWithDotBitmap without the dot. The value a replaces the alpha held
     * in color.
     */
    public static Bitmap createCircleBitmap(int radiusPx,int color, int a) {
        Bitmap bitmap = Bitmap.createBitmap(2 * radiusPx, 2 * radiusPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(a);

        canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);

        return bitmap;
    }

    public static Bitmap createCircleWithIconInCenter(Context context, int radiusPx, int color, int a, int resourceId) {
        Bitmap bitmap = Bitmap.createBitmap(2 * radiusPx, 2 * radiusPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(a);
        canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);

        // decodeResource returns null when the resource cannot be decoded, and then the getWidth
        // call below throws.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resourceId);
        Paint paintIcon = new Paint();
        paint.setColor(Color.BLACK);
        // radiusPx * 2 / 2 is just radiusPx, so the icon's center sits on the disc center. For
        // example, radius 20 with a 16x16 icon draws it at (12, 12). An icon wider than the disc
        // is clipped at the bitmap edges.
        canvas.drawBitmap(icon, radiusPx * 2 / 2 - icon.getWidth() / 2, radiusPx * 2 / 2 - icon.getHeight() / 2, paintIcon);

        return bitmap;
    }

    /**
     * The whole bitmap is flooded white at the given alpha, so alpha 0 yields a fully transparent
     * tile.
     */
    public static Bitmap createSquareBitmap(int widthPx, int heightPx, int alpha) {
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawSquareOnCanvas(canvas, alpha);

        return bitmap;
    }

    public static Bitmap createSquareWithTextBitmap(String text, int textSizePx, Integer squareWidthPx, Integer squareHeightPx, Integer positionTextX,
                                                    Integer positionTextY) {
        // Delegates with bold off, DEFAULT_TEXT_COLOR and includeDesc false. Null sizes or
        // positions are derived inside the full overload.
        return createSquareWithTextBitmap(text, textSizePx, false, squareWidthPx, squareHeightPx, positionTextX, positionTextY, DEFAULT_TEXT_COLOR, false);
    }

    public static void drawText(Canvas canvas, Paint textPaint, String text, float positionTextX, float positionTextY) {
        // positionTextY is the text baseline, not its top, so glyph parts below the baseline are
        // drawn below that y.
        canvas.drawText(text, positionTextX, positionTextY, textPaint);
    }
    
    public static Paint buildTextPaint(int textColorRes, float textSizePx, boolean bold) {
        Paint textPaint = new Paint();

        // The value is passed straight to setColor, so callers must pass a color value, not a
        // resource id.
        textPaint.setColor(textColorRes);
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(textSizePx);
        // SRC_OVER blends the text over what is already on the canvas instead of replacing those
        // pixels.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        if (bold) {
            textPaint.setFakeBoldText(true);
        }

        return textPaint;
    }

    public static Bitmap createSquareWithTextBitmap(String text, int textSize, boolean includeDesc,
            Integer squareWidthPx, Integer squareHeightPx, Integer positionTextX, Integer positionTextY,
                                                    int color, boolean fakeBold) {
        Paint textPaint = buildTextPaint(color, textSize, fakeBold);

        // If either dimension is null, both are replaced by the tight text bounds plus 2 px. For
        // example, bounds of 40x12 give a 42x14 bitmap.
        if (squareWidthPx == null || squareHeightPx == null) {
            Rect textBounds = getTextBounds(textPaint, text);
            squareWidthPx = textBounds.width() + 2;
            squareHeightPx = textBounds.height() + 2;
        }

        Bitmap bitmap = Bitmap.createBitmap(squareWidthPx, squareHeightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Alpha 0 leaves the background fully transparent, so only the text shows.
        drawSquareOnCanvas(canvas, 0);

        // If either coordinate is null, both fall back to x = 1 and a baseline on the bottom row.
        // This matches the 1 px margin of the derived size, but any descenders fall outside the
        // bitmap.
        if (positionTextX == null  || positionTextY == null) {
            positionTextX = 1;
            positionTextY = canvas.getHeight();
        }
        drawText(canvas, textPaint, text, positionTextX, positionTextY);

        return bitmap;
    }

    public static Bitmap stackBitmaps(boolean horizontal, int spacing, Bitmap ...bitmap) {
        // Spacing is counted only between neighbours, giving length - 1 gaps. With no bitmaps,
        // both sizes end up at zero or below, and createBitmap throws.
        double width = horizontal ? ((bitmap.length - 1) * spacing) : 0;
        double height = horizontal ? 0 : ((bitmap.length - 1) * spacing);

        for (Bitmap b : bitmap) {
            if (horizontal) {
                width += b.getWidth();
                // Along the stacking axis sizes add up. Across it, the largest bitmap sets the
                // size.
                height = Math.max(height, b.getHeight());
            } else {
                height += b.getHeight();
                width = Math.max(width, b.getWidth());
            }
        }

        Bitmap result = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float offsetX = 0;
        float offsetY = 0;

        // Each bitmap is centered across the stacking axis. Horizontal example with widths 10 and
        // 20, heights 8 and 12 and spacing 4: the result is 34x12 and centerY is 6. The first
        // bitmap is drawn at (0, 2) and the second at (14, 0).
        float centerX = Math.round(width/(double)2);
        float centerY = Math.round(height/(double)2);
        for (Bitmap b : bitmap) {
            if (horizontal) {
                // getHeight()/2 is integer division, so odd sizes are rounded down before the
                // floor.
                canvas.drawBitmap(b, offsetX, (float) (centerY - Math.floor(b.getHeight()/2)), null);
                offsetX += b.getWidth() + spacing;
            } else {
                canvas.drawBitmap(b, (float) (centerX - Math.floor(b.getWidth()/2)), offsetY, null);
                offsetY += b.getHeight() + spacing;
            }

        }

        return result;
    }

    private static Rect getTextBounds(Paint textPaint, String text) {
        Rect rect = new Rect();
        // The bounds are the tight pixel box of the glyphs, measured from the baseline origin, so
        // top is usually negative.
        textPaint.getTextBounds(text, 0, text.length(), rect);

        return rect;
    }

    private static void drawSquareOnCanvas(Canvas canvas, int alpha) {
        Paint paint = new Paint();
        // -1 is 0xFFFFFFFF, opaque white. setAlpha then replaces only its alpha channel, and
        // drawPaint fills the whole canvas.
        paint.setColor(-1);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);
    }

    public static Bitmap createTriangleBitmap(int widthPx, int heightPx, int color) {
        // Radius 0 skips the circle, and the bitmap is exactly widthPx by heightPx with the
        // triangle touching its top and bottom.
        return createTriangleInCircleBitmap(widthPx, heightPx, color, 0, 0, 0);
    }

    public static Bitmap createTriangleInCircleBitmap(int widthPx, int heightPx, int color, int radiusPx,
                                                      int colorCircle, int alphaCircle) {
        // With a positive radius, the bitmap is the circle's 2*radius square regardless of the
        // triangle size.
        Bitmap bitmap = Bitmap.createBitmap((radiusPx > 0) ? radiusPx * 2 : widthPx,
                (radiusPx > 0) ? radiusPx * 2 : heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        if (radiusPx > 0) {
            Paint paint = new Paint();
            paint.setColor(colorCircle);
            paint.setAlpha(alphaCircle);
            canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);
        }

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The 2 px stroke with FILL_AND_STROKE grows the triangle by about 1 px on each side. In
        // the radius 0 case, that extra edge is clipped at the bitmap border.
        paint2.setStrokeWidth(2);
        paint2.setColor(color);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        paint2.setAntiAlias(true);

        final Point pointA, pointB, pointC;
        // The triangle points down, with its apex at the bottom and its base along the top. With a
        // circle it is centered on the circle center. For example, radius 20, width 10 and height
        // 8 give A(20,24), B(25,16) and C(15,16).
        if (radiusPx > 0) {
            pointA = new Point((bitmap.getWidth()/2), ((bitmap.getHeight()/2) + (heightPx/2)));
            pointB = new Point(((bitmap.getWidth()/2) + (widthPx/2)), ((bitmap.getHeight()/2) - (heightPx/2)));
            pointC = new Point(((bitmap.getWidth()/2) - (widthPx/2)), ((bitmap.getHeight()/2) - (heightPx/2)));
        } else {
            pointA = new Point(widthPx/2, heightPx);
            pointB = new Point(widthPx, 0);
            pointC = new Point(0, 0);
        }

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(pointA.x, pointA.y);
        path.lineTo(pointB.x, pointB.y);
        path.lineTo(pointC.x, pointC.y);
        path.close();

        canvas.drawPath(path, paint2);

        return bitmap;
    }

    public static Bitmap createMultiDirectionalTriangleBitmap(int widthPx, int heightPx, List<Yaw> angles,
                                                              int color, int radiusPx, int colorCircle, int alphaCircle) {
        // widthPx / 2 is integer division done before widening, so an odd width such as 11 gives
        // half-width 5. The apex is at the origin and the base lies heightPx above it in canvas
        // coordinates.
        double polyWidth = widthPx / 2;
        double polyHeight = -heightPx;
        Polygon baseTriangle = new Polygon(new com.garderix.core.common.entities.geo.Point(0, 0),
                new com.garderix.core.common.entities.geo.Point(-polyWidth, polyHeight),
                new com.garderix.core.common.entities.geo.Point(polyWidth, polyHeight));

        // Each Yaw turns the base triangle about its apex, the origin, by its clockwise-from-north
        // degrees. An exact 0 reuses the base triangle without a rotate call.
        Function<Yaw, Polygon> transform = angle -> {
            double angleDeg = angle.getClockwiseFromNorthDegrees();

            if (Double.compare(angleDeg, 0) == 0) {
                return baseTriangle;
            } else {
                return baseTriangle.rotate(Math.abs(angleDeg), angleDeg >= 0.0);
            }
        };

        ArrayList<Polygon> rotatedTriangles = StreamSupport.stream(angles)
                .map(transform)
                .collect(Collectors.toCollection(ArrayList::new));

        // The nullable Doubles mean no point has been seen yet. They stay null only when the
        // angles list is empty, which selects the fallback below.
        Double maxX = null, maxY = null, minX = null, minY = null;
        for (Polygon rotatedTriangle : rotatedTriangles) {
            for (com.garderix.core.common.entities.geo.Point point : rotatedTriangle.getPoints()) {
                minX = minX == null || point.getX() < minX ? point.getX() : minX;
                minY = minY == null || point.getY() < minY ? point.getY() : minY;
                maxX = maxX == null || point.getX() > maxX ? point.getX() : maxX;
                maxY = maxY == null || point.getY() > maxY ? point.getY() : maxY;
            }
        }

        BiFunction<Polygon, com.garderix.core.common.entities.geo.Point, Polygon> translate = (polygon, vector) -> new Polygon(StreamSupport.stream(polygon.getPoints())
                .map(point -> point.add(vector))
                .collect(Collectors.toList()));

        if(maxX != null ) {
            final Double finalMinX = minX, finalMinY = minY, finalMaxX = maxX, finalMaxY = maxY;

            // Worked example with width 10, height 8 and the single angle 0: the box runs x from
            // -5 to 5 and y from -8 to 0. The shift is (6, 9), giving points (6,9), (1,1) and
            // (11,1). The size is ceil(10)+1 by ceil(8)+1, which is 11x9.
            com.garderix.core.common.entities.geo.Point shiftVector =
                    new com.garderix.core.common.entities.geo.Point(-finalMinX + 1, -finalMinY + 1);
            // shift so that the minimum corner lands at [1, 1]
            ArrayList<Polygon> translated = StreamSupport.stream(rotatedTriangles)
                    .map((Polygon polygon) -> translate.apply(polygon, shiftVector))
                    .collect(Collectors.toCollection(ArrayList::new));

            final int bitmapWidth = ((int) Math.ceil(finalMaxX - finalMinX)) + 1;
            final int bitmapHeight = ((int) Math.ceil(finalMaxY - finalMinY)) + 1;

            // With a circle, the bitmap is the circle's square and the triangle group is centered
            // in it. Without one, the bitmap is just the bounding box.
            final int bitmapCircleWidthTrianglePx = (radiusPx > 0) ? radiusPx * 2 : bitmapWidth;
            final int bitmapCircleHeightTrianglePx = (radiusPx > 0) ? radiusPx * 2 : bitmapHeight;
            // An array is used so the drawTriangle lambda can read offsets that are set after the
            // array is created, since captured locals must be effectively final.
            final int [] translateTriangleOrigin = new int[]{0,0};

            if (radiusPx > 0) {
                // For example, radius 20 with an 11x9 box gives an origin of (14, 15). A box
                // larger than the circle gives negative offsets, and the overhang is clipped.
                translateTriangleOrigin[0] = (bitmapCircleWidthTrianglePx - bitmapWidth) / 2;
                translateTriangleOrigin[1] = (bitmapCircleHeightTrianglePx - bitmapHeight) / 2;
            }

            Bitmap bitmap = Bitmap.createBitmap(bitmapCircleWidthTrianglePx, bitmapCircleHeightTrianglePx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(2);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);

            if (radiusPx > 0) {
                Paint paint2 = new Paint();
                paint2.setColor(colorCircle);
                paint2.setAlpha(alphaCircle);
                canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint2);
            }

            // Only the first three points of each polygon are drawn, each rounded to the nearest
            // whole pixel and moved by the centering offset.
            Consumer<Polygon> drawTriangle = (Polygon polygon) -> {
                List<com.garderix.core.common.entities.geo.Point> points = polygon.getPoints();
                final Point pointA, pointB, pointC;
                pointA = new Point(
                        translateTriangleOrigin[0] +(int) Math.round(points.get(0).getX()),
                        translateTriangleOrigin[1] +(int) Math.round(points.get(0).getY())
                );
                pointB = new Point(
                        translateTriangleOrigin[0] +(int) Math.round(points.get(1).getX()),
                        translateTriangleOrigin[1] +(int) Math.round(points.get(1).getY())
                );
                pointC = new Point(
                        translateTriangleOrigin[0] +(int) Math.round(points.get(2).getX()),
                        translateTriangleOrigin[1] +(int) Math.round(points.get(2).getY())
                );

                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.moveTo(pointA.x, pointA.y);
                path.lineTo(pointB.x, pointB.y);
                path.lineTo(pointC.x, pointC.y);
                path.close();

                canvas.drawPath(path, paint);
            };


            // All triangles share one paint and are drawn in angle order, so overlapping ones
            // merge into a single shape.
            StreamSupport.stream(translated).forEach(drawTriangle);

            return bitmap;
        } else {
            // With no angles, the circle arguments are ignored and a plain triangle of widthPx by
            // heightPx is returned.
            return createTriangleBitmap(widthPx, heightPx, color);
        }
    }

    public static Bitmap createPolygonsBitmap(int widthPx, int heightPx, List<Triple<Polygon, Integer, Boolean>> polygons,
                                              Consumer<Canvas> postProcess) {
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Each triple holds the polygon, its color and a fill flag. Coordinates are used directly
        // as pixels with no translation, so anything outside the bitmap is clipped.
        for (Triple<Polygon, Integer, Boolean> currentPoly : polygons) {

            final Polygon polygon = currentPoly.getFirst();
            final int color = currentPoly.getSecond();
            final boolean fill = currentPoly.getThird();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(2);
            // No setAlpha call follows, so transparency comes only from the alpha inside the color
            // value.
            paint.setColor(color);
            paint.setStyle((fill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE));
            paint.setAntiAlias(true);

            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);

            List<com.garderix.core.common.entities.geo.Point> points = polygon.getPoints();
            // An empty point list makes get(0) throw. close() joins the last point back to the
            // first, so the list need not repeat its start point.
            path.moveTo((float) points.get(0).getX(), (float) points.get(0).getY());
            for (int pointId = 1; pointId < points.size(); pointId++) {
                com.garderix.core.common.entities.geo.Point currentPoint = points.get(pointId);
                path.lineTo((float) currentPoint.getX(), (float) currentPoint.getY());
            }
            path.close();

            canvas.drawPath(path, paint);
        }

        // postProcess receives the same canvas after every polygon, so whatever it draws lands on
        // top. A null postProcess is skipped.
        if (postProcess != null) {
            postProcess.accept(canvas);
        }

        return bitmap;
    }


    public static Bitmap createPolygonBitmap(int widthPx, int heightPx, int color, Polygon polygon,
            Consumer<Canvas> postProcess) {
        // Filled with FILL_AND_STROKE, unlike createFenceBitmap, which only outlines the same
        // single polygon.
        return createPolygonsBitmap(widthPx, heightPx, ImmutableList.of(new Triple<>(polygon, color, true)),
                postProcess);
    }

    public static Bitmap createFenceBitmap(int widthPx, int heightPx, int color, Polygon polygon,
            Consumer<Canvas> postProcess) {
        return createPolygonsBitmap(widthPx, heightPx, ImmutableList.of(new Triple<>(polygon, color, false)),
                postProcess);
    }

    public static Bitmap overlayCentered(Bitmap bmp1, Bitmap bmp2) {
        // The result takes bmp1's size and config, so any part of bmp2 beyond bmp1's bounds is cut
        // off.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // Integer division happens before the float conversion, so (30 - 15) / 2 gives 7. A bmp2
        // that is not smaller in a dimension starts at 0 on that axis.
        float offsetWidth = bmp1.getWidth() > bmp2.getWidth() ? (bmp1.getWidth() - bmp2.getWidth()) / 2 : 0 ;
        float offsetHeight = bmp1.getHeight() > bmp2.getHeight() ? (bmp1.getHeight() - bmp2.getHeight()) / 2 : 0 ;
        canvas.drawBitmap(bmp2, offsetWidth, offsetHeight, null);

        return bmOverlay;
    }

    public static Bitmap overlayCenteredWithShift(Bitmap bmp1, Bitmap bmp2, int percentageOffsetX, int percentageOffsetY) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // Unlike overlayCentered, the offset is not clamped, so it can go negative. The shift is a
        // percentage of bmp1's size. For example, bmp1 width 100, bmp2 width 20 and 10 percent
        // give 40 + 10 = 50.
        float offsetWidth = ((bmp1.getWidth() - bmp2.getWidth()) / 2) + (float) (percentageOffsetX * 0.01 * bmp1.getWidth());
        float offsetHeight = ((bmp1.getHeight() - bmp2.getHeight()) / 2) + (float) (percentageOffsetY * 0.01 * bmp1.getHeight());
        canvas.drawBitmap(bmp2, offsetWidth, offsetHeight , null);

        return bmOverlay;
    }

    public static Bitmap createCircleWithPlusBitmap(int radiusPx, int colorOut, int colorPlus, int alpha, int plusSideLengthPx, float strokeWidth) {
        Bitmap bitmap = Bitmap.createBitmap(radiusPx * 2, radiusPx * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(colorOut);
        paint.setAlpha(alpha);

        canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);

        Paint paintPlus = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPlus.setStrokeWidth(strokeWidth);
        paintPlus.setColor(colorPlus);
        paintPlus.setStyle(Paint.Style.FILL_AND_STROKE);
        paintPlus.setAntiAlias(true);

        // Each arm reaches plusSideLengthPx from the center on both sides. For example, radius 20
        // and length 8 give strokes from 12 to 28 on both axes.
        int startPosition = radiusPx - plusSideLengthPx;
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(startPosition, radiusPx);
        path.lineTo((radiusPx * 2) - startPosition, radiusPx);
        // The second moveTo starts a separate open segment. The segments enclose no area, so only
        // the strokeWidth stroke is visible.
        path.moveTo(radiusPx, startPosition);
        path.lineTo(radiusPx, (radiusPx * 2) - startPosition);

        canvas.drawPath(path, paintPlus);

        return bitmap;
    }

    public static Bitmap createCircleWithMinusBitmap(int radiusPx, int colorOut, int colorSymbol, int alpha, int plusSideLengthPx, float strokeWidth) {
        Bitmap bitmap = Bitmap.createBitmap(radiusPx * 2, radiusPx * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(colorOut);
        paint.setAlpha(alpha);

        canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);

        Paint paintMinus = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintMinus.setStrokeWidth(strokeWidth);
        paintMinus.setColor(colorSymbol);
        paintMinus.setStyle(Paint.Style.FILL_AND_STROKE);
        paintMinus.setAntiAlias(true);

        // This is the horizontal bar of createCircleWithPlusBitmap alone, from radiusPx -
        // plusSideLengthPx to radiusPx + plusSideLengthPx.
        int startPosition = radiusPx - plusSideLengthPx;
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(startPosition, radiusPx);
        path.lineTo((radiusPx * 2) - startPosition, radiusPx);

        canvas.drawPath(path, paintMinus);

        return bitmap;
    }

    public static Bitmap createEyeBitmap(int widthPx, int heightPx, int colorEye, float strokeWidth, int sightingAngle, int radiusPx,
                                         int colorCircle, int alphaCircle) {
        // The shape's geometry depends only on radiusPx and strokeWidth. widthPx and heightPx
        // matter only for the bitmap size when radiusPx is 0.
        Bitmap bitmap = Bitmap.createBitmap((radiusPx > 0) ? radiusPx * 2 : widthPx,
                (radiusPx > 0) ? radiusPx * 2 : heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        if (radiusPx > 0) {
            Paint paint = new Paint();
            paint.setColor(colorCircle);
            paint.setAlpha(alphaCircle);
            canvas.drawCircle(radiusPx, radiusPx, radiusPx, paint);
        }

        Paint paintEye = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintEye.setStrokeWidth(1);
        paintEye.setColor(colorEye);
        paintEye.setStyle(Paint.Style.FILL_AND_STROKE);
        paintEye.setAntiAlias(true);

        // The path starts on the vertical center line, strokeWidth below the top. The paint's own
        // stroke width is fixed at 1, so strokeWidth is used only for this position.
        float x0 = radiusPx, y0 = strokeWidth;

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(x0, y0);

        // The loop walks the top of a circle of radius radiusPx centered at (radiusPx, radiusPx),
        // one degree per step, from sightingAngle left of vertical to sightingAngle right of it.
        // For example, radius 20 and angle 90 run from (0,20) through (20,0) to (40,20). close()
        // returns to the start point.
        for (int i = -sightingAngle; i <= sightingAngle; i++) {
            double angle = Math.toRadians(Math.abs(i));
            float x = (float) (radiusPx * Math.sin(angle));
            float y = (float) (radiusPx - radiusPx * Math.cos(angle));

            // signum places negative steps left of center and positive steps right. Step 0 has
            // signum 0 and lands on the top center.
            x = x0 + Math.signum(i) * x;
            y = 0 + y;

            path.lineTo(x, y);
        }
        path.close();

        canvas.drawPath(path, paintEye);

        return bitmap;
    }

    public static Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The scale factors map the source size onto the requested one. Filtering is off, so
        // pixels are sampled without smoothing.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     *
     * @param outerRadius The distance from the center of the circle to the tip of the marker
     * @param innerRadius The radius of the inner circle
     * @param margins The width of the border around the inner circle
     * @param innerSpaceColor The color of the border around the inner circle and of the tip
     * @param markerColor The color of the space inside the inner circle
     * @return The drawn flag
     *
     */
    public static Bitmap createPOIBitMap(int outerRadius, int innerRadius, int margins, int innerSpaceColor, int innerSpaceAlpha,
            int markerColor, int markerAlpha) {
        // bitmapBorder is the radius of the pin head including its border ring. The head's center
        // is at (bitmapBorder, bitmapBorder), and the tip lies outerRadius straight below it.
        int bitmapBorder = margins + innerRadius;
        // clamp the scale to a reasonable length
        if (bitmapBorder > outerRadius) {
            // The asin below is defined only while bitmapBorder ≤ outerRadius. In that case the
            // tip distance is reset to four inner radii, which meets this as long as margins ≤ 3 *
            // innerRadius.
            outerRadius = innerRadius * 4;
        }
        // The height reaches from the head's top down to the tip at y = bitmapBorder +
        // outerRadius.
        Bitmap bitmap = Bitmap.createBitmap(bitmapBorder * 2, outerRadius + bitmapBorder, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // calculate the beginning and end of the arc part
        double arcPartAngleRadian = Math.PI * 0.5 - Math.asin(bitmapBorder / (double) outerRadius);
        // π/2 - asin(r/d) equals acos(r/d), the angle between straight down and the point where a
        // line from the tip touches the head. For example, border 14 and outerRadius 30 give about
        // 62.2 degrees.
        float arcPartAngle = (float) Math.toDegrees(arcPartAngleRadian);
        // Canvas arc angles start at 3 o'clock and grow clockwise, so 90 is straight down. The arc
        // skips the wedge of ±arcPartAngle around the bottom, which the tip later fills. In the
        // example, the arc starts near 152.2 degrees and sweeps 235.6 degrees.
        float startAngle = 90f - 360f + arcPartAngle;
        float sweepAngle = 360f - arcPartAngle * 2;

        // outer circle
        RectF outerCircle = new RectF(0, 0, bitmapBorder * 2, bitmapBorder * 2);
        RectF innerCircle = new RectF(margins, margins, margins + innerRadius * 2, margins + innerRadius * 2);
        Path outerpath = new Path();
        outerpath.arcTo(outerCircle, startAngle, sweepAngle);
        // Running the inner arc backwards after the outer one closes the path into a band, which
        // becomes the ring of the head.
        outerpath.arcTo(innerCircle, startAngle + sweepAngle, -sweepAngle);
        outerpath.close();
        Paint outerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(innerSpaceColor);
        outerPaint.setAlpha(innerSpaceAlpha);
        canvas.drawPath(outerpath, outerPaint);

        // main circle
        RectF pointCircle = new RectF(bitmapBorder, bitmapBorder, bitmapBorder, bitmapBorder);
        Path mainPath = new Path();
        mainPath.arcTo(innerCircle, startAngle, sweepAngle);
        // pointCircle collapses to the head center, so this path is the inner disc minus its
        // bottom wedge, closed at the center.
        mainPath.arcTo(pointCircle, startAngle + sweepAngle, -sweepAngle);
        mainPath.close();
        Paint mainPaint = new Paint();
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setColor(markerColor);
        mainPaint.setAlpha(markerAlpha);
        canvas.drawPath(mainPath, mainPaint);

        // (x0,y0) and (x3,y3) are the tangent points on the outer head circle. (x1,y1) and (x2,y2)
        // are the matching points on the inner circle.
        double sin = Math.sin(arcPartAngleRadian), cos = Math.cos(arcPartAngleRadian);
        float x0 = (float) (bitmapBorder - sin * bitmapBorder), y0 = (float) (bitmapBorder + cos * bitmapBorder);
        float x1 = (float) (bitmapBorder - sin * innerRadius), y1 = (float) (bitmapBorder + cos * innerRadius);
        float x3 = (float) (bitmapBorder + sin * bitmapBorder), y3 = y0;
        float x2 = (float) (bitmapBorder + sin * innerRadius), y2 = y1;
        // y1dot is where the tangents at the inner points meet the center line, at innerRadius /
        // cos below the center. In the example, 14 + 10 / 0.466 gives about 35.5, above the tip at
        // 44.
        float x1dot = bitmapBorder, y1dot = (float) (bitmapBorder + innerRadius / cos);

        // This kite fills the bottom wedge of the inner disc down to the inner tangents' meeting
        // point, using the marker color.
        Path mainTrianglePath = new Path();
        mainTrianglePath.moveTo(x1, y1);
        mainTrianglePath.lineTo(x1dot, y1dot);
        mainTrianglePath.lineTo(x2, y2);
        mainTrianglePath.lineTo(x1dot, pointCircle.centerY());
        mainTrianglePath.close();
        canvas.drawPath(mainTrianglePath, mainPaint);

        // This six-sided band between the outer and inner tangent lines forms the bordered tip in
        // the ring color, reaching down to the true tip.
        Path outerTrianglePath = new Path();
        outerTrianglePath.moveTo(x0, y0);
        outerTrianglePath.lineTo(x1dot, bitmapBorder + outerRadius);
        outerTrianglePath.lineTo(x3, y3);
        outerTrianglePath.lineTo(x2, y2);
        outerTrianglePath.lineTo(x1dot, y1dot);
        outerTrianglePath.lineTo(x1, y1);
        outerTrianglePath.close();
        canvas.drawPath(outerTrianglePath, outerPaint);

        return bitmap;
    }

    public static Bitmap createCircleInCircleBitmap(int radiusPx, int colorOut, int alphaOut, int radiusInnerPx,
                                                    int colorIn, int alphaIn) {
        Bitmap bitmap = Bitmap.createBitmap(2 * radiusPx, 2 * radiusPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paintIn = new Paint();
        paintIn.setStyle(Paint.Style.FILL);
        paintIn.setColor(colorIn);
        paintIn.setAlpha(alphaIn);
        // The disc is drawn first. The ring drawn next is a stroke between the two radii, so the
        // two do not overlap.
        canvas.drawCircle(radiusPx, radiusPx, radiusInnerPx, paintIn);

        Paint paintOut = new Paint();
        paintOut.setStyle(Paint.Style.STROKE);
        paintOut.setColor(colorOut);
        paintOut.setAlpha(alphaOut);
        // A stroke straddles its circle, so a width of radius - inner, centered halfway, covers
        // the ring from the inner radius to the outer one. For example, 20 and 12 give width 8
        // centered at 16. An odd gap loses half a pixel to integer division.
        paintOut.setStrokeWidth(radiusPx - radiusInnerPx);
        int strokeRadius = radiusInnerPx + ((radiusPx-radiusInnerPx) / 2);
        canvas.drawCircle(radiusPx, radiusPx, strokeRadius, paintOut);

        return bitmap;
    }

    public static Bitmap createCircleInCircleWithTriangleBitmap(
            int radiusPx, int colorOut, int alphaOut, int radiusInnerPx, int colorIn, int alphaIn,
            int widthTrianglePx, int heightTrianglePx, int colorTriangle, int alphaTriangle) {

        // The triangle width is capped at radiusPx.
        widthTrianglePx = (widthTrianglePx > radiusPx) ? radiusPx : widthTrianglePx;

        Bitmap bitmapIn = createCircleInCircleBitmap(radiusPx, colorOut, alphaOut, radiusInnerPx, colorIn, alphaIn);

        // The extra heightTrianglePx on top holds the triangle strip, and the ring bitmap is drawn
        // just below it.
        Bitmap bitmapCombined = Bitmap.createBitmap(2 * radiusPx, 2 * radiusPx + heightTrianglePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCombined);
        canvas.drawBitmap(bitmapIn, 0, heightTrianglePx, null);

        final Point pointA, pointB, pointC;

        // For example, radius 20, width 10 and height 6 give A(10,0), B(15,6) and C(0,0), all
        // inside the top strip.
        pointA = new Point(radiusPx / 2, 0);
        pointB = new Point((radiusPx / 2) + (widthTrianglePx / 2), heightTrianglePx);
        pointC = new Point(0, 0);

        Path path = new Path();
        path.moveTo(pointA.x, pointA.y);
        path.lineTo(pointB.x, pointB.y);
        path.lineTo(pointC.x, pointC.y);
        path.close();

        Paint paintTriangle = new Paint();
        paintTriangle.setStyle(Paint.Style.FILL);
        paintTriangle.setColor(colorTriangle);
        paintTriangle.setAlpha(alphaTriangle);

        canvas.drawPath(path, paintTriangle);

        return bitmapCombined;
    }

    public static Bitmap createLineBitmap(int width, int height, int color, List<com.garderix.core.common.entities.geo.Point> lines) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);


        Path path = new Path();

        // The path is an open polyline, not closed, drawn as a 5 px stroke. An empty list makes
        // get(0) throw.
        path.moveTo((float) lines.get(0).getX(), (float) lines.get(0).getY());
        for (int i = 1; i < lines.size(); i++) {
            com.garderix.core.common.entities.geo.Point currentPoint = lines.get(i);
            path.lineTo((float) currentPoint.getX(), (float) currentPoint.getY());
        }


        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);


        return bitmap;

    }

    public static Bitmap createChessBitmap(double sideXPixels, double sideYPixels, SparseArray<Integer> map, int opacity, final int[][] areas, Matrix matrix) {

        try {
            // areas[i][j] is column i, row j. The row count is taken from areas[0], so shorter
            // rows throw, and the catch below then returns null.
            final int widthBlocks = areas.length;
            final int heightBlocks = areas[0].length;

            // Columns are sideYPixels wide and rows sideXPixels tall. For example, a 3x2 grid with
            // sideX 10 and sideY 15 gives a 45x20 bitmap, and cell (2,1) covers x 30–45 and y
            // 10–20.
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(widthBlocks * sideYPixels), (int) Math.ceil(heightBlocks * sideXPixels), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            if (matrix != null) {
                // The matrix applies to every cell, but the bitmap size is not adjusted, so
                // transformed cells outside it are clipped.
                canvas.setMatrix(matrix);
            }

            // Paints are cached by color value, so each distinct color builds one Paint. opacity
            // replaces each color's own alpha.
            SparseArray<Paint> paints = new SparseArray<>(map.size());

            Paint p = null;
            Integer color = null;

            for (int i = 0; i < widthBlocks; i++) {
                for (int j = 0; j < heightBlocks; j++) {
                    int id = areas[i][j];
                    color = map.get(id);

                    if (color != null) {
                        if ((p = paints.get(color)) == null) {
                            p = new Paint();
                            p.setColor(color);
                            p.setAlpha(opacity);

                            paints.put(color, p);
                        }
                    } else {
                        // Resetting to null keeps an unmapped id from reusing the previous cell's
                        // paint. Such cells stay transparent.
                        p = null;
                    }

                    if (p != null) {
                        canvas.drawRect((float) (i * sideYPixels), (float) (j * sideXPixels), (float) ((i + 1) * sideYPixels), (float) ((j + 1) * sideXPixels), p);
                    }

                }
            }

            return bitmap;
        } catch (Exception o){
            return null;
        }


    }
}
