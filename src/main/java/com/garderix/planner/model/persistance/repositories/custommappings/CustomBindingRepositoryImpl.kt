/*
 * Stores a map from button id to BindingActionData as one JSON string in SharedPreferences under a
 * single key. Each change reads the whole map with getBinding, copies it, edits the copy and
 * writes the whole map back through saveBindings. Changes run on the io scheduler, while
 * getBinding reads synchronously on the caller's thread.
 */
package com.garderix.planner.model.persistance.repositories.custommappings

import android.content.SharedPreferences

import com.garderix.planner.model.customactions.BindingActionData
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomBindingRepositoryImpl @Inject constructor(private val preferences: SharedPreferences) : CustomBindingsRepository {

    private val gson = Gson()

    companion object {
        private const val BINDING_KEY = "custom_bindings.BINDING_KEY"
    }

    override fun saveBinding(buttonId: String, actionData: BindingActionData): Completable {
        return Completable.create {
            // Copying into a mutable map leaves the map returned by getBinding untouched, and an
            // existing entry for buttonId is replaced rather than duplicated.
            val map = getBinding().toMutableMap()
            map[buttonId] = actionData
            saveBindings(map)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun removeBinding(buttonId: String): Completable {
        return Completable.create {
            val map = getBinding().toMutableMap()
            // Removing an unknown id leaves the map unchanged, but the map is still written back.
            map.remove(buttonId)
            saveBindings(map)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    override fun getBinding(): Map<String, BindingActionData> {
        val json = preferences.getString(BINDING_KEY, null)
        return if (json == null) {
            emptyMap()
        } else {
            // The anonymous TypeToken subclass keeps the generic map type, so Gson builds
            // BindingActionData values instead of untyped maps.
            val type = object : TypeToken<Map<String, BindingActionData>>() {}.type
            gson.fromJson(json, type)
        }
    }

    private fun saveBindings(bindings: Map<String, BindingActionData>) {
        val editor = preferences.edit()
        editor.putString(BINDING_KEY, gson.toJson(bindings))
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getBinding already sees the new map.
        editor.apply()
    }
}
