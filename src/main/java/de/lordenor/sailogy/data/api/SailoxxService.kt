package de.lordenor.sailogy.data.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The logbook (Sailoxx) API. Every reply is a JSON object with "error" and "message".
 */
interface SailoxxService {

    /** {username, password[, userAuth]} → {userAuth, userId} */
    @POST("login")
    fun login(@Body params: JsonObject): Call<JsonObject>

    /** {email} */
    @POST("forgot-password")
    fun forgotPassword(@Body params: JsonObject): Call<JsonObject>

    /** {pushToken, device, os, osVersion} */
    @POST("push-token/register")
    fun registerPushToken(@Body params: JsonObject): Call<JsonObject>

    @POST("push-token/unregister")
    fun unregisterPushToken(@Body params: JsonObject): Call<JsonObject>

    // --- waypoint comments and uploads (WaypointCommentsActivity, WaypointDetailsLayout) ---

    /** → {comments: [{id, user, author, message, createdDateLocale}]} */
    @retrofit2.http.GET("waypoints/{uuid}/comments")
    fun getComments(@retrofit2.http.Path("uuid") waypointUuid: String): Call<JsonObject>

    /** {author, message, createdDateLocale ("yyyy-MM-dd HH:mm:ss")} */
    @POST("waypoints/{uuid}/comments")
    fun insertComment(@retrofit2.http.Path("uuid") waypointUuid: String, @Body params: JsonObject): Call<JsonObject>

    /** multipart part "video" with the video file */
    @retrofit2.http.Multipart
    @POST("cruises/{cruiseUuid}/waypoints/{waypointUuid}/video")
    fun uploadVideo(@retrofit2.http.Path("cruiseUuid") cruiseUuid: String,
                    @retrofit2.http.Path("waypointUuid") waypointUuid: String,
                    @retrofit2.http.Part video: okhttp3.MultipartBody.Part): Call<JsonObject>
}
