package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createMaybe
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.StateDto
import io.reactivex.rxjava3.core.Maybe
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StateDao_Impl(
  __db: RoomDatabase,
) : StateDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStateDto: EntityInsertAdapter<StateDto>
  init {
    this.__db = __db
    this.__insertAdapterOfStateDto = object : EntityInsertAdapter<StateDto>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `current_state` (`org_id`,`data`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StateDto) {
        statement.bindLong(1, entity.orgId)
        statement.bindText(2, entity.data)
      }
    }
  }

  public override fun saveState(stateDto: StateDto): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfStateDto.insert(_connection, stateDto)
  }

  public override fun getStateForOrgId(orgId: Long): Maybe<StateDto> {
    val _sql: String = """
        |
        |        SELECT * FROM current_state
        |        WHERE org_id = ?
        |    
        """.trimMargin()
    return createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _result: StateDto?
        if (_stmt.step()) {
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpData: String
          _tmpData = _stmt.getText(_columnIndexOfData)
          _result = StateDto(
            orgId = _tmpOrgId,
            data = _tmpData,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
