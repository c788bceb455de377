package de.lordenor.sailogy.data.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The logbook (Sailoxx) API. Every JSON reply is an object with "error" (Boolean) and "message";
 * calls after login send the header "userAuth" (ApiClient).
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
    @GET("waypoints/{uuid}/comments")
    fun getComments(@Path("uuid") waypointUuid: String): Call<JsonObject>

    /** {author, message, createdDateLocale ("yyyy-MM-dd HH:mm:ss")} */
    @POST("waypoints/{uuid}/comments")
    fun insertComment(@Path("uuid") waypointUuid: String, @Body params: JsonObject): Call<JsonObject>

    /** multipart part "video" with the video file */
    @Multipart
    @POST("cruises/{cruiseUuid}/waypoints/{waypointUuid}/video")
    fun uploadVideo(@Path("cruiseUuid") cruiseUuid: String,
                    @Path("waypointUuid") waypointUuid: String,
                    @Part video: MultipartBody.Part): Call<JsonObject>

    // --- cruise upload, share link and PDF logbook (SailoxxUploadFragment, CruiseDetailsFragment) ---

    /**
     * One page of a cruise upload. params: uuid (the cruise's), timestamp ("yyyyMMddHHmmss", the
     * same for all pages of one upload) and page ("1", "2", … and "last" for the final one, also
     * when it is the only one). A page is the cruise object {uuid, title, description, author,
     * startDate, endDate, isPrivate, waypoints: [{uuid, title, description, latitude, longitude,
     * date, status, highlightType, maneuver, distance, …, image (the photo, base64)}]} with a part of the waypoints; the
     * server stores the cruise with all the pages' waypoints once "last" arrives.
     */
    @POST("cruises")
    fun uploadCruise(@QueryMap params: Map<String, String>, @Body page: JsonElement): Call<JsonObject>

    /** → {secret}, the key of the uploaded cruise's share link (shared/<secret>); "Cruise not found" before an upload */
    @GET("cruises/{uuid}/secret")
    fun getSecret(@Path("uuid") cruiseUuid: String): Call<JsonObject>

    /** The PDF logbook of the uploaded cruise (DownloadManager takes the address from request().url()) */
    @GET("cruises/{uuid}/logbook.pdf")
    fun getLogbookPdf(@Path("uuid") cruiseUuid: String): Call<ResponseBody>

    /** The photo of an uploaded waypoint (its imageUrl is this request's address) */
    @GET("images/{cruiseUuid}/{waypointUuid}")
    fun getWaypointImage(@Path("cruiseUuid") cruiseUuid: String, @Path("waypointUuid") waypointUuid: String): Call<ResponseBody>

    /** The shared cruise, whose address is the share link (SailoxxUploadFragment takes it from request().url()) */
    @GET("shared/{secret}")
    fun getSharedCruise(@Path("secret") secret: String): Call<JsonObject>

    // --- highlights (POIs) on the map (SailoxxMapFragment, SailoxxDetailsActivity, HighlightDetailsLayout) ---

    /**
     * Highlights within radius metres → {data: {result: [{id, title, description, category,
     * latitude, longitude, distance, author, imageUrl, videoUrl, reports}]}}, nearest first.
     * categories: comma-separated Beacons, Anchorage, Harbour, NauticalRelevantPlace, Gastronomy,
     * Attraction, Other (the map filter's switches); null: all.
     */
    @GET("highlights")
    fun getNearbyHighlights(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double,
                            @Query("radius") radius: Int, @Query("categories") categories: String?): Call<JsonObject>

    @POST("highlights/{id}/report")
    fun reportHighlight(@Path("id") highlightId: String): Call<JsonObject>
}
