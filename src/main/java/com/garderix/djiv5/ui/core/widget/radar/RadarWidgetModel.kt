package com.garderix.djiv5.ui.core.widget.radar

import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.djiv5.ui.core.base.DJISDKModel
import com.garderix.djiv5.ui.core.base.WidgetModel
import com.garderix.djiv5.ui.core.communication.GlobalPreferencesInterface
import com.garderix.djiv5.ui.core.communication.ObservableInMemoryKeyedStore
import com.garderix.djiv5.ui.core.util.DataProcessor
import com.garderix.djiv5.ui.core.util.UnitConversionUtil
import dji.sdk.keyvalue.key.FlightControllerKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSector
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSectorWarning
import dji.sdk.keyvalue.value.flightassistant.VisionDetectionState
import dji.sdk.keyvalue.value.flightassistant.VisionSensorPosition
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.perception.PerceptionManager
import dji.v5.manager.aircraft.perception.data.ObstacleData
import dji.v5.manager.aircraft.perception.data.PerceptionDirection
import dji.v5.manager.aircraft.perception.listener.ObstacleDataListener
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor

private const val DEFAULT_AVOIDANCE_DISTANCE = 3.0
private const val DEFAULT_RADAR_DISTANCE = 10.0
/**
 * 3000 mm / 1000 = 3 m.
 */
private const val MM_IN_METER = 1000
private const val DEGREES_IN_CIRCLE = 360
private const val MAX_PERCEPTION_DISTANCE = 45
private const val SIDE_RADAR_DANGER_DISTANCE = 3
private const val SIDE_RADAR_WARNING_DISTANCE = 6

/** Sensors in clockwise order from the nose, each covering a quarter of the horizontal circle. */
private val SENSOR_POSITIONS = listOf(
    VisionSensorPosition.NOSE,
    VisionSensorPosition.RIGHT,
    VisionSensorPosition.TAIL,
    VisionSensorPosition.LEFT,
)

/**
 * Turns the aircraft's obstacle readings into radar sections: per sensor a VisionDetectionState
 * (with the unit to show distances in and whether the motors are on), and the worst proximity
 * above or below the aircraft. Nose and tail warn within the vision warning distance and are in
 * danger within its braking distance; the side radars use fixed distances.
 */
class RadarWidgetModel(
    djiSdkModel: DJISDKModel,
    keyedStore: ObservableInMemoryKeyedStore,
    private val globalPreferences: GlobalPreferencesInterface?,
) : WidgetModel(djiSdkModel, keyedStore) {
    private val motorsOnProcessor = DataProcessor.create(false)
    private val visionDetectionStateProcessor =
        PublishProcessor.create<Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>>().toSerialized()
    private val verticalObstacleAlertProcessor = DataProcessor.create(ObstacleProximity.NO_OBSTACLE)

    @Volatile
    private var avoidanceDistance = DEFAULT_AVOIDANCE_DISTANCE

    @Volatile
    private var warningDistance = DEFAULT_RADAR_DISTANCE
    private val obstacleDataListener = ObstacleDataListener { onObstacleData(it) }

    val visionDetectionState: Flowable<Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>>
        get() = visionDetectionStateProcessor.onBackpressureBuffer()

    val verticalObstacleAlertState: Flowable<ObstacleProximity>
        get() = verticalObstacleAlertProcessor.toFlowable()

    override fun inSetup() {
        bindDataProcessor(KeyTools.createKey(FlightControllerKey.KeyAreMotorsOn), motorsOnProcessor)
        val perceptionManager = PerceptionManager.getInstance()
        perceptionManager.getObstacleAvoidanceBrakingDistance(PerceptionDirection.HORIZONTAL, distanceCallback { avoidanceDistance = it })
        perceptionManager.getObstacleAvoidanceWarningDistance(PerceptionDirection.HORIZONTAL, distanceCallback { warningDistance = it })
        perceptionManager.addObstacleDataListener(obstacleDataListener)
    }

    override fun inCleanup() {
        PerceptionManager.getInstance().removeObstacleDataListener(obstacleDataListener)
    }

    private fun distanceCallback(onDistance: (Double) -> Unit) =
        object : CommonCallbacks.CompletionCallbackWithParam<Double> {
            override fun onSuccess(value: Double?) {
                if (value != null && value > 0) onDistance(value)
            }

            // The defaults stay in use.
            override fun onFailure(error: IDJIError) {}
        }

    /**
     * Horizontal readings run clockwise from the nose, one every horizontalAngleInterval degrees;
     * a reading at angle a belongs to the sensor whose quarter holds it (the nose covers 315..45).
     */
    private fun onObstacleData(data: ObstacleData) {
        val distances = data.horizontalObstacleDistance.orEmpty()
        val interval = data.horizontalAngleInterval
        if (distances.isNotEmpty() && interval > 0) {
            val sectorsBySensor = distances.withIndex().groupBy(
                { ((it.index * interval + DEGREES_IN_CIRCLE / 8) % DEGREES_IN_CIRCLE) / (DEGREES_IN_CIRCLE / 4) },
                { it.value },
            )
            val unitType = globalPreferences?.getUnitType() ?: UnitConversionUtil.UnitType.METRIC
            SENSOR_POSITIONS.forEachIndexed { i, position ->
                val side = position == VisionSensorPosition.LEFT || position == VisionSensorPosition.RIGHT
                val state = VisionDetectionState().apply {
                    this.position = position
                    detectionSectors = sectorsBySensor[i].orEmpty().map { toSector(it, side) }
                }
                visionDetectionStateProcessor.onNext(Triple(state, unitType, motorsOnProcessor.value))
            }
        }
        verticalObstacleAlertProcessor.onNext(
            maxOf(verticalProximity(data.upwardObstacleDistance), verticalProximity(data.downwardObstacleDistance))
        )
    }

    private fun toSector(distanceMm: Int, side: Boolean): ObstacleDetectionSector {
        val meters = distanceMm.toDouble() / MM_IN_METER
        val danger = if (side) SIDE_RADAR_DANGER_DISTANCE.toDouble() else avoidanceDistance
        val warning = if (side) SIDE_RADAR_WARNING_DISTANCE.toDouble() else warningDistance
        return ObstacleDetectionSector().apply {
            obstacleDistanceInMeters = meters.coerceAtMost(MAX_PERCEPTION_DISTANCE.toDouble())
            warningLevel = when {
                distanceMm <= 0 -> ObstacleDetectionSectorWarning.INVALID
                meters <= danger -> ObstacleDetectionSectorWarning.LEVEL_6
                meters <= warning -> ObstacleDetectionSectorWarning.LEVEL_3
                else -> ObstacleDetectionSectorWarning.LEVEL_1
            }
        }
    }

    private fun verticalProximity(distanceMm: Int): ObstacleProximity {
        val meters = distanceMm.toDouble() / MM_IN_METER
        return when {
            distanceMm <= 0 -> ObstacleProximity.NO_OBSTACLE
            meters <= avoidanceDistance -> ObstacleProximity.DANGER
            meters <= warningDistance -> ObstacleProximity.WARNING
            else -> ObstacleProximity.NO_OBSTACLE
        }
    }
}
