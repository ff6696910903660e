/*
 * Shows the photo file format of one camera lens as a title and value, and lets the user switch to
 * the next supported format after confirming a dialog. initView inflates the layout and, outside
 * the layout editor, builds the model; attaching runs the model's setup, and detaching runs its
 * cleanup and closes any open file-format dialog. reactToModelChanges subscribes on the UI
 * scheduler to two model streams. The format text and warning flag set the value text and
 * background, and the list of supported formats decides whether the root is clickable. A click
 * publishes a confirmation dialog state to the shared WidgetsSettings object; its confirm action
 * asks the model to write the next format and reports the outcome in a toast.
 */
package com.garderix.djiv5.ui.visualcamera.photoformat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garderix.core.common.entities.fpv.FpvConfirmationDialogData;
import com.garderix.djiv5.R;
import com.garderix.djiv5.entities.FpvConfirmationDialogState;
import com.garderix.djiv5.entities.FpvConfirmationDialogType;
import com.garderix.djiv5.ui.core.base.DJISDKModel;
import com.garderix.djiv5.ui.core.base.ICameraIndex;
import com.garderix.djiv5.ui.core.base.SchedulerProvider;
import com.garderix.djiv5.ui.core.base.widget.ConstraintLayoutWidget;
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore;
import com.garderix.djiv5.utils.UtilsKt;
import com.garderix.djiv5.utils.WidgetsSettings;

import dji.sdk.keyvalue.value.camera.PhotoFileFormat;
import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.v5.utils.common.DisplayUtil;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Widget showing the camera photo file format
 */
public class CameraConfigPhotoFileFormatWidget extends ConstraintLayoutWidget<Object> implements ICameraIndex {

    /**
     * Assigned in initView from the inflated layout; the customization accessors below act on them
     * directly.
     */
    private TextView formatTitleTextView;
    private TextView formatValueTextView;
    private ConstraintLayout widgetRoot;

    /**
     * Left null when isInEditMode is true, which is why setup, cleanup and the camera-source call
     * in initAttributes check that flag first.
     */
    private CameraConfigPhotoFileFormatWidgetModel widgetModel;

    public CameraConfigPhotoFileFormatWidget(Context context) {
        super(context);
    }

    public CameraConfigPhotoFileFormatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraConfigPhotoFileFormatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.uxsdk_widget_base_camera_info, this);
        formatTitleTextView = findViewById(R.id.textview_title);
        formatValueTextView = findViewById(R.id.textview_value);
        widgetRoot = findViewById(R.id.widget_root);
        // Starts with the non-warning ripple; updateValue swaps between this and the warning
        // ripple each time the format changes.
        widgetRoot.setBackgroundResource(R.drawable.photo_file_format_widget_ripple);

        if (!isInEditMode()) {
            widgetModel = new CameraConfigPhotoFileFormatWidgetModel(
                    DJISDKModel.getInstance(),
                    ObservableInMemoryKeyedStore.getInstance()
            );
            formatTitleTextView.setText(getResources().getString(R.string.uxsdk_format_title));
        }

        // Attributes are read after the model is created because initAttributes passes the camera
        // index and lens type to it.
        if (attrs != null) {
            initAttributes(context, attrs);
        }
    }

    //region Lifecycle
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) widgetModel.setup();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a dialog of type FILE_FORMAT_CHANGE is dismissed, so a pending confirmation of
        // another type stays open; a file-format dialog left open would call back into this
        // detached widget when confirmed.
        if (!isInEditMode()) widgetModel.cleanup();

        FpvConfirmationDialogState currentFpvConfirmationDialogState = WidgetsSettings.INSTANCE.getCurrentFpvConfirmationDialogState();
        if (
            currentFpvConfirmationDialogState != null &&
            currentFpvConfirmationDialogState.getType() == FpvConfirmationDialogType.FILE_FORMAT_CHANGE
        ) WidgetsSettings.INSTANCE.dismissFpvConfirmationDialogState();

        super.onDetachedFromWindow();
    }
    //endregion

    @Override
    protected void reactToModelChanges() {
        // Both streams are moved to the UI scheduler before any view is touched; addReaction keeps
        // the subscriptions with the widget.
        addReaction(widgetModel.getPhotoFileFormat()
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::updateValue));
        addReaction(widgetModel.getPhotoFileFormatsRange()
                .observeOn(SchedulerProvider.ui())
                .subscribe(this::updateClick));
    }

    /**
     * The first element is the format as text, and the second is the model's warning flag, which
     * is true for any format other than JPEG or RADIOMETRIC_JPEG, UNKNOWN included.
     */
    private void updateValue(final Pair<String, Boolean> state) {
        formatValueTextView.setText(state.getFirst());
        final boolean warning = state.getSecond();

        if (warning) {
            widgetRoot.setBackgroundResource(R.drawable.photo_file_format_widget_with_warning_ripple);
        } else {
            widgetRoot.setBackgroundResource(R.drawable.photo_file_format_widget_ripple);
        }
    }

    private void updateClick(final List<PhotoFileFormat> photoFileFormatsRange) {
        // Switching needs at least two formats. For example, a range of [JPEG, RADIOMETRIC_JPEG]
        // makes the root clickable, while [JPEG] or an empty list removes the listener.
        if (photoFileFormatsRange.size() >= 2) {
            widgetRoot.setOnClickListener((v) -> {
                // The next format is computed at click time only for the dialog text;
                // setNextPhotoFileFormat in the model computes it again when the user confirms.
                final PhotoFileFormat nextPhotoFileFormat = widgetModel.getNextPhotoFileFormat();

                final FpvConfirmationDialogData data = new FpvConfirmationDialogData(
                        getContext().getString(R.string.change_file_format_dialog_title),
                        getContext().getString(R.string.change_file_format_dialog_description, UtilsKt.toTelemetryString(nextPhotoFileFormat)),
                        () -> {
                            // Confirm starts the write and then closes the dialog, without waiting
                            // for the result; cancel only closes it.
                            setNextPhotoFileFormat();
                            WidgetsSettings.INSTANCE.dismissFpvConfirmationDialogState();
                            return Unit.INSTANCE;
                        },
                        () -> {
                            WidgetsSettings.INSTANCE.dismissFpvConfirmationDialogState();
                            return Unit.INSTANCE;
                        });

                final FpvConfirmationDialogState state = new FpvConfirmationDialogState(
                        FpvConfirmationDialogType.FILE_FORMAT_CHANGE,
                        data);

                // The widget only publishes the dialog state; showing it is left to whatever reads
                // WidgetsSettings.
                WidgetsSettings.INSTANCE.setFpvConfirmationDialogState(state);
            });
        } else {
            widgetRoot.setOnClickListener(null);
        }
    }

    private void setNextPhotoFileFormat() {
        // The subscription is kept with the widget's disposables. Success shows the new format,
        // and failure shows the exception message, such as the model's "Failed to set photo file
        // format" text.
        addDisposable(widgetModel.setNextPhotoFileFormat().subscribe(
                (newPhotoFileFormat) -> {
                    final String message = "Successfully set photo file format: " + UtilsKt.toTelemetryString(newPhotoFileFormat);
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                },
                (e) -> Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show()
        ));
    }

    @NonNull
    @Override
    public String getIdealDimensionRatioString() {
        return getResources().getString(R.string.uxsdk_widget_base_camera_info_ratio);
    }

    @Override
    public ComponentIndexType getCameraIndex() {
        // The camera index and lens type live only in the model; the widget forwards every read
        // and update to it.
        return widgetModel.getCameraIndex();
    }

    @Override
    public void updateCameraSource(ComponentIndexType cameraIndex, CameraLensType lensType) {
        widgetModel.updateCameraSource(cameraIndex, lensType);
    }

    @Override
    public CameraLensType getLensType() {
        return widgetModel.getLensType();
    }

    //region customizations

    public void setShutterTitleTextAppearance(int style) {
        formatTitleTextView.setTextAppearance(getContext(), style);
    }

    public ColorStateList getShutterTitleTextColors() {
        return formatTitleTextView.getTextColors();
    }

    public int getShutterTitleTextColor() {
        return formatTitleTextView.getCurrentTextColor();
    }

    public void setShutterTitleTextColor(ColorStateList colorList) {
        formatTitleTextView.setTextColor(colorList);
    }

    public void setShutterTitleTextColor(@ColorInt int color) {
        formatTitleTextView.setTextColor(color);
    }

    public float getShutterTitleTextSize() {
        return formatTitleTextView.getTextSize();
    }

    public void setShutterTitleTextSize(float textSize) {
        formatTitleTextView.setTextSize(textSize);
    }

    public Drawable getShutterTitleTextBackground() {
        return formatTitleTextView.getBackground();
    }

    public void setShutterTitleTextBackground(@DrawableRes int id) {
        formatTitleTextView.setBackgroundResource(id);
    }

    public void setShutterTitleTextBackground(Drawable drawable) {
        formatTitleTextView.setBackground(drawable);
    }

    public void setShutterValueTextAppearance(int style) {
        formatValueTextView.setTextAppearance(getContext(), style);
    }

    public ColorStateList getShutterValueTextColors() {
        return formatValueTextView.getTextColors();
    }

    public int getShutterValueTextColor() {
        return formatValueTextView.getCurrentTextColor();
    }

    public void setShutterValueTextColor(ColorStateList colorList) {
        formatValueTextView.setTextColor(colorList);
    }

    public void setShutterValueTextColor(@ColorInt int color) {
        formatValueTextView.setTextColor(color);
    }

    public float getShutterValueTextSize() {
        return formatValueTextView.getTextSize();
    }

    public void setShutterValueTextSize(float textSize) {
        formatValueTextView.setTextSize(textSize);
    }

    public Drawable getShutterValueTextBackground() {
        return formatValueTextView.getBackground();
    }

    public void setShutterValueTextBackground(@DrawableRes int id) {
        formatValueTextView.setBackgroundResource(id);
    }

    public void setShutterValueTextBackground(Drawable drawable) {
        formatValueTextView.setBackground(drawable);
    }
    //endregion

    //region private methods
    private void initAttributes(@NonNull Context context, @NonNull AttributeSet attrs) {
        // The attribute set is read with the CameraConfigShutterWidget styleable, and the indices
        // below come from it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraConfigShutterWidget);

        if (!isInEditMode()) {
            // A missing index or lens attribute reads as 0 and is turned into an enum value
            // through find.
            updateCameraSource(
                    ComponentIndexType.find(typedArray.getInt(R.styleable.CameraConfigShutterWidget_uxsdk_cameraIndex, 0)),
                    CameraLensType.find(typedArray.getInt(R.styleable.CameraConfigShutterWidget_uxsdk_lensType, 0))
            );
        }

        // A value of -1 means the attribute was not given, and the current appearance is kept.
        int shutterTitleTextAppearance = typedArray.getResourceId(R.styleable.CameraConfigShutterWidget_uxsdk_shutterTitleTextAppearance, -1);
        if (shutterTitleTextAppearance != -1) {
            setShutterTitleTextAppearance(shutterTitleTextAppearance);
        }

        // getDimension returns pixels, while setTextSize(float) takes sp, so the value is
        // converted first.
        float textSize = typedArray.getDimension(R.styleable.CameraConfigShutterWidget_uxsdk_shutterTitleTextSize, -1);
        if (textSize != -1) {
            setShutterTitleTextSize(DisplayUtil.pxToSp(context, textSize));
        }

        // A value of 0 means no color was given, so a color whose integer value is 0 (fully
        // transparent) is never applied from XML.
        int textColor = typedArray.getColor(R.styleable.CameraConfigShutterWidget_uxsdk_shutterTitleTextColor, 0);
        if (textColor != 0) {
            setShutterTitleTextColor(textColor);
        }

        Drawable titleBackground = typedArray.getDrawable(R.styleable.CameraConfigShutterWidget_uxsdk_shutterTitleBackgroundDrawable);
        if (titleBackground != null) {
            setShutterTitleTextBackground(titleBackground);
        }

        // The same local variable is reused to read the value text appearance.
        shutterTitleTextAppearance = typedArray.getResourceId(R.styleable.CameraConfigShutterWidget_uxsdk_shutterValueTextAppearance, -1);
        if (shutterTitleTextAppearance != -1) {
            setShutterValueTextAppearance(shutterTitleTextAppearance);
        }

        textSize = typedArray.getDimension(R.styleable.CameraConfigShutterWidget_uxsdk_shutterValueTextSize, -1);
        if (textSize != -1) {
            setShutterValueTextSize(DisplayUtil.pxToSp(context, textSize));
        }

        textColor = typedArray.getColor(R.styleable.CameraConfigShutterWidget_uxsdk_shutterValueTextColor, 0);
        if (textColor != 0) {
            setShutterValueTextColor(textColor);
        }

        Drawable valueBackground = typedArray.getDrawable(R.styleable.CameraConfigShutterWidget_uxsdk_shutterValueBackgroundDrawable);
        if (valueBackground != null) {
            setShutterValueTextBackground(valueBackground);
        }

        // The TypedArray is recycled only after every attribute has been read from it.
        typedArray.recycle();
    }
    //endregion
}
