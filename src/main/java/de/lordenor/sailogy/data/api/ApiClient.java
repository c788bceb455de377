package de.lordenor.sailogy.data.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the logbook (Sailoxx) API. It holds the session's user auth and sends it with each
 * call. The setting sailoxx.api.url points it at another server.
 */
public final class ApiClient {

    private static String userAuth;
    private static SailoxxService service;

    private ApiClient() {
    }

    public static String getUserAuth() {
        return userAuth;
    }

    public static void setUserAuth(String userAuth) {
        ApiClient.userAuth = userAuth;
    }

    public static synchronized SailoxxService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(userAuth == null ? chain.request()
                            : chain.request().newBuilder().header("userAuth", userAuth).build()))
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sailoxx.api.url", "https://sailoxx.harborline.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(SailoxxService.class);
        }
        return service;
    }
}
