// Stand-in aircraft (not a rebuilt device) behind the stand-in DJI MSDK v5: one plain M30-like
// aircraft with one camera and gimbal, two batteries and a remote controller. It connects as the
// one product when the SDK registers, holds its state, changes it when the app acts (take off,
// land, go home, virtual stick, gimbal and camera commands, wayline missions, simulator) and
// reports it through the SDK's keys and listeners. It refuses what its state forbids with an
// error the caller receives. Its clock is a 10 Hz tick on its own thread.
package dji.v5.standin;

import dji.sdk.keyvalue.key.AirLinkKey;
import dji.sdk.keyvalue.key.BatteryKey;
import dji.sdk.keyvalue.key.CameraKey;
import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.key.DJIKeyInfo;
import dji.sdk.keyvalue.key.FlightAssistantKey;
import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.GimbalKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.key.ProductKey;
import dji.sdk.keyvalue.key.RemoteControllerKey;
import dji.sdk.keyvalue.key.RtkMobileStationKey;
import dji.sdk.keyvalue.value.camera.*;
import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.sdk.keyvalue.value.common.DoublePoint2D;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.common.IntValueConfig;
import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.common.MultiControlAuthorityType;
import dji.sdk.keyvalue.value.common.MultiControlChannel;
import dji.sdk.keyvalue.value.common.Velocity3D;
import dji.sdk.keyvalue.value.flightassistant.AuxiliaryLightMode;
import dji.sdk.keyvalue.value.flightcontroller.*;
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation;
import dji.sdk.keyvalue.value.gimbal.GimbalMode;
import dji.sdk.keyvalue.value.gimbal.GimbalResetType;
import dji.sdk.keyvalue.value.gimbal.GimbalSpeedRotation;
import dji.sdk.keyvalue.value.product.ProductType;
import dji.sdk.keyvalue.value.remotecontroller.BatteryInfo;
import dji.sdk.keyvalue.value.remotecontroller.FiveDimensionPressedStatus;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlFlightAuthorityOwner;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlGimbalAuthorityOwner;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlStatusInfo;
import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch;
import dji.sdk.keyvalue.value.remotecontroller.RemoteControllerType;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.KeyManager;
import dji.v5.manager.aircraft.perception.PerceptionManager;
import dji.v5.manager.aircraft.perception.data.ObstacleData;
import dji.v5.manager.aircraft.lte.LTEManager;
import dji.v5.manager.aircraft.rtk.RTKCenter;
import dji.v5.manager.aircraft.rtk.RTKLocationInfo;
import dji.v5.manager.aircraft.waypoint3.WaypointMissionManager;
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo;
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState;
import dji.v5.manager.datacenter.media.MediaFile;
import dji.v5.manager.diagnostic.DJIDeviceHealthInfo;
import dji.v5.manager.diagnostic.DJIDeviceStatus;
import dji.v5.manager.diagnostic.DeviceHealthManager;
import dji.v5.manager.diagnostic.DeviceStatusManager;
import dji.v5.manager.diagnostic.WarningLevel;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class StandInAircraft {
    private static final double DT = 0.1;
    static final double EARTH_RADIUS = 6378137.0;
    /**
     * These limits are fixed constants, and nothing such as wind or load changes them, unlike on a
     * real aircraft.
     */
    private static final double MAX_SPEED = 15, MAX_CLIMB = 6, MAX_DESCENT = 5, ACCEL = 4, GO_HOME_SPEED = 12;
    private static final double SECONDS_PER_PERCENT = 15; // a full pack lasts 25 minutes in the air
    private static final String CAMERA_NAME = "M30";
    // a third-party payload mounted in the camera's place (its product name), or none
    private static final String PAYLOAD = System.getProperty("standin.aircraft.payload");
    private static final int SENSOR_RANGE_MM = 40_000;

    private enum Phase { GROUND, TAKING_OFF, HOVER, VIRTUAL_STICK, MISSION, GOING_HOME, LANDING }

    // Connection and identity
    private boolean connected;
    private IntConsumer onConnect, onDisconnect;
    /**
     * A new serial is drawn at random on each run, so it changes from one start to the next; a
     * real aircraft keeps one serial.
     */
    private final String serial = "STANDIN-" + Long.toString(Math.abs(new Random().nextLong()) % 1_000_000_000L, 36).toUpperCase(Locale.ROOT);
    private final Set<DJIKey<?>> published = new HashSet<>();
    private ScheduledExecutorService clock;

    // Flight
    private Phase phase = Phase.GROUND;
    private double lat = Double.parseDouble(System.getProperty("standin.aircraft.latitude", "46.5190"));
    private double lon = Double.parseDouble(System.getProperty("standin.aircraft.longitude", "6.5668"));
    private double alt, heading, vN, vE, vU, cmdN, cmdE, cmdU, targetHeading = Double.NaN;
    private double homeLat = Double.NaN, homeLon = Double.NaN;
    private double flightSeconds;
    /**
     * The count stays at 18 unless enableSimulator sets it, and it never drifts with time or place
     * as a real receiver's count does.
     */
    private int satellites = 18;
    private boolean simulator, landingNeedsConfirm, landingConfirmed, noAutoRthThisFlight;
    private boolean virtualStick, virtualStickAdvanced;
    private VirtualStickFlightControlParam stick;
    private long stickTick;
    private double rthCountdown = -1;
    private long tick;

    // Batteries (two packs drain together) and remote controller
    private double battery = 100, rcBattery = 100, batteryTemp = 25;
    private int discharges = 12;
    private RCFlightModeSwitch rcSwitch = RCFlightModeSwitch.SWITCH_TWO;

    // Gimbal: pitch and yaw relative to the aircraft's heading
    private double gimbalPitch, gimbalYaw, gimbalPitchSpeed;

    // Camera
    private final Map<DJIKey<?>, Object> settings = new HashMap<>();
    private boolean recording, shooting, intervalShooting, playback;
    private double recordSeconds, nextIntervalShot, shootingUntil;
    private final List<MediaFile> media = new ArrayList<>();
    private int fileNumber, folderNumber = 100;
    private long storageUsedBytes;
    private static final long SD_CAPACITY_MB = 64_000;

    // Wayline missions
    private final Map<String, Mission> missions = new HashMap<>();
    private Mission mission;
    private WaypointMissionExecuteState missionState = WaypointMissionExecuteState.IDLE;
    private int target, reachedIndex = -1;
    private boolean missionPaused;
    private double actionBusyUntil, legDistance, legTime;
    private final Deque<Object[]> pendingActions = new ArrayDeque<>();

    private static final class Holder { static final StandInAircraft INSTANCE = new StandInAircraft(); }

    public static StandInAircraft get() { return Holder.INSTANCE; }

    private StandInAircraft() {
        initSettings();
    }

    private static <T> DJIKey<T> k(DJIKeyInfo<T> info) { return KeyTools.createKey(info); }

    private static <T> DJIKey<T> k(DJIKeyInfo<T> info, int index) { return KeyTools.createKey(info, index); }

    // ---------------------------------------------------------------- connection

    /** Powers the aircraft and its remote controller on and links them to the app. */
    public synchronized void connect(IntConsumer onConnect, IntConsumer onDisconnect) {
        this.onConnect = onConnect;
        this.onDisconnect = onDisconnect;
        if (!connected) {
            connected = true;
            if (clock == null) {
                clock = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "stand-in-aircraft"); t.setDaemon(true); return t; });
                clock.scheduleAtFixedRate(this::tick, 100, 100, TimeUnit.MILLISECONDS);
            }
            publish();
            LTEManager.getInstance().publishDongles();
        }
        onConnect.accept(PRODUCT().value());
    }

    /** Unplugs the aircraft: its keys go dark and the SDK reports the product disconnected. */
    public synchronized void disconnect() {
        if (!connected) return;
        connected = false;
        for (DJIKey<?> key : published) KeyManager.getInstance().update(key, null);
        published.clear();
        for (DJIKeyInfo<Boolean> c : Arrays.asList(FlightControllerKey.KeyConnection, GimbalKey.KeyConnection, CameraKey.KeyConnection,
                RemoteControllerKey.KeyConnection)) KeyManager.getInstance().update(k(c), false);
        KeyManager.getInstance().update(k(BatteryKey.KeyConnection, 0), false);
        KeyManager.getInstance().update(k(BatteryKey.KeyConnection, 1), false);
        DeviceStatusManager.getInstance().update(DJIDeviceStatus.AIRCRAFT_DISCONNECT);
        LTEManager.getInstance().publishDongles();
        if (onDisconnect != null) onDisconnect.accept(PRODUCT().value());
    }

    /** The link drops and comes back (out of range, then in again): the SDK reports the product gone, then connected. */
    public synchronized void relink() {
        disconnect();
        connect(onConnect, onDisconnect);
    }

    /** The pilot turns the aircraft off and on again: what waits for a restart takes effect (the RTK reference source). */
    public void restart() {
        disconnect();
        RTKCenter.getInstance().restarted();
        synchronized (this) { connect(onConnect, onDisconnect); }
    }

    synchronized LocationCoordinate2D position() { return new LocationCoordinate2D(lat, lon); }

    private static ProductType PRODUCT() { return ProductType.M30_SERIES; }

    public synchronized IDJIError checkConnected() {
        return connected ? null : StandInError.of("AIRCRAFT_DISCONNECTED", "The aircraft is not connected");
    }

    public synchronized IDJIError checkOnGround(String message) {
        return phase == Phase.GROUND ? null : StandInError.of("AIRCRAFT_FLYING", message);
    }

    /**
     * The key is ignored: any key counts as reachable exactly while the aircraft is connected,
     * with no check of the component it belongs to.
     */
    public IDJIError checkReachable(DJIKey<?> key) { return checkConnected(); }

    /** The remote controller's flight mode switch, moved by the pilot. */
    public synchronized void setRcFlightModeSwitch(RCFlightModeSwitch position) {
        rcSwitch = position;
        publish();
    }

    /** The pilot presses and releases one of the remote controller's buttons (C1, C2, C3 ...). */
    public synchronized void pressRcButton(DJIKeyInfo<Boolean> button) {
        // The button reads pressed and then released at once, so a press never lasts any time.
        KeyManager.getInstance().update(k(button), true);
        KeyManager.getInstance().update(k(button), false);
    }

    // ---------------------------------------------------------------- settings

    private void initSettings() {
        put(FlightControllerKey.KeyHeightLimit, 120);
        put(FlightControllerKey.KeyGoHomeHeight, 100);
        put(FlightControllerKey.KeyDistanceLimit, 5000);
        put(FlightControllerKey.KeyDistanceLimitEnabled, false);
        put(FlightControllerKey.KeyLowBatteryWarningThreshold, 30);
        put(FlightControllerKey.KeySeriousLowBatteryWarningThreshold, 15);
        put(FlightControllerKey.KeyFailsafeAction, FailsafeAction.GOHOME);
        put(FlightControllerKey.KeyLEDsSettings, new LEDsSettings(true, true, true, true));
        put(FlightAssistantKey.KeyBottomAuxiliaryLightMode, AuxiliaryLightMode.AUTO);
        put(FlightAssistantKey.KeyTopAuxiliaryLightMode, AuxiliaryLightMode.AUTO);
        put(GimbalKey.KeyGimbalMode, GimbalMode.YAW_FOLLOW);
        put(CameraKey.KeyCameraMode, CameraMode.PHOTO_NORMAL);
        put(CameraKey.KeyExposureMode, CameraExposureMode.PROGRAM);
        put(CameraKey.KeyISO, CameraISO.ISO_AUTO);
        put(CameraKey.KeyShutterSpeed, CameraShutterSpeed.SHUTTER_SPEED_AUTO);
        put(CameraKey.KeyAperture, CameraAperture.F_AUTO);
        put(CameraKey.KeyExposureCompensation, CameraExposureCompensation.POS_0P0EV);
        put(CameraKey.KeyAELockEnabled, false);
        put(CameraKey.KeyCameraFocusMode, CameraFocusMode.AF);
        put(CameraKey.KeyCameraFocusRingValue, 500);
        put(CameraKey.KeyCameraStorageLocation, CameraStorageLocation.SDCARD);
        put(CameraKey.KeyCameraVideoStreamSource, CameraVideoStreamSourceType.WIDE_CAMERA);
        List<CameraVideoStreamSourceType> lenses = Arrays.asList(CameraVideoStreamSourceType.WIDE_CAMERA, CameraVideoStreamSourceType.ZOOM_CAMERA);
        put(CameraKey.KeyCaptureCameraStreamSettings, new CameraStreamSettingsInfo(false, lenses));
        put(CameraKey.KeyRecordCameraStreamSettings, new CameraStreamSettingsInfo(false, Collections.singletonList(CameraVideoStreamSourceType.WIDE_CAMERA)));
        put(CameraKey.KeyCameraZoomRatios, 1.0);
        put(CameraKey.KeyDewarpingEnabled, false);
        put(CameraKey.KeyLaserMeasureEnabled, false);
        put(CameraKey.KeyLaserWorkMode, LaserWorkMode.OPEN_ALWAYS);
        put(CameraKey.KeyPhotoFileFormat, PhotoFileFormat.JPEG);
        put(CameraKey.KeyPhotoIntervalShootSettings, new PhotoIntervalShootSettings(255, 2.0));
        put(CameraKey.KeyPhotoResolution, PhotoResolution.RESOLUTION_12MP);
        CameraWhiteBalanceInfo wb = new CameraWhiteBalanceInfo();
        wb.setWhiteBalanceMode(CameraWhiteBalanceMode.AUTO);
        wb.setColorTemperature(55);
        put(CameraKey.KeyWhiteBalance, wb);
    }

    private <T> void put(DJIKeyInfo<T> info, T value) { settings.put(k(info), value); }

    @SuppressWarnings("unchecked")
    private <T> T setting(DJIKeyInfo<T> info) { return (T) settings.get(k(info)); }

    /** Capabilities of this airframe's camera, per range key. */
    private static final Map<DJIKeyInfo<?>, Object> RANGES = new HashMap<>();
    static {
        RANGES.put(CameraKey.KeyCameraModeRange, Arrays.asList(CameraMode.PHOTO_NORMAL, CameraMode.VIDEO_NORMAL, CameraMode.PHOTO_INTERVAL));
        RANGES.put(CameraKey.KeyExposureModeRange, Arrays.asList(CameraExposureMode.PROGRAM, CameraExposureMode.SHUTTER_PRIORITY, CameraExposureMode.MANUAL));
        RANGES.put(CameraKey.KeyISORange, Arrays.asList(CameraISO.ISO_AUTO, CameraISO.ISO_100, CameraISO.ISO_200, CameraISO.ISO_400,
                CameraISO.ISO_800, CameraISO.ISO_1600, CameraISO.ISO_3200, CameraISO.ISO_6400));
        RANGES.put(CameraKey.KeyShutterSpeedRange, Arrays.asList(CameraShutterSpeed.SHUTTER_SPEED_AUTO, CameraShutterSpeed.SHUTTER_SPEED1_1000,
                CameraShutterSpeed.SHUTTER_SPEED1_500, CameraShutterSpeed.SHUTTER_SPEED1_250, CameraShutterSpeed.SHUTTER_SPEED1_100, CameraShutterSpeed.SHUTTER_SPEED1_50));
        // The aperture range is empty and validate refuses KeyAperture, so the aperture stays at
        // F_AUTO whatever the app asks.
        RANGES.put(CameraKey.KeyCameraApertureRange, Collections.emptyList());
        RANGES.put(CameraKey.KeyExposureCompensationRange, Arrays.asList(CameraExposureCompensation.NEG_1EV, CameraExposureCompensation.NEG_0P7EV,
                CameraExposureCompensation.NEG_0P3EV, CameraExposureCompensation.POS_0P0EV, CameraExposureCompensation.POS_0P3EV,
                CameraExposureCompensation.POS_0P7EV, CameraExposureCompensation.POS_1P0EV));
        RANGES.put(CameraKey.KeyCameraVideoStreamSourceRange, Arrays.asList(CameraVideoStreamSourceType.WIDE_CAMERA, CameraVideoStreamSourceType.ZOOM_CAMERA));
        RANGES.put(CameraKey.KeyPhotoFileFormatRange, Collections.singletonList(PhotoFileFormat.JPEG));
        RANGES.put(CameraKey.KeyCameraFlatModeRange, Collections.emptyList());
        RANGES.put(CameraKey.KeyCameraWhiteBalanceRange, Arrays.asList(CameraWhiteBalanceMode.AUTO, CameraWhiteBalanceMode.SUNNY,
                CameraWhiteBalanceMode.CLOUDY, CameraWhiteBalanceMode.INDOOR_INCANDESCENT, CameraWhiteBalanceMode.INDOOR_FLUORESCENT, CameraWhiteBalanceMode.MANUAL));
        RANGES.put(CameraKey.KeyIntervalModeParamRange, Arrays.asList(2.0, 60.0));
        RANGES.put(CameraKey.KeyCameraZoomRatiosRange, gears(1, 2, 5, 10, 20, 40, 80, 200));
        RANGES.put(FlightControllerKey.KeyHeightLimitRange, new IntValueConfig(20, 1500));
        RANGES.put(FlightControllerKey.KeyGoHomeHeightRange, new IntValueConfig(20, 1500));
        RANGES.put(FlightControllerKey.KeyDistanceLimitRange, new IntValueConfig(15, 8000));
    }

    private static ZoomRatiosRange gears(Integer... g) {
        ZoomRatiosRange r = new ZoomRatiosRange();
        r.setGears(Arrays.asList(g));
        return r;
    }

    /** Sets a key the app may write, when the aircraft's state and limits allow it. */
    public synchronized IDJIError setValue(DJIKey<?> key, Object value) {
        IDJIError error = checkConnected();
        if (error != null) return error;
        DJIKeyInfo<?> info = key.getKeyInfo();
        if (!info.isSettable()) return StandInError.of("NOT_SUPPORTED", info + " cannot be set");
        if (value == null) return StandInError.of("INVALID_PARAM", "No value for " + info);
        error = validate(info, value);
        if (error != null) return error;
        settings.put(k(info), value);
        if (info == CameraKey.KeyCameraMode && value != CameraMode.PHOTO_INTERVAL) intervalShooting = false;
        if (info == CameraKey.KeyCustomExpandDirectoryNameSettings) folderNumber++;
        if (info == CameraKey.KeyCameraFocusTarget) { settings.put(k(CameraKey.KeyCameraFocusRingValue), 500); }
        if (info == FlightControllerKey.KeyHomeLocation) { homeLat = ((LocationCoordinate2D) value).getLatitude(); homeLon = ((LocationCoordinate2D) value).getLongitude(); }
        publish();
        return null;
    }

    private IDJIError validate(DJIKeyInfo<?> info, Object value) {
        CameraExposureMode exposure = setting(CameraKey.KeyExposureMode);
        if (info.getComponent().equals("Camera") && (recording || shooting) && info != CameraKey.KeyCameraZoomRatios && info != CameraKey.KeyCameraFocusTarget)
            return StandInError.of("CAMERA_BUSY", "The camera is busy recording or shooting");
        if (info == CameraKey.KeyAperture || info == CameraKey.KeyCameraFlatMode || info == CameraKey.KeyThermalZoomRatios
                || info == CameraKey.KeyThermalDisplayMode || info == CameraKey.KeyThermalPIPPosition || info == CameraKey.KeyMultiSpectralDisplayMode
                || info == CameraKey.KeySuperResolutionCaptureArea)
            return StandInError.of("NOT_SUPPORTED", "This camera has no such setting: " + info);
        if (info == CameraKey.KeyISO && exposure != CameraExposureMode.MANUAL)
            return StandInError.of("INVALID_EXPOSURE_MODE", "ISO can be set in manual exposure only");
        if (info == CameraKey.KeyShutterSpeed && exposure != CameraExposureMode.MANUAL && exposure != CameraExposureMode.SHUTTER_PRIORITY)
            return StandInError.of("INVALID_EXPOSURE_MODE", "Shutter speed can be set in manual or shutter priority only");
        if (info == CameraKey.KeyExposureCompensation && exposure == CameraExposureMode.MANUAL)
            return StandInError.of("INVALID_EXPOSURE_MODE", "Exposure compensation does not apply in manual exposure");
        if (info == CameraKey.KeyCameraStorageLocation && value != CameraStorageLocation.SDCARD)
            return StandInError.of("NOT_SUPPORTED", "This camera stores on its SD card only");
        DJIKeyInfo<?> rangeKey = RANGE_OF.get(info);
        Object range = rangeKey == null ? null : RANGES.get(rangeKey);
        if (range instanceof List && !((List<?>) range).contains(value))
            return StandInError.of("VALUE_OUT_OF_RANGE", value + " is not supported by " + info);
        if (range instanceof IntValueConfig) {
            int v = (Integer) value;
            IntValueConfig r = (IntValueConfig) range;
            if (v < r.getMin() || v > r.getMax()) return StandInError.of("VALUE_OUT_OF_RANGE", info + " must lie in " + r.getMin() + ".." + r.getMax());
        }
        if (info == FlightControllerKey.KeyGoHomeHeight && (Integer) value > setting(FlightControllerKey.KeyHeightLimit))
            return StandInError.of("VALUE_OUT_OF_RANGE", "The return height may not exceed the height limit");
        if (info == CameraKey.KeyCameraZoomRatios) {
            List<Integer> g = ((ZoomRatiosRange) RANGES.get(CameraKey.KeyCameraZoomRatiosRange)).getGears();
            double z = (Double) value;
            if (z < g.get(0) || z > g.get(g.size() - 1)) return StandInError.of("VALUE_OUT_OF_RANGE", "Zoom ratio out of range");
        }
        if ((info == CameraKey.KeyCameraFocusTarget || info == CameraKey.KeySpotMeteringPoint)
                && !(within01(((DoublePoint2D) value).getX()) && within01(((DoublePoint2D) value).getY())))
            return StandInError.of("INVALID_PARAM", "A point on the picture lies in 0..1 on both axes");
        if (info == CameraKey.KeySpotMeteringPoint && exposure == CameraExposureMode.MANUAL)
            return StandInError.of("INVALID_EXPOSURE_MODE", "Spot metering does not apply in manual exposure");
        if (info == CameraKey.KeyCameraFocusRingValue && ((Integer) value < 0 || (Integer) value > 1000))
            return StandInError.of("VALUE_OUT_OF_RANGE", "Focus ring lies in 0..1000");
        if (info == CameraKey.KeyPhotoIntervalShootSettings) {
            double interval = ((PhotoIntervalShootSettings) value).getInterval();
            if (interval < 2.0 || interval > 60.0) return StandInError.of("VALUE_OUT_OF_RANGE", "Interval lies in 2..60 s");
        }
        if ((info == CameraKey.KeyCaptureCameraStreamSettings || info == CameraKey.KeyRecordCameraStreamSettings)
                && !((List<?>) RANGES.get(CameraKey.KeyCameraVideoStreamSourceRange)).containsAll(((CameraStreamSettingsInfo) value).getCameraVideoStreamSources()))
            return StandInError.of("VALUE_OUT_OF_RANGE", "This camera has no such lens");
        if (info == FlightControllerKey.KeyHomeLocation) {
            LocationCoordinate2D h = (LocationCoordinate2D) value;
            if (Math.abs(h.getLatitude()) > 90 || Math.abs(h.getLongitude()) > 180) return StandInError.of("INVALID_PARAM", "Invalid home point");
            if (distance(lat, lon, h.getLatitude(), h.getLongitude()) > 5000) return StandInError.of("VALUE_OUT_OF_RANGE", "The home point must lie within 5 km of the aircraft");
        }
        return null;
    }

    private static final Map<DJIKeyInfo<?>, DJIKeyInfo<?>> RANGE_OF = new HashMap<>();
    static {
        RANGE_OF.put(CameraKey.KeyCameraMode, CameraKey.KeyCameraModeRange);
        RANGE_OF.put(CameraKey.KeyExposureMode, CameraKey.KeyExposureModeRange);
        RANGE_OF.put(CameraKey.KeyISO, CameraKey.KeyISORange);
        RANGE_OF.put(CameraKey.KeyShutterSpeed, CameraKey.KeyShutterSpeedRange);
        RANGE_OF.put(CameraKey.KeyExposureCompensation, CameraKey.KeyExposureCompensationRange);
        RANGE_OF.put(CameraKey.KeyCameraVideoStreamSource, CameraKey.KeyCameraVideoStreamSourceRange);
        RANGE_OF.put(CameraKey.KeyPhotoFileFormat, CameraKey.KeyPhotoFileFormatRange);
        RANGE_OF.put(FlightControllerKey.KeyHeightLimit, FlightControllerKey.KeyHeightLimitRange);
        RANGE_OF.put(FlightControllerKey.KeyGoHomeHeight, FlightControllerKey.KeyGoHomeHeightRange);
        RANGE_OF.put(FlightControllerKey.KeyDistanceLimit, FlightControllerKey.KeyDistanceLimitRange);
    }

    // ---------------------------------------------------------------- actions

    @SuppressWarnings("unchecked")
    public <P, R> void performAction(DJIKey.ActionKey<P, R> key, P param, CommonCallbacks.CompletionCallbackWithParam<R> callback) {
        IDJIError error;
        synchronized (this) {
            error = checkConnected();
            if (error == null) error = act(key.getKeyInfo(), param);
            if (error == null) publish();
        }
        Dispatch.result(callback, (R) new EmptyMsg(), error);
    }

    private IDJIError act(DJIKeyInfo<?> a, Object param) {
        if (a == FlightControllerKey.KeyStartTakeoff) return takeOff();
        if (a == FlightControllerKey.KeyStartAutoLanding) {
            if (phase == Phase.GROUND) return StandInError.of("NOT_FLYING", "The aircraft is on the ground");
            if (phase == Phase.LANDING) return StandInError.of("ALREADY_LANDING", "The aircraft is already landing");
            startLanding(true);
            return null;
        }
        if (a == FlightControllerKey.KeyConfirmLanding) {
            if (phase != Phase.LANDING) return StandInError.of("NOT_LANDING", "The aircraft is not landing");
            landingConfirmed = true;
            return null;
        }
        if (a == FlightControllerKey.KeyStopAutoLanding) {
            if (phase != Phase.LANDING) return StandInError.of("NOT_LANDING", "The aircraft is not landing");
            phase = Phase.HOVER;
            return null;
        }
        if (a == FlightControllerKey.KeyStopGoHome) {
            if (phase != Phase.GOING_HOME) return StandInError.of("NOT_GOING_HOME", "The aircraft is not returning home");
            phase = Phase.HOVER;
            return null;
        }
        if (a == FlightControllerKey.KeyLowBatteryRTHConfirm) {
            if (rthCountdown < 0) return StandInError.of("NO_LOW_BATTERY_RTH", "No low-battery return is pending");
            rthCountdown = -1;
            if (Boolean.TRUE.equals(param)) startGoHome(); else noAutoRthThisFlight = true;
            return null;
        }
        if (a == GimbalKey.KeyRotateByAngle) {
            GimbalAngleRotation r = (GimbalAngleRotation) param;
            if (r == null) return StandInError.of("INVALID_PARAM", "No rotation");
            if (!r.isPitchIgnored() && r.getPitch() != null) gimbalPitch = clamp(r.getPitch(), -90, 35);
            if (!r.isYawIgnored() && r.getYaw() != null) {
                if (setting(GimbalKey.KeyGimbalMode) == GimbalMode.FPV) return StandInError.of("INVALID_GIMBAL_MODE", "The gimbal yaw is locked in FPV mode");
                gimbalYaw = clamp(wrap(r.getYaw()), -90, 90);
            }
            return null;
        }
        if (a == GimbalKey.KeyRotateBySpeed) {
            GimbalSpeedRotation r = (GimbalSpeedRotation) param;
            if (r == null) return StandInError.of("INVALID_PARAM", "No rotation");
            gimbalPitchSpeed = r.getPitch() == null ? 0 : r.getPitch();
            return null;
        }
        if (a == GimbalKey.KeyGimbalReset) {
            gimbalYaw = 0;
            if (param != GimbalResetType.ONLY_YAW) gimbalPitch = 0;
            return null;
        }
        if (a == CameraKey.KeyStartShootPhoto) return startShootPhoto();
        if (a == CameraKey.KeyStopShootPhoto) {
            if (!intervalShooting && !shooting) return StandInError.of("NOT_SHOOTING", "The camera is not shooting");
            intervalShooting = false;
            return null;
        }
        if (a == CameraKey.KeyStartRecord) {
            if (setting(CameraKey.KeyCameraMode) != CameraMode.VIDEO_NORMAL) return StandInError.of("INVALID_CAMERA_MODE", "The camera is not in video mode");
            if (recording) return StandInError.of("ALREADY_RECORDING", "The camera is already recording");
            if (playback) return StandInError.of("CAMERA_IN_PLAYBACK", "The camera is in playback");
            if (storageLeftMb() < 100) return StandInError.of("STORAGE_FULL", "The SD card is full");
            recording = true;
            recordSeconds = 0;
            return null;
        }
        if (a == CameraKey.KeyStopRecord) {
            if (!recording) return StandInError.of("NOT_RECORDING", "The camera is not recording");
            recording = false;
            store(MediaFileType.MP4, Math.max(1, Math.round(recordSeconds)));
            return null;
        }
        if (a == CameraKey.KeyFormatStorage) {
            if (recording || shooting) return StandInError.of("CAMERA_BUSY", "The camera is busy");
            if (param != CameraStorageLocation.SDCARD) return StandInError.of("NOT_SUPPORTED", "This camera stores on its SD card only");
            media.clear();
            storageUsedBytes = 0;
            return null;
        }
        if (a == RemoteControllerKey.KeyMultiControlAuthorityObtain || a == RemoteControllerKey.KeyMultiControlLockAuthority
                || a == RemoteControllerKey.KeyMultiControlExecuteFailSafeActionWhenLostControl)
            return StandInError.of("NOT_SUPPORTED", "Only one remote controller is linked; there is no control to share");
        // Any action key not handled above fails with NOT_SUPPORTED, including actions a real
        // aircraft carries out.
        return StandInError.of("NOT_SUPPORTED", a + " is not supported");
    }

    private IDJIError takeOff() {
        if (phase != Phase.GROUND) return StandInError.of("ALREADY_FLYING", "The aircraft is already in the air");
        if (battery < setting(FlightControllerKey.KeySeriousLowBatteryWarningThreshold)) return StandInError.of("LOW_BATTERY", "The battery is too low to take off");
        // Take-off needs only enough charge and at least six satellites; no compass, IMU or other
        // preflight check is modelled.
        if (satellites < 6) return StandInError.of("GPS_WEAK", "Too few satellites to take off");
        phase = Phase.TAKING_OFF;
        cmdN = cmdE = 0;
        flightSeconds = 0;
        noAutoRthThisFlight = false;
        if (Double.isNaN(homeLat)) { homeLat = lat; homeLon = lon; }
        return null;
    }

    private void startLanding(boolean byApp) {
        phase = Phase.LANDING;
        landingNeedsConfirm = byApp;
        landingConfirmed = false;
    }

    private void startGoHome() {
        if (phase == Phase.GROUND || phase == Phase.LANDING) return;
        if (phase == Phase.MISSION) endMission(WaypointMissionExecuteState.INTERRUPTED);
        phase = Phase.GOING_HOME;
    }

    // ---------------------------------------------------------------- camera

    private IDJIError startShootPhoto() {
        CameraMode mode = setting(CameraKey.KeyCameraMode);
        if (mode != CameraMode.PHOTO_NORMAL && mode != CameraMode.PHOTO_INTERVAL) return StandInError.of("INVALID_CAMERA_MODE", "The camera is not in a photo mode");
        if (recording) return StandInError.of("CAMERA_BUSY", "The camera is recording");
        if (shooting || intervalShooting) return StandInError.of("CAMERA_BUSY", "The camera is already shooting");
        if (playback) return StandInError.of("CAMERA_IN_PLAYBACK", "The camera is in playback");
        if (storageLeftMb() < 20) return StandInError.of("STORAGE_FULL", "The SD card is full");
        shoot();
        if (mode == CameraMode.PHOTO_INTERVAL) {
            intervalShooting = true;
            nextIntervalShot = tick * DT + setting(CameraKey.KeyPhotoIntervalShootSettings).getInterval();
        }
        return null;
    }

    private void shoot() {
        shooting = true;
        shootingUntil = tick * DT + 0.5;
        store(MediaFileType.JPEG, 0);
    }

    private void store(MediaFileType type, long durationSeconds) {
        fileNumber++;
        Calendar c = Calendar.getInstance();
        // File dates come from the clock of the device running the app at the moment of storing,
        // not from an aircraft clock.
        DateTime date = new DateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        String stamp = String.format(Locale.ROOT, "%04d%02d%02d%02d%02d%02d", date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), date.getSecond());
        CustomExpandNameSettings custom = setting(CameraKey.KeyCustomExpandFileNameSettings);
        String suffix = custom == null || custom.getCustomContent() == null || custom.getCustomContent().isEmpty() ? "" : "_" + custom.getCustomContent();
        // Every name carries the wide-lens marker W, and every file is recorded below as DCF type
        // WIDE, whatever KeyCaptureCameraStreamSettings or KeyCameraVideoStreamSource select.
        String name = String.format(Locale.ROOT, "DJI_%s_%04d_W%s.%s", stamp, fileNumber, suffix, type == MediaFileType.MP4 ? "MP4" : "JPG");
        MediaFile file = new MediaFile(name, fileNumber, folderNumber, type, date, CameraStorageLocation.SDCARD, gimbalPitch, durationSeconds);
        media.add(0, file);
        long size = file.getFileSize();
        storageUsedBytes += size;
        GeneratedMediaFileInfo info = new GeneratedMediaFileInfo();
        info.setIndex(fileNumber);
        info.setFile_no(fileNumber);
        info.setDir_no(folderNumber);
        info.setType(type);
        info.setDcf_type(DCFCameraType.WIDE);
        info.setFileSize(size);
        info.setCreateTime(date);
        KeyManager.getInstance().update(k(CameraKey.KeyNewlyGeneratedMediaFile), info);
    }

    private long storageLeftMb() { return SD_CAPACITY_MB - storageUsedBytes / 1_000_000; }

    public synchronized IDJIError setPlayback(boolean on) {
        IDJIError error = checkConnected();
        if (error == null && on && (recording || shooting || intervalShooting)) error = StandInError.of("CAMERA_BUSY", "The camera is busy");
        if (error == null) playback = on;
        return error;
    }

    public synchronized List<MediaFile> mediaFiles(CameraStorageLocation location) {
        List<MediaFile> list = new ArrayList<>();
        for (MediaFile f : media) if (location == null || f.getStorage() == location) list.add(f);
        return list;
    }

    public synchronized IDJIError deleteMediaFiles(List<MediaFile> files) {
        IDJIError error = checkConnected();
        if (error == null && !playback) error = StandInError.of("NOT_IN_PLAYBACK", "Files can be deleted in playback only");
        if (error == null && !media.containsAll(files)) error = StandInError.of("FILE_NOT_FOUND", "A file is no longer on the card");
        if (error == null) for (MediaFile f : files) { media.remove(f); storageUsedBytes -= f.getFileSize(); }
        return error;
    }

    /**
     * Only the main camera and FPV indexes are listed, and only while connected; a PAYLOAD set by
     * system property does not change the list.
     */
    public List<ComponentIndexType> cameraIndexes() {
        return checkConnected() == null ? Arrays.asList(ComponentIndexType.LEFT_OR_MAIN, ComponentIndexType.FPV) : Collections.emptyList();
    }

    public String cameraName() { return CAMERA_NAME; }

    public String payloadName() { return PAYLOAD; }

    // ---------------------------------------------------------------- simulator and virtual stick

    public synchronized IDJIError enableSimulator(double latitude, double longitude, int satelliteCount) {
        IDJIError error = checkConnected();
        if (error == null && phase != Phase.GROUND) error = StandInError.of("AIRCRAFT_FLYING", "The simulator starts on the ground only");
        if (error == null && (Math.abs(latitude) > 90 || Math.abs(longitude) > 180)) error = StandInError.of("INVALID_PARAM", "Invalid start position");
        if (error != null) return error;
        simulator = true;
        lat = latitude;
        lon = longitude;
        alt = 0;
        satellites = satelliteCount;
        homeLat = homeLon = Double.NaN;
        publish();
        return null;
    }

    public synchronized boolean isSimulatorEnabled() { return simulator; }

    public synchronized IDJIError setVirtualStickEnabled(boolean enabled) {
        IDJIError error = checkConnected();
        if (error != null) return error;
        if (enabled && phase == Phase.MISSION) return StandInError.of("MISSION_RUNNING", "Stop the mission before taking virtual stick control");
        virtualStick = enabled;
        stick = null;
        if (!enabled) virtualStickAdvanced = false;
        if (enabled && (phase == Phase.HOVER || phase == Phase.GOING_HOME)) phase = Phase.VIRTUAL_STICK;
        if (!enabled && phase == Phase.VIRTUAL_STICK) phase = Phase.HOVER;
        publish();
        return null;
    }

    public synchronized void setVirtualStickAdvancedMode(boolean enabled) { virtualStickAdvanced = enabled && virtualStick; }

    /** Latest stick command: roll is the north and pitch the east velocity (m/s) in the ground frame, throttle the climb rate. */
    public synchronized void sendVirtualStick(VirtualStickFlightControlParam param) {
        if (!connected || !virtualStick || !virtualStickAdvanced || param == null) return;
        stick = param;
        stickTick = tick;
    }

    // ---------------------------------------------------------------- wayline missions

    private static final class Waypoint {
        int index; double lat, lon, height, speed = Double.NaN, headingAngle = Double.NaN;
    }

    private static final class ActionGroup {
        int id, start, end; String trigger; double param; final List<Object[]> actions = new ArrayList<>();
    }

    private static final class Mission {
        final List<Waypoint> waypoints = new ArrayList<>();
        final List<ActionGroup> groups = new ArrayList<>();
        double speed = 10, securityHeight = 20; String finish = "noAction";
    }

    /** Reads the wayline file of a KMZ, as the aircraft stores it on upload. */
    public void uploadMission(String path, CommonCallbacks.CompletionCallbackWithProgress<Double> callback) {
        IDJIError error = checkConnected();
        Mission m = null;
        if (error == null) {
            try {
                m = parseKmz(path);
                if (m.waypoints.size() < 2) error = StandInError.of("INVALID_MISSION", "A wayline needs at least two waypoints");
            } catch (Exception e) {
                error = StandInError.of("INVALID_FILE", "Cannot read " + path + ": " + e.getMessage());
            }
        }
        synchronized (this) {
            if (error == null && phase == Phase.MISSION) error = StandInError.of("CANNOT_UPLOAD_WHEN_WAYLINE_RUNNING", "A wayline mission is running");
            if (error == null) {
                // Missions are keyed by file name without .kmz, so uploading another file with the
                // same name replaces the earlier mission.
                String name = new java.io.File(path).getName().replaceFirst("\\.kmz$", "");
                missions.put(name, m);
                setMissionState(WaypointMissionExecuteState.READY);
            }
        }
        IDJIError result = error;
        // Progress jumps from 0 to 100 once the file has been parsed, with no transfer time; a
        // real upload reports progress while the file is sent.
        Dispatch.post(() -> {
            if (result != null) { callback.onFailure(result); return; }
            callback.onProgressUpdate(0.0);
            callback.onProgressUpdate(100.0); // in percent: the app shows it as it comes
            callback.onSuccess();
        });
    }

    /**
     * The wayline file is read with regular expressions rather than an XML parser. Only the first
     * match of each tag counts, and a tag that carries attributes, such as a Placemark with an id,
     * is not found at all.
     */
    private static Mission parseKmz(String path) throws Exception {
        String wpml = null;
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(path))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().endsWith("waylines.wpml")) wpml = new String(readAll(zip), StandardCharsets.UTF_8);
            }
        }
        if (wpml == null) throw new IllegalArgumentException("no waylines.wpml");
        Mission m = new Mission();
        m.speed = num(tag(wpml, "wpml:autoFlightSpeed"), 10);
        m.securityHeight = num(tag(wpml, "wpml:takeOffSecurityHeight"), 20);
        m.finish = Optional.ofNullable(tag(wpml, "wpml:finishAction")).orElse("noAction");
        Matcher pm = Pattern.compile("<Placemark>(.*?)</Placemark>", Pattern.DOTALL).matcher(wpml);
        while (pm.find()) {
            String p = pm.group(1);
            Waypoint w = new Waypoint();
            String[] c = tag(p, "coordinates").trim().split(",");
            w.lon = Double.parseDouble(c[0].trim());
            w.lat = Double.parseDouble(c[1].trim());
            w.index = (int) num(tag(p, "wpml:index"), m.waypoints.size());
            w.height = num(tag(p, "wpml:executeHeight"), 0);
            w.speed = num(tag(p, "wpml:waypointSpeed"), Double.NaN);
            if ("smoothTransition".equals(tag(p, "wpml:waypointHeadingMode"))) w.headingAngle = num(tag(p, "wpml:waypointHeadingAngle"), Double.NaN);
            m.waypoints.add(w);
            Matcher gm = Pattern.compile("<wpml:actionGroup>(.*?)</wpml:actionGroup>", Pattern.DOTALL).matcher(p);
            while (gm.find()) {
                String g = gm.group(1);
                ActionGroup ag = new ActionGroup();
                ag.id = (int) num(tag(g, "wpml:actionGroupId"), 0);
                ag.start = (int) num(tag(g, "wpml:actionGroupStartIndex"), w.index);
                ag.end = (int) num(tag(g, "wpml:actionGroupEndIndex"), ag.start);
                ag.trigger = tag(g, "wpml:actionTriggerType");
                ag.param = num(tag(g, "wpml:actionTriggerParam"), 0);
                Matcher am = Pattern.compile("<wpml:action>(.*?)</wpml:action>", Pattern.DOTALL).matcher(g);
                while (am.find()) {
                    String a = am.group(1);
                    ag.actions.add(new Object[]{(int) num(tag(a, "wpml:actionId"), 0), tag(a, "wpml:actionActuatorFunc"), a});
                }
                m.groups.add(ag);
            }
        }
        m.waypoints.sort(Comparator.comparingInt(w -> w.index));
        return m;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static double num(String s, double fallback) {
        try { return s == null ? fallback : Double.parseDouble(s); } catch (NumberFormatException e) { return fallback; }
    }

    public synchronized IDJIError startMission(String name) {
        IDJIError error = checkConnected();
        if (error != null) return error;
        if (phase == Phase.MISSION) return StandInError.of("CANNOT_START_WAYLINE_WHEN_WAYLINE_RUNNING", "A wayline mission is already running");
        Mission m = missions.get(name);
        if (m == null) return StandInError.of("MISSION_NOT_FOUND", "No mission named " + name + " was uploaded");
        if (phase == Phase.GOING_HOME || phase == Phase.LANDING || phase == Phase.TAKING_OFF) return StandInError.of("AIRCRAFT_BUSY", "The aircraft is " + phase.name().toLowerCase(Locale.ROOT));
        if (virtualStick) return StandInError.of("VIRTUAL_STICK_ENABLED", "Disable virtual stick before starting a mission");
        if (phase == Phase.GROUND) {
            IDJIError takeOff = takeOff();
            if (takeOff != null) return takeOff;
        }
        for (int i = 1; i < m.waypoints.size(); i++) {
            Waypoint a = m.waypoints.get(i - 1), b = m.waypoints.get(i);
            if (distance(a.lat, a.lon, b.lat, b.lon) < 0.5 && Math.abs(a.height - b.height) < 0.5)
                return StandInError.of("TRAJ_DAMP_DIS_OUT_OF_RANGE", "Waypoints " + a.index + " and " + b.index + " are too close");
        }
        mission = m;
        target = 0;
        reachedIndex = -1;
        missionPaused = false;
        pendingActions.clear();
        legDistance = legTime = 0;
        if (phase != Phase.TAKING_OFF) phase = Phase.MISSION;
        setMissionState(WaypointMissionExecuteState.EXECUTING);
        publish();
        return null;
    }

    public synchronized IDJIError pauseMission() {
        if (mission == null || phase != Phase.MISSION) return StandInError.of("NO_MISSION_RUNNING", "No wayline mission is running");
        if (missionPaused) return StandInError.of("ALREADY_PAUSED", "The mission is already paused");
        missionPaused = true;
        publish(); // paused, it holds its position (GPS_ATTI) before it reports the mission interrupted
        setMissionState(WaypointMissionExecuteState.INTERRUPTED);
        return null;
    }

    /** Resumes a paused mission; with a waypoint index, from that waypoint on (progress along the next leg is flown anew). */
    public synchronized IDJIError resumeMission(int waypointIndex, double progress) {
        if (mission == null || !missionPaused) return StandInError.of("NOT_PAUSED", "No paused mission to resume");
        if (waypointIndex >= 0) {
            if (waypointIndex >= mission.waypoints.size()) return StandInError.of("INVALID_PARAM", "No waypoint " + waypointIndex);
            target = Math.min(waypointIndex + 1, mission.waypoints.size() - 1);
        }
        missionPaused = false;
        setMissionState(WaypointMissionExecuteState.RECOVERING);
        setMissionState(WaypointMissionExecuteState.EXECUTING);
        return null;
    }

    public synchronized IDJIError stopMission(String name) {
        if (mission == null || phase != Phase.MISSION) return StandInError.of("NO_MISSION_RUNNING", "No wayline mission is running");
        if (!missions.containsKey(name) || missions.get(name) != mission) return StandInError.of("MISSION_NOT_FOUND", "Mission " + name + " is not the one running");
        endMission(WaypointMissionExecuteState.FINISHED);
        phase = Phase.HOVER;
        publish();
        return null;
    }

    public synchronized WaypointMissionExecuteState getMissionState() { return missionState; }

    private void endMission(WaypointMissionExecuteState state) {
        mission = null;
        missionPaused = false;
        pendingActions.clear();
        setMissionState(state);
    }

    private void setMissionState(WaypointMissionExecuteState state) {
        if (state == missionState) return;
        missionState = state;
        WaypointMissionManager.getInstance().notifyState(state);
    }

    private void flyMission() {
        double now = tick * DT;
        if (missionPaused) { cmdN = cmdE = cmdU = 0; return; }
        if (!pendingActions.isEmpty() || now < actionBusyUntil) {
            cmdN = cmdE = cmdU = 0;
            if (now >= actionBusyUntil && !pendingActions.isEmpty()) runAction(pendingActions.poll(), now);
            return;
        }
        if (target >= mission.waypoints.size()) {
            String finish = mission.finish;
            endMission(WaypointMissionExecuteState.FINISHED);
            phase = Phase.HOVER;
            if (finish.equals("goHome")) startGoHome();
            else if (finish.equals("autoLand")) startLanding(false);
            return;
        }
        Waypoint w = mission.waypoints.get(target);
        double speed = Double.isNaN(w.speed) || w.speed <= 0 ? mission.speed : w.speed;
        double d = flyTo(w.lat, w.lon, w.height, speed);
        if (!Double.isNaN(w.headingAngle)) targetHeading = w.headingAngle;
        legDistance += Math.hypot(vN, vE) * DT;
        legTime += DT;
        for (ActionGroup g : mission.groups) {
            boolean inRange = reachedIndex >= g.start && reachedIndex < g.end;
            if (inRange && "multipleDistance".equals(g.trigger) && g.param > 0 && legDistance >= g.param) { legDistance = 0; queue(g); }
            if (inRange && "multipleTiming".equals(g.trigger) && g.param > 0 && legTime >= g.param) { legTime = 0; queue(g); }
        }
        if (d < 0.5 && Math.abs(alt - w.height) < 0.3) {
            reachedIndex = w.index;
            target++;
            WaylineExecutingInfo info = new WaylineExecutingInfo();
            // The wayline ID is reported as 0 whichever mission runs.
            info.setWaylineID(0);
            info.setCurrentWaypointIndex(w.index);
            WaypointMissionManager.getInstance().notifyExecutingInfo(info);
            for (ActionGroup g : mission.groups) {
                if ("reachPoint".equals(g.trigger) && w.index >= g.start && w.index <= g.end) queue(g);
                if ("betweenAdjacentPoints".equals(g.trigger) && w.index == g.start) queue(g);
            }
        }
    }

    private void queue(ActionGroup g) {
        for (Object[] a : g.actions) pendingActions.add(new Object[]{g.id, a[0], a[1], a[2]});
    }

    private void runAction(Object[] a, double now) {
        int group = (Integer) a[0], id = (Integer) a[1];
        String func = (String) a[2], xml = (String) a[3];
        WaypointMissionManager wm = WaypointMissionManager.getInstance();
        wm.notifyActionStart(group, id);
        IDJIError error = null;
        // Only these actuator functions are carried out; any other finishes with NOT_SUPPORTED,
        // and the mission goes on to its next action or leg.
        switch (func == null ? "" : func) {
            case "takePhoto":
            case "orientedShoot":
                CameraMode mode = setting(CameraKey.KeyCameraMode);
                if (mode != CameraMode.PHOTO_NORMAL) error = StandInError.of("INVALID_CAMERA_MODE", "The camera is not in single photo mode");
                else if (recording || shooting) error = StandInError.of("CAMERA_BUSY", "The camera is busy");
                else shoot();
                break;
            case "startRecord":
                if (recording) error = StandInError.of("ALREADY_RECORDING", "The camera is already recording");
                else { settings.put(k(CameraKey.KeyCameraMode), CameraMode.VIDEO_NORMAL); recording = true; recordSeconds = 0; }
                break;
            case "stopRecord":
                if (!recording) error = StandInError.of("NOT_RECORDING", "The camera is not recording");
                else { recording = false; store(MediaFileType.MP4, Math.max(1, Math.round(recordSeconds))); }
                break;
            case "gimbalRotate":
            case "gimbalEvenlyRotate":
                // Gimbal actions set their angles at once and then hold the mission for a fixed 1
                // s, whatever timing the action file gives.
                if (!"0".equals(tag(xml, "wpml:gimbalPitchRotateEnable"))) gimbalPitch = clamp(num(tag(xml, "wpml:gimbalPitchRotateAngle"), gimbalPitch), -90, 35);
                if ("1".equals(tag(xml, "wpml:gimbalYawRotateEnable"))) gimbalYaw = clamp(wrap(num(tag(xml, "wpml:gimbalYawRotateAngle"), heading) - heading), -90, 90);
                actionBusyUntil = now + 1;
                break;
            case "rotateYaw":
                targetHeading = num(tag(xml, "wpml:aircraftHeading"), heading);
                // The turn holds the mission for a fixed 2 s, however far the heading must change.
                actionBusyUntil = now + 2;
                break;
            case "hover":
                actionBusyUntil = now + num(tag(xml, "wpml:hoverTime"), 0);
                break;
            default:
                error = StandInError.of("NOT_SUPPORTED", "Unknown action " + func);
        }
        wm.notifyActionFinish(group, id, error);
    }

    // ---------------------------------------------------------------- flight

    private synchronized void tick() {
        try {
            tick++;
            if (!connected) return;
            double now = tick * DT;
            if (shooting && now >= shootingUntil) shooting = false;
            if (intervalShooting && now >= nextIntervalShot) {
                if (storageLeftMb() < 20) intervalShooting = false;
                else { shoot(); nextIntervalShot = now + setting(CameraKey.KeyPhotoIntervalShootSettings).getInterval(); }
            }
            if (recording) recordSeconds += DT;
            gimbalPitch = clamp(gimbalPitch + gimbalPitchSpeed * DT, -90, 35);
            gimbalPitchSpeed = 0;
            // The controller battery drains with time alone, 1% every 72 s whether flying or not,
            // and never recharges.
            rcBattery = Math.max(0, rcBattery - DT / 72);
            if (phase != Phase.GROUND) fly(now);
            if (tick % 10 == 0 || phase != Phase.GROUND) publish();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void fly(double now) {
        flightSeconds += DT;
        battery = Math.max(0, battery - DT / SECONDS_PER_PERCENT);
        // Pack temperature rises by 1 °C per minute of flight, up to 45 °C, and never falls, even
        // after landing.
        batteryTemp = Math.min(45, batteryTemp + DT / 60);
        lowBatteryLogic();
        switch (phase) {
            case TAKING_OFF:
                double climbTo = mission != null ? mission.securityHeight : 1.2;
                cmdN = cmdE = 0;
                cmdU = Math.min(3, (climbTo - alt) * 2 + 0.3);
                if (alt >= climbTo) phase = mission != null ? Phase.MISSION : virtualStick ? Phase.VIRTUAL_STICK : Phase.HOVER;
                break;
            case HOVER:
                cmdN = cmdE = cmdU = 0;
                break;
            case VIRTUAL_STICK:
                if (stick != null && tick - stickTick <= 10) {
                    // Only yawControlMode is read. The roll-pitch and vertical control modes and
                    // the coordinate system in the parameter are ignored, so roll, pitch and
                    // throttle always act as ground-frame velocities, unlike the SDK, which
                    // honours those modes.
                    cmdN = nz(stick.getRoll());
                    cmdE = nz(stick.getPitch());
                    cmdU = nz(stick.getVerticalThrottle());
                    if (stick.getYaw() != null && stick.getYawControlMode() == YawControlMode.ANGULAR_VELOCITY) heading = wrap(heading + stick.getYaw() * DT);
                    else if (stick.getYaw() != null) targetHeading = stick.getYaw();
                } else {
                    cmdN = cmdE = cmdU = 0;
                }
                break;
            case MISSION:
                flyMission();
                break;
            case GOING_HOME:
                double height = Math.max(alt, setting(FlightControllerKey.KeyGoHomeHeight));
                if (distance(lat, lon, homeLat, homeLon) < 20 && alt < height) height = alt;
                // Return home climbs straight up and then flies a straight line at GO_HOME_SPEED;
                // nothing on the way is avoided, since no obstacles exist here.
                if (alt < height - 0.5) { cmdN = cmdE = 0; cmdU = MAX_CLIMB; }
                else if (flyTo(homeLat, homeLon, height, GO_HOME_SPEED) < 0.5) startLanding(false);
                break;
            case LANDING:
                cmdN = cmdE = 0;
                boolean hold = landingNeedsConfirm && !landingConfirmed && alt <= 0.7;
                // Descent speed is fixed, 3 m/s above 10 m and 1.5 m/s below, and touchdown comes
                // at altitude 0, the take-off height, because ground elevation never varies.
                cmdU = hold ? 0 : -(alt > 10 ? 3 : 1.5);
                break;
            default:
                break;
        }
        if (phase == Phase.GROUND) return;
        double maxUp = Math.max(0, setting(FlightControllerKey.KeyHeightLimit) - alt);
        cmdU = clamp(cmdU, -MAX_DESCENT, Math.min(MAX_CLIMB, maxUp / DT));
        double speed = Math.hypot(cmdN, cmdE);
        if (speed > MAX_SPEED) { cmdN *= MAX_SPEED / speed; cmdE *= MAX_SPEED / speed; }
        if (Boolean.TRUE.equals(setting(FlightControllerKey.KeyDistanceLimitEnabled)) && !Double.isNaN(homeLat)
                && phase != Phase.GOING_HOME && distance(lat, lon, homeLat, homeLon) >= setting(FlightControllerKey.KeyDistanceLimit)) {
            double[] out = offset(homeLat, homeLon, lat, lon);
            if (out[0] * cmdN + out[1] * cmdE > 0) cmdN = cmdE = 0;
        }
        vN += clamp(cmdN - vN, -ACCEL * DT, ACCEL * DT);
        vE += clamp(cmdE - vE, -ACCEL * DT, ACCEL * DT);
        vU += clamp(cmdU - vU, -3 * DT, 3 * DT);
        // Position moves on a sphere of EARTH_RADIUS with no wind or drift, so the aircraft holds
        // its place exactly whenever its velocity is zero.
        lat += Math.toDegrees(vN * DT / EARTH_RADIUS);
        lon += Math.toDegrees(vE * DT / (EARTH_RADIUS * Math.cos(Math.toRadians(lat))));
        alt = Math.max(0, alt + vU * DT);
        if (Double.isNaN(targetHeading) && Math.hypot(vN, vE) > 1 && phase != Phase.VIRTUAL_STICK) targetHeading = Math.toDegrees(Math.atan2(vE, vN));
        if (!Double.isNaN(targetHeading)) {
            heading = wrap(heading + clamp(wrap(targetHeading - heading), -90 * DT, 90 * DT));
            if (Math.abs(wrap(targetHeading - heading)) < 0.5) targetHeading = Double.NaN;
        }
        if (phase == Phase.LANDING && alt <= 0) land();
    }

    private void land() {
        phase = Phase.GROUND;
        vN = vE = vU = cmdN = cmdE = cmdU = 0;
        alt = 0;
        discharges++;
        rthCountdown = -1;
    }

    private void lowBatteryLogic() {
        if (battery <= setting(FlightControllerKey.KeySeriousLowBatteryWarningThreshold) && phase != Phase.LANDING) {
            if (phase == Phase.MISSION) endMission(WaypointMissionExecuteState.INTERRUPTED);
            startLanding(false);
            return;
        }
        boolean autoRthArmed = !noAutoRthThisFlight && phase != Phase.GOING_HOME && phase != Phase.LANDING && phase != Phase.TAKING_OFF;
        if (rthCountdown < 0 && autoRthArmed && battery <= Math.max(setting(FlightControllerKey.KeyLowBatteryWarningThreshold), percentNeededToGoHome() + 5))
            rthCountdown = 10;
        if (rthCountdown >= 0) {
            double before = rthCountdown;
            rthCountdown -= DT;
            if (Math.floor(before) != Math.floor(rthCountdown)) {
                GoHomeInfo info = new GoHomeInfo();
                info.setCountdown((int) Math.ceil(Math.max(0, rthCountdown)));
                KeyManager.getInstance().update(k(FlightControllerKey.KeyGoHomeInfo), info);
                published.add(k(FlightControllerKey.KeyGoHomeInfo));
            }
            if (rthCountdown <= 0) { rthCountdown = -1; startGoHome(); }
        }
    }

    private double flyTo(double tLat, double tLon, double tAlt, double speed) {
        double[] off = offset(lat, lon, tLat, tLon);
        double d = Math.hypot(off[0], off[1]);
        double v = Math.min(speed, Math.max(0.3, d * 0.8));
        cmdN = d > 0.05 ? off[0] / d * v : 0;
        cmdE = d > 0.05 ? off[1] / d * v : 0;
        cmdU = clamp((tAlt - alt) * 1.5, -MAX_DESCENT, MAX_CLIMB);
        return d;
    }

    private int secondsNeededToGoHome() {
        if (Double.isNaN(homeLat)) return 0;
        return (int) Math.ceil(distance(lat, lon, homeLat, homeLon) / GO_HOME_SPEED + alt / 1.5 + 5);
    }

    private int percentNeededToGoHome() { return (int) Math.ceil(secondsNeededToGoHome() / SECONDS_PER_PERCENT); }

    // ---------------------------------------------------------------- reporting

    public synchronized RTKLocationInfo rtkLocation(boolean fixed) {
        RTKLocationInfo info = new RTKLocationInfo();
        // Only the real 3D location is filled in, and only when fixed and connected; it is the
        // aircraft's own position, with no RTK correction applied.
        if (fixed && connected) info.setReal3DLocation(new LocationCoordinate3D(lat, lon, alt));
        return info;
    }

    private FCFlightMode fcMode() {
        switch (phase) {
            case TAKING_OFF: return FCFlightMode.AUTO_TAKE_OFF;
            case VIRTUAL_STICK: return FCFlightMode.JOYSTICK;
            case MISSION: return missionPaused ? FCFlightMode.GPS_ATTI : FCFlightMode.NAVI_GO_NEW;
            case GOING_HOME: return FCFlightMode.GO_HOME;
            case LANDING: return FCFlightMode.AUTO_LANDING;
            default: return FCFlightMode.GPS_ATTI;
        }
    }

    private FlightMode flightMode() {
        switch (phase) {
            case TAKING_OFF: return FlightMode.AUTO_TAKE_OFF;
            case VIRTUAL_STICK: return FlightMode.VIRTUAL_STICK;
            case MISSION: return FlightMode.WAYPOINT;
            case GOING_HOME: return FlightMode.GO_HOME;
            case LANDING: return FlightMode.AUTO_LANDING;
            default: return FlightMode.GPS_NORMAL;
        }
    }

    private void pub(DJIKey<?> key, Object value) {
        published.add(key);
        KeyManager.getInstance().update(key, value);
    }

    private <T> void pub(DJIKeyInfo<T> info, T value) { pub(k(info), value); }

    /** Writes the aircraft's whole state into the SDK's key store (listeners hear what changed). */
    private void publish() {
        if (!connected) return;
        boolean flying = phase != Phase.GROUND;
        for (Map.Entry<DJIKey<?>, Object> e : settings.entrySet()) pub(e.getKey(), e.getValue());
        for (Map.Entry<DJIKeyInfo<?>, Object> e : RANGES.entrySet()) pub(k(e.getKey()), e.getValue());
        pub(ProductKey.KeyProductType, PRODUCT());
        // Flight controller
        pub(FlightControllerKey.KeyConnection, true);
        pub(FlightControllerKey.KeySerialNumber, serial);
        pub(FlightControllerKey.KeyAircraftName, "M30 " + serial.substring(serial.length() - 4));
        pub(FlightControllerKey.KeyGPSSatelliteCount, satellites);
        pub(FlightControllerKey.KeyGPSSignalLevel, satellites >= 16 ? GPSSignalLevel.LEVEL_5 : satellites >= 12 ? GPSSignalLevel.LEVEL_4
                : satellites >= 9 ? GPSSignalLevel.LEVEL_3 : satellites >= 6 ? GPSSignalLevel.LEVEL_2 : satellites > 0 ? GPSSignalLevel.LEVEL_1 : GPSSignalLevel.LEVEL_NONE);
        if (!Double.isNaN(homeLat)) pub(FlightControllerKey.KeyHomeLocation, new LocationCoordinate2D(homeLat, homeLon));
        pub(FlightControllerKey.KeyAircraftLocation3D, new LocationCoordinate3D(lat, lon, alt));
        pub(FlightControllerKey.KeyAircraftVelocity, new Velocity3D(vN, vE, -vU));
        pub(FlightControllerKey.KeyAircraftAttitude, new Attitude(clamp(-1.5 * (vN * Math.cos(Math.toRadians(heading)) + vE * Math.sin(Math.toRadians(heading))), -25, 25),
                clamp(1.5 * (vE * Math.cos(Math.toRadians(heading)) - vN * Math.sin(Math.toRadians(heading))), -25, 25), heading));
        pub(FlightControllerKey.KeyIsFlying, flying);
        pub(FlightControllerKey.KeyAreMotorsOn, flying);
        pub(FlightControllerKey.KeyFCFlightMode, fcMode());
        pub(FlightControllerKey.KeyFlightMode, flightMode());
        pub(FlightControllerKey.KeyFlightLimitHeight, setting(FlightControllerKey.KeyHeightLimit));
        pub(FlightControllerKey.KeyFlightTimeInSeconds, (int) flightSeconds);
        // Wind always reads calm here, while a real aircraft reports the wind it measures.
        pub(FlightControllerKey.KeyWindSpeed, 0);
        pub(FlightControllerKey.KeyWindDirection, WindDirection.WINDLESS);
        pub(FlightControllerKey.KeyWindWarning, WindWarning.LEVEL_0);
        // AirSense always reports level 0 with no other aircraft around.
        AirSenseSystemInformation airSense = new AirSenseSystemInformation();
        airSense.setWarningLevel(AirSenseWarningLevel.LEVEL_0);
        airSense.setAirplaneStates(new ArrayList<>());
        pub(FlightControllerKey.KeyAirSenseSystemInformation, airSense);
        LowBatteryRTHInfo rth = new LowBatteryRTHInfo();
        rth.setRemainingFlightTime((int) (battery * SECONDS_PER_PERCENT));
        rth.setTimeNeededToGoHome(secondsNeededToGoHome());
        rth.setTimeNeededToLand((int) Math.ceil(alt / 1.5));
        rth.setBatteryPercentNeededToGoHome(percentNeededToGoHome());
        rth.setBatteryPercentNeededToLand((int) Math.ceil(alt / 1.5 / SECONDS_PER_PERCENT));
        pub(FlightControllerKey.KeyLowBatteryRTHInfo, rth);
        // Batteries
        for (int i = 0; i < 2; i++) {
            pub(k(BatteryKey.KeyConnection, i), true);
            pub(k(BatteryKey.KeyChargeRemainingInPercent, i), (int) Math.ceil(battery));
            pub(k(BatteryKey.KeyFullChargeCapacity, i), 5880);
            pub(k(BatteryKey.KeyChargeRemaining, i), (int) (5880 * battery / 100));
            int cell = (int) (3500 + 850 * battery / 100);
            pub(k(BatteryKey.KeyCellVoltages, i), Arrays.asList(cell, cell, cell, cell, cell, cell));
            pub(k(BatteryKey.KeyVoltage, i), cell * 6);
            pub(k(BatteryKey.KeyCurrent, i), flying ? -(int) (9000 + 400 * Math.hypot(vN, vE)) : 0);
            pub(k(BatteryKey.KeyBatteryTemperature, i), Math.round(batteryTemp * 10) / 10.0);
            pub(k(BatteryKey.KeyNumberOfDischarges, i), discharges);
            pub(k(BatteryKey.KeySerialNumber, i), serial + "-B" + (i + 1));
        }
        // Gimbal
        pub(GimbalKey.KeyConnection, true);
        // Gimbal roll is always 0, and angle rotations take effect at once instead of turning at a
        // rate; only KeyRotateBySpeed moves pitch gradually, one tick at a time.
        pub(GimbalKey.KeyGimbalAttitude, new Attitude(gimbalPitch, 0.0, wrap(heading + gimbalYaw)));
        pub(GimbalKey.KeyYawRelativeToAircraftHeading, gimbalYaw);
        // Camera
        pub(CameraKey.KeyConnection, true);
        // With a payload set, only the camera type changes; every other camera key still reports
        // the built-in camera's settings and state.
        pub(CameraKey.KeyCameraType, PAYLOAD != null ? CameraType.PAYLOAD : CameraType.M30);
        CameraExposureSettings exposure = new CameraExposureSettings();
        exposure.setExposureMode(setting(CameraKey.KeyExposureMode));
        exposure.setIso(setting(CameraKey.KeyISO));
        exposure.setShutterSpeed(setting(CameraKey.KeyShutterSpeed));
        exposure.setAperture(setting(CameraKey.KeyAperture));
        exposure.setExposureCompensation(setting(CameraKey.KeyExposureCompensation));
        pub(CameraKey.KeyExposureSettings, exposure);
        pub(CameraKey.KeyIsRecording, recording);
        pub(CameraKey.KeyIsShootingPhoto, shooting || intervalShooting);
        pub(CameraKey.KeyIsShootingSinglePhoto, shooting && !intervalShooting);
        pub(CameraKey.KeyCameraShootingContinuousPhotos, intervalShooting);
        pub(CameraKey.KeyIsShootingPhotoPanorama, false);
        pub(CameraKey.KeyIsInternalStorageSupported, false);
        pub(CameraKey.KeyIsInternalSSDSupported, false);
        pub(CameraKey.KeyCameraFlatModeSupported, false);
        pub(CameraKey.KeyIsSuperResolutionSupported, false);
        pub(CameraKey.KeyCameraAdjustableFocalPointSupported, true);
        pub(CameraKey.KeyCameraFocusRingMinValue, 0);
        pub(CameraKey.KeyCameraFocusRingMaxValue, 1000);
        // Focus always reads SUCCESSFUL, whatever focus mode or target was set.
        pub(CameraKey.KeyCameraFocusState, CameraFocusState.SUCCESSFUL);
        CameraStorageInfo sd = new CameraStorageInfo();
        sd.setStorageType(CameraStorageLocation.SDCARD);
        // The SD card is always inserted, with a fixed capacity of SD_CAPACITY_MB.
        sd.setStorageState(SDCardLoadState.INSERTED);
        sd.setStorageCapacity((int) SD_CAPACITY_MB);
        sd.setStorageLeftCapacity((int) storageLeftMb());
        sd.setCaptureRemainingTime((int) (storageLeftMb() / 4));
        CameraStorageInfos storage = new CameraStorageInfos();
        storage.setCurrentStorageType(CameraStorageLocation.SDCARD);
        storage.setCameraStorageInfoList(Collections.singletonList(sd));
        pub(CameraKey.KeyCameraStorageInfos, storage);
        pub(CameraKey.KeyLaserMeasureInformation, Boolean.TRUE.equals(setting(CameraKey.KeyLaserMeasureEnabled)) ? laser() : null);
        // Remote controller and link
        pub(RemoteControllerKey.KeyConnection, true);
        pub(RemoteControllerKey.KeyRemoteControllerType, RemoteControllerType.DJI_RC_PLUS);
        pub(RemoteControllerKey.KeyProductSerialNumber, serial + "-RC");
        pub(RemoteControllerKey.KeyFlightModeSwitchState, rcSwitch);
        BatteryInfo rc = new BatteryInfo();
        rc.setEnabled(true);
        rc.setBatteryPercent((int) Math.ceil(rcBattery));
        rc.setBatteryPower((int) (6500 * rcBattery / 100));
        pub(RemoteControllerKey.KeyBatteryInfo, rc);
        BatteryInfo second = new BatteryInfo();
        second.setEnabled(false);
        second.setBatteryPower(0);
        second.setBatteryPercent(0);
        pub(RemoteControllerKey.KeySecondBatteryInfo, second);
        // Buttons, sticks, the scroll wheel and the five-way key always publish as untouched; only
        // pressRcButton ever moves a button, and no pilot stick input exists here.
        for (DJIKeyInfo<Boolean> b : Arrays.asList(RemoteControllerKey.KeyCustomButton1Down, RemoteControllerKey.KeyCustomButton2Down,
                RemoteControllerKey.KeyCustomButton3Down, RemoteControllerKey.KeyPauseButtonDown, RemoteControllerKey.KeyShutterButtonDown,
                RemoteControllerKey.KeyRecordButtonDown)) pub(b, false);
        for (DJIKeyInfo<Integer> s : Arrays.asList(RemoteControllerKey.KeyStickLeftHorizontal, RemoteControllerKey.KeyStickLeftVertical,
                RemoteControllerKey.KeyStickRightHorizontal, RemoteControllerKey.KeyStickRightVertical, RemoteControllerKey.KeyScrollWheel)) pub(s, 0);
        FiveDimensionPressedStatus five = new FiveDimensionPressedStatus();
        five.setUpwards(false); five.setDownwards(false); five.setLeftwards(false); five.setRightwards(false); five.setMiddlePressed(false);
        pub(RemoteControllerKey.KeyFiveDimensionPressedStatus, five);
        pub(RemoteControllerKey.KeyMultiControlChannel, MultiControlChannel.CHANNEL_A);
        MultiControlStatusInfo status = new MultiControlStatusInfo();
        status.setRcAOnline(true); status.setRcAAppOnline(true); status.setRcBOnline(false); status.setRcBAppOnline(false);
        pub(RemoteControllerKey.KeyMultiControlStatus, status);
        MultiControlFlightAuthorityOwner owner = new MultiControlFlightAuthorityOwner();
        owner.setFlightControlOwner(MultiControlChannel.CHANNEL_A);
        pub(RemoteControllerKey.KeyMultiControlFlightControlAuthorityOwner, owner);
        MultiControlGimbalAuthorityOwner gimbalOwner = new MultiControlGimbalAuthorityOwner();
        gimbalOwner.setValue(MultiControlChannel.CHANNEL_A);
        pub(RemoteControllerKey.KeyMultiControlGimbalAuthorityOwner, Collections.singletonList(gimbalOwner));
        pub(RemoteControllerKey.KeyMultiControlFlightControlAuthorityLockStatus, false);
        // Link quality falls one point per 100 m from home and reaches 0 at 10 km, with no terrain
        // or interference; before a home point exists it reads 100.
        int quality = (int) clamp(100 - (Double.isNaN(homeLat) ? 0 : distance(lat, lon, homeLat, homeLon)) / 100, 0, 100);
        pub(AirLinkKey.KeySignalQuality, quality);
        pub(AirLinkKey.KeyUpLinkQuality, quality);
        pub(AirLinkKey.KeyDownLinkQuality, quality);
        pub(AirLinkKey.KeyChannelNumber, 1);
        pub(RtkMobileStationKey.KeyIsRTKDongleConnect, false);
        // Vision sensors: nothing stands around the aircraft in the stand-in world, so every
        // horizontal and upward beam reads its full range; downward they see the ground.
        ObstacleData obstacles = new ObstacleData();
        obstacles.setHorizontalAngleInterval(10);
        obstacles.setHorizontalObstacleDistance(Collections.nCopies(36, SENSOR_RANGE_MM));
        obstacles.setUpwardObstacleDistance(SENSOR_RANGE_MM);
        obstacles.setDownwardObstacleDistance((int) Math.min(SENSOR_RANGE_MM, Math.round(alt * 1000)));
        PerceptionManager.getInstance().update(obstacles);
        DeviceStatusManager.getInstance().update(deviceStatus());
        List<DJIDeviceHealthInfo> health = new ArrayList<>();
        if (battery <= setting(FlightControllerKey.KeyLowBatteryWarningThreshold))
            health.add(new DJIDeviceHealthInfo("BATTERY_LOW", 0, "Battery", "Battery at " + (int) Math.ceil(battery) + "%", WarningLevel.WARNING));
        if (satellites < 6) health.add(new DJIDeviceHealthInfo("GPS_WEAK", 0, "GPS", "Weak GPS signal", WarningLevel.WARNING));
        DeviceHealthManager.getInstance().update(health);
    }

    private DJIDeviceStatus deviceStatus() {
        boolean flying = phase != Phase.GROUND;
        int low = setting(FlightControllerKey.KeyLowBatteryWarningThreshold), serious = setting(FlightControllerKey.KeySeriousLowBatteryWarningThreshold);
        if (phase == Phase.LANDING && battery <= serious) return DJIDeviceStatus.SERIOUS_LOW_POWER_LANDING;
        if (phase == Phase.GOING_HOME) return battery <= low ? DJIDeviceStatus.LOW_POWER_GOHOME : DJIDeviceStatus.GOHOME;
        if (battery <= serious) return DJIDeviceStatus.SERIOUS_LOW_POWER;
        if (battery <= low) return DJIDeviceStatus.LOW_POWER;
        if (satellites < 6) return flying ? DJIDeviceStatus.NON_GPS_IN_THE_AIR : DJIDeviceStatus.NON_GPS;
        return flying ? DJIDeviceStatus.NORMAL_IN_THE_AIR : DJIDeviceStatus.NORMAL;
    }

    /** The laser rangefinder along the gimbal's line of sight onto flat ground at take-off height. */
    private LaserMeasureInformation laser() {
        LaserMeasureInformation info = new LaserMeasureInformation();
        if (alt < 0.5) { info.setLaserMeasureState(LaserMeasureState.TOO_CLOSE); return info; }
        if (gimbalPitch > -1) { info.setLaserMeasureState(LaserMeasureState.NO_SIGNAL); return info; }
        double d = alt / Math.sin(Math.toRadians(-gimbalPitch));
        if (d > 1200) { info.setLaserMeasureState(LaserMeasureState.TOO_FAR); return info; }
        double ground = Math.sqrt(Math.max(0, d * d - alt * alt)), dir = Math.toRadians(heading + gimbalYaw);
        info.setLaserMeasureState(LaserMeasureState.NORMAL);
        info.setDistance(d);
        info.setLocation(new LocationCoordinate3D(lat + Math.toDegrees(ground * Math.cos(dir) / EARTH_RADIUS),
                lon + Math.toDegrees(ground * Math.sin(dir) / (EARTH_RADIUS * Math.cos(Math.toRadians(lat)))), 0.0));
        return info;
    }

    // ---------------------------------------------------------------- geometry

    private static double[] offset(double lat1, double lon1, double lat2, double lon2) {
        double n = Math.toRadians(lat2 - lat1) * EARTH_RADIUS;
        double e = Math.toRadians(lon2 - lon1) * EARTH_RADIUS * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return new double[]{n, e};
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double[] o = offset(lat1, lon1, lat2, lon2);
        return Math.hypot(o[0], o[1]);
    }

    private static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    private static double wrap(double deg) { return ((deg % 360) + 540) % 360 - 180; }

    private static double nz(Double d) { return d == null ? 0 : d; }

    private static boolean within01(Double d) { return d != null && d >= 0 && d <= 1; }
}
