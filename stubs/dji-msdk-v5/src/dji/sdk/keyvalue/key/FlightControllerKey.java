// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the FlightController keys the app uses.
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.common.IntValueConfig;
import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.common.Velocity3D;
import dji.sdk.keyvalue.value.flightcontroller.AirSenseSystemInformation;
import dji.sdk.keyvalue.value.flightcontroller.FCFlightMode;
import dji.sdk.keyvalue.value.flightcontroller.FailsafeAction;
import dji.sdk.keyvalue.value.flightcontroller.FlightMode;
import dji.sdk.keyvalue.value.flightcontroller.GPSSignalLevel;
import dji.sdk.keyvalue.value.flightcontroller.GoHomeInfo;
import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings;
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHInfo;
import dji.sdk.keyvalue.value.flightcontroller.WindDirection;
import dji.sdk.keyvalue.value.flightcontroller.WindWarning;

public final class FlightControllerKey {
    public static final DJIKeyInfo<AirSenseSystemInformation> KeyAirSenseSystemInformation = new DJIKeyInfo<>("FlightController", "AirSenseSystemInformation", false);
    public static final DJIKeyInfo<Attitude> KeyAircraftAttitude = new DJIKeyInfo<>("FlightController", "AircraftAttitude", false);
    public static final DJIKeyInfo<LocationCoordinate3D> KeyAircraftLocation3D = new DJIKeyInfo<>("FlightController", "AircraftLocation3D", false);
    public static final DJIKeyInfo<String> KeyAircraftName = new DJIKeyInfo<>("FlightController", "AircraftName", false);
    public static final DJIKeyInfo<Velocity3D> KeyAircraftVelocity = new DJIKeyInfo<>("FlightController", "AircraftVelocity", false);
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyConfirmLanding = new DJIActionKeyInfo<>("FlightController", "ConfirmLanding");
    public static final DJIKeyInfo<Boolean> KeyConnection = new DJIKeyInfo<>("FlightController", "Connection", false);
    public static final DJIKeyInfo<Integer> KeyDistanceLimit = new DJIKeyInfo<>("FlightController", "DistanceLimit", true);
    public static final DJIKeyInfo<Boolean> KeyDistanceLimitEnabled = new DJIKeyInfo<>("FlightController", "DistanceLimitEnabled", true);
    public static final DJIKeyInfo<IntValueConfig> KeyDistanceLimitRange = new DJIKeyInfo<>("FlightController", "DistanceLimitRange", false);
    public static final DJIKeyInfo<FCFlightMode> KeyFCFlightMode = new DJIKeyInfo<>("FlightController", "FCFlightMode", false);
    public static final DJIKeyInfo<FailsafeAction> KeyFailsafeAction = new DJIKeyInfo<>("FlightController", "FailsafeAction", true);
    public static final DJIKeyInfo<Integer> KeyFlightLimitHeight = new DJIKeyInfo<>("FlightController", "FlightLimitHeight", false);
    public static final DJIKeyInfo<FlightMode> KeyFlightMode = new DJIKeyInfo<>("FlightController", "FlightMode", false);
    public static final DJIKeyInfo<Integer> KeyFlightTimeInSeconds = new DJIKeyInfo<>("FlightController", "FlightTimeInSeconds", false);
    public static final DJIKeyInfo<Integer> KeyGPSSatelliteCount = new DJIKeyInfo<>("FlightController", "GPSSatelliteCount", false);
    public static final DJIKeyInfo<GPSSignalLevel> KeyGPSSignalLevel = new DJIKeyInfo<>("FlightController", "GPSSignalLevel", false);
    public static final DJIKeyInfo<Integer> KeyGoHomeHeight = new DJIKeyInfo<>("FlightController", "GoHomeHeight", true);
    public static final DJIKeyInfo<IntValueConfig> KeyGoHomeHeightRange = new DJIKeyInfo<>("FlightController", "GoHomeHeightRange", false);
    public static final DJIKeyInfo<GoHomeInfo> KeyGoHomeInfo = new DJIKeyInfo<>("FlightController", "GoHomeInfo", false);
    public static final DJIKeyInfo<Integer> KeyHeightLimit = new DJIKeyInfo<>("FlightController", "HeightLimit", true);
    public static final DJIKeyInfo<IntValueConfig> KeyHeightLimitRange = new DJIKeyInfo<>("FlightController", "HeightLimitRange", false);
    public static final DJIKeyInfo<LocationCoordinate2D> KeyHomeLocation = new DJIKeyInfo<>("FlightController", "HomeLocation", true);
    public static final DJIKeyInfo<Boolean> KeyIsFlying = new DJIKeyInfo<>("FlightController", "IsFlying", false);
    public static final DJIKeyInfo<LEDsSettings> KeyLEDsSettings = new DJIKeyInfo<>("FlightController", "LEDsSettings", true);
    public static final DJIActionKeyInfo<Boolean, EmptyMsg> KeyLowBatteryRTHConfirm = new DJIActionKeyInfo<>("FlightController", "LowBatteryRTHConfirm");
    public static final DJIKeyInfo<LowBatteryRTHInfo> KeyLowBatteryRTHInfo = new DJIKeyInfo<>("FlightController", "LowBatteryRTHInfo", false);
    public static final DJIKeyInfo<Integer> KeyLowBatteryWarningThreshold = new DJIKeyInfo<>("FlightController", "LowBatteryWarningThreshold", true);
    public static final DJIKeyInfo<String> KeySerialNumber = new DJIKeyInfo<>("FlightController", "SerialNumber", false);
    public static final DJIKeyInfo<Integer> KeySeriousLowBatteryWarningThreshold = new DJIKeyInfo<>("FlightController", "SeriousLowBatteryWarningThreshold", true);
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartAutoLanding = new DJIActionKeyInfo<>("FlightController", "StartAutoLanding");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartTakeoff = new DJIActionKeyInfo<>("FlightController", "StartTakeoff");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopAutoLanding = new DJIActionKeyInfo<>("FlightController", "StopAutoLanding");
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStopGoHome = new DJIActionKeyInfo<>("FlightController", "StopGoHome");
    public static final DJIKeyInfo<WindDirection> KeyWindDirection = new DJIKeyInfo<>("FlightController", "WindDirection", false);
    public static final DJIKeyInfo<Integer> KeyWindSpeed = new DJIKeyInfo<>("FlightController", "WindSpeed", false);
    public static final DJIKeyInfo<WindWarning> KeyWindWarning = new DJIKeyInfo<>("FlightController", "WindWarning", false);
}
