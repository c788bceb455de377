/*
 * Rewrites each outgoing request, adding fixed client and JSON content-type headers, plus a Bearer
 * Authorization header only while ApiClient.authToken is non-null. header() replaces any existing
 * value of the same name.
 */
package app

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

object AuthInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()
            .header("Api-Client", "Harborline my_apps_v1")
            .header("Content-Type", "application/json")
            .apply {
                ApiClient.authToken?.let { token ->
                    header("Authorization", "Bearer $token")
                }
            }
            .build()
        return chain.proceed(request)
    }
}
