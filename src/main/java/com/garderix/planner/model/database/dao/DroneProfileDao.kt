/*
 * Declares Room access to three profile tables for drones, cameras and lenses, each row holding an
 * id, a name and a JSON string. Reads come back as Singles and writes are blocking calls. saveAll
 * is the one concrete method: it wipes all three tables and then writes the given lists, so the
 * stored profiles become exactly that set.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.garderix.planner.entities.EntityCameraProfile
import com.garderix.planner.entities.EntityDroneProfile
import com.garderix.planner.entities.EntityLensProfile

import io.reactivex.rxjava3.core.Single

@Dao
abstract class DroneProfileDao {

    /**
     * The annotation makes the whole wipe-and-refill one transaction, so a failure part way leaves
     * the earlier profiles in place rather than half-replaced tables.
     */
    @Transaction
    open fun saveAll(drones: List<EntityDroneProfile>, cameras: List<EntityCameraProfile>, lenses: List<EntityLensProfile>) {
        // The deletes must come first, because inserting before them would erase the new rows too.
        // Passing an empty list leaves the matching table empty.
        deleteDrones()
        deleteCameras()
        deleteLenses()

        saveDroneProfiles(drones)
        saveCameraProfiles(cameras)
        saveLensProfiles(lenses)
    }

    @Query("SELECT * FROM drone_profile")
    abstract fun getAllDroneProfiles(): Single<List<EntityDroneProfile>>

    @Query("SELECT * FROM camera_profile")
    abstract fun getAllCameraProfiles(): Single<List<EntityCameraProfile>>

    @Query("SELECT * FROM lens_profile")
    abstract fun getAllLensProfiles(): Single<List<EntityLensProfile>>

    @Query("DELETE FROM drone_profile")
    abstract fun deleteDrones()

    @Query("DELETE FROM camera_profile")
    abstract fun deleteCameras()

    @Query("DELETE FROM lens_profile")
    abstract fun deleteLenses()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveDroneProfiles(elements: List<EntityDroneProfile>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveCameraProfiles(profile: List<EntityCameraProfile>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveLensProfiles(profile: List<EntityLensProfile>)
}
