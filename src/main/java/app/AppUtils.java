package app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Helpers shared by the screens: network state and analytics.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True while the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs an analytics event with one text parameter.
     */
    public static void logEvent(Context context, String name, String key, String value) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString(key, value);
        getFirebaseAnalytics(context).logEvent(name, params);
    }

    // --- insider tips (AddInsiderInfoActivity, app/insider) ---

    /**
     * Turns Base64 text (as written by encodeBitmap) back into a bitmap.
     */
    public static android.graphics.Bitmap decodeImage(String encodedImage) {
        byte[] bytes = android.util.Base64.decode(encodedImage, android.util.Base64.DEFAULT);
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Compresses the bitmap in the given format and quality and returns the bytes as Base64 text.
     */
    public static String encodeBitmap(android.graphics.Bitmap bitmap, android.graphics.Bitmap.CompressFormat format, int quality) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
    }

    /**
     * Turns the bitmap upright as its EXIF orientation says and shrinks it so that its longer side
     * is at most maxSize pixels. A smaller bitmap is not enlarged.
     */
    public static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, androidx.exifinterface.media.ExifInterface exif, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) maxSize / Math.max(width, height));
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(exif.getRotationDegrees());
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Creates an empty file named prefix + random part + suffix in the public Pictures/dirName
     * folder, creating the folder if needed.
     */
    public static java.io.File createImageFile(String dirName, String prefix, String suffix) throws java.io.IOException {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("Cannot create " + dir);
        }
        return java.io.File.createTempFile(prefix, suffix, dir);
    }

    /**
     * True if the new fix should replace the current one: there is no current fix, the new one is
     * more than two minutes newer, or it is not older and not less accurate (a newer fix up to 200 m
     * less accurate also counts when both come from the same provider).
     */
    public static boolean isBetterLocation(android.location.Location location, android.location.Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        long twoMinutes = 2 * 60 * 1000;
        if (timeDelta > twoMinutes) {
            return true;
        } else if (timeDelta < -twoMinutes) {
            return false;
        }
        boolean isNewer = timeDelta > 0;
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean sameProvider = location.getProvider() == null
                ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());
        if (accuracyDelta < 0) {
            return true;
        } else if (isNewer && accuracyDelta == 0) {
            return true;
        }
        return isNewer && accuracyDelta <= 200 && sameProvider;
    }

    /**
     * The category label of an insider tip subject, from R.array.highlight_array: subjects 1 to 5
     * are entries 1 to 5 and subject 100 is entry 6 (entry 0 is the "choose" prompt). Any other
     * subject gives an empty string.
     */
    public static String getSubjectText(Context context, Integer subject) {
        String[] categories = context.getResources().getStringArray(de.lordenor.sailogy.R.array.highlight_array);
        int index = subject == null ? 0 : subject == 100 ? 6 : subject <= 5 ? subject : 0;
        return index >= 1 && index < categories.length ? categories[index] : "";
    }

    // --- waypoint details (views/WaypointDetailsLayout) ---

    /**
     * The WeatherIconView glyph for a weather condition code of the weather service (World
     * Weather Online codes, e.g. "113" clear, "296" light rain), in its day or night form. An
     * unknown or missing code gives the "not available" glyph.
     */
    public static String getWeatherIcon(Context context, String code, boolean isDay) {
        int icon;
        int value;
        try {
            value = code == null ? -1 : Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            value = -1;
        }
        switch (value) {
            case 113:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_sunny : de.lordenor.sailogy.R.string.wi_night_clear;
                break;
            case 116:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_cloudy : de.lordenor.sailogy.R.string.wi_night_alt_cloudy;
                break;
            case 119:
            case 122:
                icon = de.lordenor.sailogy.R.string.wi_cloudy;
                break;
            case 143:
            case 248:
            case 260:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_fog : de.lordenor.sailogy.R.string.wi_night_fog;
                break;
            case 176:
            case 263:
            case 266:
            case 293:
            case 296:
            case 353:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_showers : de.lordenor.sailogy.R.string.wi_night_alt_showers;
                break;
            case 299:
            case 302:
            case 305:
            case 308:
            case 356:
            case 359:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_rain : de.lordenor.sailogy.R.string.wi_night_alt_rain;
                break;
            case 182:
            case 185:
            case 281:
            case 284:
            case 311:
            case 314:
            case 317:
            case 320:
            case 350:
            case 362:
            case 365:
            case 374:
            case 377:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_sleet : de.lordenor.sailogy.R.string.wi_night_alt_sleet;
                break;
            case 179:
            case 227:
            case 230:
            case 323:
            case 326:
            case 329:
            case 332:
            case 335:
            case 338:
            case 368:
            case 371:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_snow : de.lordenor.sailogy.R.string.wi_night_alt_snow;
                break;
            case 200:
            case 386:
            case 389:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_thunderstorm : de.lordenor.sailogy.R.string.wi_night_alt_thunderstorm;
                break;
            case 392:
            case 395:
                icon = isDay ? de.lordenor.sailogy.R.string.wi_day_snow_thunderstorm : de.lordenor.sailogy.R.string.wi_night_alt_snow_thunderstorm;
                break;
            default:
                icon = de.lordenor.sailogy.R.string.wi_na;
                break;
        }
        return context.getString(icon);
    }

    /**
     * Upper limits in km/h of the Beaufort forces 0 to 11; faster wind is force 12.
     */
    private static final int[] BEAUFORT_LIMITS_KMH = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    /**
     * The Beaufort force of a wind speed in km/h and its name (R.array.beaufort_scale), or null for
     * a negative speed (no value).
     */
    public static androidx.core.util.Pair<Integer, String> getWindForce(Context context, int kmh) {
        if (kmh < 0) {
            return null;
        }
        int force = 0;
        while (force < BEAUFORT_LIMITS_KMH.length && kmh >= BEAUFORT_LIMITS_KMH[force]) {
            force++;
        }
        String name = context.getResources().getStringArray(de.lordenor.sailogy.R.array.beaufort_scale)[force];
        return new androidx.core.util.Pair<>(force, name);
    }

    /**
     * The 16 compass points, clockwise from north, in the order of R.array.wind_directions.
     */
    private static final String[] COMPASS_POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /**
     * A wind direction in degrees as one of the 16 compass points, e.g. 200 gives "SSW".
     */
    public static String formatWindDirection(int degrees) {
        return COMPASS_POINTS[Math.round(((degrees % 360 + 360) % 360) / 22.5f) % 16];
    }

    /**
     * Creates the folder (and its parents) if it does not exist yet.
     */
    public static void prepareDirectory(java.io.File directory) {
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
    }

    /**
     * Shows the string resource, filled with the arguments, as a long toast.
     */
    public static void toast(Context context, int resId, Object... args) {
        android.widget.Toast.makeText(context, context.getString(resId, args), android.widget.Toast.LENGTH_LONG).show();
    }

    /**
     * Latitude and longitude in degrees and decimal minutes, e.g. "54°19.500'N 10°08.250'E".
     */
    public static String formatCoordinates(double latitude, double longitude) {
        return formatCoordinate(latitude, "N", "S") + " " + formatCoordinate(longitude, "E", "W");
    }

    private static String formatCoordinate(double value, String positive, String negative) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutes = (abs - degrees) * 60;
        return String.format(java.util.Locale.US, "%d°%06.3f'%s", degrees, minutes, value < 0 ? negative : positive);
    }

    // --- place names and weather (SailoxxDetailsActivity, WeatherFragment) ---

    /**
     * The address at a position, or null when the geocoder knows none or fails.
     */
    @SuppressWarnings("deprecation")
    public static android.location.Address getAddress(android.location.Geocoder geocoder, double latitude, double longitude) {
        try {
            java.util.List<android.location.Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * The name of one of the 16 compass points the weather service gives ("SSW": south-southwest),
     * from R.array.wind_directions; an unknown point as given.
     */
    public static String getWindDirection(Context context, String point) {
        int index = java.util.Arrays.asList(COMPASS_POINTS).indexOf(point);
        return index < 0 ? point : context.getResources().getStringArray(de.lordenor.sailogy.R.array.wind_directions)[index];
    }
}
