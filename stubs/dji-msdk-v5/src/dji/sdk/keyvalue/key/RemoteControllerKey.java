// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the RemoteController keys the app uses.
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.common.MultiControlAuthorityType;
import dji.sdk.keyvalue.value.common.MultiControlChannel;
import dji.sdk.keyvalue.value.common.MultiControlLockAuthorityInfo;
import dji.sdk.keyvalue.value.remotecontroller.BatteryInfo;
import dji.sdk.keyvalue.value.remotecontroller.FiveDimensionPressedStatus;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlFlightAuthorityOwner;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlGimbalAuthorityOwner;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlLostControlNotice;
import dji.sdk.keyvalue.value.remotecontroller.MultiControlStatusInfo;
import dji.sdk.keyvalue.value.remotecontroller.RCFlightModeSwitch;
import dji.sdk.keyvalue.value.remotecontroller.RemoteControllerType;
import java.util.List;

/**
 * Every key here is marked unsettable, action keys included, and none records whether it can be
 * read, listened to or performed, all of which the SDK's key info records.
 */
public final class RemoteControllerKey {
    public static final DJIKeyInfo<BatteryInfo> KeyBatteryInfo = new DJIKeyInfo<>("RemoteController", "BatteryInfo", false);
    public static final DJIKeyInfo<Boolean> KeyConnection = new DJIKeyInfo<>("RemoteController", "Connection", false);
    public static final DJIKeyInfo<Boolean> KeyCustomButton1Down = new DJIKeyInfo<>("RemoteController", "CustomButton1Down", false);
    public static final DJIKeyInfo<Boolean> KeyCustomButton2Down = new DJIKeyInfo<>("RemoteController", "CustomButton2Down", false);
    public static final DJIKeyInfo<Boolean> KeyCustomButton3Down = new DJIKeyInfo<>("RemoteController", "CustomButton3Down", false);
    public static final DJIKeyInfo<FiveDimensionPressedStatus> KeyFiveDimensionPressedStatus = new DJIKeyInfo<>("RemoteController", "FiveDimensionPressedStatus", false);
    public static final DJIKeyInfo<RCFlightModeSwitch> KeyFlightModeSwitchState = new DJIKeyInfo<>("RemoteController", "FlightModeSwitchState", false);
    public static final DJIActionKeyInfo<List<MultiControlAuthorityType>, EmptyMsg> KeyMultiControlAuthorityObtain = new DJIActionKeyInfo<>("RemoteController", "MultiControlAuthorityObtain");
    public static final DJIKeyInfo<MultiControlChannel> KeyMultiControlChannel = new DJIKeyInfo<>("RemoteController", "MultiControlChannel", false);
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyMultiControlExecuteFailSafeActionWhenLostControl = new DJIActionKeyInfo<>("RemoteController", "MultiControlExecuteFailSafeActionWhenLostControl");
    public static final DJIKeyInfo<Boolean> KeyMultiControlFlightControlAuthorityLockStatus = new DJIKeyInfo<>("RemoteController", "MultiControlFlightControlAuthorityLockStatus", false);
    public static final DJIKeyInfo<MultiControlFlightAuthorityOwner> KeyMultiControlFlightControlAuthorityOwner = new DJIKeyInfo<>("RemoteController", "MultiControlFlightControlAuthorityOwner", false);
    public static final DJIKeyInfo<List<MultiControlGimbalAuthorityOwner>> KeyMultiControlGimbalAuthorityOwner = new DJIKeyInfo<>("RemoteController", "MultiControlGimbalAuthorityOwner", false);
    public static final DJIActionKeyInfo<MultiControlLockAuthorityInfo, EmptyMsg> KeyMultiControlLockAuthority = new DJIActionKeyInfo<>("RemoteController", "MultiControlLockAuthority");
    public static final DJIKeyInfo<MultiControlLostControlNotice> KeyMultiControlLostControlNotice = new DJIKeyInfo<>("RemoteController", "MultiControlLostControlNotice", false);
    public static final DJIKeyInfo<MultiControlStatusInfo> KeyMultiControlStatus = new DJIKeyInfo<>("RemoteController", "MultiControlStatus", false);
    public static final DJIKeyInfo<Boolean> KeyPauseButtonDown = new DJIKeyInfo<>("RemoteController", "PauseButtonDown", false);
    public static final DJIKeyInfo<String> KeyProductSerialNumber = new DJIKeyInfo<>("RemoteController", "ProductSerialNumber", false);
    public static final DJIKeyInfo<Boolean> KeyRecordButtonDown = new DJIKeyInfo<>("RemoteController", "RecordButtonDown", false);
    public static final DJIKeyInfo<RemoteControllerType> KeyRemoteControllerType = new DJIKeyInfo<>("RemoteController", "RemoteControllerType", false);
    public static final DJIKeyInfo<Integer> KeyScrollWheel = new DJIKeyInfo<>("RemoteController", "ScrollWheel", false);
    public static final DJIKeyInfo<BatteryInfo> KeySecondBatteryInfo = new DJIKeyInfo<>("RemoteController", "SecondBatteryInfo", false);
    public static final DJIKeyInfo<Boolean> KeyShutterButtonDown = new DJIKeyInfo<>("RemoteController", "ShutterButtonDown", false);
    public static final DJIKeyInfo<Integer> KeyStickLeftHorizontal = new DJIKeyInfo<>("RemoteController", "StickLeftHorizontal", false);
    public static final DJIKeyInfo<Integer> KeyStickLeftVertical = new DJIKeyInfo<>("RemoteController", "StickLeftVertical", false);
    public static final DJIKeyInfo<Integer> KeyStickRightHorizontal = new DJIKeyInfo<>("RemoteController", "StickRightHorizontal", false);
    public static final DJIKeyInfo<Integer> KeyStickRightVertical = new DJIKeyInfo<>("RemoteController", "StickRightVertical", false);
}
