package app.waypoint.details

import app.cruise.AudioPlayer

import de.lordenor.sailogy.views.WaypointDetailsLayout

import java.io.File

/**
 * The audio note of the waypoint shown in layout: a recording saved to audioFile becomes its note.
 */
class WaypointAudioHolder(val layout: WaypointDetailsLayout, val audioFile: File) : AudioPlayer.AudioCallback {
    override fun onRecordingSaved() {
        layout.realmManager.setAudioPath(layout.waypoint, audioFile.path)
        layout.realmManager.updateWaypoint(layout.waypoint)
    }
}
