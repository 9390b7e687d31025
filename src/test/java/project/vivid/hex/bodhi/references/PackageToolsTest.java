/*
 * Robolectric tests for PackageTools. A fake plugin package is registered with the shadow package
 * manager, and the version, metadata, installer and APK-file lookups are checked before and after.
 * Other tests write a zip to disk for the asset check, run printf for line extraction, and change
 * the build model and SDK level for the device and release checks.
 */
package project.vivid.hex.bodhi.references;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.*;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import project.vivid.hex.bodhi.HexApplication;

@RunWith(RobolectricTestRunner.class)
public class PackageToolsTest {

    private static final String P = "project.vivid.hex.plugin";
    private final PackageManager pm = HexApplication.c().getPackageManager();

    /**
     * Registers package P with version 21/"2.1", metadata theme=dark, and a source dir pointing at
     * a new empty temp file, which is returned so tests can fill it or delete it.
     */
    private File install() throws Exception {
        File apk = File.createTempFile("plugin", ".apk");
        apk.deleteOnExit();
        PackageInfo info = new PackageInfo();
        info.packageName = P;
        info.versionName = "2.1";
        info.setLongVersionCode(21);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = P;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("theme", "dark");
        shadowOf(pm).installPackage(info);
        return apk;
    }

    @Test
    public void packageQueries() throws Exception {
        // Before install(), every query reports absence: false, -1, empty strings and nulls.
        assertFalse(PackageTools.isPackageInstalled(P, pm));
        assertEquals(-1, PackageTools.getInstalledVersionCode(P, pm));
        assertEquals("", PackageTools.getInstalledVersionName(P));
        assertNull(PackageTools.getMetaData(P, pm));
        assertEquals("", PackageTools.getInstallerPackageName(P, pm));
        assertNull(PackageTools.getApkFile(P));
        File apk = install();
        // The installer is set after install(), once P is known to the shadow manager.
        pm.setInstallerPackageName(P, "com.android.vending");
        assertTrue(PackageTools.isPackageInstalled(P, pm));
        assertEquals(21, PackageTools.getInstalledVersionCode(P, pm));
        assertEquals("2.1", PackageTools.getInstalledVersionName(P));
        assertEquals("dark", PackageTools.getMetaData(P, pm).getString("theme"));
        assertEquals("com.android.vending", PackageTools.getInstallerPackageName(P, pm));
        assertEquals(apk, PackageTools.getApkFile(P));
        // Deleting the file makes getApkFile return null even though P is still registered.
        apk.delete();
        assertNull(PackageTools.getApkFile(P));
    }

    @Test
    public void assetFileInPlugin() throws Exception {
        File apk = install();
        // Replaces the empty temp file with a zip holding one empty assets/overlay.xml entry;
        // closing the stream writes the zip directory.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/overlay.xml"));
        }
        assertTrue(PackageTools.checkAssetFileInPluginPackage(PackageTools.getApkFile(P), "overlay.xml"));
        assertFalse(PackageTools.checkAssetFileInPluginPackage(apk, "other.xml"));
        // Plain text makes the zip fail to open, which must give false rather than an exception.
        Files.writeString(apk.toPath(), "not a zip");
        assertFalse(PackageTools.checkAssetFileInPluginPackage(apk, "overlay.xml"));
    }

    @Test
    public void commandOutputLine() {
        // Prints three lines, so indices 0 and 2 give "one" and "three", and index 3 runs past the
        // end to "".
        String command = "printf 'one\\ntwo\\nthree\\n'";
        assertEquals("one", PackageTools.runCommandForOutExtract(command, 0));
        assertEquals("three", PackageTools.runCommandForOutExtract(command, 2));
        assertEquals("", PackageTools.runCommandForOutExtract(command, 3));
    }

    @Test
    public void deviceAndRelease() {
        ShadowBuild.setModel("SM-G965F");
        assertTrue(PackageTools.is9thGenDevice() && !PackageTools.is10thGenDevice());
        ShadowBuild.setModel("SM-N975F");
        assertTrue(PackageTools.is10thGenDevice() && !PackageTools.is9thGenDevice());
        assertTrue(PackageTools.isAndroid10() && !PackageTools.isPie());
        // SDK_INT is final, so it is changed by reflection and reset in finally, so that a failing
        // assert can't leave it changed for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertTrue(PackageTools.isPie() && !PackageTools.isAndroid10());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
