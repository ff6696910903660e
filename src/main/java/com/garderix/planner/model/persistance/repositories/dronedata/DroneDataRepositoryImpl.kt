/*
 * Stores drone, camera and lens profiles and drone records in the Room database, and keeps small
 * per-user values in SharedPreferences. Database reads and the bulk save run on the io scheduler
 * when subscribed. The default profile, the shift vector and the liftoff position are stored as
 * Gson JSON strings, the chosen profile IDs as three separate strings, and the last position as
 * one comma-separated string. On read, missing or unreadable preference values come back as null,
 * and an unparsable shift vector or liftoff entry is also deleted.
 */
package com.garderix.planner.model.persistance.repositories.dronedata

import android.content.SharedPreferences
import androidx.core.content.edit
import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.DroneLiftoffPosition
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.entities.DroneData
import com.garderix.planner.entities.EntityCameraProfile
import com.garderix.planner.entities.EntityDroneProfile
import com.garderix.planner.entities.EntityLensProfile
import com.garderix.planner.model.database.AppDatabase
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DroneDataRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val preferences: SharedPreferences
) : DroneDataRepository {
    /**
     * One Gson instance serves every JSON value this class writes or reads.
     */
    private val gson = Gson()

    /**
     * The whole triple is stored as one JSON string under a single key; with() returns the Unit
     * from apply(), which matches the interface's return type.
     */
    override fun saveDefaultDroneProfile(droneId: String, cameraId: String, lensId: String) = with(preferences.edit()) {
        putString(DEFAULT_DRONE_PROFILE_KEY, gson.toJson(Triple(droneId, cameraId, lensId)))
        apply()
    }

    override fun getDefaultDroneProfile() =
        preferences.getString(DEFAULT_DRONE_PROFILE_KEY, null)?.let {
            // Any parse failure yields null instead of propagating, so a corrupt entry reads as no
            // default.
            try {
                gson.fromJson(it, Triple::class.java) as Triple<String, String, String>
            } catch (e: Exception) {
                null
            }
        }

    override fun saveDroneProfiles(
        drones: List<EntityDroneProfile>,
        cameras: List<EntityCameraProfile>,
        lenses: List<EntityLensProfile>
    ): Completable = Completable.create {
        db.droneProfileDao().saveAll(drones, cameras, lenses)
        it.onComplete()
    }.subscribeOn(Schedulers.io())

    /**
     * The getter builds a new Single on each access, and the query runs once per subscription.
     */
    override val allDroneProfiles: Single<List<EntityDroneProfile>>
        get() = db.droneProfileDao().getAllDroneProfiles()
            .subscribeOn(Schedulers.io())
    override val allCameraProfiles: Single<List<EntityCameraProfile>>
        get() = db.droneProfileDao().getAllCameraProfiles()
            .subscribeOn(Schedulers.io())

    override fun getAllLensProfiles(): Single<List<EntityLensProfile>> = db.droneProfileDao().getAllLensProfiles()
        .subscribeOn(Schedulers.io())

    override fun saveChosenProfiles(
        chosenDroneProfileId: String,
        chosenCameraProfile: String,
        chosenLensProfile: String
    ) {
        // Each ID goes to its own key; edit{} also applies once more at the end of the block.
        preferences.edit {
            putString(CHOSEN_DRONE_KEY, chosenDroneProfileId)
            apply()
            putString(CHOSEN_CAMERA_KEY, chosenCameraProfile)
            apply()
            putString(CHOSEN_LENS_KEY, chosenLensProfile)
            apply()
        }
    }

    override fun getChosenDroneCameraLensProfiles(): Triple<String, String, String>? {
        // A partial set, for example drone and camera stored but no lens, returns null.
        val drone = preferences.getString(CHOSEN_DRONE_KEY, null) ?: return null
        val camera = preferences.getString(CHOSEN_CAMERA_KEY, null) ?: return null
        val lens = preferences.getString(CHOSEN_LENS_KEY, null) ?: return null
        return Triple(drone, camera, lens)
    }

    override fun getAllDrones(): Single<List<DroneData>> = db.droneDataDao().getAllDroneData()
        .subscribeOn(Schedulers.io())

    override fun saveLastPosition(position: PointWithOrientation) {
        preferences.edit {
            // Fixed locale so the decimal separator never collides with the "," field separator
            val json = String.format(
                Locale.US,
                "%f,%f,%f,%f",
                position.point3d.latitude,
                position.point3d.longitude,
                position.point3d.altitude,
                position.yaw.clockwiseFromNorthDegrees
            )
            putString(LAST_POSITION_KEY, json)
        }
    }

    override fun getLastPosition(): PointWithOrientation? {
        val json = preferences.getString(LAST_POSITION_KEY, null)
        if (json != null) {
            // Any field count other than four yields null; each field is parsed with 0.0 supplied
            // as the default.
            val split = json.split(",").toTypedArray()
            if (split.size == 4) {
                // Field order mirrors saveLastPosition: latitude, longitude, altitude, then yaw.
                return PointWithOrientation(
                    Point3d(
                        Point2d(
                            NumberUtils.parseDouble(split[0], 0.0),
                            NumberUtils.parseDouble(split[1], 0.0)
                        ),
                        NumberUtils.parseDouble(split[2], 0.0)
                    ),
                    Yaw(NumberUtils.parseDouble(split[3], 0.0))
                )
            }
        }
        return null
    }

    override fun saveShiftVector(calibrationData: CalibrationData?) {
        // A null argument deletes the key instead of writing JSON "null", so getShiftVector
        // returns null afterwards.
        calibrationData?.let {
            preferences.edit {
                putString(SHIFT_VECTOR_KEY, gson.toJson(calibrationData))
                apply()
            }
        } ?: run {
            preferences.edit {
                remove(SHIFT_VECTOR_KEY)
                apply()
            }
        }
    }

    override fun getShiftVector(): CalibrationData? {
        // The "" default sends a missing key to the isBlank branch; the elvis only covers the
        // platform type's nullability.
        val shiftVector = preferences.getString(SHIFT_VECTOR_KEY, "") ?: return null
        return if (shiftVector.isBlank()) null
        else try {
            gson.fromJson(shiftVector, CalibrationData::class.java)
        } catch (e: JsonSyntaxException) {
            preferences.edit {
                remove(SHIFT_VECTOR_KEY)
                apply()
            }
            null
        }
    }

    /**
     * Follows the shift vector pattern: a value is stored as JSON, and null removes the key.
     */
    override fun saveDroneLiftoffPosition(droneLiftoffPosition: DroneLiftoffPosition?) {
        droneLiftoffPosition?.let {
            preferences.edit {
                putString(DRONE_LIFTOFF_POSITION_KEY, gson.toJson(droneLiftoffPosition))
                apply()
            }
        } ?: run {
            preferences.edit {
                remove(DRONE_LIFTOFF_POSITION_KEY)
                apply()
            }
        }
    }

    /**
     * Reads the liftoff position like getShiftVector: blank or missing gives null, and unparsable
     * JSON is removed.
     */
    override val droneLiftoffPosition: DroneLiftoffPosition? get() {
        val shiftVector = preferences.getString(DRONE_LIFTOFF_POSITION_KEY, "") ?: return null
        return if (shiftVector.isBlank()) null
        else try {
            gson.fromJson(shiftVector, DroneLiftoffPosition::class.java)
        } catch (e: JsonSyntaxException) {
            preferences.edit {
                remove(DRONE_LIFTOFF_POSITION_KEY)
                apply()
            }
            null
        }
    }

    /**
     * All keys share the "drone_data." prefix in the injected preferences; changing a value leaves
     * data stored under the old key unread.
     */
    companion object {
        private const val CHOSEN_DRONE_KEY = "drone_data.CHOSEN_DRONE_KEY"
        private const val CHOSEN_CAMERA_KEY = "drone_data.CHOSEN_CAMERA_KEY"
        private const val CHOSEN_LENS_KEY = "drone_data.CHOSEN_LENS_KEY"
        private const val LAST_POSITION_KEY = "drone_data.LAST_POSITION_KEY"
        private const val DEFAULT_DRONE_PROFILE_KEY = "drone_data.DEFAULT_DRONE_PROFILE"
        private const val SHIFT_VECTOR_KEY = "drone_data.SHIFT_VECTOR_KEY"
        private const val DRONE_LIFTOFF_POSITION_KEY = "drone_data.DRONE_LIFTOFF_POSITION_KEY"
    }
}
