package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.FlightDTO
import com.garderix.shared.entities.launch_new.LaunchType
import io.reactivex.rxjava3.core.Single
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FlightDao_Impl(
  __db: RoomDatabase,
) : FlightDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfFlightDTO: EntityInsertAdapter<FlightDTO>
  init {
    this.__db = __db
    this.__insertAdapterOfFlightDTO = object : EntityInsertAdapter<FlightDTO>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `flight` (`flight_id`,`mission_guid`,`flight_name`,`launch_type`,`drone_id`,`camera_id`,`lens_id`,`start_time`,`data`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FlightDTO) {
        statement.bindText(1, entity.guid)
        statement.bindText(2, entity.missionGuid)
        statement.bindText(3, entity.name)
        statement.bindText(4, __LaunchType_enumToString(entity.launchType))
        statement.bindText(5, entity.droneId)
        statement.bindText(6, entity.cameraId)
        statement.bindText(7, entity.lensId)
        statement.bindLong(8, entity.startTimeMillis)
        statement.bindBlob(9, entity.data)
      }
    }
  }

  public override fun saveFlight(flight: FlightDTO) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfFlightDTO.insert(_connection, flight)
    }
  }

  public override fun getAll(): Single<List<FlightDTO>> {
    val _sql: String = "SELECT * FROM flight"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfGuid: Int = getColumnIndexOrThrow(_stmt, "flight_id")
        val _columnIndexOfMissionGuid: Int = getColumnIndexOrThrow(_stmt, "mission_guid")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "flight_name")
        val _columnIndexOfLaunchType: Int = getColumnIndexOrThrow(_stmt, "launch_type")
        val _columnIndexOfDroneId: Int = getColumnIndexOrThrow(_stmt, "drone_id")
        val _columnIndexOfCameraId: Int = getColumnIndexOrThrow(_stmt, "camera_id")
        val _columnIndexOfLensId: Int = getColumnIndexOrThrow(_stmt, "lens_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<FlightDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: FlightDTO
          val _tmpGuid: String
          _tmpGuid = _stmt.getText(_columnIndexOfGuid)
          val _tmpMissionGuid: String
          _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLaunchType: LaunchType
          _tmpLaunchType = __LaunchType_stringToEnum(_stmt.getText(_columnIndexOfLaunchType))
          val _tmpDroneId: String
          _tmpDroneId = _stmt.getText(_columnIndexOfDroneId)
          val _tmpCameraId: String
          _tmpCameraId = _stmt.getText(_columnIndexOfCameraId)
          val _tmpLensId: String
          _tmpLensId = _stmt.getText(_columnIndexOfLensId)
          val _tmpStartTimeMillis: Long
          _tmpStartTimeMillis = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpData: ByteArray
          _tmpData = _stmt.getBlob(_columnIndexOfData)
          _item = FlightDTO(_tmpGuid,_tmpMissionGuid,_tmpName,_tmpLaunchType,_tmpDroneId,_tmpCameraId,_tmpLensId,_tmpStartTimeMillis,_tmpData)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllFlightsForSite(siteId: String): Single<List<FlightDTO>> {
    val _sql: String = "SELECT * FROM flight INNER JOIN site_flight ON site_flight.flight_id = flight.flight_id WHERE site_flight.site_id = ?"
    return RxRoom.createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, siteId)
        val _columnIndexOfGuid: Int = getColumnIndexOrThrow(_stmt, "flight_id")
        val _columnIndexOfMissionGuid: Int = getColumnIndexOrThrow(_stmt, "mission_guid")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "flight_name")
        val _columnIndexOfLaunchType: Int = getColumnIndexOrThrow(_stmt, "launch_type")
        val _columnIndexOfDroneId: Int = getColumnIndexOrThrow(_stmt, "drone_id")
        val _columnIndexOfCameraId: Int = getColumnIndexOrThrow(_stmt, "camera_id")
        val _columnIndexOfLensId: Int = getColumnIndexOrThrow(_stmt, "lens_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: MutableList<FlightDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: FlightDTO
          val _tmpGuid: String
          _tmpGuid = _stmt.getText(_columnIndexOfGuid)
          val _tmpMissionGuid: String
          _tmpMissionGuid = _stmt.getText(_columnIndexOfMissionGuid)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpLaunchType: LaunchType
          _tmpLaunchType = __LaunchType_stringToEnum(_stmt.getText(_columnIndexOfLaunchType))
          val _tmpDroneId: String
          _tmpDroneId = _stmt.getText(_columnIndexOfDroneId)
          val _tmpCameraId: String
          _tmpCameraId = _stmt.getText(_columnIndexOfCameraId)
          val _tmpLensId: String
          _tmpLensId = _stmt.getText(_columnIndexOfLensId)
          val _tmpStartTimeMillis: Long
          _tmpStartTimeMillis = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpData: ByteArray
          _tmpData = _stmt.getBlob(_columnIndexOfData)
          _item = FlightDTO(_tmpGuid,_tmpMissionGuid,_tmpName,_tmpLaunchType,_tmpDroneId,_tmpCameraId,_tmpLensId,_tmpStartTimeMillis,_tmpData)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteFlightById(id: String) {
    val _sql: String = "DELETE FROM flight WHERE flight_id = ?"
    performBlocking<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __LaunchType_enumToString(_value: LaunchType): String = when (_value) {
    LaunchType.VIRTUAL_STICK -> "VIRTUAL_STICK"
    LaunchType.WAYPOINT -> "WAYPOINT"
  }

  private fun __LaunchType_stringToEnum(_value: String): LaunchType = when (_value) {
    "VIRTUAL_STICK" -> LaunchType.VIRTUAL_STICK
    "WAYPOINT" -> LaunchType.WAYPOINT
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
