/*
 * A vertical ruler view that maps an integer value curSize in [0, maxSize] to a pixel scroll
 * offset offsetY = curSize * density, and draws up to 61 horizontal ticks shifted by that offset
 * around a fixed center guide. The value changes in three ways: drags and flings (onTouchEvent,
 * scrollOverY, computeScroll with the Scroller), setCurSizeNow for an immediate jump, or
 * setCurSize, which posts a stepping ScrollRunnable. Each path writes both curSize and offsetY and
 * reports through OnRulerChangeListener. The tick model (barsCount, stepPerBar) comes from
 * recalcBarModel, and density is assigned only in onMeasure, so it stays 0 until the first
 * measure. A triangle on the right edge shows curSize/maxSize apart from the scroll.
 */
package com.garderix.djiv5.ui.widgets.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.garderix.djiv5.R;

/**
 * A vertical ruler view with a central selection indicator.
 */
public class DJIRulerView extends View {

    // View dimensions
    protected int width = 0;
    /**
     * Both stay 0 until onSizeChanged runs; onDraw and the width-based fallback lengths read them.
     */
    protected int height = 0;

    // Draw model
    private Paint guidePaint = null;
    private Paint drawPaint = null;

    /**
     * One rectangle is reset for every tick and for the guide, so onDraw creates no RectF per
     * frame.
     */
    protected final RectF tmpRect = new RectF();
    /**
     * Drawn only while drawSelectDrawable is true; onSizeChanged centers it at its intrinsic size.
     */
    protected Drawable selectDrawable = null;
    private boolean drawSelectDrawable = false;

    // Visual configuration
    protected int guideColor = 0;
    protected int scaleColor = 0;
    protected int scalePadding = 0;

    // Scale mapping: offsetY = curSize * density, density = pixels per unit
    protected float density = 0.0f;

    // Fixed gap feature (optional): compute density from desired gap between bars
    private Float fixedTickGapPx = 35f;      // null = disabled

    // Bar drawing geometry (optional overrides; null = auto defaults)
    private Float tickThicknessPx = 3f;  // thickness of each bar tick; null = auto
    private Float tickLengthPx = 30f;     // horizontal length of each bar; null = auto

    // Optional numbers next to ticks
    private boolean drawTickNumbers = false;
    private Paint numbersPaint = null;
    /**
     * Vertical gap between a tick's top edge and the descent of the number drawn above it.
     */
    private float numbersTextMarginPx = 2f;

    // Center guide line (horizontal) drawn at view center
    private boolean drawCenterGuide = true;
    private Float centerGuideLengthPx = 60f;     // null = auto
    private Float centerGuideThicknessPx = 5f;   // null = auto (same as tick thickness)

    // Optional triangle pointer at the right edge (interactivity hint)
    private boolean showTrianglePointer = true;
    /**
     * These two start null and are filled with 15 and 18 by initDefaultAttrs; the resolved getters
     * return the same values if they are still null.
     */
    private Float triangleWidthPx = null;        // triangle horizontal size; null = auto
    private Float triangleHeightPx = null;       // triangle vertical size; null = auto
    private int triangleInsetPx = 4;             // inset from the right edge
    private int triangleMarginTopPx = 2;         // extra margin from view top
    private int triangleMarginBottomPx = 2;      // extra margin from view bottom

    // ===== Bar model =====
    private int barsCount = 60;        // number of visible ticks (max 60)
    /**
     * For example, maxSize 2000 gives 60 bars of 33.33 units each, and maxSize 30 gives 30 bars of
     * 1 unit each.
     */
    private float stepPerBar = 1f;     // units per tick (maxSize / barsCount)

    // Input/physics
    protected Scroller scroller = null;
    protected VelocityTracker velocityTracker = null;
    protected int minVelocity = 0;
    protected int maxVelocity = 0;
    /**
     * Scroll position in pixels; tick i is drawn at centerY + i * pxPerBar - offsetY, so a larger
     * offset moves ticks up and selects a larger value.
     */
    protected int offsetY = 0;
    /**
     * Y of the previous touch event, used to turn each ACTION_MOVE into a pixel delta.
     */
    protected int lastTouchY = 0;
    // The animation posted by the last setCurSize call
    private ScrollRunnable scrollRunnable = null;

    // Callbacks
    protected OnRulerScrollListener onScrollListener = null;
    protected OnRulerChangeListener onChangeListener = null;

