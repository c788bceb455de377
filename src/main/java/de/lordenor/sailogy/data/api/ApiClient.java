package de.lordenor.sailogy.data.api;

/**
 * Client of the logbook (Sailoxx) API. It holds the session's user auth, which the logbook
 * sends with each call; the endpoints come with the logbook screens.
 */
public final class ApiClient {

    private static String userAuth;

    private ApiClient() {
    }

    public static void setUserAuth(String userAuth) {
        ApiClient.userAuth = userAuth;
    }
}
