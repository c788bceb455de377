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
}
