/*
 * Shows a ruler wheel for the camera's focus ring, driven by PayloadManualFocusWidgetModel. The
 * model's maximum and current ring values set the wheel's range and position on the UI thread.
 * Moving the wheel writes the new value to the camera through KeyManager, and a rejected write
 * moves the wheel back. The widget starts invisible and is shown only while adjustable focus is
 * supported and the control mode is MANUAL_FOCUS, telling an optional listener when that changes.
 * The model is set up on attach and cleaned up on detach.
 */
package com.garderix.djiv5.ui.widgets.manualfocus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.djiv5.R;
import com.garderix.djiv5.ui.core.base.DJISDKModel;
import com.garderix.djiv5.ui.core.base.ICameraIndex;
import com.garderix.djiv5.ui.core.base.SchedulerProvider;
import com.garderix.djiv5.ui.core.base.widget.FrameLayoutWidget;
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesManager;
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore;
import com.garderix.djiv5.ui.core.util.SettingDefinitions;
import com.garderix.djiv5.ui.widgets.views.DJIRulerView;
import com.garderix.djiv5.utils.OnVisibilityChangeListener;

import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.KeyManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

public class PayloadManualFocusWidget extends FrameLayoutWidget implements View.OnClickListener, ICameraIndex {
    private PayloadManualFocusWidgetModel widgetModel;

    private DJIRulerView ringWheel;
    /**
     * Stays 0 until the camera reports a maximum, so the wheel has no range at first.
     */
    private int focusRingMaxValue = 0;
    /**
     * The value last shown or sent. setFocusRingValueToCamera compares against it to skip writes
     * of an unchanged value.
     */
    private int focusRingValue = 0;
    /**
     * Last value the camera accepted or reported, used as the rollback target. It starts at 0 and
     * changes on a successful write and on values the camera reports.
     */
    private int prevFocusRingValue = 0;
    private OnVisibilityChangeListener onVisibilityChangeListener = null;

    public PayloadManualFocusWidget(@NonNull Context context) {
        super(context, null, 0);
    }

