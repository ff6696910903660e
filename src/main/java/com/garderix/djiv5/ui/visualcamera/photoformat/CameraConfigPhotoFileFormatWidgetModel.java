/*
 * Tracks the photo file format of one camera index and lens, and writes a new format through
 * KeyManager. inSetup listens to the format key and the supported-range key and pushes each update
 * into a DataProcessor; inCleanup cancels every listener registered with this object. The widget
 * reads the two processors as flowables and calls getNextPhotoFileFormat and
 * setNextPhotoFileFormat, which step through the range starting from the current value.
 * updateCameraSource changes which camera the keys are built for and calls restart.
 */
package com.garderix.djiv5.ui.visualcamera.photoformat;

import androidx.annotation.NonNull;

import com.garderix.core.common.utils.logger.Logger;
import com.garderix.djiv5.ui.core.base.DJISDKModel;
import com.garderix.djiv5.ui.core.base.ICameraIndex;
import com.garderix.djiv5.ui.core.base.WidgetModel;
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore;
import com.garderix.djiv5.ui.core.util.DataProcessor;
import com.garderix.djiv5.utils.UtilsKt;

import dji.sdk.keyvalue.key.CameraKey;
import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.camera.PhotoFileFormat;
import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.KeyManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Widget model for the {@link CameraConfigPhotoFileFormatWidget} used to define the
 * underlying logic and communication.
 */
public class CameraConfigPhotoFileFormatWidgetModel extends WidgetModel implements ICameraIndex {

    /**
     * Defaults used until updateCameraSource sets another source; inSetup and the write build
     * their keys from these two fields.
     */
    private ComponentIndexType cameraIndex = ComponentIndexType.LEFT_OR_MAIN;
    private CameraLensType lensType = CameraLensType.CAMERA_LENS_ZOOM;

    /**
     * Starts as UNKNOWN with no warning and an empty range, so getNextPhotoFileFormat returns null
     * until both keys have reported real values.
     */
    private DataProcessor<Pair<PhotoFileFormat, Boolean>> photoFileFormatProcessor = DataProcessor
            .create(new Pair<>(PhotoFileFormat.UNKNOWN, false));
    private DataProcessor<List<PhotoFileFormat>> photoFileFormatsRangeProcessor = DataProcessor.create(new ArrayList<>());

    public CameraConfigPhotoFileFormatWidgetModel(@NonNull DJISDKModel djiSdkModel,
                                            @NonNull ObservableInMemoryKeyedStore keyedStore) {
        super(djiSdkModel, keyedStore);
    }

    //region ICameraIndex relative logic
    @Override
    public ComponentIndexType getCameraIndex() {
        return cameraIndex;
    }

    @Override
    public CameraLensType getLensType() {
        return lensType;
    }

    @Override
    public void updateCameraSource(ComponentIndexType camIndex, CameraLensType lensType) {
        this.cameraIndex = camIndex;
        this.lensType = lensType;
        // restart is the base-class hook called after the fields change, so that inSetup can build
        // keys for the new source.
        restart();
    }
    //endregion

    //region Data
    public Flowable<Pair<String, Boolean>> getPhotoFileFormat() {
        // Only the format is turned into display text; the warning flag passes through unchanged.
        return photoFileFormatProcessor.toFlowable().map(
                (pair) -> new Pair<>(UtilsKt.toTelemetryString(pair.getFirst()), pair.getSecond())
        );
    }

    public Flowable<List<PhotoFileFormat>> getPhotoFileFormatsRange() {
        return photoFileFormatsRangeProcessor.toFlowable();
    }

