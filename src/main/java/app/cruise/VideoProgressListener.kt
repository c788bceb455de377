package app.cruise

import io.realm.Realm

class VideoProgressListener internal constructor(private val callback: UploadProgressCallback) : Realm.Transaction {
    /**
     * Realm transaction body; callback.index must be a valid waypoints index. The waypoint's video
     * counts as uploaded, as after an upload from its details (WaypointDetailsLayout).
     */
    override fun execute(realm: Realm?) {
        (callback.waypoints[callback.index.element]).videoUploaded = true
    }
}
