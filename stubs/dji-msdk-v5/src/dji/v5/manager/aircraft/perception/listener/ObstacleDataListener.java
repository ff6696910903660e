// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.perception.listener;

import dji.v5.manager.aircraft.perception.data.ObstacleData;

public interface ObstacleDataListener {
    void onUpdate(ObstacleData data);
}
