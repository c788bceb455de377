/*
 * Hides both map overlays and stores both show-overlay preferences as false, writing them
 * asynchronously through apply().
 */
package app.cruise

class ClearMapSettingsAction(val owner: SailoxxMapFragment) : () -> Unit {
    override fun invoke() {
        owner.googleMapOverlay.isVisible = false
        owner.openSeaMapOverlay.isVisible = false
        val editor = owner.preferences.edit()
        editor.putBoolean("sailoxx_map_showOpenStreetMap", false)
        editor.putBoolean("sailoxx_map_showOpenSeaMap", false)
        editor.apply()
    }
}
