// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the Battery keys the app uses.
package dji.sdk.keyvalue.key;

import java.util.List;

/**
 * These keys record only whether each can be set; the SDK's key info also says whether it can be
 * read or listened to.
 */
public final class BatteryKey {
    public static final DJIKeyInfo<Double> KeyBatteryTemperature = new DJIKeyInfo<>("Battery", "BatteryTemperature", false);
    public static final DJIKeyInfo<List<Integer>> KeyCellVoltages = new DJIKeyInfo<>("Battery", "CellVoltages", false);
    public static final DJIKeyInfo<Integer> KeyChargeRemaining = new DJIKeyInfo<>("Battery", "ChargeRemaining", false);
    public static final DJIKeyInfo<Integer> KeyChargeRemainingInPercent = new DJIKeyInfo<>("Battery", "ChargeRemainingInPercent", false);
    public static final DJIKeyInfo<Boolean> KeyConnection = new DJIKeyInfo<>("Battery", "Connection", false);
    public static final DJIKeyInfo<Integer> KeyCurrent = new DJIKeyInfo<>("Battery", "Current", false);
    public static final DJIKeyInfo<Integer> KeyFullChargeCapacity = new DJIKeyInfo<>("Battery", "FullChargeCapacity", false);
    public static final DJIKeyInfo<Integer> KeyNumberOfDischarges = new DJIKeyInfo<>("Battery", "NumberOfDischarges", false);
    public static final DJIKeyInfo<String> KeySerialNumber = new DJIKeyInfo<>("Battery", "SerialNumber", false);
    public static final DJIKeyInfo<Integer> KeyVoltage = new DJIKeyInfo<>("Battery", "Voltage", false);
}
