/*
 * Boolean preference as LiveData; getBoolean returns defValue when the key is absent and throws
 * ClassCastException for a non-boolean value.
 */
package app

import android.content.SharedPreferences

class BooleanPreferenceLiveData(preferences: SharedPreferences, key: String, defValue: Boolean) :
    SharedPreferenceLiveData<Boolean>(preferences, key, defValue) {

    override fun readValue(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }
}
