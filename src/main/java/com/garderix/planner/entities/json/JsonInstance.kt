/*
 * Holds a Site and its state in a JSON-serializable form, and rebuilds the Site from it. The
 * second constructor copies the site's fields and wraps the state. fromJson reverses this and
 * reads the geographic bounds back out of the stored state.
 */
package com.garderix.planner.entities.json

import com.garderix.core.common.entities.json.JsonSerializable
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.planner.entities.Site

class JsonInstance : JsonSerializable {
  var rc: Int = 0
  var version: String? = null
  var id: String? = null
  var rid: String? = null
  var sid: Int = 0
  var name: String? = null
  var date: Long = 0
  var dataId: Long = 0
  var state: JsonState? = null

  constructor()

  constructor(site: Site, state: State?) {
    this.version = ""
    this.id = site.id
    this.rid = site.revisionId
    this.sid = site.skinId
    this.name = site.name
    this.date = site.modificationDate
    this.dataId = site.dataId
    // The state argument must be non-null here; a null throws NullPointerException.
    this.state = JsonState(state!!)
  }

  fun fromJson(): Site {
    // Requires state, id, rid and name to be set; the single date fills both Site date arguments.
    val geoBounds = state!!.fromJson().geoBounds
    // Without bounds the site covers the whole globe
    return Site(
        id!!,
        rid!!,
        sid,
        name!!,
        date,
        date,
        geoBounds?.northLatitude ?: 90.0,
        geoBounds?.southLatitude ?: -90.0,
        geoBounds?.eastLongitude ?: 180.0,
        geoBounds?.westLongitude ?: -180.0,
        dataId,
    )
  }
}
