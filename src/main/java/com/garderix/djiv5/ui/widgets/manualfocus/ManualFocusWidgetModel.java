/*
 * Serves a manual focus widget with the camera's focus-ring range and value, the shared control
 * mode, and whether the focal point can be adjusted, each as a stream or a current value. inSetup
 * builds SDK camera keys for the stored camera index and lens type and binds each key to a
 * DataProcessor, so values the SDK reports flow into the processors that the getters expose. The
 * lens type decides which zoom-ratio key, if any, feeds the zoom level, and that zoom level can
 * gate the adjustable-focus flag. updateCameraSource stores a new index and lens and restarts the
 * model so the keys are built again for the new source.
 */
package com.garderix.djiv5.ui.widgets.manualfocus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.core.common.utils.logger.Logger;
import com.garderix.djiv5.entities.FocusSupportedData;
import com.garderix.djiv5.ui.core.base.DJISDKModel;
import com.garderix.djiv5.ui.core.base.ICameraIndex;
import com.garderix.djiv5.ui.core.base.SchedulerProvider;
import com.garderix.djiv5.ui.core.base.WidgetModel;
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesInterface;
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore;
import com.garderix.djiv5.ui.core.communication.UXKey;
import com.garderix.djiv5.ui.core.communication.UXKeys;
import com.garderix.djiv5.ui.core.util.DataProcessor;
import com.garderix.djiv5.ui.core.util.SettingDefinitions;
import com.garderix.djiv5.ui.widgets.utils.UtilsKt;

import dji.sdk.keyvalue.key.CameraKey;
import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.manager.KeyManager;

import io.reactivex.rxjava3.core.Flowable;

public class ManualFocusWidgetModel extends WidgetModel implements ICameraIndex {
    /**
     * Each processor starts with a default that it emits until a bound key reports: 0 for the ring
     * bounds, value and zoom, true for adjustable focus, and SPOT_METER for the control mode.
     */
    private final DataProcessor<Integer> cameraFocusRingLowerBoundProcessor = DataProcessor.create(0);
    private final DataProcessor<Integer> cameraFocusRingUpperBoundProcessor = DataProcessor.create(0);
    private final DataProcessor<Integer> cameraFocusRingProcessor = DataProcessor.create(0);
    private final DataProcessor<Boolean> isAdjustableFocalPointSupportedProcessor = DataProcessor.create(true);
    private final DataProcessor<Double> zoomLevelProcessor = DataProcessor.create(0.0);
    private final DataProcessor<SettingDefinitions.ControlMode> controlModeProcessor = DataProcessor.create(SettingDefinitions.ControlMode.SPOT_METER);

    private DJIKey<Boolean> isAdjustableFocalPointSupported;
    private DJIKey<Integer> cameraFocusRingLowerBoundKey;
    private DJIKey<Integer> cameraFocusRingUpperBoundKey;
    private DJIKey<Integer> cameraFocusRingKey;
    private DJIKey<Double> zoomLevelKey;
    private UXKey controlModeKey;

    private final ObservableInMemoryKeyedStore keyedStore;

    /**
     * Starts at the index that UtilsKt.getComponentIndexType returns. lensType starts as UNKNOWN,
     * so no zoom key is bound until updateCameraSource supplies a zoom or thermal lens.
     */
    @NonNull
    private ComponentIndexType cameraIndex = UtilsKt.getComponentIndexType();
    @NonNull
    private CameraLensType lensType = CameraLensType.UNKNOWN;

    public ManualFocusWidgetModel(@NonNull DJISDKModel djiSdkModel,
                                  @NonNull ObservableInMemoryKeyedStore keyedStore,
                                  @Nullable GlobalPreferencesInterface globalPreferencesInterface) {
        super(djiSdkModel, keyedStore);
        if (globalPreferencesInterface != null) {
            // Seeds the control mode from the saved global preference before any setup, so the
            // first value subscribers read matches the saved mode rather than SPOT_METER. Values
            // from the bound ControlMode key replace it later.
            controlModeProcessor.onNext(globalPreferencesInterface.getControlMode());
        }
        this.keyedStore = keyedStore;
    }

    @Override
    protected void inSetup() {
        // Keys are rebuilt on every setup, so a restart after updateCameraSource picks up the new
        // index and lens.
        controlModeKey = UXKeys.create("ControlMode");
        isAdjustableFocalPointSupported = KeyTools.createCameraKey(CameraKey.KeyCameraAdjustableFocalPointSupported, cameraIndex, lensType);
        cameraFocusRingLowerBoundKey = KeyTools.createCameraKey(CameraKey.KeyCameraFocusRingMinValue, cameraIndex, lensType);
        cameraFocusRingUpperBoundKey = KeyTools.createCameraKey(CameraKey.KeyCameraFocusRingMaxValue, cameraIndex, lensType);
        cameraFocusRingKey = KeyTools.createCameraKey(CameraKey.KeyCameraFocusRingValue, cameraIndex, lensType);

        // Zoom and thermal lenses read their zoom ratio from different camera keys. Both feed the
        // same zoomLevelProcessor.
        if (this.lensType == CameraLensType.CAMERA_LENS_ZOOM) {
            zoomLevelKey = KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatios, cameraIndex, lensType);
            bindDataProcessor(zoomLevelKey, zoomLevelProcessor);
        } else if (this.lensType == CameraLensType.CAMERA_LENS_THERMAL) {
            zoomLevelKey = KeyTools.createCameraKey(CameraKey.KeyThermalZoomRatios, cameraIndex, lensType);
            bindDataProcessor(zoomLevelKey, zoomLevelProcessor);
        } else {
            zoomLevelKey = null;
            // For any other lens the zoom is reset to 0.0, so a ratio left over from a previous
            // zoom or thermal source does not linger. If isFocusSupported returns a minimum zoom
            // for such a lens, 0.0 gates the flag: with minimum 2.0, 0.0 >= 2.0 is false.
            zoomLevelProcessor.onNext(0.0);
        }

