package app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers of the logbook's map, summary and media screens: units, days and file copies.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * A speed in m/s in knots.
     */
    public static float toKnots(float metersPerSecond) {
        return metersPerSecond * 3600f / 1852f;
    }

    /**
     * A distance in metres in nautical miles.
     */
    public static float formatDistance(float meters) {
        return meters / 1852f;
    }

    /**
     * A speed in m/s in knots.
     */
    public static float formatSpeed(float metersPerSecond) {
        return toKnots(metersPerSecond);
    }

    /**
     * Whether both dates fall on the same calendar day in the device's time zone.
     */
    public static boolean isSameDay(java.util.Date first, java.util.Date second) {
        java.util.Calendar a = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        a.setTime(first);
        b.setTime(second);
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /**
     * Copies the stream into the file (replacing its content) and closes the stream.
     */
    public static void copyToFile(InputStream input, File file) throws IOException {
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
