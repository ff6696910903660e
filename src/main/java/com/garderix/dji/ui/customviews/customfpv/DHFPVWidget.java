/*
 * Shows a drone's live video on a TextureView and sizes the view to match the video's aspect
 * ratio. A DJICodecManager is created once the texture's surface exists and KeyManager is
 * available. If KeyManager is not ready, the surface is kept and codec creation is retried when
 * the model-name key updates. Key updates for model, orientation, camera mode, resolution, feed
 * sources and RC mode pick the feed: on the M300 RTK by assigning physical cameras to OcuSync
 * channels, otherwise by switching the codec between Camera and Fpv streams. Each update then
 * schedules a delayed pass through VideoSizeCalculatorUtil, and decoded-size changes resize the
 * layout and report the size to CameraDroneDataApi.
 */
package com.garderix.dji.ui.customviews.customfpv;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garderix.dji.droneapi.camera.CameraDroneDataApi;

import dji.common.airlink.PhysicalSource;
import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.product.Model;
import dji.keysdk.AirLinkKey;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.keysdk.RemoteControllerKey;
import dji.log.DJILog;
import dji.midware.usb.P3.UsbAccessoryService;
import dji.sdk.base.BaseProduct;
import dji.sdk.camera.Camera;
import dji.sdk.camera.VideoFeeder;
import dji.sdk.codec.DJICodecManager;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.util.VideoSizeCalculatorUtil;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.base.I;
import dji.ux.internal.Events;
import dji.ux.widget.FPVWidget;

public class DHFPVWidget extends I implements TextureView.SurfaceTextureListener {
    /**
     * Fixed at 0: only overexposure events for this camera index are applied, and it is the camera
     * index given to the size calculator.
     */
    private final int currentCameraIndex = 0;
    /**
     * True selects the Camera stream source for the codec, false the Fpv source; read when the
     * codec is created and when setSource switches it.
     */
    public boolean isPrimaryVideoFeed;
    private DJIKey rcModeKey;
    private Model modelName;
    private DJIKey cameraIndex0DisplayNameKey;
    private DJIKey cameraIndex1DisplayNameKey;
    private DJIKey orientationKey;
    private DJIKey photoRatioKey;
    private CompositeSubscription subscriptions;
    /**
     * Parent size captured on the first layout after each attach, since onAttachedToWindow resets
     * both to 0.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Hold the surface size until the codec reports a decoded size, which then replaces them in
     * onSurfaceTextureUpdated.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Null before a surface is available, while KeyManager is missing, and after the surface is
     * destroyed.
     */
    protected DJICodecManager codecManager = null;
    protected VideoSizeCalculatorUtil calculator;
    private DJIKey cameraModeKey;
    private FPVWidget.VideoSource videoSource;
    private int rotationAngle = 0;
    private DJIKey videoSizeKey;
    private DJIKey primaryVideoFeedPhysicalSourceKey;
    private DJIKey secondaryVideoFeedPhysicalSourceKey;
    private ProductKey modelNameKey;
    /**
     * Surface kept only when KeyManager was null at surface creation, so updateWidget can retry
     * codec creation with it.
     */
    private SurfaceTexture videoSurface;
    private Handler payloadHandler;
    /**
     * True while the aircraft has no payload yet; onAttachedToWindow uses it to restart the wait.
     */
    private boolean payloadPending;

    public DHFPVWidget(Context context) {
        this(context, null, 0);
    }

