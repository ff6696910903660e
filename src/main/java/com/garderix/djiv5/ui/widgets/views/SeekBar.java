/*
 * Draws a seek bar and maps touches to an integer progress from 0 to max. The track leaves room
 * for a sign at each end, and the thumb position comes from progress over max. Touches on the
 * track set progress through moveThumbTo, which tells the listener only when the value changes. A
 * press beyond a visible sign reports a minus or plus click instead of moving the thumb. Progress
 * set from outside is also saved, so restorePreviousProgress can undo the user's drag.
 */
package com.garderix.djiv5.ui.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar drawn on the canvas: a track, a thumb with its value text above it, the
 * boundary texts under the track ends, an optional baseline mark at the middle and optional minus
 * and plus signs beyond the ends. Progress runs from 0 to max.
 */
public class SeekBar extends View {

    /**
     * Callbacks for drag start, each progress change, drag end and the two sign taps; setProgress,
     * setMax and restorePreviousProgress call none of them.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress);

        void onStartTrackingTouch(SeekBar seekBar, int progress);

        void onStopTrackingTouch(SeekBar seekBar, int progress);

        void onMinusClicked(SeekBar seekBar);

        void onPlusClicked(SeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekBarChangeListener listener;
    /**
     * Never below 0; at 0 the thumb stays at the track start.
     */
    private int max = 100;
    private int progress;
    /**
     * Last value given to setProgress, the target of restorePreviousProgress.
     */
    private int previousProgress;
    /**
     * Null shows the progress number above the thumb.
     */
    private String text;
    private String leftBoundaryText = "";
    private String rightBoundaryText = "";
    private boolean baselineVisible;
    private boolean minValueVisible;
    private boolean maxValueVisible;
    private boolean minusVisible;
    private boolean plusVisible;
    /**
     * True from a press on the track until release or cancel, so sign taps do not start a drag.
     */
    private boolean tracking;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and scaled by the screen density, e.g. 12 dp text on a density 2
        // screen is 24 px.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // A negative max becomes 0, and progress is pulled down to fit.
        this.max = Math.max(0, max);
        if (progress > this.max) progress = this.max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress from outside (no listener call); restorePreviousProgress returns here. */
    public void setProgress(int progress) {
        // Clamped to 0..max, e.g. 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        previousProgress = this.progress;
        invalidate();
    }

    /** Undoes the user's changes since the progress was last set from outside. */
    public void restorePreviousProgress() {
        // The listener is not told; the caller updates whatever follows the progress.
        progress = previousProgress;
        invalidate();
    }

    /** The text shown above the thumb; without one the progress is shown. */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void enable(boolean enabled) {
        setEnabled(enabled);
        // A disabled bar is dimmed to 40 % opacity and takes no touches.
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void setLeftBoundaryText(String text) {
        leftBoundaryText = text;
        invalidate();
    }

    public void setRightBoundaryText(String text) {
        rightBoundaryText = text;
        invalidate();
    }

    public void setBaselineVisibility(boolean visible) {
        baselineVisible = visible;
        invalidate();
    }

    public void setMinValueVisibility(boolean visible) {
        minValueVisible = visible;
        invalidate();
    }

    public void setMaxValueVisibility(boolean visible) {
        maxValueVisible = visible;
        invalidate();
    }

    public void setMinusVisibility(boolean visible) {
        minusVisible = visible;
        invalidate();
    }

    public void setPlusVisibility(boolean visible) {
        plusVisible = visible;
        invalidate();
    }

    private float signWidth() {
        // Room reserved at each track end for the minus or plus sign, 1.5 times the text size,
        // whether or not the sign is shown.
        return textPaint.getTextSize() * 1.5f;
    }

    private float trackStart() {
        return getPaddingLeft() + signWidth();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - signWidth();
    }

    private float thumbX() {
        // e.g. a track from 36 to 436 px with progress 25 of 100 puts the thumb at 36 + 400 × 25 /
        // 100 = 136.
        return max == 0 ? trackStart() : trackStart() + (trackEnd() - trackStart()) * progress / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float textSize = textPaint.getTextSize();
        canvas.drawLine(trackStart(), centerY, trackEnd(), centerY, trackPaint);
        if (baselineVisible) {
            float middle = (trackStart() + trackEnd()) / 2f;
            // The baseline mark is a short vertical tick, one text size tall, at the middle of the
            // track.
            canvas.drawLine(middle, centerY - textSize / 2, middle, centerY + textSize / 2, trackPaint);
        }
        // The thumb radius is half the text size.
        canvas.drawCircle(thumbX(), centerY, textSize / 2, thumbPaint);
        // The value text sits one text size above the track, centred on the thumb.
        canvas.drawText(text != null ? text : Integer.toString(progress), thumbX(), centerY - textSize, textPaint);
        // Boundary texts sit two text sizes below the track, under each end.
        if (minValueVisible) canvas.drawText(leftBoundaryText, trackStart(), centerY + 2 * textSize, textPaint);
        if (maxValueVisible) canvas.drawText(rightBoundaryText, trackEnd(), centerY + 2 * textSize, textPaint);
        // Signs are centred in the reserved space beside each end and moved down a third of the
        // text size to line up with the track.
        if (minusVisible) canvas.drawText("\u2212", getPaddingLeft() + signWidth() / 2, centerY + textSize / 3, textPaint);
        if (plusVisible) canvas.drawText("+", getWidth() - getPaddingRight() - signWidth() / 2, centerY + textSize / 3, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they pass to the views below.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press left of the track counts as a minus tap only when the minus is shown;
                // otherwise it starts a drag that clamps to 0.
                if (x < trackStart() && minusVisible) {
                    if (listener != null) listener.onMinusClicked(this);
                    return true;
                }
                if (x > trackEnd() && plusVisible) {
                    if (listener != null) listener.onPlusClicked(this);
                    return true;
                }
                tracking = true;
                // The listener gets the progress from before the press moves the thumb.
                if (listener != null) listener.onStartTrackingTouch(this, progress);
                moveThumbTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves after a sign tap are ignored because tracking stays false.
                if (tracking) moveThumbTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    // The release position is applied before the stop callback, so the callback
                    // reports the final value.
                    moveThumbTo(x);
                    if (listener != null) listener.onStopTrackingTouch(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumbTo(float x) {
        float length = trackEnd() - trackStart();
        // e.g. a track from 36 to 436 px, max 100 and x 236 give round(200 / 400 × 100) = 50; a
        // track with no length gives 0.
        int newProgress = length <= 0 ? 0 : Math.round((x - trackStart()) / length * max);
        newProgress = Math.max(0, Math.min(newProgress, max));
        // An unchanged value causes no redraw and no callback.
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (listener != null) listener.onProgressChanged(this, progress);
        }
    }
}