    public PayloadManualFocusWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_manual_focus_widget, this, true);
        // Layout previews skip creating the model, so widgetModel stays null in edit mode.
        if (!isInEditMode()) {
            widgetModel = new PayloadManualFocusWidgetModel(DJISDKModel.getInstance(),
                    ObservableInMemoryKeyedStore.getInstance(),
                    GlobalPreferencesManager.getInstance());
        }
        ringWheel = findViewById(R.id.ring_wheel);
        ringWheel.setMaxSize(focusRingMaxValue);
        // Sends the wheel's current size, read from the view, rather than the size argument of the
        // callback.
        ringWheel.setOnChangeListener((view, size, animRequestSize, internal) -> setFocusRingValueToCamera(view.getCurSize()));
        // INVISIBLE counts as not visible in isManualFocusVisible, so the first matching state
        // change shows the widget and notifies the listener.
        setVisibility(View.INVISIBLE);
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
            // The model is cleaned up before the view detaches, which releases its SDK key
            // listeners.
            widgetModel.cleanup();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void reactToModelChanges() {
        addReaction(reactToControlModeChange());
        addReaction(reactToFocusRingMaxValueChange());
        addReaction(reactToFocusRingValueChange());
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }

    @Override
    public void onClick(View v) {
        // no clicking currently possible
    }

    // Reactions to model changes
    private Disposable reactToControlModeChange() {
        // Recomputes visibility whenever either the adjustable-focus flag or the control mode
        // changes, pairing the latest value of each.
        return Flowable.combineLatest(widgetModel.isAdjustableFocalPointSupported(),
                widgetModel.getControlMode(),
                Pair::new)
                .observeOn(SchedulerProvider.ui())
                .subscribe(pair -> updateVisibility(pair.first, pair.second));
    }

    private Disposable reactToFocusRingMaxValueChange() {
        return widgetModel.getCameraFocusRingMaxValue()
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::updateFocusRingMaxValue);
    }

    private Disposable reactToFocusRingValueChange() {
        return widgetModel.getCameraFocusRingValue()
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::updateFocusRingValue);
    }

    private void updateFocusRingMaxValue(int focusRingMaxValue) {
        this.focusRingMaxValue = focusRingMaxValue;
        ringWheel.setMaxSize(focusRingMaxValue);
    }

    private void updateFocusRingValue(int focusRingValue) {
        // A value the camera reports becomes both the shown value and the rollback target, so a
        // later failed write returns the wheel to it.
        this.focusRingValue = focusRingValue;
        this.prevFocusRingValue = focusRingValue;
        ringWheel.setCurSizeNow(focusRingValue);
    }

    private void updateVisibility(Boolean isAdjustableFocalPointSupported, SettingDefinitions.ControlMode controlMode) {
        boolean shouldShowFocusRing = isAdjustableFocalPointSupported &&
                controlMode == SettingDefinitions.ControlMode.MANUAL_FOCUS;
        // Acts only on transitions. For example, an INVISIBLE widget that should show becomes
        // VISIBLE and notifies the listener with true. A widget that is already visible and should
        // stay shown is left alone. Hiding uses GONE rather than INVISIBLE.
        if (!isManualFocusVisible() && shouldShowFocusRing) {
            setVisibility(View.VISIBLE);
            triggerOnVisibilityChangeListener(true);
        } else if (isManualFocusVisible() && !shouldShowFocusRing) {
            setVisibility(View.GONE);
            triggerOnVisibilityChangeListener(false);
        }
    }

    // Manual focus communication with drone
    private void setFocusRingValueToCamera(int focusRingValue) {
        // Skips the write when the wheel reports the value already held, such as a repeat of the
        // same position.
        if (this.focusRingValue != focusRingValue) {
            // The field is updated before the camera answers, so a second move to the same value
            // is not sent again while the first write is pending.
            this.focusRingValue = focusRingValue;
            KeyManager.getInstance().setValue(widgetModel.getFocusRingKey(), focusRingValue, new CommonCallbacks.CompletionCallback() {
                @Override
                public void onSuccess() {
                    // Only an accepted write moves the rollback target. For example, if 40
                    // succeeds and then 55 fails, the wheel returns to 40.
                    PayloadManualFocusWidget.this.prevFocusRingValue = focusRingValue;
                }

                @Override
                public void onFailure(@NonNull IDJIError idjiError) {
                    // On a rejected write, the wheel returns to the last accepted or reported
                    // value. Before any write or camera report that value is 0.
                    PayloadManualFocusWidget.this.restoreToPreviousFocusRingValue();
                }
            });
        }
    }

    /**
     * Restores both the field and the wheel position, so the next move is compared against the
     * restored value.
     */
    private void restoreToPreviousFocusRingValue() {
        this.focusRingValue = prevFocusRingValue;
        ringWheel.setCurSizeNow(focusRingValue);
    }

    @NonNull
    @Override
    public ComponentIndexType getCameraIndex() {
        return widgetModel.getCameraIndex();
    }

    @NonNull
    @Override
    public CameraLensType getLensType() {
        return widgetModel.getLensType();
    }

    @Override
    public void updateCameraSource(@NonNull ComponentIndexType cameraIndex, @NonNull CameraLensType lensType) {
        widgetModel.updateCameraSource(cameraIndex, lensType);
    }

    /**
     * Public variant that combines an outside focus-supported flag with the model's current
     * adjustable-focus flag and control mode. If any of the three conditions fails, a visible
     * widget is set to GONE. Unlike the reactive path, it does not notify the visibility listener.
     */
    public void updateVisibility(boolean isFocusSupported) {
        SettingDefinitions.ControlMode currentControlMode = widgetModel.getCurrentControlMode();
        Boolean isAdjustableFocalPointSupportedCurrent = widgetModel.getCurrentAdjustableFocalPointSupported();
        boolean shouldShowFocusRing = (isFocusSupported && isAdjustableFocalPointSupportedCurrent) &&
                (currentControlMode == SettingDefinitions.ControlMode.MANUAL_FOCUS);
        if (!isManualFocusVisible() && shouldShowFocusRing) {
            setVisibility(View.VISIBLE);
        } else if (isManualFocusVisible() && !shouldShowFocusRing) {
            setVisibility(View.GONE);
        }
    }

    private void triggerOnVisibilityChangeListener(boolean visible) {
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onVisibilityChanged(visible);
        }
    }

    /**
     * Both INVISIBLE and GONE count as hidden.
     */
    private boolean isManualFocusVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public String getIdealDimensionRatioString() {
        // Returns null, so the widget declares no ideal dimension ratio.
        return null;
    }
}
