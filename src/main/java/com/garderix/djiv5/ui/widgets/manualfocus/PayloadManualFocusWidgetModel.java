/*
 * Serves the payload manual focus widget with the camera's focus-ring maximum and value and the
 * shared control mode. The keys are built with KeyTools.createKey from the camera index alone,
 * without lens type, zoom level or ring minimum. inSetup binds three keys to DataProcessors: the
 * control mode, the ring maximum and the ring value. The getters expose those processors as
 * streams. Nothing in this class pushes a new value into the adjustable-focus processor, so it
 * keeps its initial true and visibility in the widget turns on the control mode.
 * updateCameraSource stores a new index and lens and restarts the model.
 */
package com.garderix.djiv5.ui.widgets.manualfocus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garderix.djiv5.ui.core.base.DJISDKModel;
import com.garderix.djiv5.ui.core.base.ICameraIndex;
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

public class PayloadManualFocusWidgetModel extends WidgetModel implements ICameraIndex {
    private final DataProcessor<Integer> cameraFocusRingUpperBoundProcessor = DataProcessor.create(0);
    private final DataProcessor<Integer> cameraFocusRingProcessor = DataProcessor.create(0);
    /**
     * Starts at true. The stream and the current-value getter both read this value.
     */
    private final DataProcessor<Boolean> isAdjustableFocalPointSupportedProcessor = DataProcessor.create(true);
    private final DataProcessor<SettingDefinitions.ControlMode> controlModeProcessor = DataProcessor.create(SettingDefinitions.ControlMode.SPOT_METER);

    private DJIKey<Boolean> isAdjustableFocalPointSupported;
    private DJIKey<Integer> cameraFocusRingUpperBoundKey;
    private DJIKey<Integer> cameraFocusRingKey;
    private UXKey controlModeKey;

    private final ObservableInMemoryKeyedStore keyedStore;

    @NonNull
    private ComponentIndexType cameraIndex = UtilsKt.getComponentIndexType();
    @NonNull
    private CameraLensType lensType = CameraLensType.UNKNOWN;

    public PayloadManualFocusWidgetModel(@NonNull DJISDKModel djiSdkModel,
                                  @NonNull ObservableInMemoryKeyedStore keyedStore,
                                  @Nullable GlobalPreferencesInterface globalPreferencesInterface) {
        super(djiSdkModel, keyedStore);
        if (globalPreferencesInterface != null) {
            // Seeds the control mode from the saved preference so the first value read reflects
            // it. Values from the bound ControlMode key replace it later.
            controlModeProcessor.onNext(globalPreferencesInterface.getControlMode());
        }
        this.keyedStore = keyedStore;
    }

    @Override
    protected void inSetup() {
        controlModeKey = UXKeys.create("ControlMode");
        // The lens type is stored but not used when these keys are built, so changing only the
        // lens still restarts the model without changing which keys are read.
        isAdjustableFocalPointSupported = KeyTools.createKey(CameraKey.KeyCameraAdjustableFocalPointSupported, cameraIndex);
        cameraFocusRingUpperBoundKey = KeyTools.createKey(CameraKey.KeyCameraFocusRingMaxValue, cameraIndex);
        cameraFocusRingKey = KeyTools.createKey(CameraKey.KeyCameraFocusRingValue, cameraIndex);

        // Binding links each key to its processor, so the widget's streams follow what the SDK and
        // the keyed store report.
        bindDataProcessor(controlModeKey, controlModeProcessor);
        bindDataProcessor(cameraFocusRingUpperBoundKey, cameraFocusRingUpperBoundProcessor);
        bindDataProcessor(cameraFocusRingKey, cameraFocusRingProcessor);
    }

    @Override
    protected void updateStates() {

    }

    @Override
    protected void inCleanup() {
        // Stops the KeyManager listeners registered under this model.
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
        // Restarts so inSetup builds the keys again for the new camera index.
        restart();
    }

    public Flowable<SettingDefinitions.ControlMode> getControlMode() { return controlModeProcessor.toFlowable(); }

    public SettingDefinitions.ControlMode getCurrentControlMode() { return controlModeProcessor.getValue(); }

    public Boolean getCurrentAdjustableFocalPointSupported() { return isAdjustableFocalPointSupportedProcessor.getValue(); }

    public Flowable<Boolean> isAdjustableFocalPointSupported() {
        return isAdjustableFocalPointSupportedProcessor.toFlowable();
    }

    public Flowable<Integer> getCameraFocusRingMaxValue() {
        return cameraFocusRingUpperBoundProcessor.toFlowable();
    }

    public Flowable<Integer> getCameraFocusRingValue() {
        return cameraFocusRingProcessor.toFlowable();
    }

    /**
     * Returns null before the first setup. The widget writes wheel positions to the camera through
     * this key.
     */
    public DJIKey<Integer> getFocusRingKey() {
        return cameraFocusRingKey;
    }
}
