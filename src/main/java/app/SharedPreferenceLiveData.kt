/*
 * Base for LiveData backed by one preference key, which subclasses read via readValue.
 */
package app

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

abstract class SharedPreferenceLiveData<T>(
    protected val preferences: SharedPreferences,
    val key: String,
    val defaultValue: T
) : LiveData<T>() {

    /**
     * SharedPreferences keeps change listeners only weakly, so this field holds the strong
     * reference that keeps callbacks arriving.
     */
    private val listener = PreferenceChangeListener(this)

    /**
     * Rereads on activation, since changes made while inactive were not delivered.
     */
    override fun onActive() {
        value = readValue(key, defaultValue)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    abstract fun readValue(key: String, defaultValue: T): T?

    companion object {
        // Lets PreferenceChangeListener set the value, because LiveData's setter is protected.
        internal fun <T> updateValue(owner: SharedPreferenceLiveData<T>, value: T?) {
            owner.value = value
        }
    }
}
