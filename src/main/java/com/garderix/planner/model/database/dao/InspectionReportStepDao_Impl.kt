package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createMaybe
import androidx.room.rxjava3.createSingle
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.garderix.planner.entities.InspectionReportStep
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "RemoveExplicitTypeArguments", "RedundantNullableReturnType")
@Generated
public class InspectionReportStepDao_Impl(
  __db: RoomDatabase,
) : InspectionReportStepDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfInspectionReportStep: EntityInsertAdapter<InspectionReportStep>
  init {
    this.__db = __db
    this.__insertAdapterOfInspectionReportStep = object : EntityInsertAdapter<InspectionReportStep>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `inspection_report_step` (`id`,`report_id`,`start_time`,`end_time`,`name`,`image_postfix`,`image_count_on_step`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InspectionReportStep) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.reportId)
        statement.bindLong(3, entity.startTime)
        statement.bindLong(4, entity.endTime)
        statement.bindText(5, entity.name)
        val _tmpImagePostfix: String? = entity.imagePostfix
        if (_tmpImagePostfix == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpImagePostfix)
        }
        statement.bindLong(7, entity.imageCountOnStep.toLong())
      }
    }
  }

  public override fun save(step: InspectionReportStep) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfInspectionReportStep.insert(_connection, step)
    }
  }

  public override fun saveSteps(steps: List<InspectionReportStep>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfInspectionReportStep.insert(_connection, steps)
    }
  }

  public override fun getByReportId(reportId: String): Single<List<InspectionReportStep>> {
    val _sql: String = """
        |
        |           SELECT * FROM inspection_report_step 
        |           WHERE report_id = ?
        |           ORDER BY start_time ASC
        |        
        """.trimMargin()
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, reportId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReportId: Int = getColumnIndexOrThrow(_stmt, "report_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImagePostfix: Int = getColumnIndexOrThrow(_stmt, "image_postfix")
        val _columnIndexOfImageCountOnStep: Int = getColumnIndexOrThrow(_stmt, "image_count_on_step")
        val _result: MutableList<InspectionReportStep> = mutableListOf()
        while (_stmt.step()) {
          val _item: InspectionReportStep
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpReportId: String
          _tmpReportId = _stmt.getText(_columnIndexOfReportId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImagePostfix: String?
          if (_stmt.isNull(_columnIndexOfImagePostfix)) {
            _tmpImagePostfix = null
          } else {
            _tmpImagePostfix = _stmt.getText(_columnIndexOfImagePostfix)
          }
          val _tmpImageCountOnStep: Int
          _tmpImageCountOnStep = _stmt.getLong(_columnIndexOfImageCountOnStep).toInt()
          _item = InspectionReportStep(_tmpId,_tmpReportId,_tmpStartTime,_tmpEndTime,_tmpName,_tmpImagePostfix,_tmpImageCountOnStep)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByReportIds(ids: List<String>): Single<List<InspectionReportStep>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("""
        |
        |           SELECT * FROM inspection_report_step 
        |           WHERE report_id IN (""".trimMargin())
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ")
    val _sql: String = _stringBuilder.toString()
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReportId: Int = getColumnIndexOrThrow(_stmt, "report_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImagePostfix: Int = getColumnIndexOrThrow(_stmt, "image_postfix")
        val _columnIndexOfImageCountOnStep: Int = getColumnIndexOrThrow(_stmt, "image_count_on_step")
        val _result: MutableList<InspectionReportStep> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: InspectionReportStep
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpReportId: String
          _tmpReportId = _stmt.getText(_columnIndexOfReportId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImagePostfix: String?
          if (_stmt.isNull(_columnIndexOfImagePostfix)) {
            _tmpImagePostfix = null
          } else {
            _tmpImagePostfix = _stmt.getText(_columnIndexOfImagePostfix)
          }
          val _tmpImageCountOnStep: Int
          _tmpImageCountOnStep = _stmt.getLong(_columnIndexOfImageCountOnStep).toInt()
          _item_1 = InspectionReportStep(_tmpId,_tmpReportId,_tmpStartTime,_tmpEndTime,_tmpName,_tmpImagePostfix,_tmpImageCountOnStep)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByReportIdAndTime(reportId: String, startTime: Long): Maybe<InspectionReportStep> {
    val _sql: String = """
        |
        |            SELECT * FROM inspection_report_step 
        |            WHERE report_id = ?
        |            AND ? BETWEEN start_time AND end_time
        |        
        """.trimMargin()
    return createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, reportId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startTime)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfReportId: Int = getColumnIndexOrThrow(_stmt, "report_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImagePostfix: Int = getColumnIndexOrThrow(_stmt, "image_postfix")
        val _columnIndexOfImageCountOnStep: Int = getColumnIndexOrThrow(_stmt, "image_count_on_step")
        val _result: InspectionReportStep?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpReportId: String
          _tmpReportId = _stmt.getText(_columnIndexOfReportId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImagePostfix: String?
          if (_stmt.isNull(_columnIndexOfImagePostfix)) {
            _tmpImagePostfix = null
          } else {
            _tmpImagePostfix = _stmt.getText(_columnIndexOfImagePostfix)
          }
          val _tmpImageCountOnStep: Int
          _tmpImageCountOnStep = _stmt.getLong(_columnIndexOfImageCountOnStep).toInt()
          _result = InspectionReportStep(_tmpId,_tmpReportId,_tmpStartTime,_tmpEndTime,_tmpName,_tmpImagePostfix,_tmpImageCountOnStep)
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
