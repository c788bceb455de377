/*
 * Captures the generic type ArrayList<PressureLog> at runtime so Gson can deserialize the stored
 * history into typed elements.
 */
package app.log

import com.google.gson.reflect.TypeToken

class PressureLogListType : TypeToken<ArrayList<PressureLog>>()
