/*
 * Estimates the seconds left for a batch upload from finished file sizes and the time between
 * their reports. Callers add size to the batch, then report each uploaded file, and each report
 * subtracts that file's size. Every report after the first turns the elapsed time into a speed,
 * folds it into a smoothed average and publishes the remaining bytes divided by that average.
 */
package com.garderix.planner.model.fileupload.fileuploadmanager.utils.uploadtimeestimation

import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.utils.getCurrentTimeMillis
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class FileBatchUploadTimeEstimatorImpl : FileBatchUploadTimeEstimator {

    private var remainingBatchSize: Long = 0
    private val timeEstimationSubject: StateFlowable<Long> = StateFlowable()

    private var lastUploadTimeStamp: Long = 0
    private var lastSpeedBytesPerSecond: Long = 0
    private var averageSpeedBytesPerSecond: Long = 0
    private var currentIterationOrdinal = 0

    override fun getSecondsUntilBatchUploadedFlow(): Flowable<Long> {
        return timeEstimationSubject.flowable
            .filter { currentIterationOrdinal >= ITERATIONS_BEFORE_AVERAGE_SPEED_IS_REPORTED }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    @Synchronized
    override fun addSizeToCurrentEstimation(additionalBatchSize: Long) {
        remainingBatchSize += additionalBatchSize
    }

    @Synchronized
    override fun clearCurrentEstimation() {
        remainingBatchSize = 0
        lastUploadTimeStamp = 0
        averageSpeedBytesPerSecond = 0
        currentIterationOrdinal = 0
    }

    @Synchronized
    override fun reportNewImageUploaded(fileSize: Long) {
        // Once the remaining size is zero or below, even after a file larger than what was left,
        // reports change nothing until more size is added.
        if (remainingBatchSize <= 0) {
            return
        }

        decreaseRemainingUploadSizeByFileSize(fileSize)

        // The first report only records a timestamp, because there is no interval yet to measure.
        if (lastUploadTimeStamp == 0L) {
            lastUploadTimeStamp = getCurrentTimeMillis()
        } else {
            computeCurrentAndAverageSpeed(fileSize)

            publishNewTimeEstimation()
        }
    }

    private fun decreaseRemainingUploadSizeByFileSize(fileSize: Long) {
        remainingBatchSize -= fileSize
    }

    private fun computeCurrentAndAverageSpeed(fileSize: Long) {
        val currentTime = getCurrentTimeMillis()

        lastSpeedBytesPerSecond = getSpeedInBytesPerSecond(fileSize, currentTime)
        // Worked case: with an average of 0 and a 2,000,000-byte file taking 1,000 ms, the new
        // average is 0.3 × 2,000,000 + 0.7 × 0 = 600,000.
        averageSpeedBytesPerSecond = (SMOOTHING_FACTOR * lastSpeedBytesPerSecond + (1.0 - SMOOTHING_FACTOR) * averageSpeedBytesPerSecond).toLong()

        lastUploadTimeStamp = currentTime
    }

    private fun getSpeedInBytesPerSecond(fileSize: Long, currentTime: Long): Long {
        val millis = currentTime - lastUploadTimeStamp
        return if (millis > 0)
            (fileSize * 1000) / millis
        else
            0
    }

    private fun publishNewTimeEstimation() {
        // Whole seconds by integer division: 6,000,000 bytes at 600,000 B/s gives 10. A zero
        // average yields 0 instead of dividing by zero.
        val estimationInSeconds = if (averageSpeedBytesPerSecond > 0) remainingBatchSize / averageSpeedBytesPerSecond else 0L

        timeEstimationSubject.onNext(estimationInSeconds)
        currentIterationOrdinal++
    }

    private companion object {
        const val SMOOTHING_FACTOR = 0.3
        const val ITERATIONS_BEFORE_AVERAGE_SPEED_IS_REPORTED = 4
    }
}