        bindDataProcessor(controlModeKey, controlModeProcessor);
        bindDataProcessor(cameraFocusRingLowerBoundKey, cameraFocusRingLowerBoundProcessor);
        bindDataProcessor(cameraFocusRingUpperBoundKey, cameraFocusRingUpperBoundProcessor);
        bindDataProcessor(cameraFocusRingKey, cameraFocusRingProcessor);
        // Runs after the zoom processor is bound or reset, so the subscription below starts from
        // the zoom value for the current lens.
        setupAdjustableFocalPointSupported();
    }

    /**
     * Builds the adjustable-focus flag from isFocusSupported(lensType). With no minimum zoom, the
     * manual-focus flag is emitted once and never changes. With a minimum, every zoom value is
     * mapped to manualFocusSupported && zoom >= minimum. For example, with manual focus supported
     * and a minimum of 2.0, a zoom of 1.5 gives false and a zoom of 2.0 gives true. The
     * subscription is registered through addDisposable and runs on the computation scheduler.
     */
    private void setupAdjustableFocalPointSupported() {
        FocusSupportedData focusSupportedData = com.garderix.djiv5.utils.UtilsKt.isFocusSupported(lensType);
        boolean isManualFocusSupported = focusSupportedData.getManualFocusSupported();
        Double minZoomLevel = focusSupportedData.getMinZoomLevel();
        if (minZoomLevel == null) {
            isAdjustableFocalPointSupportedProcessor.onNext(isManualFocusSupported);
        } else {
        addDisposable(zoomLevelProcessor.toFlowable()
                .observeOn(SchedulerProvider.computation())
                .subscribe(zoomLevel -> {
                    // A null zoom level falls back to the manual-focus flag alone, so the minimum
                    // is not applied.
                    if (zoomLevel == null) {
                        isAdjustableFocalPointSupportedProcessor.onNext(isManualFocusSupported);
                    } else {
                        isAdjustableFocalPointSupportedProcessor.onNext(isManualFocusSupported && (zoomLevel >= minZoomLevel));
                    }
                }, throwable -> Logger.logError("Zoom level stream (isAdjustableFocalPointSupported) failed: " +
                        throwable.getLocalizedMessage())));
        }
    }

    @Override
    protected void updateStates() {

    }

    @Override
    protected void inCleanup() {
        // Stops the SDK key listeners that KeyManager holds under this model.
        KeyManager.getInstance().cancelListen(this);
    }

    @NonNull
    @Override
    public ComponentIndexType getCameraIndex() {
        return cameraIndex;
    }

    @NonNull
    @Override
    public CameraLensType getLensType() {
        return lensType;
    }

    @Override
    public void updateCameraSource(@NonNull ComponentIndexType cameraIndex, @NonNull CameraLensType lensType) {
        this.cameraIndex = cameraIndex;
        this.lensType = lensType;
        // The restart follows the field updates so that the keys are built again from the new
        // index and lens.
        restart();
    }

    public Flowable<SettingDefinitions.ControlMode> getControlMode() { return controlModeProcessor.toFlowable(); }

    public SettingDefinitions.ControlMode getCurrentControlMode() { return controlModeProcessor.getValue(); }

    public Boolean getCurrentAdjustableFocalPointSupported() { return isAdjustableFocalPointSupportedProcessor.getValue(); }

    public Flowable<Boolean> isAdjustableFocalPointSupported() {
        return isAdjustableFocalPointSupportedProcessor.toFlowable();
    }

    public Flowable<Integer> getCameraFocusRingMinValue() {
        return cameraFocusRingLowerBoundProcessor.toFlowable();
    }

    public Flowable<Integer> getCameraFocusRingMaxValue() {
        return cameraFocusRingUpperBoundProcessor.toFlowable();
    }

    public Flowable<Integer> getCameraFocusRingValue() {
        return cameraFocusRingProcessor.toFlowable();
    }

    public Integer getCurrentCameraFocusRingValue() {
        return cameraFocusRingProcessor.getValue();
    }

    /**
     * Returns null until inSetup has run at least once.
     */
    public DJIKey<Integer> getFocusRingKey() {
        return cameraFocusRingKey;
    }
}
