/*
 * Base for area entities whose fields can only be changed through protected setters, so every
 * replace, copy or add method first gets a fresh instance from the subclass's copy() and then
 * changes that instance. The constructor does not take zNormalization or importedMetadata, so
 * subclasses carry them over through setElementsNotInConstructorIntoCopy. Equality and hashCode
 * depend on the id alone, while getContentHash covers colorId and name.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.generateGuid
import com.garderix.shared.entities.AreaZNormalization
import java.util.Objects

abstract class AbstractArea(id: Int?, guid: String?, name: String?, colorId: Int) : Area {
    override var id: Int = id ?: IdManager.nextId(IdManager.Target.AREA)
        protected set
    override var guid: String = guid ?: generateGuid()
        protected set
    /**
     * Relies on id being initialised first, so a null name with a generated id of 7 yields "Area
     * 7".
     */
    override var name: String = name ?: "Area ${this.id}"
        protected set
    override var colorId: Int = colorId
        protected set
    override var zNormalization: AreaZNormalization? = null
        protected set
    override var importedMetadata: Map<String, String>? = null
        protected set

    fun <T : AbstractArea> replaceGuid(guid: String): T = copy<T>().apply { this.guid = guid }

    fun <T : AbstractArea> replaceAreaColor(standardColorId: Int): T =
        copy<T>().apply { this.colorId = standardColorId }

    /**
     * A null newId or guid draws a fresh id from IdManager or a fresh GUID, as the constructor
     * does.
     */
    fun <T : AbstractArea> copyReplaceId(newId: Int?, guid: String?): T =
        copy<T>().apply {
            id = newId ?: IdManager.nextId(IdManager.Target.AREA)
            this.guid = (guid ?: generateGuid())
        }

    /**
     * A null name becomes an empty string here, not the "Area <id>" default used at construction.
     */
    fun <T : AbstractArea> copyReplaceName(name: String?): T = copy<T>().apply { this.name = (name ?: "") }

    /**
     * Returns this only when both the old and new values are null; any other call, even with an
     * equal non-null value, yields a copy.
     */
    fun <T : AbstractArea> copyReplaceZNormalization(value: AreaZNormalization?): T {
        // return same copy, if same data
        if (value == null && this.zNormalization == null) {
            @Suppress("UNCHECKED_CAST")
            return this as T
        }
        return copy<T>().apply { this.zNormalization = value }
    }

    fun <T : AbstractArea> copyReplaceAreaMetadata(value: Map<String, String>?): T {
        // return same copy, if same data
        if (value == null && this.importedMetadata == null) {
            @Suppress("UNCHECKED_CAST")
            return this as T
        }
        return copy<T>().apply { this.importedMetadata = value }
    }

    /**
     * Merge metadata into existing ones
     */
    fun <T : AbstractArea> addAreaMetadata(value: Map<String, String>?): T {
        return copy<T>().apply {
            // Entries of value overwrite matching keys, so existing {A=1} merged with {A=2, B=3}
            // gives {A=2, B=3}; a null value still yields a copy with a non-null, possibly empty
            // map.
            importedMetadata = (importedMetadata?.toMutableMap() ?: mutableMapOf()).apply {
                putAll(value ?: emptyMap())
            }
        }
    }

    fun <T : AbstractArea> addAreaMetadata(key: String, value: String): T =
        addAreaMetadata(mapOf(key to value))

    /**
     * Stores the current epoch milliseconds as a decimal string under UPDATE_TIME, replacing any
     * earlier value.
     */
    fun <T : AbstractArea> setUpdateTimeToCurrent(): T =
        addAreaMetadata(IMPORTED_METADATA_UPDATE_TIME, "" + System.currentTimeMillis())

    /**
     * Each implementation must return a new instance of its own class, because the callers above
     * change the result through protected setters.
     */
    protected abstract fun <T : AbstractArea> copy(): T

    /**
     * A null copy is passed through unchanged.
     */
    protected fun <T : AbstractArea> setElementsNotInConstructorIntoCopy(copy: T?): T? {
        copy?.zNormalization = this.zNormalization
        copy?.importedMetadata = this.importedMetadata
        return copy
    }

    /**
     * Leaves out id and guid, so two areas with the same colour and name share a content hash
     * while equals still tells them apart by id.
     */
    open fun getContentHash(): Int {
        return Objects.hash(colorId, name)
    }

    /**
     * Compares runtime class and id only, so name, colour and metadata never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AbstractArea
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "Area: $id, Name: $name"
    }

    companion object {

        const val IMPORTED_METADATA_UPDATE_TIME = "UPDATE_TIME"
        const val IMPORTED_METADATA_RELATIVE_PATH_ID = "RELATIVE_PATH"
    }
}
