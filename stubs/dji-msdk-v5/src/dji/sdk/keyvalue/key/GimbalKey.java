// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the Gimbal keys the app uses.
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.gimbal.GimbalAngleRotation;
import dji.sdk.keyvalue.value.gimbal.GimbalMode;
import dji.sdk.keyvalue.value.gimbal.GimbalResetType;
import dji.sdk.keyvalue.value.gimbal.GimbalSpeedRotation;

/**
 * The three action keys carry no flag marking them as performable, which the SDK's key info has;
 * here they are only marked unsettable.
 */
public final class GimbalKey {
    public static final DJIKeyInfo<Boolean> KeyConnection = new DJIKeyInfo<>("Gimbal", "Connection", false);
    public static final DJIKeyInfo<Attitude> KeyGimbalAttitude = new DJIKeyInfo<>("Gimbal", "GimbalAttitude", false);
    public static final DJIKeyInfo<GimbalMode> KeyGimbalMode = new DJIKeyInfo<>("Gimbal", "GimbalMode", true);
    public static final DJIActionKeyInfo<GimbalResetType, EmptyMsg> KeyGimbalReset = new DJIActionKeyInfo<>("Gimbal", "GimbalReset");
    public static final DJIActionKeyInfo<GimbalAngleRotation, EmptyMsg> KeyRotateByAngle = new DJIActionKeyInfo<>("Gimbal", "RotateByAngle");
    public static final DJIActionKeyInfo<GimbalSpeedRotation, EmptyMsg> KeyRotateBySpeed = new DJIActionKeyInfo<>("Gimbal", "RotateBySpeed");
    public static final DJIKeyInfo<Double> KeyYawRelativeToAircraftHeading = new DJIKeyInfo<>("Gimbal", "YawRelativeToAircraftHeading", false);
}
