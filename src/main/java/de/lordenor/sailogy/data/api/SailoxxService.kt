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
}
