package app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers of the logbook's map and media screens: speed units and file copies.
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