    public DHFPVWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DHFPVWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // In a layout editor preview, none of the SDK calls run.
        if (!this.isInEditMode()) {
            this.calculator = new VideoSizeCalculatorUtil();
            this.calculator.setListener(this::changeView);
            this.videoSource = FPVWidget.VideoSource.AUTO;
            this.isPrimaryVideoFeed = true;
            // Payload wiring starts only if an Aircraft is already connected when the view is
            // built; later retries depend on payloadPending.
            if (DJISDKManager.getInstance().getProduct() instanceof Aircraft) {
                proceedWithPayload();
            }
            setSurfaceTextureListener(this);
        }
    }

    private void proceedWithPayload() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        // Cleared first, so it remains true only when this pass has to wait again.
        this.payloadPending = false;

        if (product instanceof Aircraft) {
            if (((Aircraft) product).getPayload() == null) {
                // While the aircraft has no payload yet, this re-checks every 500 ms while the view
                // is attached, and resumes on the next attach. It stops without registering
                // anything if the product is no longer an Aircraft.
                this.payloadPending = true;
                if (this.getHandler() != null) {
                    if (this.payloadHandler == null) {
                        // Kept in a field so onDetachedFromWindow can cancel pending retries; it
                        // is bound to the looper of the thread that first creates it.
                        this.payloadHandler = new Handler();
                    }
                    this.payloadHandler.postDelayed(this::proceedWithPayload, 500);
                }
            } else {
                ((Aircraft) product).getPayload().setVideoDataReceivedCallback((videoBuffer, size) -> {
                    // Copied to a local before the null check, because the surface callbacks can
                    // set codecManager to null.
                    DJICodecManager manager = codecManager;
                    if (manager != null) {
                        manager.sendDataToDecoder(videoBuffer, size);
                    }
                });
            }
        }
    }

    private boolean isExtPortSupportedProduct(Model product) {
        // True for exactly four models; updateVideoFeed sends these to the secondary feed in AUTO
        // mode.
        return product == Model.MATRICE_600
                || product == Model.MATRICE_600_PRO
                || product == Model.A3
                || product == Model.N3;
    }

    private void addSubscriptions() {
        // Drops any earlier set before subscribing, so repeated attaches do not stack duplicate
        // overexposure listeners.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
            this.subscriptions = null;
        }

        this.subscriptions = new CompositeSubscription();

        this.subscriptions.add(UXSDKEventBus.getInstance().register(Events.OverexposureWarningStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Events.OverexposureWarningStatus>() {
            public void call(Events.OverexposureWarningStatus overexposureWarningStatus) {
                if (overexposureWarningStatus.getIndex() == DHFPVWidget.this.currentCameraIndex
                        && DHFPVWidget.this.codecManager != null) {
                    DHFPVWidget.this.codecManager.setOverexposureWarningEnabled(overexposureWarningStatus.isEnabled());
                    return;
                }
            }
        }));
    }

    /**
     * Picks two physical sources from which cameras are connected: left, right, then top, with FPV
     * filling the next slot. For example, camera 0 connected, camera 1 not, and camera 4 connected
     * gives LEFT_CAM and TOP_CAM. With none connected it gives FPV_CAM and UNKNOWN. For a
     * non-Aircraft product both stay UNKNOWN.
     */
    private void updateSources() {
        if (KeyManager.getInstance() != null) {
            PhysicalSource leftPhysicalSource = PhysicalSource.UNKNOWN;
            PhysicalSource rightPhysicalSource = PhysicalSource.UNKNOWN;
            BaseProduct baseProduct = DJISDKManager.getInstance().getProduct();
            if (baseProduct instanceof Aircraft) {
                Camera leftCamera = baseProduct.getCameraWithComponentIndex(0);
                Camera rightCamera = baseProduct.getCameraWithComponentIndex(1);
                // The top camera is looked up at component index 4, not 2.
                Camera topCamera = baseProduct.getCameraWithComponentIndex(4);
                if (leftCamera != null && leftCamera.isConnected()) {
                    leftPhysicalSource = PhysicalSource.LEFT_CAM;
                    if (rightCamera != null && rightCamera.isConnected()) {
                        rightPhysicalSource = PhysicalSource.RIGHT_CAM;
                    } else if (topCamera != null && topCamera.isConnected()) {
                        rightPhysicalSource = PhysicalSource.TOP_CAM;
                    } else {
                        rightPhysicalSource = PhysicalSource.FPV_CAM;
                    }
                } else if (rightCamera != null && rightCamera.isConnected()) {
                    leftPhysicalSource = PhysicalSource.RIGHT_CAM;
                    if (topCamera != null && topCamera.isConnected()) {
                        rightPhysicalSource = PhysicalSource.TOP_CAM;
                    } else {
                        rightPhysicalSource = PhysicalSource.FPV_CAM;
                    }
                } else if (topCamera != null && topCamera.isConnected()) {
                    leftPhysicalSource = PhysicalSource.TOP_CAM;
                    rightPhysicalSource = PhysicalSource.FPV_CAM;
                } else {
                    leftPhysicalSource = PhysicalSource.FPV_CAM;
                }
            }

            DJIKey sourceKey = AirLinkKey.createOcuSyncLinkKey(AirLinkKey.ASSIGN_SOURCE_TO_PRIMARY_CHANNEL);
            // Sends the pair as the action's arguments with no callback, so a failed assignment is
            // not observed here.
            KeyManager.getInstance().performAction(sourceKey, null, new Object[]{leftPhysicalSource, rightPhysicalSource});
        }
    }

    private void updateVideoFeed() {
        if (VideoFeeder.getInstance() != null) {
            if (this.videoSource == FPVWidget.VideoSource.AUTO) {
                // In AUTO mode with no model known yet, no source is set, though the calculator
                // pass below still runs.
                if (this.modelName != null) {
                    if (this.isExtPortSupportedProduct(this.modelName)) {
                        // External-port products use the secondary feed
                        this.setSource(false);
                        autoSwitchToDJICameraChannel();
                    } else {
                        this.setSource(true);
                    }
                }
            } else if (this.videoSource == FPVWidget.VideoSource.PRIMARY) {
                this.setSource(true);
            } else if (this.videoSource == FPVWidget.VideoSource.SECONDARY) {
                this.setSource(false);
            }
            // Runs after every branch, so the size calculation follows each source change.
            delayCalculator();
        }
    }

    private void autoSwitchToDJICameraChannel() {
    }

    private void setViewDimensions() {
        // A height of 0 means no size has been captured since the last attach.
        if (this.viewHeight == 0) {
            View parent = (View) this.getParent();
            this.viewWidth = parent.getWidth();
            this.viewHeight = parent.getHeight();
        }
    }

    private void setRotationAngle(SettingsDefinitions.Orientation orientation) {
        // Portrait maps to 270 degrees; any other value, including null, maps to 0.
        if (orientation != null && orientation == SettingsDefinitions.Orientation.PORTRAIT) {
            this.rotationAngle = 270;
        } else {
            this.rotationAngle = 0;
        }
    }

    /**
     * Calculator listener: left and top are ignored; the view is resized from the decoded video
     * size, and the calculator's width and height go out on the event bus.
     */
    private void changeView(int left, int top, int width, int height) {
        this.recomputeWidgetSize();
        UXSDKEventBus.getInstance().post(new Events.FPVDimensionsEvent(width, height, this.videoSource));
    }

    private void recomputeWidgetSize() {
        // Scales the video to fill the parent on one axis. Landscape (orientation 2) with parent
        // height 1080 and video 1280x720 gives ratio 1.5 and width 1920. Portrait with parent
        // width 1080 and video 1920x1080 gives ratio 0.5625 and height round(607.5) = 608.
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            ViewParent parent = this.getParent();

            if (parent instanceof View) {
                View parentView = (View) parent;
                int width;
                int height;
                if (getResources().getConfiguration().orientation == 2) {
                    /* landscape -> keep parent height and scale width to preserve aspect ratio */
                    height = parentView.getHeight();
                    double ratio = (double) height / (double) this.videoHeight;
                    width = (int) Math.round((double) this.videoWidth * ratio);
                } else {
                    /* portrait -> keep parent width and scale height to preserve aspect ratio */
                    width = parentView.getWidth();
                    double ratio = (double) width / (double) this.videoWidth;
                    height = (int) Math.round((double) this.videoHeight * ratio);
                }
                params.width = width;
                params.height = height;
                // report the new video size
                CameraDroneDataApi.INSTANCE.reportVideoWidthHeight(width, height);
                this.setLayoutParams(params);
            }
        } else {
            // There is no video data yet, retry the resize in half a second
            new Handler(Looper.getMainLooper()).postDelayed(this::recomputeWidgetSize, 500);
        }
    }

    private void delayCalculator() {
        // getHandler is null when the view is not attached, so nothing is scheduled then.
        if (this.getHandler() != null) {
            this.getHandler().postDelayed(() -> {
                // rotationAngle is read when the task runs, so an orientation change inside the
                // 300 ms delay is picked up.
                this.notifyCalculator(this.rotationAngle);
            }, 300);
        }
    }

    private void notifyCalculator(int rotationAngle) {
        try {
            // With no known video size, the calculator keeps its earlier video type but still gets
            // the rotation and screen size.
            if (this.videoWidth != 0 && this.videoHeight != 0) {
                this.calculator.setVideoTypeBySize(this.videoWidth, this.videoHeight, this.currentCameraIndex);
            }

            this.calculator.setVideoIsRotated(rotationAngle != 0);
            // Unrotated video is fitted to the parent size captured in onLayout; rotated video
            // uses this view's own current size.
            if (rotationAngle == 0) {
                this.calculator.setScreenTypeBySize(this.viewWidth, this.viewHeight);
            } else {
                this.calculator.setScreenTypeBySize(this.getWidth(), this.getHeight());
            }

            this.calculator.calculateVideoSize();
        } catch (Exception e) {
            DJILog.d("FpvWidget", "Exception in notifyCalculator" + e.getMessage());
        }

    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Runs only once per codec lifetime; later calls with an existing codec do nothing.
        if (this.codecManager == null) {
            // Cannot init codecManager if KeyManager is null
            if (KeyManager.getInstance() == null) {
                // keep surface and set width/height for later init
                this.videoSurface = surface;
                // The surface size stands in as the video size until the codec reports a decoded
                // size.
                this.videoWidth = width;
                this.videoHeight = height;

                this.recomputeWidgetSize();
                return;
            }
            Context context = this.getContext();
            // Same mapping as setSource: primary uses the Camera stream, secondary the Fpv stream.
            UsbAccessoryService.VideoStreamSource streamSource = this.isPrimaryVideoFeed
                    ? UsbAccessoryService.VideoStreamSource.Camera : UsbAccessoryService.VideoStreamSource.Fpv;

            this.codecManager = new DJICodecManager(context, surface, width, height, streamSource);
        }
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (this.codecManager != null) {
            // Passes the current rotation so the codec can lay out the new size for portrait
            // video.
            this.codecManager.onSurfaceSizeChanged(width, height, this.rotationAngle);
        }
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.codecManager != null) {
            // Surface cleared before the codec is destroyed; nulling the field afterwards lets a
            // later surface create a fresh codec.
            this.codecManager.cleanSurface();
            this.codecManager.destroyCodec();
            this.codecManager = null;
        }

        return false;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Acts only when the decoded size differs from the stored one, so the calculator and
        // resize run once per size change rather than on every frame.
        if (this.codecManager != null && (this.videoHeight != this.codecManager.getVideoHeight() || this.videoWidth != this.codecManager.getVideoWidth())) {
            this.videoWidth = this.codecManager.getVideoWidth();
            this.videoHeight = this.codecManager.getVideoHeight();
            this.delayCalculator();
            this.recomputeWidgetSize();
        }

    }

    protected void onDetachedFromWindow() {
        // Pending payload retries are cancelled but payloadPending stays set, so the next attach
        // restarts the wait.
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
            this.subscriptions = null;
        }
        if (this.payloadHandler != null) {
            this.payloadHandler.removeCallbacksAndMessages(null);
        }

        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captures the parent size after every layout pass, but setViewDimensions only stores it
        // once per attach.
        this.setViewDimensions();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void initKey() {
        // Each key is stored in a field so updateWidget and transformValue can match incoming
        // updates by equality.
        this.addDependentKey(this.modelNameKey = ProductKey.create(ProductKey.MODEL_NAME));
        this.addDependentKey(this.cameraIndex0DisplayNameKey = CameraKey.create(CameraKey.DISPLAY_NAME, 0));
        this.addDependentKey(this.cameraIndex1DisplayNameKey = CameraKey.create(CameraKey.DISPLAY_NAME, 1));
        this.addDependentKey(this.orientationKey = CameraKey.create(CameraKey.ORIENTATION));
        this.addDependentKey(this.photoRatioKey = CameraKey.create(CameraKey.PHOTO_ASPECT_RATIO));
        this.addDependentKey(this.cameraModeKey = CameraKey.create(CameraKey.MODE));
        this.addDependentKey(this.videoSizeKey = CameraKey.create(CameraKey.RESOLUTION_FRAME_RATE));
        // Registered without a field, so none of the branches in updateWidget match it.
        this.addDependentKey(CameraKey.create(CameraKey.CAMERA_PEAK_THRESHOLD));
        this.addDependentKey(this.primaryVideoFeedPhysicalSourceKey = AirLinkKey.createOcuSyncLinkKey(AirLinkKey.PRIMARY_VIDEO_FEED_PHYSICAL_SOURCE));
        this.addDependentKey(this.secondaryVideoFeedPhysicalSourceKey = AirLinkKey.createOcuSyncLinkKey(AirLinkKey.SECONDARY_VIDEO_FEED_PHYSICAL_SOURCE));
        this.addDependentKey(this.rcModeKey = RemoteControllerKey.create(RemoteControllerKey.MODE));
    }

    public void transformValue(Object value, DJIKey key) {
        // Stores the model for later decisions and turns orientation into a rotation angle; other
        // key values are not kept.
        if (key.equals(this.modelNameKey)) {
            this.modelName = (Model) value;
        } else if (key.equals(this.orientationKey)) {
            this.setRotationAngle((SettingsDefinitions.Orientation) value);
        }

    }

    public void updateWidget(DJIKey key) {
        if (key.equals(this.modelNameKey)) {
            // Retries codec creation with the stored surface, since KeyManager may have become
            // available since the surface appeared.
            if (this.codecManager == null && this.videoSurface != null) {
                // retry codec init with the surface kept while KeyManager was not ready
                this.onSurfaceTextureAvailable(this.videoSurface, this.videoWidth, this.videoHeight);
            }
            // The M300 RTK gets explicit physical-source assignment; every other model goes
            // through stream-source selection.
            if (this.modelName == Model.MATRICE_300_RTK) {
                this.updateSources();
            } else {
                this.updateVideoFeed();
            }
        } else if (key.equals(this.cameraIndex0DisplayNameKey) || key.equals(this.cameraIndex1DisplayNameKey)) {
            // Display name changes need no update
        } else if (key.equals(this.orientationKey) || key.equals(this.photoRatioKey) || key.equals(this.cameraModeKey) || key.equals(this.videoSizeKey)) {
            this.delayCalculator();
        } else if (key.equals(this.primaryVideoFeedPhysicalSourceKey) || key.equals(this.secondaryVideoFeedPhysicalSourceKey)) {
            // For feed-source key changes, feed selection runs even on an M300 RTK.
            this.updateVideoFeed();
        }

        // Checked apart from the chain above, because the RC-mode key matches none of those
        // branches.
        if (key.equals(this.rcModeKey)) {
            // Reassign the video sources on the M300 when the RC mode changes
            if (this.modelName == Model.MATRICE_300_RTK) {
                this.updateSources();
            }
        }

    }

    public boolean shouldTrack() {
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.isInEditMode()) {
            this.addSubscriptions();
            // Forces setViewDimensions to capture the parent size again on the next layout.
            this.viewHeight = 0;
            this.viewWidth = 0;
            if (this.payloadPending) {
                proceedWithPayload();
            }
        }
    }

    public void setSource(boolean primaryVideoFeed) {
        this.isPrimaryVideoFeed = primaryVideoFeed;

        // Without a codec only the flag changes; the flag is applied when the codec is created.
        if (this.codecManager != null) {
            UsbAccessoryService.VideoStreamSource streamSource = this.isPrimaryVideoFeed
                    ? UsbAccessoryService.VideoStreamSource.Camera : UsbAccessoryService.VideoStreamSource.Fpv;
            this.codecManager.switchSource(streamSource);
        }
    }
}
