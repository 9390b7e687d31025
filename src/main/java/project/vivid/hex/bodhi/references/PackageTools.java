/*
 * Static helpers that ask the package manager about installed packages (presence, version,
 * installer, meta-data, APK path) and test the running build's SDK level and model string. Lookup
 * failures are caught and turned into sentinel results (-1, empty string, null or false) instead
 * of being thrown, so callers must check for those values.
 */
package project.vivid.hex.bodhi.references;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.io.File;

import project.vivid.hex.bodhi.HexApplication;
import project.vivid.hex.bodhi.a.k;

public class PackageTools {

    public static boolean checkAssetFileInPluginPackage(File file, String assetName) {
        return project.vivid.hex.bodhi.a.b_2.a(file, assetName);
    }

    public static File getApkFile(String packageName) {
        return getApkFile(HexApplication.c(), packageName);
    }

    /**
     * Returns -1 when the package is not installed. getLongVersionCode needs API 28 or later.
     */
    public static long getInstalledVersionCode(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    public static String getInstalledVersionName(String packageName) {
        return getInstalledVersionName(packageName, HexApplication.c().getPackageManager());
    }

    /**
     * Catches every exception, so null means either a failed lookup or a package that declares no
     * meta-data.
     */
    public static Bundle getMetaData(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches by substring anywhere in Build.MODEL, so any model string containing one of these
     * codes counts.
     */
    public static boolean is10thGenDevice() {
        return Build.MODEL.contains("N970") || Build.MODEL.contains("N975") || Build.MODEL.contains("N770") || Build.MODEL.contains("G970") || Build.MODEL.contains("G973") || Build.MODEL.contains("G975") || Build.MODEL.contains("G977");
    }

    /**
     * Any exception from the delegate call becomes an empty string, so an empty result does not
     * show whether the command failed or produced no text.
     */
    public static String runCommandForOutExtract(String command, int line) {
        try {
            return k.a(command, line);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Resolves publicSourceDir and returns null both when the package is unknown and when that
     * path no longer exists on disk.
     */
    public static File getApkFile(Context context, String packageName) {
        try {
            File file = new File(context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.publicSourceDir);
            if (file.exists()) {
                return file;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty string means the package was not found.
     */
    public static String getInstalledVersionName(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both a null installer and any thrown exception give an empty string.
     */
    public static String getInstallerPackageName(String packageName, PackageManager packageManager) {
        try {
            String installerPackageName = packageManager.getInstallerPackageName(packageName);
            return installerPackageName != null ? installerPackageName : "";
        } catch (Exception ignored) {
            return "";
        }
    }

    public static boolean is9thGenDevice() {
        return Build.MODEL.contains("N960") || Build.MODEL.contains("G960") || Build.MODEL.contains("G965");
    }

    /**
     * The comparison is strict, so this is true for Android 10 and every later release, not only
     * for Android 10.
     */
    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * True only on API 28 exactly.
     */
    public static boolean isPie() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }
}
