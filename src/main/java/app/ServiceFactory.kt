/*
 * Builds a new UploadService per call for the given endpoint, with no converter and no
 * AuthInterceptor headers.
 */
package app

import retrofit2.Retrofit

object ServiceFactory {

    @JvmStatic
    fun createService(endpoint: String): UploadService {
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .build()
            .create(UploadService::class.java)
    }
}
