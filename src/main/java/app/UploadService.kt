/*
 * Multipart upload to an arbitrary endpoint, built by ServiceFactory.
 */
package app

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface UploadService {

    @Multipart
    @POST("/")
    fun upload(
        @PartMap value: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ):
        Call<ResponseBody>
}
