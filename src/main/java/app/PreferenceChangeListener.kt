/*
 * Bridges preference changes to one SharedPreferenceLiveData, rereading and pushing the value only
 * for its key. Other keys are ignored, and so is a null key.
 */
package app

import android.content.SharedPreferences

internal class PreferenceChangeListener<T>(
    private val owner: SharedPreferenceLiveData<T>
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        if (key == owner.key) {
            SharedPreferenceLiveData.updateValue(owner, owner.readValue(owner.key, owner.defaultValue))
        }
    }
}
