/*
 * Declares the REST endpoints that ApiClient turns into a proxy. Each method only builds a
 * Retrofit Call, and nothing is sent until the caller runs execute or enqueue, which a Call allows
 * once. Paths have no leading slash, so they resolve under the base URL's path, and trailing
 * slashes are sent exactly as written.
 */
package app

import de.lordenor.sailogy.model.Account
import de.lordenor.sailogy.model.api.AmazonS3
import de.lordenor.sailogy.model.api.BookingsList
import de.lordenor.sailogy.model.api.InsiderInfoCreation
import de.lordenor.sailogy.model.api.InsiderInfosList
import de.lordenor.sailogy.model.api.LicenseCreation
import de.lordenor.sailogy.model.api.LicensesList
import de.lordenor.sailogy.model.api.Login
import de.lordenor.sailogy.model.api.Name
import de.lordenor.sailogy.model.api.Token
import de.lordenor.sailogy.model.boat.Boat
import de.lordenor.sailogy.model.boat.model.Model
import de.lordenor.sailogy.model.booking.Booking
import de.lordenor.sailogy.model.booking.License
import de.lordenor.sailogy.model.booking.Passenger
import de.lordenor.sailogy.model.port.Port
import de.lordenor.sailogy.model.territory.InsiderInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SailogyService {

    @POST("auth/login")
    fun login(@Body login: Login): Call<Token>

    /**
     * Sends the same Login body as login and decodes the reply as a Token too.
     */
    @POST("auth/tokens/extend")
    fun extendToken(@Body login: Login): Call<Token>

    @GET("ports/{port_id}")
    fun getPort(@Path("port_id") portId: Int): Call<Port>

    @GET("boats/models/{boat_model_id}")
    fun getBoatModel(@Path("boat_model_id") boatModelId: Int): Call<Model>

    @GET("boats/{boat_id}")
    fun getBoat(@Path("boat_id") boatId: Int): Call<Boat>

    @GET("account")
    fun getAccount(): Call<Account>

    /**
     * Page and sort order go in the query string: getBookings(2, s) requests
     * bookings/?page=2&sort_by=s, with s URL-encoded.
     */
    @GET("bookings/")
    fun getBookings(@Query("page") page: Int, @Query("sort_by") sortBy: String): Call<BookingsList>

    @GET("bookings/{booking_id}")
    fun getBooking(@Path("booking_id") bookingId: Int): Call<Booking>

    /**
     * Path values are substituted as encoded text, so bookingId 7 targets bookings/7/passengers/.
     */
    @POST("bookings/{booking_id}/passengers/")
    fun createPassenger(@Path("booking_id") bookingId: Int, @Body passenger: Passenger): Call<Passenger>

    @PUT("bookings/{booking_id}/passengers/{passenger_id}")
    fun updatePassenger(
        @Path("booking_id") bookingId: Int, @Path("passenger_id") passengerId: Int,
        @Body passenger: Passenger): Call<Passenger>

    /**
     * Returns the raw ResponseBody rather than a Gson-decoded model, and callers must close it.
     */
    @DELETE("bookings/{booking_id}/passengers/{passenger_id}")
    fun deletePassenger(
        @Path("booking_id") bookingId: Int,
        @Path("passenger_id") passengerId: Int): Call<ResponseBody>

    @GET("bookings/{booking_id}/licenses/")
    fun getLicenses(@Path("booking_id") bookingId: Int): Call<LicensesList>

    @POST("bookings/{booking_id}/licenses/")
    fun createLicense(@Path("booking_id") bookingId: Int, @Body license: LicenseCreation): Call<License>

    /**
     * Posts only a Name body and gets an AmazonS3 object back; no file bytes pass through this
     * interface, and uploadInsiderInfoFile works the same way without a booking.
     */
    @POST("bookings/{booking_id}/licenses/upload")
    fun uploadLicenseFile(@Path("booking_id") bookingId: Int, @Body name: Name): Call<AmazonS3>

    @DELETE("bookings/{booking_id}/licenses/{license_id}")
    fun deleteLicense(
        @Path("booking_id") bookingId: Int,
        @Path("license_id") licenseId: Int): Call<ResponseBody>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for territory or
     * territoryTree drops that parameter from the URL.
     */
    @GET("territories/posts")
    fun getInsiderInfos(@Query("territory") territory: Int?, @Query("territory_tree") territoryTree: Int?,
        @Query("page") page: Int, @Query("sort_by") sortBy: String): Call<InsiderInfosList>

    @POST("territories/posts/")
    fun createInsiderInfo(@Body insiderInfo: InsiderInfoCreation): Call<InsiderInfo>

    @POST("territories/posts/upload")
    fun uploadInsiderInfoFile(@Body name: Name): Call<AmazonS3>
}
