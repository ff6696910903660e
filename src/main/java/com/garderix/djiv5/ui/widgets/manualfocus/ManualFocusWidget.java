/*
 * Shows a vertical ruler for manual camera focus and keeps it in step with the camera's focus ring
 * in both directions. Reactive streams from ManualFocusWidgetModel supply the ring's min, max and
 * current values. These are shifted so the ruler runs from 0 to max minus min. User drags and the
 * two end buttons shift the value back and write it to the camera through KeyManager. The widget
 * is shown only while the model reports an adjustable focal point and MANUAL_FOCUS control mode,
 * and model values that arrive while it is hidden or being scrolled are parked in
 * pendingNormalizedFromModel.
 */
package com.garderix.djiv5.ui.widgets.manualfocus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.common.utils.logger.Logger;
import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.base.DJISDKModel;
import com.garderix.djiv5.ui.core.base.ICameraIndex;
import com.garderix.djiv5.ui.core.base.SchedulerProvider;
import com.garderix.djiv5.ui.core.base.widget.FrameLayoutWidget;
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesManager;
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore;
import com.garderix.djiv5.ui.core.util.SettingDefinitions;
import com.garderix.djiv5.ui.widgets.utils.OnVisibilityChangeListener;
import com.garderix.djiv5.ui.widgets.utils.UtilsKt;
import com.garderix.djiv5.ui.widgets.views.DJIRulerView;
import com.garderix.djiv5.utils.WidgetsSettings;
import com.garderix.planner.customui.PlaceholderWordInflaterKt;

import dji.sdk.keyvalue.key.CameraKey;
import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.KeyManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Triple;

/**
 * Delegates camera index and lens type to the model, and handles clicks of the two end buttons
 * itself.
 */
public class ManualFocusWidget extends FrameLayoutWidget implements ICameraIndex, View.OnClickListener {

    private DJIRulerView ringWheel;
    private ManualFocusWidgetModel widgetModel;
    private OnVisibilityChangeListener onVisibilityChangeListener;

    /**
     * Ring bounds in camera units; both start at 0, so the ruler has an empty range until the
     * model reports real bounds.
     */
    private int focusRingMinValue = 0;
    private int focusRingMaxValue = 0;
    /**
     * Ruler position in normalized units (camera value minus focusRingMinValue), written both by
     * the model stream and by user input; setFocusRingValueToCamera compares against it to skip
     * repeat writes.
     */
    private int focusRingValue = 0;
    /**
     * Last normalized value the camera accepted, used to move the ruler back when a write fails.
     */
    private int prevFocusRingValue = 0;

    /**
     * True between the ruler's scroll start and finish callbacks; volatile so each read sees the
     * latest write from any thread.
     */
    private volatile boolean isRulerMoving = false;
    /**
     * Latest normalized model value that could not be shown because the widget was hidden or
     * mid-scroll; null means nothing is waiting.
     */
    private Integer pendingNormalizedFromModel = null;

    public ManualFocusWidget(Context context) {
        super(context, null, 0);
    }

