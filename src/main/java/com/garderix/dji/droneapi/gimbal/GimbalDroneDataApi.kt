/*
 * Publishes the orientation of each of the aircraft's gimbals as one list held in a shared
 * BehaviorSubject, which init fills from DJI state callbacks and the two getters read. init
 * collects the gimbals, falling back to the single gimbal when the list is missing or empty, then
 * registers one callback per gimbal index. Each callback copies the last published list, puts its
 * own orientation at its index, and publishes the copy. dispose completes the subject, after which
 * later updates no longer reach subscribers.
 */
package com.garderix.dji.droneapi.gimbal

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.hardware.gimbal.GimbalPitch
import com.garderix.core.common.entities.hardware.gimbal.GimbalsState
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.log.LogMessage
import com.garderix.core.common.root.Disposable
import dji.sdk.gimbal.Gimbal
import dji.sdk.products.Aircraft
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.roundToInt

object GimbalDroneDataApi: Disposable {
    private val gimbalsStateFlow: BehaviorSubject<GimbalsState> = BehaviorSubject.create()

    fun init(aircraft: Aircraft, droneProfile: ProfileDrone, logger: Logger?) {
        var gimbals: MutableList<Gimbal> = aircraft.gimbals ?: mutableListOf()
        var failed = false

        if (gimbals.isEmpty()) {
            // When no gimbal list is reported, the single gimbal is used; if that is also null,
            // init logs an error and registers no callbacks.
            aircraft.gimbal?.let { gimbals.add(it) } ?: run {
                logger?.log(LogMessage(LogMessage.Type.ERROR, "Failed to get a gimbal from DJI."))
                failed = true
            }
        }

        if (!failed) {
            for (i in gimbals.indices) {
                // The loop index i is the slot this gimbal owns in the published list.
                gimbals[i].setStateCallback { gimbalState ->
                    gimbalState?.let {
                        val attitudeInDegrees = gimbalState.attitudeInDegrees
                        // Starting from a copy of the last published list keeps the other gimbals'
                        // slots; with no prior value the list starts empty.
                        val orientations = gimbalsStateFlow.value?.gimbals?.toMutableList() ?: mutableListOf()

                        attitudeInDegrees?.let {
                            // Yaw is kept only for profiles with a full-yaw gimbal; pitch is
                            // always rounded to whole degrees, e.g. 12.6 becomes 13.
                            val orientation = if (!droneProfile.fullYawGimbal) {
                                GimbalOrientation(GimbalPitch(pitch = attitudeInDegrees.pitch.roundToInt()))
                            } else {
                                GimbalOrientation(
                                    gimbalPitch = GimbalPitch(pitch = attitudeInDegrees.pitch.roundToInt()),
                                    yaw = Yaw(attitudeInDegrees.yaw)
                                )
                            }

                            // A gimbal's first update appends its slot once all lower slots exist;
                            // later ones replace it only when the orientation differs.
                            if (i == orientations.size) {
                                orientations.add(orientation)
                            } else if (i < orientations.size && orientation != orientations[i]) {
                                orientations[i] = orientation
                            }
                        }

                        // Publishes even when attitude is null or nothing changed, so subscribers
                        // can receive equal states in a row.
                        gimbalsStateFlow.onNext(GimbalsState(orientations))
                    }
                }
            }
        }
    }

    override fun dispose() {
        // Completing the subject ends every current flow; onNext calls from still-registered
        // callbacks are then ignored.
        gimbalsStateFlow.onComplete()
    }

    /**
     * Function that retrieves current information from gimbals if there is any update at its orientation.
     *
     * In case of drones that do not contain `fullYawGimbal` the yaw will be null, otherwise `fullYawGimbal` contains all information in one flow.
     */
    fun getGimbalOrientationFlow(): Flowable<GimbalsState> {
        // LATEST keeps only the newest state for a slow subscriber, and a new subscriber first
        // receives the current value.
        return gimbalsStateFlow.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    /**
     * Last gimbal orientation known.
     */
    fun getLatestGimbalOrientation(): GimbalsState? {
        // Null until the first gimbal callback has published.
        return gimbalsStateFlow.value
    }
}
