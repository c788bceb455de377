/*
 * Sends one cruise JSON page with the stored headers through the API service. The call is queued
 * asynchronously, and an UploadCallback handles its response for the given host.
 */
package app.cruise

import de.lordenor.sailogy.data.api.ApiClient
import com.google.gson.JsonElement

internal class JsonUploader(private val headers: HashMap<String, String>) {
    fun upload(listener: UploadHost, json: JsonElement) {
        ApiClient.getService().uploadCruise(headers, json).enqueue(UploadCallback(listener))
    }
}