    /** Fired when vertical scrolling starts/ends. */
    public interface OnRulerScrollListener {
        void onScrollingStarted(DJIRulerView sender);
        void onScrollingFinished(DJIRulerView sender);
    }

    /** Fired when the selected integer value changes. */
    public interface OnRulerChangeListener {
        /**
         * isAnimation is true for drags, flings and setCurSize steps, and false for setCurSizeNow
         * and setMaxSize.
         */
        void onChanged(DJIRulerView sender, int newCurSize, int oldCurSize, boolean isAnimation);
    }

    // Range model
    protected int maxSize = 2000;
    protected int curSize = 0;
    /**
     * Read only by the fallback branch in onMeasure.
     */
    protected int interval = 2; // used by the fallback density computation

    /**
     * Order matters: the Scroller and fling limits exist before any touch, paints exist before
     * drawing, and the bar model exists before onMeasure uses stepPerBar.
     */
    public DJIRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDatas(context);
        if (!isInEditMode()) {
            initDefaultAttrs();
        }
        recalcBarModel();
        // density is still 0 here, so this call changes nothing; the first real offset is set from
        // onMeasure.
        recalcOffsetFromCurSize();
    }

    // ===== Public setters / API =====
    public void setOnScrollListener(OnRulerScrollListener l) { this.onScrollListener = l; }
    public void setOnChangeListener(OnRulerChangeListener l) { this.onChangeListener = l; }

    public void setTickGapPx(float gapPx) {
        // Only positive values are accepted, so this setter never makes fixedTickGapPx null.
        if (gapPx <= 0) throw new IllegalArgumentException();
        this.fixedTickGapPx = gapPx;
        // A layout is requested rather than a redraw, because tick spacing comes from density,
        // which only onMeasure recomputes.
        requestLayout();
    }

    public void setTickThicknessPx(float thicknessPx) {
        if (thicknessPx <= 0) throw new IllegalArgumentException();
        this.tickThicknessPx = thicknessPx;
        invalidate();
    }

    public void setTickLengthPx(float lengthPx) {
        if (lengthPx <= 0) throw new IllegalArgumentException();
        this.tickLengthPx = lengthPx;
        invalidate();
    }

    public void setDrawCenterGuide(boolean draw) {
        this.drawCenterGuide = draw;
        invalidate();
    }

    public void setCenterGuide(float lengthPx, float thicknessPx) {
        // Unlike the tick setters, too-small values are raised to 1 px instead of throwing.
        this.centerGuideLengthPx = Math.max(1f, lengthPx);
        this.centerGuideThicknessPx = Math.max(1f, thicknessPx);
        invalidate();
    }

    public void setDrawSelectDrawable(boolean draw) {
        this.drawSelectDrawable = draw;
        invalidate();
    }

    public void setShowTrianglePointer(boolean show) { this.showTrianglePointer = show; invalidate(); }

    public void setDrawTickNumbers(boolean draw) {
        this.drawTickNumbers = draw;
        invalidate();
    }
    public void setTriangleSize(float widthPx, float heightPx) {
        if (widthPx <= 0 || heightPx <= 0) throw new IllegalArgumentException("Triangle size must be > 0");
        this.triangleWidthPx = widthPx;
        this.triangleHeightPx = heightPx;
        invalidate();
    }
    public void setTriangleInsetPx(int px) { this.triangleInsetPx = Math.max(0, px); invalidate(); }
    public void setTriangleVerticalMargins(int topPx, int bottomPx) {
        this.triangleMarginTopPx = Math.max(0, topPx);
        this.triangleMarginBottomPx = Math.max(0, bottomPx);
        invalidate();
    }

    public void setMaxSize(int maxSize) {
        if (maxSize == this.maxSize) return;
        int oldCurSize = curSize;
        // A negative maximum becomes 0; recalcBarModel then sets barsCount to 0 and onDraw skips
        // all drawing.
        this.maxSize = Math.max(0, maxSize);

        // Recompute model; keep curSize inside bounds
        recalcBarModel();
        if (curSize > this.maxSize) curSize = this.maxSize;

        // Notify listener if any
        if (onChangeListener != null) {
            // The listener runs on every real maxSize change, even if curSize did not need
            // clamping, so oldCurSize can equal the new value.
            onChangeListener.onChanged(this, curSize, oldCurSize, false);
        }

        // This uses the current density. onMeasure is the only place that recomputes density from
        // the new stepPerBar, so a layout is requested, and onMeasure then recomputes offsetY.
        offsetY = Math.round(curSize * density);
        requestLayout();
        postInvalidate();
    }

    public int getMaxSize() { return maxSize; }
    public int getCurSize() { return curSize; }

    public void setCurSizeNow(int newCurSize) {
        int oldCurSize = curSize;
        // Clamped to [0, maxSize]; with maxSize 2000, a request of 2500 becomes 2000 and -5
        // becomes 0.
        curSize = Math.max(0, Math.min(newCurSize, this.maxSize));
        if (onChangeListener != null) {
            onChangeListener.onChanged(this, curSize, oldCurSize, false);
        }
        offsetY = Math.round(curSize * density);
        invalidate();
    }

    public void setCurSize(int newCurSize) {
        // A running animation stops here, so only the latest request moves curSize.
        removeCallbacks(scrollRunnable);
        // The pending runnable is removed before this equality check, so a request for the current
        // value still stops a running animation.
        if (newCurSize == curSize) return;
        final int clamped = Math.max(0, Math.min(newCurSize, maxSize));
        // The step is about one eighth of the distance: going from 0 to 100 gives (int)(12.5 + 1)
        // = 13, so the runnable reaches 100 in 8 steps, 10 ms apart.
        int delta = (int)((Math.abs(curSize - clamped) / 8f) + 1f);
        scrollRunnable = new ScrollRunnable(curSize, clamped, delta);
        post(scrollRunnable);
    }

    // ===== Init =====
    private void initDatas(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        // Velocity limits in pixels per second, used in onTouchEvent to decide between a fling and
        // an immediate finish.
        minVelocity = conf.getScaledMinimumFlingVelocity();
        maxVelocity = conf.getScaledMaximumFlingVelocity();
    }

    private void initDefaultAttrs() {
        final Resources res = getResources();
        guideColor = res.getColor(R.color.yellow);
        scaleColor = res.getColor(R.color.white);
        scalePadding = res.getDimensionPixelSize(R.dimen.gen_corner_radius);

        drawPaint = new Paint();
        drawPaint.setColor(scaleColor);
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setAntiAlias(true);

        guidePaint = new Paint();
        guidePaint.setColor(guideColor);
        guidePaint.setStyle(Paint.Style.FILL);
        guidePaint.setAntiAlias(true);

        numbersPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numbersPaint.setColor(scaleColor);
        numbersPaint.setStyle(Paint.Style.FILL);
        numbersPaint.setTextAlign(Paint.Align.CENTER);

        // This local is the display scale factor and hides the pixels-per-unit field of the same
        // name.
        final float density = res.getDisplayMetrics().density;

        // With the field initializers shown, only the triangle lines take effect; the others apply
        // only if their field is null.
        if (tickThicknessPx == null) tickThicknessPx = Math.max(1f, density * 0.75f);
        if (tickLengthPx == null) tickLengthPx = 24f;
        if (triangleWidthPx == null) triangleWidthPx = 15f;
        if (triangleHeightPx == null) triangleHeightPx = 18f;
        if (centerGuideThicknessPx == null) centerGuideThicknessPx = tickThicknessPx;
    }

    // ===== Measure / layout =====
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the measure mode, so the view always fills the size its
        // parent offers.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);

        // Recompute bar model and density whenever measured size changes
        recalcBarModel();

        // If fixed gap is provided, enforce pixels-per-unit = gap / stepPerBar
        if (fixedTickGapPx != null && stepPerBar > 0f) {
            // With the default 35 px gap and maxSize 2000, density = 35 / 33.33 = 1.05 px per
            // unit, so the full range spans 2100 px.
            density = fixedTickGapPx / stepPerBar;
        } else {
            // Fallback: pick intervals so that bars fit the height
            final float minDensity = Math.max(4f, getResources().getDisplayMetrics().density * 2f);
            // Reached only when stepPerBar is 0, i.e. maxSize is 0. It widens the divisor until
            // density is at most minDensity: for h 500, interval 2 and minDensity 4, b grows from
            // 12 to 62, giving 500 / 125 = 4.
            int b = 12;
            density = h / (float)(interval * 12 + 1);
            while (density > minDensity) {
                b += 2;
                density = h / (float)(interval * b + 1);
            }
        }

        // offsetY is rebuilt from curSize, so the selected value, not the pixel position, survives
        // a density change.
        recalcOffsetFromCurSize();
    }
    // ===== Geometry helpers =====
    private float getResolvedTickThickness() {
        // Auto fallback used only when the override is null or non-positive.
        if (tickThicknessPx != null && tickThicknessPx > 0) return tickThicknessPx;
        return Math.max(1f, getResources().getDisplayMetrics().density * 0.75f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        if (selectDrawable != null) {
            final int dh = selectDrawable.getIntrinsicHeight();
            final int dw = selectDrawable.getIntrinsicWidth();
            // Centers the drawable: a 40x40 drawable in a 200x400 view gets bounds (80, 180, 120,
            // 220).
            selectDrawable.setBounds((w - dw)/2, (h - dh)/2, (w + dw)/2, (h + dh)/2);
        }

        // The new size leaves density unchanged, so this only resyncs offsetY if it drifted from
        // curSize.
        recalcOffsetFromCurSize();
    }

    private float getResolvedTickLength() {
        if (tickLengthPx != null && tickLengthPx > 0) return tickLengthPx;
        // The fallback needs the real width: width 200 with scalePadding 8 gives max(16, 184 *
        // 0.25) = 46 px.
        return Math.max(16f, (width - scalePadding * 2f) * 0.25f);
    }

    private float getResolvedCenterGuideThickness() {
        if (centerGuideThicknessPx != null && centerGuideThicknessPx > 0) return centerGuideThicknessPx;
        return getResolvedTickThickness();
    }

    private float getResolvedCenterGuideLength() {
        if (centerGuideLengthPx != null && centerGuideLengthPx > 0) return centerGuideLengthPx;
        return Math.max(24f, (width - scalePadding * 2f) * 0.35f);
    }

    private float getResolvedTriangleWidth() {
        if (triangleWidthPx != null && triangleWidthPx > 0) return triangleWidthPx;
        return 15f;
    }
    private float getResolvedTriangleHeight() {
        if (triangleHeightPx != null && triangleHeightPx > 0) return triangleHeightPx;
        return 18f;
    }
    // ===== Scroller & touch =====
    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each frame copies the Scroller position into
        // offsetY, and postInvalidateOnAnimation schedules the next frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            final int nexty = scroller.getCurrY();
            offsetY = nexty;
            onOffsetChanged(nexty);
            // isFinished becomes true on the frame where computeScrollOffset reaches the final
            // position, so the finish callback fires once.
            if (scroller.isFinished() && onScrollListener != null) {
                onScrollListener.onScrollingFinished(this);
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        obtainTracker();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                requestInterceptEvent();
                // A new touch stops a running fling at its current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = (int)event.getY();
                if (onScrollListener != null) {
                    onScrollListener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int)event.getY();
                // Moving the finger up gives a positive dy, which raises offsetY and the value.
                final int dy = lastTouchY - y;
                lastTouchY = y;
                scrollOverY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, capped at maxVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                final int yv = (int)velocityTracker.getYVelocity();
                final int maxy = Math.round(maxSize * density);
                if (Math.abs(yv) > minVelocity) {
                    // The velocity is negated because offsetY grows as the finger moves up; the
                    // fling stays inside [0, maxy], and computeScroll reports its end.
                    scroller.fling(0, offsetY, 0, -yv, 0, 0, 0, maxy);
                } else if (onScrollListener != null) {
                    onScrollListener.onScrollingFinished(this);
                }
                // The tracker is released after each gesture and obtained again by obtainTracker
                // on the next event.
                recycleTracker();
                break;
        }
        return true;
    }

    private void scrollOverY(int dy) {
        // Drags are limited to the pixel span of [0, maxSize]; 2100 px with density 1.05 and
        // maxSize 2000.
        final int maxy = Math.round(maxSize * density);
        offsetY += dy;
        if (offsetY < 0) {
            offsetY = 0;
        } else if (offsetY > maxy) {
            offsetY = maxy;
        }
        onOffsetChanged(offsetY);
        postInvalidate();
    }

    private void onOffsetChanged(int yOffset) {
        // Rounds to the nearest unit: density 1.05 and offset 1050 give 1000, and offset 1051
        // still gives 1001.
        int newCur = Math.round(yOffset / density);
        if (newCur < 0) newCur = 0;
        if (newCur > maxSize) newCur = maxSize;
        // The listener fires only when the rounded value actually changes, not on every pixel of
        // movement.
        if (newCur != curSize) {
            final int old = curSize;
            curSize = newCur;
            if (onChangeListener != null) {
                onChangeListener.onChanged(this, newCur, old, true);
            }
        }
    }

    private void obtainTracker() {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    }
    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    private void requestInterceptEvent() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    // ===== Draw =====
    @Override
    protected void onDraw(Canvas canvas) {
        if (drawSelectDrawable && selectDrawable != null) selectDrawable.draw(canvas);

        final float pxPerUnit = density;
        // With the default gap this is 35 px, independent of view height.
        final float pxPerBar = pxPerUnit * stepPerBar; // vertical gap between consecutive bars (px)
        final float centerY = height * 0.5f;

        // Draw bars if we have a valid model
        if (barsCount > 0 && pxPerBar > 0f) {

            // Number text size relative to cell size
            if (drawTickNumbers) {
                // With a 35 px gap the text is 14 px tall.
                numbersPaint.setTextSize(pxPerBar * 0.40f); // ~40% of the cell
            }

            // Resolved ruler metrics
            final float tickThk   = getResolvedTickThickness(); // thickness (vertical)
            final float tickLen   = getResolvedTickLength();    // length (horizontal)
            final float r         = tickThk * 0.5f;
            final float tickHalf  = tickLen * 0.5f;

            // Horizontal extents are shared by all ticks
            final float cx        = width * 0.5f;
            final float leftX     = cx - tickHalf;
            final float rightX    = cx + tickHalf;

            // Visible window in bar indices around the center
            final float topY   = offsetY - centerY - pxPerBar;
            final float botY   = offsetY + (height - centerY) + pxPerBar;
            int startIdx = (int)Math.floor(topY / pxPerBar);
            int endIdx   = (int)Math.ceil(botY   / pxPerBar);

            // Clamp window to data extent
            if (startIdx < 0) startIdx = 0;
            // The loop below includes endIdx, so ticks 0 through barsCount are drawable, placing
            // the last tick at maxSize.
            if (endIdx > barsCount) endIdx = barsCount;

            // Draw visible ticks
            for (int i = startIdx; i <= endIdx; i++) {
                // Cell center is the anchor: bottom = top + thickness
                final float cellCenter = centerY + (i * pxPerBar) - offsetY;

                float tickTop = cellCenter - r;
                float tickBot = tickTop + tickThk;

                // Screen clipping to avoid drawing off-screen ticks
                if (tickBot < 0 || tickTop > height) continue;

                tmpRect.set(leftX, tickTop, rightX, tickBot);

                // Fade near center
                drawPaint.setAlpha(recalAlphaByCenter(cellCenter, centerY));
                canvas.drawRoundRect(tmpRect, r, r, drawPaint);

                if (drawTickNumbers) {
                    numbersPaint.setAlpha(drawPaint.getAlpha());
                    // The label is the tick index, not its value; with 60 bars over 2000 units the
                    // labels run 0 to 60.
                    String text = String.valueOf(i);
                    Paint.FontMetrics fm = numbersPaint.getFontMetrics();

                    // Horizontally centered, just above the bar
                    float textX = cx;
                    // textY is a baseline, so subtracting the descent keeps the lowest glyph parts
                    // above the tick by the margin.
                    float textY = tickTop - numbersTextMarginPx - fm.descent;

                    canvas.drawText(text, textX, textY, numbersPaint);
                }
            }

            // Optional center guide at mid-height
            if (drawCenterGuide) {
                guidePaint.setAlpha(255);
                final float guideThk = getResolvedCenterGuideThickness();
                final float guideLen = getResolvedCenterGuideLength();
                // The guide is centered on centerY and never scrolls, marking the selected
                // position.
                final float gy = centerY - guideThk * 0.5f;
                tmpRect.set(cx - guideLen * 0.5f, gy, cx + guideLen * 0.5f, gy + guideThk);
                canvas.drawRoundRect(tmpRect, guideThk * 0.5f, guideThk * 0.5f, guidePaint);
            }

            // Optional pointer triangle
            if (showTrianglePointer) {
                drawPaint.setAlpha(255);
                final float triW = getResolvedTriangleWidth();
                final float triH = getResolvedTriangleHeight();
                final float halfH = triH * 0.5f;

                // Define active vertical range [minY, maxY]
                float minY = Math.max(halfH, triangleMarginTopPx + halfH);
                float maxY = Math.min(height - halfH, height - triangleMarginBottomPx - halfH);
                if (maxY < minY) { maxY = minY; }

                // The triangle moves with the value, not the scroll: height 400, triH 18 and
                // margins 2 give the range 11 to 389, and half of maxSize puts it at 200.
                float t = (maxSize > 0) ? ( (float) curSize / (float) maxSize ) : 0f;
                float triY = minY + (maxY - minY) * t;

                // The tip points left from the right edge, inset by triangleInsetPx.
                float xTip = width - Math.max(0, triangleInsetPx);
                float xBase = xTip - triW;

                // A new Path is built on each draw because triY changes with curSize.
                Path path = new Path();
                path.moveTo(xTip, triY);
                path.lineTo(xBase, triY - halfH);
                path.lineTo(xBase, triY + halfH);
                path.close();

                canvas.drawPath(path, drawPaint);
            }
        }
    }

    private int recalAlphaByCenter(float y, float centerY) {
        // Alpha falls with the square of distance from center: 255 at the center, 73 halfway to an
        // edge, and 12 at or past the edges.
        float scale = 1f - (Math.abs(y - centerY) / centerY);
        if (scale < 0) scale = 0f;
        return (int)((0.05f + (0.95f * scale * scale)) * 255f);
    }

    private void recalcOffsetFromCurSize() {
        // Skipped while density is 0, i.e. before the first onMeasure.
        if (density > 0f) {
            int targetOffset = Math.round(curSize * density);
            if (targetOffset != offsetY) {
                offsetY = targetOffset;
                invalidate();
            }
        }
    }

    // ====== Bar model helpers ======
    private void recalcBarModel() {
        if (maxSize <= 0) {
            barsCount = 0;
            stepPerBar = 0f;
            return;
        }
        // barsCount is at most 60 and at most maxSize, so each bar covers at least one unit.
        barsCount = Math.min(MAX_BARS, Math.min(BARS, maxSize));
        stepPerBar = barsCount > 0 ? (maxSize / (float)barsCount) : 0f;
    }

    // Runnable used by setCurSize()
    private final class ScrollRunnable implements Runnable {
        private int start;
        private int end;
        private boolean inc;
        private int step;
        private ScrollRunnable(int startPos, int endPos) { this(startPos, endPos, 2); }
        private ScrollRunnable(int startPos, int endPos, int speed) {
            this.start = startPos;
            this.end = endPos;
            this.step = Math.max(1, speed);
            this.inc = startPos < endPos;
        }
        @Override
        public void run() {
            // Steps from the current curSize, so a drag that moved the value meanwhile changes
            // where stepping resumes.
            if (inc) {
                final int old = curSize;
                curSize += step;
                // The last step is clamped so the value never passes the target.
                if (curSize >= end) curSize = end;

                offsetY = Math.round(curSize * density);
                invalidate();
                if (onChangeListener != null) {
                    onChangeListener.onChanged(DJIRulerView.this, curSize, old, true);
                }
                // Each step reposts itself after 10 ms until curSize reaches end; setCurSize
                // cancels it by removing this runnable.
                if (curSize < end) postDelayed(this, 10); else {
                    // On the final step offsetY is set directly from the target, leaving no
                    // rounding gap between value and scroll.
                    offsetY = Math.round(end * density);
                    postInvalidate();
                }
            } else {
                final int old = curSize;
                curSize -= step;
                if (curSize <= end) curSize = end;

                offsetY = Math.round(curSize * density);
                invalidate();
                if (onChangeListener != null) {
                    onChangeListener.onChanged(DJIRulerView.this, curSize, old, true);
                }
                if (curSize > end) postDelayed(this, 10); else {
                    offsetY = Math.round(end * density);
                    postInvalidate();
                }
            }
        }
    }

    // ===== Bars configuration =====
    private static final int BARS = 60;        // number of visible ticks across full range
    /**
     * recalcBarModel applies both caps, so barsCount never exceeds 60.
     */
    private static final int MAX_BARS = BARS;  // hard cap
}
