/*
 * Holds a drone flight path as a stored list of trajectory points followed by a best path from a
 * compactor, all behind one read/write lock. getPoints and getSize join the two, and drop the
 * compactor's first point when stored points exist. getDistanceMeters walks that joined list and
 * sums straight-line steps in a Cartesian frame anchored at the first point. Only the constructor
 * that takes points groups their media records by proximity, under the write lock.
 */
package com.garderix.core.common.entities.flight.impl

import com.garderix.core.common.entities.flight.FlightTrajectory
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.flight.MediaRecordGroup
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.Point3d

import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock

class FlightTrajectoryImpl: FlightTrajectory {
    private val droneProfile: ProfileDrone?
    private val cameraProfile: ProfileCamera?
    private val lensProfile: ProfileLens?
    private var lastScannedRegularWpId = 0
    /**
     * Both locks come from the single ReentrantReadWriteLock made in the constructor, so readers
     * run together while a writer runs alone.
     */
    private val readLock: ReadLock
    private val writeLock: WriteLock
    /**
     * Backing store for actualPoints: an empty list after the profile-only constructor, or the
     * caller's list after the other one.
     */
    private var points: ArrayList<FlightTrajectoryPoint>? = null

    override fun getSize(): Int {
            readLock.lock()
            try {
                val actualSize = actualPoints!!.size
                val compactedSize = compactor.computeBestPath().size
                // Matches getPoints: with 3 stored and 4 compacted points this gives 3 + 4 - 1 =
                // 6, but with either count at zero it is the plain sum.
                return if (actualSize > 0 && compactedSize > 0) actualSize + compactedSize - 1
                else actualSize + compactedSize
            } finally {
                readLock.unlock()
            }
        }

    override fun getDistanceMeters(): Double {
            var lastPosGeo: Point? = null
            var lastPosMeters: Point? = null
            var distance = 0.0
            for (trajectoryPoint in getPoints()) {
                // the first point is the origin of the cartesian frame
                lastPosGeo = lastPosGeo ?: trajectoryPoint.dronePosition.point
                // The origin is never moved after the first point, so every point is projected
                // against that same origin, and steps are measured in that one frame.
                val newPosMeters = GeoUtils.geoToCartesianMeters(
                    lastPosGeo,
                    trajectoryPoint.dronePosition.point
                )
                // The first point has no predecessor and adds nothing, so an empty or one-point
                // path gives 0.0.
                if (lastPosMeters != null) {
                    val currentDistance = lastPosMeters.distanceFrom(newPosMeters)
                    distance += currentDistance
                }
                lastPosMeters = newPosMeters
            }
            return distance
        }
    // region private fields and methods
    private val compactor: FlightTrajectoryPointCompactor
    /**
     * Groups are kept in trajectory order, and only the last one ever takes new records.
     */
    private val mediaRecordGroups: ArrayList<MediaRecordGroup>

    /**
     * Appends to the existing groups without clearing them, so calling it twice would add every
     * record again.
     */
    private fun refreshMediaRecordsGroups() {
        writeLock.lock()
        try {
            this.actualPoints!!
                .filter { it.media != null }
                .forEach { updateMediaRecordGroups(it.media!!) }
        } finally {
            writeLock.unlock()
        }
    }

    /**
     * A record joins the last group only if it lies near that group's position; a record that
     * comes back near an earlier group starts a new group.
     */
    private fun updateMediaRecordGroups(mediaRecord: MediaRecord) {
        var addNew = true
        val mediaPosition = mediaRecord.dronePosition.position
        if (mediaRecordGroups.size != 0) {
            val point3d =
                mediaRecordGroups[mediaRecordGroups.size - 1].getPositionForMediaRecords()
            if (isMediaCloseForUnite(mediaPosition, point3d)) {
                mediaRecordGroups[mediaRecordGroups.size - 1].add(mediaRecord)
                addNew = false
            }
        }
        if (addNew) {
            val mediaRecordGroup = MediaRecordGroup()
            mediaRecordGroup.add(mediaRecord)
            mediaRecordGroups.add(mediaRecordGroup)
        }
    }

    private fun isMediaCloseForUnite(p1: Point3d?, p2: Point3d?): Boolean {
        return if (p1 == null || p2 == null) {
            false
        } else {
            // The limit is 2 * 0.6 = 1.2 meters; a null position on either side never merges, so
            // such a record always gets its own group.
            GeoUtils.geoPointsDistanceInMeters(p1.asPoint(), p2.asPoint()) < 2 * 0.6
        }
    }

    // endregion

    constructor(
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?
    ) {
        points = ArrayList()
        val lock = ReentrantReadWriteLock()
        readLock = lock.readLock()
        writeLock = lock.writeLock()
        compactor = FlightTrajectoryPointCompactor()
        mediaRecordGroups = ArrayList()

        this.droneProfile = droneProfile
        this.cameraProfile = cameraProfile
        this.lensProfile = lensProfile
    }

    constructor(
        points: ArrayList<FlightTrajectoryPoint>,
        droneProfile: ProfileDrone,
        cameraProfile: ProfileCamera,
        lensProfile: ProfileLens
    ) : this(droneProfile, cameraProfile, lensProfile) {
        // The caller's list object is stored, not a copy.
        actualPoints = points
        refreshMediaRecordsGroups()
    }

    private var actualPoints: ArrayList<FlightTrajectoryPoint>?
        get() = points
        private set(actualPoints) {
            points = actualPoints
        }

    override fun getPoints(): List<FlightTrajectoryPoint> {
        readLock.lock()
        try {
            // Copied so that adding the compacted points does not change the stored list.
            val actualPoints: MutableList<FlightTrajectoryPoint> = ArrayList(
                actualPoints
                    ?: emptyList()
            )
            val compactedPoints = compactor.computeBestPath()
            if (compactedPoints.size > 0) {
                // With stored points present the compactor's first point is removed before
                // joining, which is what the - 1 in getSize counts.
                if (actualPoints.size > 0) {
                    compactedPoints.removeAt(0)
                }
                actualPoints.addAll(compactedPoints)
            }
            return actualPoints
        } finally {
            readLock.unlock()
        }
    }

    override fun getLastScannedRegularWpId(): Int {
        readLock.lock()
        return try {
            lastScannedRegularWpId
        } finally {
            readLock.unlock()
        }
    }

    override fun setLastScannedRegularWpId(regularWpId: Int) {
        // A zero id is dropped without taking the lock.
        if (regularWpId != 0) {
            writeLock.lock()
            try {
                lastScannedRegularWpId = regularWpId
            } finally {
                writeLock.unlock()
            }
        }
    }
}
