// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe;

import dji.v5.manager.aircraft.flysafe.info.FlySafeReturnToHomeInformation;
import dji.v5.manager.aircraft.flysafe.info.FlySafeSeriousWarningInformation;
import dji.v5.manager.aircraft.flysafe.info.FlySafeTipInformation;
import dji.v5.manager.aircraft.flysafe.info.FlySafeWarningInformation;
import dji.v5.manager.aircraft.flysafe.info.FlyZoneInformation;
import java.util.List;

public interface FlySafeNotificationListener {
    void onTipNotificationUpdate(FlySafeTipInformation information);
    void onWarningNotificationUpdate(FlySafeWarningInformation information);
    void onSeriousWarningNotificationUpdate(FlySafeSeriousWarningInformation information);
    void onReturnToHomeNotificationUpdate(FlySafeReturnToHomeInformation information);
    void onSurroundingFlyZonesUpdate(List<FlyZoneInformation> infos);
}
