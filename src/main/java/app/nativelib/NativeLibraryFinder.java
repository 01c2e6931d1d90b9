/*
 * Finds a native library inside the app's installed APKs and reports which ABIs carry it.
 * getApkPaths lists the base APK first and then any split APKs, and both lookups walk that list in
 * order. findLibraryInApks probes lib/<abi>/<name> for each ABI in the caller's order and returns
 * the first hit with its zip still open. listSupportedAbis scans every entry of every APK and
 * collects the ABI directory names that hold the library.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibraryFinder implements NativeLibrarySource {

    /**
     * Pairs an opened APK zip with the library entry found in it; the zip stays open so the entry
     * can be read, and the receiver must close zipFile.
     */
    public static final class NativeLibraryEntry {
        public final ZipFile zipFile;
        public final ZipEntry zipEntry;

        public NativeLibraryEntry(ZipFile zipFile, ZipEntry zipEntry) {
            this.zipFile = zipFile;
            this.zipEntry = zipEntry;
        }
    }

    /**
     * Discards any IOException so cleanup never throws out of a loop that goes on to the next APK.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // close
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * APK order comes first, then ABI order within an APK, so earlier ABIs win; returns null when
     * no APK opens or holds the library. Example: abis {"arm64-v8a","armeabi-v7a"} against an APK
     * with only lib/armeabi-v7a/libx.so returns that entry after the first probe misses.
     */
    public static NativeLibraryEntry findLibraryInApks(Context context, String[] abis, String libraryName, NativeLibraryLogger logger) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Opening the APK is attempted up to five times.
            for (int attempt = 0; zipFile == null && attempt < 5; attempt++) {
                try {
                    // Open failures are swallowed, and an APK that fails all five attempts is
                    // skipped.
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                } catch (IOException unused) {
                }
            }
            if (zipFile != null) {
                for (int pass = 0; pass < 5; pass++) {
                    for (String abi : abis) {
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        Object[] logArgs = {entryName, apkPath};
                        // Throws NullPointerException here if logger is null, before any lookup.
                        logger.getClass();
                        NativeLibraryLogger.log("Looking for %s in APK %s...", logArgs);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            // The zip is returned open, not closed, because the caller reads the
                            // entry through it.
                            return new NativeLibraryEntry(zipFile, entry);
                        }
                    }
                }
                // closeQuietly
                closeQuietly(zipFile);
            }
        }
        return null;
    }

    /**
     * Returns distinct ABI names in no guaranteed order, or an empty array if none match; APKs
     * that fail to open are skipped. Example: lib/arm64-v8a/libx.so and lib/x86/libx.so give
     * {"arm64-v8a","x86"}.
     */
    public static String[] listSupportedAbis(Context context, String libraryName) {
        // The group excludes the separator and matches() must cover the whole name, so
        // lib/a/b/libx.so is not counted.
        Pattern compile = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        // A set, so an ABI found in several APKs is reported once.
        HashSet hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException unused) {
                continue;
            }
            // ZipFile.entries
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // Pattern.matcher
                Matcher matcher = compile.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    // Matcher.group
                    hashSet.add(matcher.group(1));
                }
            }
            closeQuietly(zipFile);
        }
        // Set.toArray
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    public static String[] getApkPaths(Context context) {
        // Context.getApplicationInfo
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        // Example: two split paths give a three-element array [base, split0, split1].
        String[] apkPaths = new String[splitSourceDirs.length + 1];
        apkPaths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
        return apkPaths;
    }
}
