/*
 * Draws small marker bitmaps with the android.graphics canvas API: a text label on a transparent
 * ARGB_8888 bitmap, a filled disc inside a ring, and one bitmap centered over another.
 * buildTextPaint is public and is also used by the text routine, so callers can measure text with
 * the same paint settings the label is drawn with.
 */
package com.garderix.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class BitmapUtils {

    public static Bitmap createSquareWithTextBitmap(String text, int fontSize, boolean noBackground, Integer width, Integer height, Integer textX, Integer textY, int color, boolean bold) {
        Paint textPaint = buildTextPaint(color, fontSize, bold);

        Rect bound = null;
        // If either dimension is null, both are replaced by the measured text bounds plus two
        // pixels. For example, bounds of 40x20 give a 42x22 bitmap.
        if(width == null || height == null){
            bound = getTextBounds(textPaint, text);
            width = bound.width() + 2;
            height = bound.height() + 2;
        }
        Bitmap dynamicMarkerBitmap = null;

            dynamicMarkerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(dynamicMarkerBitmap);
            // Fills with white at alpha 0, so the bitmap background stays fully transparent.
            drawSquareOnCanvas(canvas, 0);

            // If either coordinate is null, both are reset: the text starts 1 pixel from the left,
            // with its baseline on the bottom edge at y equal to the canvas height.
            if(textX == null || textY == null) {
                int areaLeft = canvas.getHeight();

                textX = 1;
                textY = areaLeft;
            }
            canvas.drawText(text, textX, textY, textPaint);

        return dynamicMarkerBitmap;

    }

    public static Paint buildTextPaint(int color, float fontSize, boolean bold) {
        Paint textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(fontSize);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        if(bold)
            textPaint.setFakeBoldText(true);
        return textPaint;
    }

    private static Rect getTextBounds(final Paint textPaint, final String text) {
        final Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    private static void drawSquareOnCanvas(Canvas canvas, int transparentValue) {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAlpha(transparentValue);
        backgroundPaint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(backgroundPaint);
    }

    /**
     * Returns a new bitmap with bmp1's size and config, with bmp1 drawn at the origin and bmp2
     * centered over it. In any dimension where bmp2 is not smaller, its offset is 0 and the excess
     * is clipped at the right or bottom edge.
     */
    public static Bitmap overlayCentered(Bitmap bmp1, Bitmap bmp2) {

        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);

        int w1 = bmp1.getWidth();
        int w2 = bmp2.getWidth();
        int h1 = bmp1.getHeight();
        int h2 = bmp2.getHeight();

        // The halving is integer division done before widening to float, so odd differences round
        // down: w1 = 101 and w2 = 50 give left = 25.0.
        float left = w1 > w2 ? (w1 - w2) / 2 : 0f;
        float top = h1 > h2 ? (h1 - h2) / 2 : 0f;

        canvas.drawBitmap(bmp2, left, top, null);

        return bmOverlay;
    }

    /**
     * Produces a square of side 2 * OUTER_RADIUS with both circles centered at (OUTER_RADIUS,
     * OUTER_RADIUS). Each setAlpha comes after its setColor, so it replaces any alpha carried in
     * the color argument.
     */
    public static Bitmap createCircleInCircleBitmap(int OUTER_RADIUS, int OUTER_COLOR, int OUTER_ALPHA, int INNER_RADIUS, int INNER_COLOR, int INNER_ALPHA){
            Bitmap bitmap = Bitmap.createBitmap(2 * OUTER_RADIUS, 2 * OUTER_RADIUS, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint innerPaint = new Paint();
            innerPaint.setStyle(Paint.Style.FILL);
            innerPaint.setColor(INNER_COLOR);
            innerPaint.setAlpha(INNER_ALPHA);
            canvas.drawCircle(OUTER_RADIUS, OUTER_RADIUS, INNER_RADIUS, innerPaint);

            // Adds a border around the inner circle.
            Paint outerPaint = new Paint();
            outerPaint.setStyle(Paint.Style.STROKE);
            outerPaint.setColor(OUTER_COLOR);
            outerPaint.setAlpha(OUTER_ALPHA);
            // A stroke is centered on its path, so a width of OUTER - INNER drawn at the midpoint
            // radius fills the band from INNER to OUTER. With OUTER = 40 and INNER = 35, the width
            // is 5 and the radius is 35 + 5/2 = 37 in integer math, so the ring covers 34.5 to
            // 39.5.
            outerPaint.setStrokeWidth(OUTER_RADIUS - INNER_RADIUS);
            canvas.drawCircle(OUTER_RADIUS, OUTER_RADIUS, INNER_RADIUS + (OUTER_RADIUS - INNER_RADIUS)/2, outerPaint);

            return bitmap;

    }

}
