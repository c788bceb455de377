/*
 * Keeps one process-wide Retrofit setup: an OkHttp client running AuthInterceptor, a Gson
 * converter and a SailogyService proxy. All of them are built once, in declaration order, on first
 * use of the companion.
 */
package app

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    companion object {
        /**
         * AuthInterceptor reads this on each request, so a new value applies to later calls
         * without rebuilding the client.
         */
        @JvmStatic
        var authToken: String? = null

        private val okHttpClient = OkHttpClient
                .Builder()
                .apply {
                    interceptors().add(AuthInterceptor)
                }
                .build()
        private val gson = GsonBuilder().create()
        /**
         * Retrofit throws if the base URL lacks a trailing slash, and service paths such as
         * auth/login resolve under its v1/ path.
         */
        private val retrofitBuilder = Retrofit
                .Builder()
                // The setting sailogy.api.url points the client at another server, such as a local one.
                .baseUrl(System.getProperty("sailogy.api.url", "https://mapi.harborline.example/v1/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
        val retrofit: Retrofit = retrofitBuilder.build()

        private val service: SailogyService = retrofit.create(SailogyService::class.java)
        @JvmStatic
        fun getService(): SailogyService {
            return service
        }
    }
}
