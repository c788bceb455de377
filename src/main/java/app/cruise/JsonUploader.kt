package app.cruise

import app.api.ApiClient
import com.google.gson.JsonElement

internal class JsonUploader(private val headers: HashMap<String, String>) {
    fun upload(listener: UploadHost, json: JsonElement) {
        // Asynchronous; the reply goes to UploadCallback, which casts listener to
        // UploadProgressCallback.
        ApiClient.apiService.uploadCruise(headers, json).enqueue(UploadCallback(listener))
    }
}
