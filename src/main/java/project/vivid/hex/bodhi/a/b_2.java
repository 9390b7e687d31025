/*
 * Checks an APK for an asset by opening the APK as a zip and looking up its assets/ entry.
 */
package project.vivid.hex.bodhi.a;

import java.io.File;
import java.util.zip.ZipFile;

public class b_2 {

    /**
     * True when the APK (a zip) holds assets/assetName; false when it doesn't or can't be read.
     */
    public static boolean a(File file, String assetName) {
        try (ZipFile zipFile = new ZipFile(file)) {
            return zipFile.getEntry("assets/" + assetName) != null;
        } catch (Exception ignored) {
            // Unreadable or non-zip files end here.
            return false;
        }
    }
}