    public ManualFocusWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_manual_focus_widget, this, true);

        // In layout-editor previews no model is built, so widgetModel stays null and the attach
        // and detach methods guard on the same check.
        if (!isInEditMode()) {
            widgetModel = new ManualFocusWidgetModel(
                    DJISDKModel.getInstance(),
                    ObservableInMemoryKeyedStore.getInstance(),
                    GlobalPreferencesManager.getInstance()
            );
        }

        ringWheel = (DJIRulerView) findViewById(R.id.ring_wheel);
        findViewById(R.id.vertical_wheel_max).setOnClickListener(this);
        findViewById(R.id.vertical_wheel_min).setOnClickListener(this);
        PlaceholderWordInflaterKt.showWord(findViewById(R.id.vertical_wheel_max), R.drawable.ic_add, R.string.focus_far);
        PlaceholderWordInflaterKt.showWord(findViewById(R.id.vertical_wheel_min), R.drawable.ic_expand_more, R.string.focus_near);

        // Both bounds are still 0 here, so the ruler begins with a zero range.
        ringWheel.setMaxSize(focusRingMaxValue - focusRingMinValue);
        ringWheel.setDrawTickNumbers(WidgetsSettings.INSTANCE.getAreNumbersVisibleOnManualFocusWidget());

        // Only changes flagged as coming from the user are written to the camera; this listener
        // ignores all others.
        ringWheel.setOnChangeListener((view, value, oldValue, fromUser) -> {
            if (fromUser) {
                setFocusRingValueToCamera(value);
            }
        });

        ringWheel.setOnScrollListener(new DJIRulerView.OnRulerScrollListener() {
            @Override
            public void onScrollingStarted(DJIRulerView ruler) {
                isRulerMoving = true;
            }

            @Override
            public void onScrollingFinished(DJIRulerView ruler) {
                // Once scrolling stops, a model value that arrived mid-scroll is applied, but only
                // while visible; otherwise it stays parked.
                isRulerMoving = false;
                if (pendingNormalizedFromModel != null && getVisibility() == View.VISIBLE) {
                    ringWheel.setCurSizeNow(pendingNormalizedFromModel);
                    pendingNormalizedFromModel = null;
                }
            }
        });

        // Starts hidden; reactToControlModeChange and updateVisibility decide visibility later.
        setVisibility(GONE);
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onVisibilityChange(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            widgetModel.setup();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            // The model is cleaned up before the superclass detaches, mirroring setup after the
            // superclass attaches.
            widgetModel.cleanup();
        }
        super.onDetachedFromWindow();
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.onVisibilityChangeListener = listener;
    }

    @Override
    protected void reactToModelChanges() {
        addReaction(reactToControlModeChange());
        addReaction(reactToFocusRingMinValueChange());
        addReaction(reactToFocusRingMaxValueChange());
        addReaction(reactToFocusRingValueChangeDebounced());
        addReaction(reactToAreNumbersVisibleOnManualFocusWidget());
    }

    private Disposable reactToControlModeChange() {
        // combineLatest emits only after both sources have produced a value, then on every later
        // change of either; an error ends the subscription after logging.
        return Flowable.combineLatest(
                        widgetModel.isAdjustableFocalPointSupported(),
                        widgetModel.getControlMode(),
                        Pair::new
                )
                .observeOn(SchedulerProvider.ui())
                .subscribe(pair -> updateVisibility(pair.first, pair.second),
                        e -> Logger.logError("reactToControlModeChange failed: " + e.getLocalizedMessage()));
    }

    private Disposable reactToFocusRingMinValueChange() {
        return widgetModel.getCameraFocusRingMinValue()
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::updateFocusRingMinValue,
                        e -> Logger.logError("reactToFocusRingMinValueChange failed: " + e.getLocalizedMessage()));
    }

    private Disposable reactToFocusRingMaxValueChange() {
        return widgetModel.getCameraFocusRingMaxValue()
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::updateFocusRingMaxValue,
                        e -> Logger.logError("reactToFocusRingMaxValueChange failed: " + e.getLocalizedMessage()));
    }

    private Disposable reactToAreNumbersVisibleOnManualFocusWidget() {
        return WidgetsSettings.INSTANCE.getAreNumbersVisibleOnManualFocusWidgetFlow()
                .observeOn(SchedulerProvider.ui())
                .subscribe(areNumbersVisibleOnManualFocusWidget -> ringWheel.setDrawTickNumbers(areNumbersVisibleOnManualFocusWidget),
                        e -> Logger.logError("reactToAreNumbersVisibleOnManualFocusWidget failed: " + e.getLocalizedMessage()));
    }

    private Disposable reactToFocusRingValueChangeDebounced() {
        return Flowable.combineLatest(
                        widgetModel.getCameraFocusRingMinValue(),
                        widgetModel.getCameraFocusRingMaxValue(),
                        widgetModel.getCameraFocusRingValue(),
                        Triple::new)
                .map(triple -> {
                    int min = triple.getFirst();
                    int max = triple.getSecond();
                    int val = triple.getThird();
                    focusRingMinValue = min;
                    focusRingMaxValue = max;
                    // Example: min 100, max 1100, value 350 gives 250 within 0..1000; a value of
                    // 1200 clamps to 1000, and if max were below min the range collapses to 0.
                    int normalized = val - min;
                    int drawableMax = max - min;
                    if (drawableMax < 0) drawableMax = 0;
                    return NumberUtils.INSTANCE.minMaxBounds(normalized, 0, drawableMax);
                })
                .doOnNext(value -> focusRingValue = value)
                // Values pass through until the first non-zero one, which is emitted at once; later ones are debounced
                .publish(shared -> {
                    // share() lets the merged branches reuse one take(1) subscription; after the
                    // first non-zero value, a burst of updates settles to its last value only
                    // after two quiet seconds.
                    Flowable<Integer> firstNonZero = shared.filter(i -> i != 0).take(1).share();
                    return Flowable.merge(
                            shared.takeUntil(firstNonZero),
                            firstNonZero,
                            shared.skipUntil(firstNonZero)
                                    .debounce(2, TimeUnit.SECONDS)
                    );
                })
                .distinctUntilChanged()
                .observeOn(SchedulerProvider.ui())
                .subscribe(normalized -> {
                    // Parked values are applied by onScrollingFinished if visible;
                    // updateVisibility discards them in favour of the model's current value.
                    if (getVisibility() != VISIBLE) {
                        pendingNormalizedFromModel = normalized;
                        return;
                    }
                    if (isRulerMoving) {
                        pendingNormalizedFromModel = normalized;
                        return;
                    }
                    pendingNormalizedFromModel = null;
                    // The range is recomputed because the map step above may have changed the
                    // bounds fields.
                    int maxRangePx = Math.max(focusRingMaxValue - focusRingMinValue, 0);
                    ringWheel.setMaxSize(maxRangePx);
                    ringWheel.setCurSizeNow(normalized);
                }, e -> Logger.logError("reactToFocusRingValueChangeDebounced failed: " + e.getLocalizedMessage()));
    }

    /**
     * Each bound update resizes the ruler to max minus min, floored at 0; for example a min of 100
     * arriving while max is still 0 gives size 0 instead of -100.
     */
    private void updateFocusRingMinValue(int minValue) {
        focusRingMinValue = minValue;
        ringWheel.setMaxSize(Math.max(focusRingMaxValue - focusRingMinValue, 0));
    }

    private void updateFocusRingMaxValue(int maxValue) {
        focusRingMaxValue = maxValue;
        ringWheel.setMaxSize(Math.max(focusRingMaxValue - focusRingMinValue, 0));
    }

    private void updateVisibility(boolean isAdjustableFocalPointSupported, SettingDefinitions.ControlMode controlMode) {
        // Both conditions are required; either one false hides the widget and tells the listener.
        boolean shouldBeVisible = isAdjustableFocalPointSupported && controlMode == SettingDefinitions.ControlMode.MANUAL_FOCUS;
        setVisibility(shouldBeVisible ? VISIBLE : GONE);
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onVisibilityChange(shouldBeVisible);
        }
        if (shouldBeVisible) {
            // On showing, the ruler jumps to the model's current value instead of waiting for the
            // debounced stream, normalized and clamped as there: with bounds 100..1100, a value of
            // 50 gives 0 and 1500 gives 1000. Any parked value is dropped.
            Integer currentCameraFocusRingValue = widgetModel.getCurrentCameraFocusRingValue();
            if (currentCameraFocusRingValue != null) {
                int normalized = currentCameraFocusRingValue - focusRingMinValue;
                if (normalized < 0) normalized = 0;
                if (normalized > focusRingMaxValue - focusRingMinValue) {
                    normalized = focusRingMaxValue - focusRingMinValue;
                }
                pendingNormalizedFromModel = null;
                ringWheel.setCurSizeNow(normalized);
            }
        }
    }

    /**
     * For outside callers: their flag is ANDed with the model's current support and control-mode
     * values, so passing true still leaves the widget hidden unless both model conditions hold.
     */
    public void updateVisibility(boolean isVisible) {

        SettingDefinitions.ControlMode controlMode = widgetModel.getCurrentControlMode();
        Boolean isAdjustableFocalPointSupported = widgetModel.getCurrentAdjustableFocalPointSupported();

        boolean shouldBeVisible = isVisible && isAdjustableFocalPointSupported && controlMode == SettingDefinitions.ControlMode.MANUAL_FOCUS;

        setVisibility(shouldBeVisible ? VISIBLE : GONE);
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onVisibilityChange(shouldBeVisible);
        }
        if (shouldBeVisible) {
            Integer currentCameraFocusRingValue = widgetModel.getCurrentCameraFocusRingValue();
            if (currentCameraFocusRingValue != null) {
                int normalized = currentCameraFocusRingValue - focusRingMinValue;
                if (normalized < 0) normalized = 0;
                if (normalized > focusRingMaxValue - focusRingMinValue) {
                    normalized = focusRingMaxValue - focusRingMinValue;
                }
                pendingNormalizedFromModel = null;
                ringWheel.setCurSizeNow(normalized);
            }
        }
    }

    private void setFocusRingValueToCamera(int focusRingValue) {
        // Skips a value equal to the last one seen from the user or the model, so an unchanged
        // position is not resent.
        if (this.focusRingValue == focusRingValue) {
            return;
        }
        this.focusRingValue = focusRingValue;
        // Converts back to camera units and clamps: normalized 250 with bounds 100..1100 sends
        // 350, and 1200 would send 1100.
        Integer newRingValueToSet = NumberUtils.INSTANCE.minMaxBounds(focusRingValue + focusRingMinValue, focusRingMinValue, focusRingMaxValue);
        // The write is asynchronous and focusRingValue is already updated, so a failure has to
        // move both the field and the ruler back to prevFocusRingValue.
        KeyManager.getInstance().setValue(widgetModel.getFocusRingKey(), newRingValueToSet, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onSuccess() {
                // The bounds are read back here only for the log line; the success itself just
                // records the accepted normalized value.
                DJIKey camFocusRingMinValueKey = KeyTools.createKey(CameraKey.KeyCameraFocusRingMinValue, UtilsKt.getComponentIndexType());
                DJIKey camFocusRingMaxValueKey = KeyTools.createKey(CameraKey.KeyCameraFocusRingMaxValue, UtilsKt.getComponentIndexType());
                Integer minValue = (Integer) KeyManager.getInstance().getValue(camFocusRingMinValueKey);
                Integer maxValue = (Integer) KeyManager.getInstance().getValue(camFocusRingMaxValueKey);
                Logger.logInfo("Focus changed: " + newRingValueToSet + "; Min ring value: " + minValue + "; Max ring value: " + maxValue);
                ManualFocusWidget.this.prevFocusRingValue = focusRingValue;
            }

            @Override
            public void onFailure(IDJIError idjiError) {
                restoreToPreviousFocusRingValue();
                Logger.logInfo("Focus restored: " + ManualFocusWidget.this.focusRingValue);
            }
        });
    }

    private void restoreToPreviousFocusRingValue() {
        // Both the stored value and the ruler are reset in normalized units.
        focusRingValue = prevFocusRingValue;
        ringWheel.setCurSizeNow(focusRingValue);
    }

    @Override
    public ComponentIndexType getCameraIndex() {
        // The model also supplies the focus ring key that setFocusRingValueToCamera writes, so a
        // camera change through updateCameraSource redirects those writes.
        return widgetModel.getCameraIndex();
    }

    @Override
    public CameraLensType getLensType() {
        return widgetModel.getLensType();
    }

    @Override
    public void updateCameraSource(ComponentIndexType cameraIndex, CameraLensType lensType) {
        widgetModel.updateCameraSource(cameraIndex, lensType);
    }

    @Override
    public String getIdealDimensionRatioString() {
        // Returns null, giving no preferred dimension ratio.
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The near button drives the ruler to its top (max minus min), which becomes
        // focusRingMaxValue on the camera; the far button drives it to 0, which becomes
        // focusRingMinValue. With bounds 100..1100, near sends 1100 and far sends 100. Clearing
        // the parked value stops a scroll finish from overriding the choice.
        if (id == R.id.vertical_wheel_min) {
            pendingNormalizedFromModel = null;
            int max = focusRingMaxValue - focusRingMinValue;
            ringWheel.setCurSizeNow(max);
            setFocusRingValueToCamera(max);
        } else if (id == R.id.vertical_wheel_max) {
            pendingNormalizedFromModel = null;
            ringWheel.setCurSizeNow(0);
            setFocusRingValueToCamera(0);
        }
    }
}
