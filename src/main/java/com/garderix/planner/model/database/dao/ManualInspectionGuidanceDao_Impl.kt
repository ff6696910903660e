/*
 * Stores and reads manual inspection guidances, their steps and their images in three SQLite
 * tables through a Room database. Writes run on a blocking connection inside a write transaction,
 * and the three inserts replace any row they conflict with. Reads return RxJava Single or Maybe
 * sources whose block prepares a statement, maps each row to a DTO by column index and closes the
 * statement in a finally block. The joined reads match the two tables' clashing column names to
 * the right entity, then group step rows under their guidance in the order each guidance is first
 * met.
 */
package com.garderix.planner.model.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.createMaybe
import androidx.room.rxjava3.createSingle
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.AmbiguousColumnResolver
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.garderix.planner.entities.GuidanceImageDescriptor
import com.garderix.planner.entities.ManualInspectionGuidanceDTO
import com.garderix.planner.entities.ManualInspectionGuidanceStepDTO

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class ManualInspectionGuidanceDao_Impl(
  __db: RoomDatabase,
) : ManualInspectionGuidanceDao {
  /**
   * The database every method goes through; writes use it with performBlocking and reads hand it
   * to createSingle or createMaybe.
   */
  private val __db: RoomDatabase

  /**
   * Each adapter pairs one INSERT OR REPLACE statement with a bind function whose parameter
   * positions must match the column list in that statement, one to one and in order.
   */
  private val __insertAdapterOfManualInspectionGuidanceDTO: EntityInsertAdapter<ManualInspectionGuidanceDTO>

  private val __insertAdapterOfManualInspectionGuidanceStepDTO: EntityInsertAdapter<ManualInspectionGuidanceStepDTO>

  private val __insertAdapterOfGuidanceImageDescriptor: EntityInsertAdapter<GuidanceImageDescriptor>

  init {
    this.__db = __db
    // Binds all seven guidance columns with no null checks, so every field is written as text or a
    // long. A row with the same key or a conflicting unique value is replaced, not rejected.
    this.__insertAdapterOfManualInspectionGuidanceDTO = object : EntityInsertAdapter<ManualInspectionGuidanceDTO>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `manual_inspection_guidance` (`id`,`org_id`,`name`,`description`,`path`,`area_type`,`calibration_type`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ManualInspectionGuidanceDTO) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.orgId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.path)
        statement.bindText(6, entity.areaType)
        statement.bindText(7, entity.calibrationType)
      }
    }
    this.__insertAdapterOfManualInspectionGuidanceStepDTO = object : EntityInsertAdapter<ManualInspectionGuidanceStepDTO>() {
      // nullif(?, 0) turns an id of 0 into NULL before the insert, so a step whose id is 0 is
      // written without an explicit id. A nonzero id is written as given and replaces any row that
      // has the same key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `manual_inspection_guidance_step` (`id`,`name`,`instruction`,`image_hash`,`image_postfix`,`show_instruction_by_default`,`guidance_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ManualInspectionGuidanceStepDTO) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.instruction)
        // The image hash and postfix are nullable, so each is bound as SQL NULL when absent
        // instead of as text; the readers below check isNull before reading these two columns.
        val _tmpImageHash: String? = entity.imageHash
        if (_tmpImageHash == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpImageHash)
        }
        val _tmpImagePostfix: String? = entity.imagePostfix
        if (_tmpImagePostfix == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImagePostfix)
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.showInstructionByDefault) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindText(7, entity.guidanceId)
      }
    }
    this.__insertAdapterOfGuidanceImageDescriptor = object : EntityInsertAdapter<GuidanceImageDescriptor>() {
      // Binds the hash as text and the image bytes as a blob; saving the same hash again replaces
      // the stored bytes.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `manual_inspection_guidance_image` (`hash`,`image`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GuidanceImageDescriptor) {
        statement.bindText(1, entity.hash)
        statement.bindBlob(2, entity.image)
      }
    }
  }

  /**
   * Runs the insert on a writable connection inside a transaction and blocks the calling thread
   * until it finishes.
   */
  public override fun saveGuidance(guidance: ManualInspectionGuidanceDTO): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfManualInspectionGuidanceDTO.insert(_connection, guidance)
  }

  /**
   * Returns the row id SQLite reports for the inserted step, which is where an id assigned in
   * place of 0 can be read back.
   */
  public override fun saveStep(step: ManualInspectionGuidanceStepDTO): Long = performBlocking(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfManualInspectionGuidanceStepDTO.insertAndReturnId(_connection, step)
    _result
  }

  public override fun saveGuidanceImage(image: GuidanceImageDescriptor): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfGuidanceImageDescriptor.insert(_connection, image)
  }

  /**
   * Returns one map entry for the guidance with this id, holding its steps. Because the JOIN is an
   * inner join, a guidance that has no step rows produces no row, and the map comes out empty.
   */
  public override fun getGuidanceAndStepsById(id: String): Single<Map<ManualInspectionGuidanceDTO, List<ManualInspectionGuidanceStepDTO>>> {
    // The subquery filters guidances by id first, then each matching step row is joined to it. For
    // guidance g1 with steps 10 and 11 the result is two rows that repeat g1's columns, one row
    // for each step.
    val _sql: String = "SELECT * FROM (SELECT * FROM manual_inspection_guidance WHERE id = ?) AS t JOIN manual_inspection_guidance_step on t.id = manual_inspection_guidance_step.guidance_id"
    // The block runs as a read-only query with no transaction; its return value becomes the
    // Single's value.
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Both tables have columns named id and name, so looking up columns by name alone would be
        // ambiguous. The resolver returns one index array for each entity, in the listed column
        // order: [0] for the guidance columns and [1] for the step columns.
        val _columnIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "org_id", "name", "description", "path", "area_type", "calibration_type"), arrayOf("id", "name", "instruction", "image_hash", "image_postfix", "show_instruction_by_default", "guidance_id")))
        // LinkedHashMap keeps guidances in the order of the first row that names them. Grouping
        // depends on equal DTOs landing on the same key.
        val _result: MutableMap<ManualInspectionGuidanceDTO, MutableList<ManualInspectionGuidanceStepDTO>> = LinkedHashMap<ManualInspectionGuidanceDTO, MutableList<ManualInspectionGuidanceStepDTO>>()
        while (_stmt.step()) {
          val _key: ManualInspectionGuidanceDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndices[0][0])
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndices[0][1])
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndices[0][2])
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndices[0][3])
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndices[0][4])
          val _tmpAreaType: String
          _tmpAreaType = _stmt.getText(_columnIndices[0][5])
          val _tmpCalibrationType: String
          _tmpCalibrationType = _stmt.getText(_columnIndices[0][6])
          // A key is rebuilt for every row. Rows of the same guidance build equal keys, so in the
          // g1 example both rows reach the same list.
          _key = ManualInspectionGuidanceDTO(_tmpId,_tmpOrgId,_tmpName,_tmpDescription,_tmpPath,_tmpAreaType,_tmpCalibrationType)
          // Fetches the list for this guidance or creates it. The create step comes before the
          // step check, so a guidance is recorded even when its step columns are all null.
          var _values: MutableList<ManualInspectionGuidanceStepDTO>? = _result.get(_key)
          if (_values == null) {
            _values = mutableListOf()
            _result.put(_key, _values)
          }
          // A step is built only when at least one of its seven columns is non-null. A row whose
          // step part is entirely NULL leaves its guidance with an empty list rather than a list
          // holding a blank step.
          if (!(_stmt.isNull(_columnIndices[1][0]) && _stmt.isNull(_columnIndices[1][1]) && _stmt.isNull(_columnIndices[1][2]) && _stmt.isNull(_columnIndices[1][3]) && _stmt.isNull(_columnIndices[1][4]) && _stmt.isNull(_columnIndices[1][5]) && _stmt.isNull(_columnIndices[1][6]))) {
            val _item: ManualInspectionGuidanceStepDTO
            val _tmpId_1: Long
            _tmpId_1 = _stmt.getLong(_columnIndices[1][0])
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndices[1][1])
            val _tmpInstruction: String
            _tmpInstruction = _stmt.getText(_columnIndices[1][2])
            val _tmpImageHash: String?
            if (_stmt.isNull(_columnIndices[1][3])) {
              _tmpImageHash = null
            } else {
              _tmpImageHash = _stmt.getText(_columnIndices[1][3])
            }
            val _tmpImagePostfix: String?
            if (_stmt.isNull(_columnIndices[1][4])) {
              _tmpImagePostfix = null
            } else {
              _tmpImagePostfix = _stmt.getText(_columnIndices[1][4])
            }
            val _tmpShowInstructionByDefault: Boolean
            val _tmp: Int
            // The flag is read as a long and narrowed to Int, then any nonzero value counts as
            // true. A stored 2 reads as true, just as 1 does.
            _tmp = _stmt.getLong(_columnIndices[1][5]).toInt()
            _tmpShowInstructionByDefault = _tmp != 0
            val _tmpGuidanceId: String
            _tmpGuidanceId = _stmt.getText(_columnIndices[1][6])
            _item = ManualInspectionGuidanceStepDTO(_tmpId_1,_tmpName_1,_tmpInstruction,_tmpImageHash,_tmpImagePostfix,_tmpShowInstructionByDefault,_tmpGuidanceId)
            _values.add(_item)
          }
        }
        // The finally block closes the statement whether mapping succeeds or throws, so an error
        // reaches the Single's subscriber without leaving the statement open.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every guidance row with no filter, in whatever order SQLite returns them, and with no
   * steps attached.
   */
  public override fun getAllGuidances(): Single<List<ManualInspectionGuidanceDTO>> {
    val _sql: String = "SELECT * FROM manual_inspection_guidance"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once before the loop. A missing column throws here,
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrgId: Int = getColumnIndexOrThrow(_stmt, "org_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfAreaType: Int = getColumnIndexOrThrow(_stmt, "area_type")
        val _columnIndexOfCalibrationType: Int = getColumnIndexOrThrow(_stmt, "calibration_type")
        val _result: MutableList<ManualInspectionGuidanceDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: ManualInspectionGuidanceDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndexOfOrgId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpAreaType: String
          _tmpAreaType = _stmt.getText(_columnIndexOfAreaType)
          val _tmpCalibrationType: String
          _tmpCalibrationType = _stmt.getText(_columnIndexOfCalibrationType)
          _item = ManualInspectionGuidanceDTO(_tmpId,_tmpOrgId,_tmpName,_tmpDescription,_tmpPath,_tmpAreaType,_tmpCalibrationType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every step of every guidance as one flat list. Each step's guidance_id is the only link
   * back to its guidance.
   */
  public override fun getAllGuidancesSteps(): Single<List<ManualInspectionGuidanceStepDTO>> {
    val _sql: String = "SELECT * FROM manual_inspection_guidance_step"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfInstruction: Int = getColumnIndexOrThrow(_stmt, "instruction")
        val _columnIndexOfImageHash: Int = getColumnIndexOrThrow(_stmt, "image_hash")
        val _columnIndexOfImagePostfix: Int = getColumnIndexOrThrow(_stmt, "image_postfix")
        val _columnIndexOfShowInstructionByDefault: Int = getColumnIndexOrThrow(_stmt, "show_instruction_by_default")
        val _columnIndexOfGuidanceId: Int = getColumnIndexOrThrow(_stmt, "guidance_id")
        val _result: MutableList<ManualInspectionGuidanceStepDTO> = mutableListOf()
        while (_stmt.step()) {
          val _item: ManualInspectionGuidanceStepDTO
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpInstruction: String
          _tmpInstruction = _stmt.getText(_columnIndexOfInstruction)
          val _tmpImageHash: String?
          if (_stmt.isNull(_columnIndexOfImageHash)) {
            _tmpImageHash = null
          } else {
            _tmpImageHash = _stmt.getText(_columnIndexOfImageHash)
          }
          val _tmpImagePostfix: String?
          if (_stmt.isNull(_columnIndexOfImagePostfix)) {
            _tmpImagePostfix = null
          } else {
            _tmpImagePostfix = _stmt.getText(_columnIndexOfImagePostfix)
          }
          val _tmpShowInstructionByDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfShowInstructionByDefault).toInt()
          _tmpShowInstructionByDefault = _tmp != 0
          val _tmpGuidanceId: String
          _tmpGuidanceId = _stmt.getText(_columnIndexOfGuidanceId)
          _item = ManualInspectionGuidanceStepDTO(_tmpId,_tmpName,_tmpInstruction,_tmpImageHash,_tmpImagePostfix,_tmpShowInstructionByDefault,_tmpGuidanceId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads image_hash from every step row; rows whose image_hash is null are skipped.
   */
  public override fun getAllRequestedImageHashes1(): Single<List<String>> {
    // Only image_hash is selected, so column 0 below is that column. There is no DISTINCT, so a
    // hash shared by several steps appears once for each of those steps.
    val _sql: String = "SELECT image_hash FROM manual_inspection_guidance_step"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          if (_stmt.isNull(0)) {
            continue
          }
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllRequestedImageHashes(): Single<List<String>> {
    // Nulls are dropped by the WHERE clause, so every row read has text in column 0. Duplicates
    // remain when steps share a hash, and the result holds the same values as
    // getAllRequestedImageHashes1.
    val _sql: String = "SELECT image_hash FROM manual_inspection_guidance_step WHERE image_hash IS NOT NULL"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllPresentImageHashes(): Single<List<String>> {
    // Returns one hash for each stored image row, read from the only selected column.
    val _sql: String = "SELECT hash FROM manual_inspection_guidance_image"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like the single-org overload below, but also limited to guidances whose area_type is one of
   * the given values.
   */
  public override fun getAllGuidancesWithSteps(
    orgId: Long,
    areaTypes: List<String>,
  ): Single<Map<ManualInspectionGuidanceDTO, List<ManualInspectionGuidanceStepDTO>>> {
    // The SQL is built when the method is called, with one placeholder for each area type; values
    // are bound inside the block, which runs when the Single is subscribed.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM (SELECT * FROM manual_inspection_guidance WHERE org_id = ? AND area_type IN (")
    val _inputSize: Int = areaTypes.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // The closing of the IN list and of the subquery come before the JOIN. With areaTypes ["a",
    // "b"] the SQL reads "org_id = ? AND area_type IN (?,?) ) AS t JOIN …".
    _stringBuilder.append(") ) AS t JOIN manual_inspection_guidance_step on t.id = manual_inspection_guidance_step.guidance_id")
    val _sql: String = _stringBuilder.toString()
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // orgId takes parameter 1 and the area types follow from 2. In the ["a", "b"] example, "a"
        // binds to 2 and "b" to 3.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        _argIndex = 2
        for (_item: String in areaTypes) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column matching, grouping and the empty-step check work the same way as in
        // getGuidanceAndStepsById.
        val _columnIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "org_id", "name", "description", "path", "area_type", "calibration_type"), arrayOf("id", "name", "instruction", "image_hash", "image_postfix", "show_instruction_by_default", "guidance_id")))
        val _result: MutableMap<ManualInspectionGuidanceDTO, MutableList<ManualInspectionGuidanceStepDTO>> = LinkedHashMap<ManualInspectionGuidanceDTO, MutableList<ManualInspectionGuidanceStepDTO>>()
        while (_stmt.step()) {
          val _key: ManualInspectionGuidanceDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndices[0][0])
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndices[0][1])
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndices[0][2])
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndices[0][3])
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndices[0][4])
          val _tmpAreaType: String
          _tmpAreaType = _stmt.getText(_columnIndices[0][5])
          val _tmpCalibrationType: String
          _tmpCalibrationType = _stmt.getText(_columnIndices[0][6])
          _key = ManualInspectionGuidanceDTO(_tmpId,_tmpOrgId,_tmpName,_tmpDescription,_tmpPath,_tmpAreaType,_tmpCalibrationType)
          var _values: MutableList<ManualInspectionGuidanceStepDTO>? = _result.get(_key)
          if (_values == null) {
            _values = mutableListOf()
            _result.put(_key, _values)
          }
          if (!(_stmt.isNull(_columnIndices[1][0]) && _stmt.isNull(_columnIndices[1][1]) && _stmt.isNull(_columnIndices[1][2]) && _stmt.isNull(_columnIndices[1][3]) && _stmt.isNull(_columnIndices[1][4]) && _stmt.isNull(_columnIndices[1][5]) && _stmt.isNull(_columnIndices[1][6]))) {
            val _item_1: ManualInspectionGuidanceStepDTO
            val _tmpId_1: Long
            _tmpId_1 = _stmt.getLong(_columnIndices[1][0])
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndices[1][1])
            val _tmpInstruction: String
            _tmpInstruction = _stmt.getText(_columnIndices[1][2])
            val _tmpImageHash: String?
            if (_stmt.isNull(_columnIndices[1][3])) {
              _tmpImageHash = null
            } else {
              _tmpImageHash = _stmt.getText(_columnIndices[1][3])
            }
            val _tmpImagePostfix: String?
            if (_stmt.isNull(_columnIndices[1][4])) {
              _tmpImagePostfix = null
            } else {
              _tmpImagePostfix = _stmt.getText(_columnIndices[1][4])
            }
            val _tmpShowInstructionByDefault: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndices[1][5]).toInt()
            _tmpShowInstructionByDefault = _tmp != 0
            val _tmpGuidanceId: String
            _tmpGuidanceId = _stmt.getText(_columnIndices[1][6])
            _item_1 = ManualInspectionGuidanceStepDTO(_tmpId_1,_tmpName_1,_tmpInstruction,_tmpImageHash,_tmpImagePostfix,_tmpShowInstructionByDefault,_tmpGuidanceId)
            _values.add(_item_1)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Groups the steps of every guidance that belongs to the org. As with the other joins, a
   * guidance with no steps is missing from the map.
   */
  public override fun getAllGuidancesWithSteps(orgId: Long): Single<Map<ManualInspectionGuidanceDTO, List<ManualInspectionGuidanceStepDTO>>> {
    val _sql: String = "SELECT * FROM (SELECT * FROM manual_inspection_guidance WHERE org_id = ? ) AS t JOIN manual_inspection_guidance_step on t.id = manual_inspection_guidance_step.guidance_id"
    return createSingle(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orgId)
        val _columnIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "org_id", "name", "description", "path", "area_type", "calibration_type"), arrayOf("id", "name", "instruction", "image_hash", "image_postfix", "show_instruction_by_default", "guidance_id")))
        val _result: MutableMap<ManualInspectionGuidanceDTO, MutableList<ManualInspectionGuidanceStepDTO>> = LinkedHashMap<ManualInspectionGuidanceDTO, MutableList<ManualInspectionGuidanceStepDTO>>()
        while (_stmt.step()) {
          val _key: ManualInspectionGuidanceDTO
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndices[0][0])
          val _tmpOrgId: Long
          _tmpOrgId = _stmt.getLong(_columnIndices[0][1])
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndices[0][2])
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndices[0][3])
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndices[0][4])
          val _tmpAreaType: String
          _tmpAreaType = _stmt.getText(_columnIndices[0][5])
          val _tmpCalibrationType: String
          _tmpCalibrationType = _stmt.getText(_columnIndices[0][6])
          _key = ManualInspectionGuidanceDTO(_tmpId,_tmpOrgId,_tmpName,_tmpDescription,_tmpPath,_tmpAreaType,_tmpCalibrationType)
          var _values: MutableList<ManualInspectionGuidanceStepDTO>? = _result.get(_key)
          if (_values == null) {
            _values = mutableListOf()
            _result.put(_key, _values)
          }
          if (!(_stmt.isNull(_columnIndices[1][0]) && _stmt.isNull(_columnIndices[1][1]) && _stmt.isNull(_columnIndices[1][2]) && _stmt.isNull(_columnIndices[1][3]) && _stmt.isNull(_columnIndices[1][4]) && _stmt.isNull(_columnIndices[1][5]) && _stmt.isNull(_columnIndices[1][6]))) {
            val _item: ManualInspectionGuidanceStepDTO
            val _tmpId_1: Long
            _tmpId_1 = _stmt.getLong(_columnIndices[1][0])
            val _tmpName_1: String
            _tmpName_1 = _stmt.getText(_columnIndices[1][1])
            val _tmpInstruction: String
            _tmpInstruction = _stmt.getText(_columnIndices[1][2])
            val _tmpImageHash: String?
            if (_stmt.isNull(_columnIndices[1][3])) {
              _tmpImageHash = null
            } else {
              _tmpImageHash = _stmt.getText(_columnIndices[1][3])
            }
            val _tmpImagePostfix: String?
            if (_stmt.isNull(_columnIndices[1][4])) {
              _tmpImagePostfix = null
            } else {
              _tmpImagePostfix = _stmt.getText(_columnIndices[1][4])
            }
            val _tmpShowInstructionByDefault: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndices[1][5]).toInt()
            _tmpShowInstructionByDefault = _tmp != 0
            val _tmpGuidanceId: String
            _tmpGuidanceId = _stmt.getText(_columnIndices[1][6])
            _item = ManualInspectionGuidanceStepDTO(_tmpId_1,_tmpName_1,_tmpInstruction,_tmpImageHash,_tmpImagePostfix,_tmpShowInstructionByDefault,_tmpGuidanceId)
            _values.add(_item)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one image by its hash. The Maybe completes with no value when no row matches, because
   * the block then returns null.
   */
  public override fun getGuidanceImage(hash: String): Maybe<GuidanceImageDescriptor> {
    val _sql: String = "SELECT * FROM manual_inspection_guidance_image WHERE hash = ?"
    return createMaybe(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, hash)
        val _columnIndexOfHash: Int = getColumnIndexOrThrow(_stmt, "hash")
        val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
        val _result: GuidanceImageDescriptor?
        if (_stmt.step()) {
          val _tmpHash: String
          _tmpHash = _stmt.getText(_columnIndexOfHash)
          val _tmpImage: ByteArray
          // The blob is read without a null check, so the image column is taken to hold bytes on
          // every row.
          _tmpImage = _stmt.getBlob(_columnIndexOfImage)
          _result = GuidanceImageDescriptor(_tmpHash,_tmpImage)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only from the guidance table, inside a write transaction. A DELETE returns no rows, so
   * one step runs it to completion.
   */
  public override fun deleteGuidancesForOrgId(orgId: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM manual_inspection_guidance WHERE org_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, orgId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds one placeholder for each hash in the set and binds the hashes in the set's iteration
   * order. For {h1, h2} the SQL is "… WHERE hash IN (?,?)", with h1 at parameter 1 and h2 at 2.
   */
  public override fun deleteImages(hashes: Set<String>): Unit = performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM manual_inspection_guidance_image WHERE hash IN (")
    val _inputSize: Int = hashes.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in hashes) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because no type converters are used; the boolean flag is converted by
     * hand in the bind and read code.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