    public PhotoFileFormat getNextPhotoFileFormat() {
        final List<PhotoFileFormat> photoFileFormatsRange = photoFileFormatsRangeProcessor.getValue();
        final PhotoFileFormat photoFileFormat = photoFileFormatProcessor.getValue().getFirst();

        // Returns null when fewer than two formats are supported, when the current format is
        // UNKNOWN, or when the current format is not in the range.
        if (photoFileFormatsRange.size() >= 2 && photoFileFormat != PhotoFileFormat.UNKNOWN) {
            if (photoFileFormatsRange.contains(photoFileFormat)) {
                int currentIndex = photoFileFormatsRange.indexOf(photoFileFormat);
                // Steps forward and wraps at the end. For example, in [JPEG, RADIOMETRIC_JPEG],
                // JPEG at index 0 gives index 1, and RADIOMETRIC_JPEG at index 1, the last index,
                // gives index 0. With duplicates, indexOf uses the first match.
                int nextIndex = currentIndex < photoFileFormatsRange.size() - 1 ? currentIndex + 1 : 0;

                return photoFileFormatsRange.get(nextIndex);
            }
        }

        return null;
    }

    public Single<PhotoFileFormat> setNextPhotoFileFormat() {
        // The target format is computed when the Single is subscribed, not when this method is
        // called, so it reflects the state at that moment.
        return Single.create((se) -> {
            final PhotoFileFormat photoFileFormatToSet = getNextPhotoFileFormat();

            if (photoFileFormatToSet != null) {
                KeyManager.getInstance().setValue(KeyTools.createCameraKey(CameraKey.KeyPhotoFileFormat, this.cameraIndex, this.lensType),
                        photoFileFormatToSet,
                        new CommonCallbacks.CompletionCallback() {
                            @Override
                            public void onSuccess() {
                                se.onSuccess(photoFileFormatToSet);
                            }

                            @Override
                            public void onFailure(IDJIError error) {
                                // The SDK's description and error code are logged and passed on as
                                // the message of a RuntimeException.
                                final String errorMessage = "Failed to set photo file format: " + error.description() + ", " + error.errorCode();
                                Logger.logError(errorMessage);
                                se.onError(new RuntimeException(errorMessage));
                            }
                        });
            } else {
                // When there is no next format, the Single fails at once and nothing is written to
                // the camera.
                se.onError(new RuntimeException("Failed to set photo file format"));
            }
        });
    }
    //endregion

    //region Lifecycle

    @Override
    protected void updateStates() {
        //No additional action
    }

    @Override
    protected void inSetup() {
        DJIKey key = KeyTools.createCameraKey(CameraKey.KeyPhotoFileFormat, this.cameraIndex, this.lensType);
        // The listener is registered with this object as holder, so the single cancelListen call
        // in inCleanup removes both listeners.
        KeyManager.getInstance().listen(key, this, (oldValue, newValue) -> {
            PhotoFileFormat photoFileFormat = (PhotoFileFormat)oldValue;
            // A null new value becomes UNKNOWN, which the check below also treats as a warning.
            photoFileFormat = newValue != null ? (PhotoFileFormat)newValue : PhotoFileFormat.UNKNOWN;

            // Display warning state if some other format than JPEG or RADIOMETRIC_JPEG is used
            final boolean warningState = photoFileFormat != PhotoFileFormat.JPEG && photoFileFormat != PhotoFileFormat.RADIOMETRIC_JPEG;

            photoFileFormatProcessor.onNext(new Pair<>(photoFileFormat, warningState));
        });

        // The same variable is reused for the range key, built from the same index and lens.
        key = KeyTools.createCameraKey(CameraKey.KeyPhotoFileFormatRange, this.cameraIndex, this.lensType);
        KeyManager.getInstance().listen(key, this, (oldValue, newValue) -> {
            List<PhotoFileFormat> range = (List<PhotoFileFormat>)oldValue;
            range = (List<PhotoFileFormat>)newValue;

            // Replace null with an empty list
            if (range == null) {
                range = new ArrayList<>();
            }

            // An empty list, including one that replaced null, makes the widget remove its click
            // listener.
            photoFileFormatsRangeProcessor.onNext(range);
        });
    }

    @Override
    protected void inCleanup() {
        KeyManager.getInstance().cancelListen(this);
    }
    //endregion
}
